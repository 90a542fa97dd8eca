package ish.export;

import java.util.List;

/**
 * Implement this interface to retrieve the keys that reference lazily loaded elements.
 * 
 *
 */
public interface IExportableRelations extends IExportable {

	/**
	 * Returns a list of keys used for assembling trees of IExportable.
	 * Returned keys should not appear in IExportable#getExportableKeys().
	 * @return keys of lazily loaded relations
	 * @see ExportableRelationKey
	 */
	List<ExportableRelationKey> getExportableRelationKeys();
}
