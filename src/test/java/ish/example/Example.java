/*
 * Builds a course, one class of it, a tutor and a subject category, exports the class as XML
 * inside a hand-written export element, then fills a payment message template. Record supplies the
 * export metadata: one "name" property, relation keys that subclasses add, categories, an export
 * parent and an id primary key. CourseClass adds a lazily read tutor relation. PaymentResponder
 * answers the engine's key paths by translating them to source paths through MessageTranslator and
 * looking those up among values that main stores under source paths.
 */
package ish.example;

import ish.export.ExportableKey;
import ish.export.ExportableRelationKey;
import ish.export.IExportableRecord;
import ish.export.XmlExportWorker;
import ish.messaging.MessageTranslator;
import ish.messaging.MessagingTemplateEngine;
import ish.messaging.MessagingTemplateResponder;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the caller's side of the library: exports a few records as XML, then fills a message
 * template.
 */
public class Example {

	/**
	 * A record with an id and a name, printed as an id reference where it is not in its parent's tree.
	 */
	public static class Record implements IExportableRecord {
		/**
		 * The XML element name the record is exported under.
		 */
		private final String element;
		private final int id;
		private final String name;
		/**
		 * Returned as the export parent; the worker tests show a record written nested inside its
		 * parent's element.
		 */
		private final Record parent;
		/**
		 * Public and mutable so subclasses and tests can add relations after construction.
		 */
		public final List<ExportableRelationKey> relationKeys = new ArrayList<ExportableRelationKey>();
		/**
		 * Left null for records given no categories.
		 */
		public List<IExportableRecord> categories;

		protected Record(String element, int id, String name, Record parent) {
			this.element = element;
			this.id = id;
			this.name = name;
			this.parent = parent;
		}

		public String getName() {
			return name;
		}

		public List<ExportableKey> getExportableKeys() {
			// Read through getName by reflection; a new immutable list is returned on each call.
			return Collections.singletonList(new ExportableKey("name"));
		}

		public List<ExportableRelationKey> getExportableRelationKeys() {
			return relationKeys;
		}

		public List<IExportableRecord> getExportableCategories() {
			return categories;
		}

		public String getExportableElementName() {
			return element;
		}

		public IExportableRecord getExportableParent() {
			return parent;
		}

		public Map<String, Object> getPrimaryKeyMap() {
			// The id is boxed to an Integer; the worker tests show it written as the id attribute.
			return Collections.<String, Object>singletonMap("id", id);
		}

		public boolean isExportableIDAttributeRequired() {
			return true;
		}

		/**
		 * Together with the id attribute, lets a record appear as a short id reference wherever it
		 * is not printed in full.
		 */
		public boolean isExportableReferencable() {
			return true;
		}

		/**
		 * The example keeps no export state, so nothing is recorded.
		 */
		public void setExported() {
		}
	}

	/**
	 * A class of a course, taught by a tutor loaded lazily.
	 */
	public static class CourseClass extends Record {
		private final Record tutor;

		CourseClass(int id, String name, Record course, Record tutor) {
			super("courseClass", id, name, course);
			this.tutor = tutor;
			// Read through getTutor; not mandatory, so it is dropped once the cursor's threshold
			// runs out.
			relationKeys.add(new ExportableRelationKey("tutor", false));
		}

		public Record getTutor() {
			return tutor;
		}
	}

	/**
	 * Fills the payment template from values keyed by their source paths.
	 */
	public static class PaymentResponder implements MessagingTemplateResponder {
		private final Map<String, Object> sourceValues = new HashMap<String, Object>();

		public Map<String, String> responderTemplates() {
			return Collections.singletonMap("message",
				"Dear <payer.firstName>, we received <payment.totalIncTax> on <payment.date>. <college.name>");
		}

		public Map<String, Object> responderValuesForKeys(Collection<String> keyPaths) {
			// Maps each template tag key to the source path of its value, such as "college.abn" to
			// "pref.college.abn".
			Map<String, String> sources = MessageTranslator.translatorTagsForTemplate(MessageTranslator.TEMPLATE_FOR_PAYMENT_SUCCEEDED);
			Map<String, Object> values = new HashMap<String, Object>();
			for (String keyPath : keyPaths) {
				// Every requested path gets an entry, even a null one; a path with no translation
				// looks up the null key and yields null.
				values.put(keyPath, sourceValues.get(sources.get(keyPath)));
			}
			return values;
		}
	}

	public static void main(String[] args) {
		// No autoflush, so the XML stays buffered until the flush below; flushing before the
		// System.out println keeps it ahead of the message.
		PrintWriter writer = new PrintWriter(System.out);
		Record course = new Record("course", 1, "Cooking & Baking", null);
		Record tutor = new Record("tutor", 7, "Ann Lee", null);
		CourseClass courseClass = new CourseClass(3, "CB-1", course, tutor);
		courseClass.categories = Arrays.<IExportableRecord>asList(new Record("subject", 9, "Food", null));

		writer.println("<export>");
		// Only the class is passed in; going by the worker tests, its course parent is written
		// around it and the tutor and subject follow as top-level entries.
		new XmlExportWorker(Collections.singletonList(courseClass), writer).run();
		writer.println("</export>");
		writer.flush();

		PaymentResponder responder = new PaymentResponder();
		responder.sourceValues.put("invoice.contact.firstName", "Sam");
		responder.sourceValues.put("invoice.totalIncTax", "$55.00");
		responder.sourceValues.put("invoice.invoiceDate", "2026-12-14");
		responder.sourceValues.put("pref.college.name", "City College");
		// "message" is the only key the responder's templates use.
		System.out.println(MessagingTemplateEngine.generateResponseForTemplateResponder(responder).get("message"));
	}
}
