package ish.messaging;

/**
 * A class run for a course. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface ICourseClass {
}
