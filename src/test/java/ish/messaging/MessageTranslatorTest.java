/*
 * Checks that displayTagsForTemplate maps display names to tags in registration order, while
 * translatorTagsForTemplate maps tag keys to the source paths their values come from. For the
 * payment-failed template the names run from "College abn" first, with "Current date" at index 14
 * and "Payer email" at 15, to "Payment failure message" last; that last macro is absent from the
 * succeeded template. A name with no registered template and a null name both give empty maps.
 */
package ish.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MessageTranslatorTest {

	@Test
	public void templatesListTheirMacrosInRegistrationOrder() {
		Map<String, String> display = MessageTranslator.displayTagsForTemplate(MessageTranslator.TEMPLATE_FOR_PAYMENT_FAILED);
		List<String> names = new ArrayList<String>(display.keySet());
		assertEquals("College abn", names.get(0));
		assertEquals("Current date", names.get(14));
		assertEquals("Payer email", names.get(15));
		assertEquals("Payment failure message", names.get(names.size() - 1));
		assertEquals("<college.abn>", display.get("College abn"));

		Map<String, String> translator = MessageTranslator.translatorTagsForTemplate(MessageTranslator.TEMPLATE_FOR_PAYMENT_FAILED);
		assertEquals("college.abn", translator.keySet().iterator().next());
		// A tag key differs from its source path; here the value comes from a preference.
		assertEquals("pref.college.abn", translator.get("college.abn"));
		assertEquals("invoice.description", translator.get("payment.failureMessage"));

		assertFalse(MessageTranslator.displayTagsForTemplate(MessageTranslator.TEMPLATE_FOR_PAYMENT_SUCCEEDED).containsKey("Payment failure message"));
		// The name as written here has no registered template, so lookups need the exact constant.
		assertTrue(MessageTranslator.displayTagsForTemplate("Payment Failed").isEmpty());
		assertTrue(MessageTranslator.translatorTagsForTemplate(null).isEmpty());
	}
}
