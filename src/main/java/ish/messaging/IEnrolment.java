package ish.messaging;

/**
 * A student's enrolment in a class. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface IEnrolment {
}
