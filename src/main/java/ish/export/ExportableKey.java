/*
 * Reads one named property of a record by reflection and writes it as an XML element through a
 * cursor. valueOf builds the getter name from the key, invokes it and turns each reflection
 * failure into IllegalArgumentException. appendXML skips a null value, writes a plain value
 * escaped between the tags on one line, and hands a value that is IExportableRelations back to the
 * IExportRecursing caller, which writes that value's children one indent level deeper. The level
 * is raised before and lowered after the children, so the closing tag lines up with the opening
 * one.
 */
package ish.export;

import ish.util.RuntimeUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Names a property of a record, read by its JavaBean getter: key "firstName" reads getFirstName().
 * 
 * @see IExportable
 */
public class ExportableKey {
	private static final Logger logger = Logger.getLogger(ExportableKey.class);

	private final String key;

	/**
	 * @param key property name
	 */
	public ExportableKey(String key) {
		this.key = key;
	}

	/**
	 * Writes the property as one element named by the key. A null value writes nothing. A value
	 * that is itself IExportableRelations has its lazily loaded children written inside the
	 * element, one level deeper.
	 * @param recursing writes the children of a related value
	 * @param xmlCursor write position
	 * @param exportable record to read the property of
	 */
	public void appendXML(IExportRecursing recursing, XmlExportCursor xmlCursor, IExportable exportable) {
		// An IllegalArgumentException from valueOf propagates before anything is written, so the
		// cursor output stays unchanged.
		Object value = valueOf(exportable);
		if (value == null) {
			return;
		}
		xmlCursor.appendIndent();
		xmlCursor.append('<').append(key).append('>');
		// The value's own element is not written, only its children: a related venue holding a
		// room yields the room element inside this key's element.
		if (value instanceof IExportableRelations) {
			xmlCursor.append(RuntimeUtil.LINE_SEPARATOR);
			xmlCursor.incrementLevel();
			recursing.appendChildren(xmlCursor, (IExportableRelations) value);
			xmlCursor.decrementLevel();
			xmlCursor.appendIndent();
		} else {
			// The ampersand is replaced first so the entities added by the later replacements are
			// not escaped again: "Cooking & Baking" becomes "Cooking &amp; Baking" and "<B1>"
			// becomes "&lt;B1&gt;".
			xmlCursor.append(value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		}
		xmlCursor.append("</").append(key).append('>');
		xmlCursor.append(RuntimeUtil.LINE_SEPARATOR);
	}

	public String getKey() {
		return key;
	}

	/**
	 * @return the value of the key's getter on record
	 * @throws IllegalArgumentException when the record has no such getter or it cannot be called
	 */
	protected Object valueOf(Object record) {
		// Key "firstName" gives "getFirstName"; the key must be non-empty, since charAt(0) runs
		// before the try.
		String getter = "get" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
		try {
			// getMethod finds only public methods, including inherited ones; setAccessible lets a
			// public getter declared in a non-public class still be invoked.
			Method method = record.getClass().getMethod(getter);
			method.setAccessible(true);
			return method.invoke(record);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("no getter " + getter + " for key " + key, e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("cannot read key " + key, e);
		} catch (InvocationTargetException e) {
			// The getter's own exception is unwrapped from InvocationTargetException, so callers
			// see it as the cause.
			logger.error("failed to read key " + key, e.getCause());
			throw new IllegalArgumentException("failed to read key " + key, e.getCause());
		}
	}
}
