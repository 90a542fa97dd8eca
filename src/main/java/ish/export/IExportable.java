package ish.export;

import java.util.List;

/**
 * Implement this interface to generate a list of ExportableKey objects.
 * 
 * @see ExportableKey
 */
public interface IExportable {

	/**
	 * Returns a list of keys used for generating XML mappings.
	 * 
	 * @return keys
	 * @see ExportableKey
	 */
	List<ExportableKey> getExportableKeys();
}
