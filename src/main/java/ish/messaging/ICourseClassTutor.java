package ish.messaging;

/**
 * A tutor assigned to a class of a course. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface ICourseClassTutor {
}
