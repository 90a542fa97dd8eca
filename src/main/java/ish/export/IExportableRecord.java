package ish.export;

import java.util.List;
import java.util.Map;

/**
 * Implement to represent an element as exportable.
 * @see IExportable
 * @see IExportableRelations
 */
public interface IExportableRecord extends IExportable, IExportableRelations {

	/**
	 * 
	 * @return list of related entities that need to be exported before this element
	 */
	List<IExportableRecord> getExportableCategories();
	
	/**
	 * This name is used for both the start tag and the end tag, so it must be the same on both
	 * calls.
	 */
	String getExportableElementName();
	
	/**
	 * 
	 * @return parent object required to be exported that this depends on
	 */
	IExportableRecord getExportableParent();
	
	/**
	 * When an id attribute is required, the first value of this map is written as the id, so the
	 * map must not be empty.
	 */
	Map<String, Object> getPrimaryKeyMap();

	boolean isExportableIDAttributeRequired();

	/**
	 * @return true if element export requires a check to see whether of not it is related to other categories
	 */
	boolean isExportableReferencable();

	void setExported();

}
