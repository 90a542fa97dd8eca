package ish.oncourse.cayenne;

/**
 * A student. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface StudentInterface {
}
