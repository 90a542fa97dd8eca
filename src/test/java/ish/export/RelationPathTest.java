/*
 * Checks RelationPathDescriptor chaining and RelationPathHelper matching. add appends a key at the
 * tail and returns the head, so a chain of calls builds the path "a", "b", "c". Of the paths a.b.c
 * and b.x, key "b" is reported as belonging and "c" is not, and the sub-paths for "b" are only the
 * node holding "b" inside a.b.c.
 */
package ish.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RelationPathTest {

	@Test
	public void pathsChainAndMatchByHeadAndSecondKey() {
		RelationPathDescriptor abc = new RelationPathDescriptor("a").add("b").add("c");
		assertEquals("a", abc.getKey());
		assertEquals("b", abc.next().getKey());
		assertEquals("c", abc.next().next().getKey());
		// The chain ends with a null next after its last key.
		assertNull(abc.next().next().next());

		RelationPathDescriptor bx = new RelationPathDescriptor("b").add("x");
		List<RelationPathDescriptor> paths = Arrays.asList(abc, bx);
		assertTrue(RelationPathHelper.isKeyBelongToPaths("b", paths));
		assertFalse(RelationPathHelper.isKeyBelongToPaths("c", paths));

		List<RelationPathDescriptor> subPaths = RelationPathHelper.getSubPathsForKey("b", paths);
		assertEquals(1, subPaths.size());
		// assertSame: the helper returns the existing node of the path, not a copy.
		assertSame(abc.next(), subPaths.get(0));
		assertTrue(RelationPathHelper.getSubPathsForKey("c", paths).isEmpty());
	}
}
