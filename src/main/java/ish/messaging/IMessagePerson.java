package ish.messaging;

/**
 * A recipient of a message. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface IMessagePerson {
}
