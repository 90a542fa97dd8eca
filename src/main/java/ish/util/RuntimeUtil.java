/*
 * Holds the platform line separator, read once when the class loads, for code writing text; it
 * cannot be instantiated.
 */
package ish.util;

/**
 * Facts about the runtime the library writes for.
 */
public class RuntimeUtil {

	/**
	 * the platform's line separator
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	private RuntimeUtil() {
		// empty private constructor to prevent class being instantiated
	}
}
