/*
 * Pins XmlExportCursor arithmetic: it is built from an output, a starting level, an indent width
 * and an optional threshold. The indent is level times width spaces, so 3 by 2 gives six spaces
 * and, after one decrement, 2 by 2 gives four. With no threshold both threshold operations return
 * -1 and the cursor stays valid; with threshold 1 a decrement reaches 0 and makes it invalid,
 * stays at 0 on the next decrement, and an increment restores 1.
 */
package ish.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlExportCursorTest {

	@Test
	public void indentIsLevelTimesWidth() {
		StringBuilder out = new StringBuilder();
		XmlExportCursor cursor = new XmlExportCursor(out, 3, 2);
		cursor.appendIndent();
		assertEquals("      ", out.toString());
		cursor.decrementLevel();
		// append returns the cursor, so writes chain.
		cursor.append('<').appendIndent();
		assertEquals("      <    ", out.toString());
	}

	@Test
	public void thresholdRules() {
		XmlExportCursor unlimited = new XmlExportCursor(new StringBuilder(), 0, 2);
		assertEquals(-1, unlimited.decrementThreshold());
		assertEquals(-1, unlimited.incrementThreshold());
		assertTrue(unlimited.hasValidThreshold());

		XmlExportCursor limited = new XmlExportCursor(new StringBuilder(), 0, 2, 1);
		assertTrue(limited.hasValidThreshold());
		assertEquals(0, limited.decrementThreshold());
		assertFalse(limited.hasValidThreshold());
		assertEquals(0, limited.decrementThreshold());
		assertEquals(1, limited.incrementThreshold());
	}
}
