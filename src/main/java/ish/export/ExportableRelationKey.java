/*
 * Extends the reflective property read to a relation and adds whatever it returns into an
 * ExportableTree through addNoRecursion, so the related records go in without their export
 * parents. The manditory flag is only stored here; the worker tests show a mandatory relation
 * still written once the cursor's threshold has run out.
 */
package ish.export;

import java.util.Collection;

/**
 * Names a lazily loaded relation of a record: one record, a collection of records, or null.
 * 
 * @see IExportableRelations
 */
public class ExportableRelationKey extends ExportableKey {

	private final boolean manditory;

	/**
	 * @param key relation name, read by its JavaBean getter
	 * @param manditory whether the relation is printed even once the recursion budget is used up
	 */
	public ExportableRelationKey(String key, boolean manditory) {
		super(key);
		this.manditory = manditory;
	}

	public boolean isManditory() {
		return manditory;
	}

	/**
	 * Adds the related records to tree, without their export parents.
	 * @param tree to add to
	 * @param exportable record to read the relation of
	 */
	public void exportableTree(ExportableTree tree, IExportableRelations exportable) {
		Object value = valueOf(exportable);
		// A Collection adds each element in its iteration order; any other non-null value must be
		// an IExportableRecord or the cast throws ClassCastException; null adds nothing.
		if (value instanceof Collection) {
			for (Object related : (Collection<?>) value) {
				tree.addNoRecursion((IExportableRecord) related);
			}
		} else if (value != null) {
			tree.addNoRecursion((IExportableRecord) value);
		}
	}
}
