package ish.oncourse.cayenne;

/**
 * A contact. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface ContactInterface {
}
