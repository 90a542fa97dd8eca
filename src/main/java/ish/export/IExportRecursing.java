package ish.export;

/**
 * Implement to allow exportable a sub-tree of lazily loaded child objects.
 * @see IExportable
 */
public interface IExportRecursing {
	/**
	 * The worker passes no tree here, so each relation key is printed as its own sub-tree.
	 */
	void appendChildren(XmlExportCursor xmlCursor, IExportableRelations exportable);
}
