/*
 * Checks MessagingTemplateEngine end to end: it takes the responder's templates and values and
 * replaces each tag in angle brackets with its value. Spaces inside the brackets are tolerated, a
 * repeated tag is filled each time, a null value becomes empty text, text without tags passes
 * through unchanged and a null template becomes void.class. Values holding a key no tag uses make
 * it throw IllegalArgumentException. A value that is itself a responder is filled first and its
 * "message" used in place of the tag.
 */
package ish.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MessagingTemplateEngineTest {

	/**
	 * Answers its templates and all of its values, whatever key paths it is asked for.
	 */
	private static class Responder implements MessagingTemplateResponder {
		/**
		 * Returns all its values whatever key paths are asked for, so the test can supply more
		 * values than the template's tags.
		 */
		final Map<String, String> templates = new HashMap<String, String>();
		final Map<String, Object> values = new HashMap<String, Object>();

		public Map<String, String> responderTemplates() {
			return templates;
		}

		public Map<String, Object> responderValuesForKeys(Collection<String> keyPaths) {
			return values;
		}
	}

	@Test
	public void fillsEachTemplateFromTheResponderValues() {
		Responder responder = new Responder();
		// "< payer.firstName >" with spaces must fill the same as "<payer.firstName>".
		responder.templates.put("message", "Dear < payer.firstName >, <payer.firstName> paid <payment.total>.<payment.date>");
		responder.templates.put("plain", "No tags here");
		responder.templates.put("none", null);
		responder.values.put("payer.firstName", "Sam");
		responder.values.put("payment.total", "$5.00");
		// A null value fills with nothing, so the message ends with the full stop.
		responder.values.put("payment.date", null);

		Map<String, Object> response = MessagingTemplateEngine.generateResponseForTemplateResponder(responder);
		assertEquals("Dear Sam, Sam paid $5.00.", response.get("message"));
		assertEquals("No tags here", response.get("plain"));
		// void.class marks a template that was null, keeping it apart from an empty result.
		assertSame(void.class, response.get("none"));
	}

	@Test
	public void valuesMustMatchTheTagsAndNestedRespondersFillTheirMessage() {
		Responder responder = new Responder();
		responder.templates.put("message", "<college.name>");
		responder.values.put("college.name", "City");
		responder.values.put("college.abn", "1");
		try {
			MessagingTemplateEngine.generateResponseForTemplateResponder(responder);
			fail();
		} catch (IllegalArgumentException e) {
			// expected: the values have a key the template lacks
		}

		Responder outer = new Responder();
		outer.templates.put("message", "From <college>");
		// Removing the extra key makes the inner responder valid again; the outer one holds it as
		// the value of the "college" tag, giving "From City".
		responder.values.remove("college.abn");
		outer.values.put("college", responder);
		assertEquals("From City", MessagingTemplateEngine.generateResponseForTemplateResponder(outer).get("message"));
	}
}
