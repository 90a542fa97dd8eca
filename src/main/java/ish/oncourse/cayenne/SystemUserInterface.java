package ish.oncourse.cayenne;

/**
 * A user of the system. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface SystemUserInterface {
}
