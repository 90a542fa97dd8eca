/*
 * Checks that ExportableTree places a record at its chain of export parents from the root,
 * whichever subtree it is added through. A session whose parent is a class and grandparent a
 * course, added under an unrelated record's child tree, ends up at root, course, class instead. It
 * also checks that addNode returns the existing child tree of a node already placed, that add and
 * addNoRecursion reject duplicates, and that allHashCodes counts nodes at every depth.
 */
package ish.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

public class ExportableTreeTest {

	@Test
	public void addPutsTheParentChainInFromTheRoot() {
		TestRecord course = new TestRecord("course", 1, "c", null);
		TestRecord courseClass = new TestRecord("courseClass", 2, "k", course);
		TestRecord session = new TestRecord("session", 3, "s", courseClass);
		TestRecord other = new TestRecord("other", 4, "o", null);

		ExportableTree root = new ExportableTree();
		ExportableTree otherChildren = root.addNode(other);
		assertSame(root.childTree(other), otherChildren);
		assertSame(root, otherChildren.parentTree());

		// Returns true yet leaves this subtree empty, because the session goes in under its own
		// parent chain.
		assertTrue(otherChildren.add(session));
		assertEquals(0, otherChildren.size());
		Iterator<IExportableRecord> roots = root.iterator();
		assertSame(other, roots.next());
		// The course is appended after the record added first, keeping insertion order at the
		// root.
		assertSame(course, roots.next());
		ExportableTree classTree = root.childTree(course).childTree(courseClass);
		assertEquals(1, classTree.size());
		assertSame(session, classTree.iterator().next());
		assertSame(courseClass, classTree.parent());
		// A node already deep in the tree gets back its existing child tree, not a new one.
		assertSame(classTree.childTree(session), root.addNode(session));
		assertTrue(root.containsNodeHash(session));
		// childTree looks only at direct nodes, unlike containsNodeHash, which searches every
		// depth.
		assertNull(root.childTree(session));

		assertFalse(root.add(session));
		assertFalse(root.addNoRecursion(other));
		assertEquals(2, root.size());
		assertEquals(1, root.childTree(course).size());
		// Four distinct records across all levels: other, course, courseClass and session.
		assertEquals(4, root.allHashCodes().size());
	}
}
