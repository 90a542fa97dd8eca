/*
 * Wraps an Appendable with an indent depth and a recursion budget for writing XML. Writes skip a
 * null target and log IOExceptions instead of throwing. Callers raise and lower the level around
 * nested elements and spend the threshold on each step into children. Clones share the output but
 * keep their own counters.
 */
package ish.export;

import java.io.Flushable;
import java.io.IOException;

import org.apache.log4j.Logger;

public class XmlExportCursor {
	private static final Logger logger = Logger.getLogger(XmlExportCursor.class);
	
	private final Appendable appendable;
	private int indentLevel;
	private int indentWidth;
	/**
	 * used in case recursive relationships exist in the raw data
	 */
	private int recursiveThreshold;
	
	public XmlExportCursor(Appendable appendable, int indentLevel, int indentWidth) {
		// -1 means unlimited: decrementThreshold leaves it and hasValidThreshold accepts it.
		this (appendable, indentLevel, indentWidth, -1);
	}
	
	public XmlExportCursor(
		Appendable appendable, int indentLevel, int indentWidth, int recursiveThreshold
	) {
		this.appendable = appendable;
		this.indentLevel = indentLevel;
		this.indentWidth = indentWidth;
		this.recursiveThreshold = recursiveThreshold;
	}
	
	/**
	 * @param appendable
	 * @param cursor
	 */
	public XmlExportCursor(Appendable appendable, XmlExportCursor cursor) {
		this (appendable, cursor.indentLevel, cursor.indentWidth, cursor.recursiveThreshold);
	}
	
	/**
	 * 
	 * @param c
	 * @return this
	 */
	public XmlExportCursor append(char c) {
		if (appendable != null) {
			try {
				appendable.append(c);
			} catch (IOException e) {
				logger.warn("failed to append char " + c);
			}
		}
		return this;
	}
	
	/**
	 * @param sequence
	 * @return this
	 */
	public XmlExportCursor append(CharSequence sequence) {
		if (appendable != null && sequence != null) {
			try {
				appendable.append(sequence);
			} catch (IOException e) {
				logger.warn("failed to append char sequence " + sequence);
			}
		}
		return this;
	}
	
	public Appendable appendable() {
		return appendable;
	}
	
	public void appendIndent() {
		int indentChars = indentChars();
		for (int i = 0; i < indentChars; i++) {
			append(' ');
		}
	}
	
	/**
	 * @return clone of <tt>this</tt>
	 */
	@Override
	public Object clone() {
		// Shares the same Appendable, so writes through a clone land in the same output.
		return new XmlExportCursor(
			appendable, indentLevel, indentWidth, recursiveThreshold
		);
	}
	
	/**
	 * @return decremented indent level
	 */
	public int decrementLevel() {
		return --indentLevel;
	}
	
	/**
	 * @return decremented recursive threshold
	 */
	public int decrementThreshold() {
		// Stops at 0 and leaves -1 alone: 2 → 1 → 0 → 0.
		if (recursiveThreshold > 0) {
			--recursiveThreshold;
		}
		return recursiveThreshold;
	}
	
	public void flush() {
		// Only Flushable targets are flushed; a failure is logged, not thrown.
		if (appendable instanceof Flushable) {
			try {
				((Flushable) appendable).flush();
			} catch (IOException e) {
				logger.error("Failed to flush xml export", e);
			}
			
		}
	}
	
	public boolean hasValidThreshold() {
		// True for -1 or a positive budget; 0 stops printing.
		return (recursiveThreshold() == -1 || recursiveThreshold() > 0);
	}
	
	/**
	 * @return incremented indent level
	 */
	public int incrementLevel() {
		return ++indentLevel;
	}
	
	/**
	 * @return incremented recursive threshold
	 */
	public int incrementThreshold() {
		// An unlimited cursor stays at -1; 0 becomes 1.
		if (recursiveThreshold >= 0) {
			++recursiveThreshold;
		}
		return recursiveThreshold;
	}
	
	private int indentChars() {
		// Level 3 with width 2 gives 6 spaces.
		return indentLevel * indentWidth;
	}

	/**
	 * @return Returns the level.
	 */
	public int indentLevel() {
		return indentLevel;
	}

	/**
	 * @return Returns the indentWidth.
	 */
	public int indentWidth() {
		return indentWidth;
	}

	/**
	 * @return Returns the recursiveThreshold.
	 */
	public int recursiveThreshold() {
		return recursiveThreshold;
	}

}
