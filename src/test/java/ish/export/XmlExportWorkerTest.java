/*
 * Drives XmlExportWorker end to end. A record is written nested inside its export parents, a
 * related record or category appears in place as a self-closing id reference and then once in full
 * at the top level, text is escaped, and records that refer to each other are printed in full only
 * once. ExportableKey is also tested on its own with an idle worker acting as its
 * IExportRecursing, and so is the threshold budget with a mandatory relation.
 */
package ish.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ish.util.RuntimeUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class XmlExportWorkerTest {

	/**
	 * Never run; it serves only as an IExportRecursing whose appendChildren the key and threshold
	 * tests call.
	 */
	private final XmlExportWorker idleWorker = new XmlExportWorker(
		Collections.<IExportableRecord>emptyList(), new PrintWriter(new StringWriter()));

	@Test
	public void exportsNestedRecordsReferencesAndCategories() {
		TestRecord course = new TestRecord("course", 1, "Cooking & Baking", null);
		// The course is the class's export parent, so exporting the class alone still writes the
		// course around it.
		TestRecord courseClass = new TestRecord("courseClass", 3, "<B1>", course);
		courseClass.related = new TestRecord("tutor", 7, "Ann", null);
		courseClass.relationKeys.add(new ExportableRelationKey("related", false));
		courseClass.categories = Arrays.<IExportableRecord>asList(new TestRecord("subject", 9, "Food", null));

		// Top-level entries start two spaces in, so callers supply the enclosing element
		// themselves, as the example does.
		assertEquals(
			"  <course id=\"1\">\n"
		+	"    <name>Cooking &amp; Baking</name>\n"
		+	"    <courseClass id=\"3\">\n"
		+	"      <name>&lt;B1&gt;</name>\n"
		+	"      <tutor id=\"7\"/>\n"
		+	"      <subject id=\"9\"/>\n"
		+	"    </courseClass>\n"
		+	"  </course>\n"
		+	"  <tutor id=\"7\">\n"
		+	"    <name>Ann</name>\n"
		+	"  </tutor>\n"
		+	"  <subject id=\"9\">\n"
		+	"    <name>Food</name>\n"
		+	"  </subject>\n",
			export(courseClass).replace(RuntimeUtil.LINE_SEPARATOR, "\n"));
	}

	/**
	 * The timeout turns endless recursion between the mutually linked tutors into a failure
	 * instead of a hang.
	 */
	@Test(timeout = 10000)
	public void recordsThatReferenceEachOtherArePrintedInFullOnce() {
		// the tutors are queued in turn, then together in one pass
		for (int together = 0; together < 2; together++) {
			TestRecord ann = new TestRecord("tutor", 7, "Ann", null);
			TestRecord bob = new TestRecord("tutor", 8, "Bob", null);
			ann.keys.add(new ExportableKey("related"));
			bob.keys.add(new ExportableKey("related"));
			ann.related = linkTo(bob);
			bob.related = linkTo(ann);
			// In the first pass only Ann is queued through a link and Bob is reached through her;
			// in the second both are queued in one list.
			String xml = export(linkTo(together == 0 ? ann : Arrays.asList(ann, bob)));
			assertPrintedInFullOnce(xml, "<tutor id=\"7\">");
			assertPrintedInFullOnce(xml, "<tutor id=\"8\">");
		}
	}

	@Test
	public void aReferenceToAStartingRecordKeepsTheOthersQueued() {
		TestRecord tutor = new TestRecord("tutor", 7, "Ann", null);
		TestRecord course = new TestRecord("course", 1, "Baking", null);
		// The course is both a starting record and one of the link's related records, yet it is
		// printed in full once.
		String xml = export(linkTo(Arrays.asList(tutor, course)), course);
		assertPrintedInFullOnce(xml, "<tutor id=\"7\">");
		assertPrintedInFullOnce(xml, "<course id=\"1\">");
	}

	private static TestRecord linkTo(Object related) {
		// Id 0 and a null name; a null name writes no name element.
		TestRecord link = new TestRecord("link", 0, null, null);
		link.related = related;
		link.relationKeys.add(new ExportableRelationKey("related", false));
		return link;
	}

	private static String export(IExportableRecord... records) {
		StringWriter out = new StringWriter();
		new XmlExportWorker(Arrays.asList(records), new PrintWriter(out)).run();
		return out.toString();
	}

	private static void assertPrintedInFullOnce(String xml, String startTag) {
		assertTrue(xml, xml.contains(startTag));
		// Equal first and last positions mean the start tag occurs exactly once.
		assertEquals(xml, xml.indexOf(startTag), xml.lastIndexOf(startTag));
	}

	@Test
	public void keyWritesNothingForNullAndRejectsAMissingGetter() {
		StringBuilder out = new StringBuilder();
		TestRecord record = new TestRecord("course", 1, null, null);
		// A null property writes nothing, not even the indent.
		new ExportableKey("name").appendXML(idleWorker, new XmlExportCursor(out, 1, 2), record);
		assertEquals("", out.toString());
		try {
			// No getColour exists, so the key fails with an IllegalArgumentException whose message
			// names the key.
			new ExportableKey("colour").appendXML(idleWorker, new XmlExportCursor(out, 1, 2), record);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("colour"));
		}
	}

	@Test
	public void keyWritesTheChildrenOfARelatedValue() {
		TestRecord venue = new TestRecord("venue", 5, "Hall", null);
		venue.related = new TestRecord("room", 6, "R1", null);
		venue.relationKeys.add(new ExportableRelationKey("related", false));
		TestRecord session = new TestRecord("session", 2, "s", null);
		session.related = venue;

		StringBuilder out = new StringBuilder();
		// The venue itself is not written, only its children: the room appears inside the related
		// element, one level deeper.
		new ExportableKey("related").appendXML(idleWorker, new XmlExportCursor(out, 1, 2), session);
		assertEquals(
			"  <related>\n"
		+	"    <room id=\"6\">\n"
		+	"      <name>R1</name>\n"
		+	"    </room>\n"
		+	"  </related>\n",
			out.toString().replace(RuntimeUtil.LINE_SEPARATOR, "\n"));
	}

	@Test
	public void onlyMandatoryRelationsPrintOnceTheBudgetIsUsedUp() {
		TestRecord courseClass = new TestRecord("courseClass", 3, "k", null);
		courseClass.related = new TestRecord("tutor", 7, "Ann", null);
		courseClass.relationKeys.add(new ExportableRelationKey("related", false));
		// Two relation keys read the same property, but only the mandatory one counts once the
		// budget is used up.
		courseClass.relationKeys.add(new ExportableRelationKey("related", true));

		StringBuilder out = new StringBuilder();
		// A threshold of 0 from the start leaves only the mandatory relation, so the tutor is
		// written once, in full, at level 0.
		idleWorker.appendChildren(new XmlExportCursor(out, 0, 2, 0), courseClass);
		assertEquals("<tutor id=\"7\">\n  <name>Ann</name>\n</tutor>\n", out.toString().replace(RuntimeUtil.LINE_SEPARATOR, "\n"));
	}
}
