package ish.oncourse.cayenne;

/**
 * A site. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface SiteInterface {
}
