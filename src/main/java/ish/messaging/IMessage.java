package ish.messaging;

/**
 * A message. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface IMessage {
}
