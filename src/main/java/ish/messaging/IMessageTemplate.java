package ish.messaging;

/**
 * A message template. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface IMessageTemplate {
}
