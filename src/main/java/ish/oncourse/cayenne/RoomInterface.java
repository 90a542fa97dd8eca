package ish.oncourse.cayenne;

/**
 * A room of a site. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface RoomInterface {
}
