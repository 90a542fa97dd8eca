package ish.messaging;

/**
 * A course. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface ICourse {
}
