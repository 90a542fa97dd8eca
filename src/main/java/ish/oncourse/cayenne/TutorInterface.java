package ish.oncourse.cayenne;

/**
 * A tutor. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface TutorInterface {
}
