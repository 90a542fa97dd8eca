/*
 * Defines, for each named message template, which macros it offers: every entry links a label
 * shown to users, a tag key path written inside angle brackets, and the path that tag is
 * translated to. The static initializer fills a common table and a payment table, builds one table
 * per template from them, and registers each under its template-name constant in _AllTags.
 * displayTagsForTemplate turns a template's table into label to "<tag>" pairs, and
 * translatorTagsForTemplate turns it into tag to target pairs. All state is static and is filled
 * when the class loads.
 */
package ish.messaging;

import ish.util.ForkedMap;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageTranslator {

	/**
	 * The various email templates and the list of macros used by them 
	 */
	public static final String TEMPLATE_FOR_PAYMENT_SUCCEEDED = "Payment succeeded";
	/**
	 * The template-name constants are the keys of _AllTags, so lookups succeed only for these
	 * exact strings, case and spaces included.
	 */
	public static final String TEMPLATE_FOR_PAYMENT_FAILED = "Payment failed";
	public static final String TEMPLATE_FOR_TAX_INVOICE = "Tax invoice";
	public static final String TEMPLATE_FOR_ENROLMENT_CONFIRMATION ="Enrolment confirmation";
	public static final String TEMPLATE_FOR_SMS_TUTOR_REMINDER ="SMS tutor reminder";
	
	/**
	 * The macros & associated tags for the various templates
	 */
	
	// Forked map of common macro A to B values
	private static final ForkedMap<String, String, String> _CommonTags = new ForkedMap<String, String, String>();
	// payment tags shared by the payment templates
	private static final ForkedMap<String, String, String> _CommonPaymentTags;
	
	// common tags plus specific tags
	private static final ForkedMap<String, String, String> _PaymentSucceededTags;
	/**
	 * Each per-template table is built from _CommonTags plus that template's own entries, and is
	 * what _AllTags hands out.
	 */
	private static final ForkedMap<String, String, String> _PaymentFailedTags;
	private static final ForkedMap<String, String, String> _TaxInvoiceTags;
	private static final ForkedMap<String, String, String> _EnrolmentConfirmationTags;
	private static final ForkedMap<String, String, String> _SMSTutorReminderTags;
	
	// all tags keyed off the template name
	private static final Map<String, ForkedMap<String, String, String>>  _AllTags;
	
	static {
		// Each put takes label, tag path, then target path. For example, "College abn" shows as
		// "<college.abn>" and translates college.abn to pref.college.abn, while "Current date"
		// uses currentDate on both sides.
		_CommonTags.put("College abn", "college.abn", "pref.college.abn");
		_CommonTags.put("College code", "college.code", "pref.avetmiss.identifier");
		_CommonTags.put("College email", "college.email", "pref.avetmiss.email");
		_CommonTags.put("College fax", "college.fax", "pref.avetmiss.fax");
		_CommonTags.put("College name", "college.name", "pref.college.name");
		_CommonTags.put("College name (avetmiss)", "college.avetmissName", "pref.avetmiss.collegename");
		_CommonTags.put("College name (short)", "college.shortName", "pref.avetmiss.collegeshortname");
		_CommonTags.put("College phone", "college.phone", "pref.avetmiss.phone");
		_CommonTags.put("College postcode", "college.postcode", "pref.avetmiss.address.postcode");
		_CommonTags.put("College state", "college.state", "pref.avetmiss.address.stateName");
		_CommonTags.put("College street address 1", "college.streetAddress1", "pref.avetmiss.address.line1");
		_CommonTags.put("College street address 2", "college.streetAddress2", "pref.avetmiss.address.line2");
		_CommonTags.put("College suburb", "college.suburb", "pref.avetmiss.address.suburb");
		_CommonTags.put("College website", "college.webAddress", "pref.web.url");
		_CommonTags.put("Current date", "currentDate", "currentDate");

		// This table is never registered in _AllTags. It only reaches templates through the putAll
		// calls into the two payment tables.
		_CommonPaymentTags = new ForkedMap<String, String, String>();
		_CommonPaymentTags.put("Payer email", "payer.email", "invoice.contact.email");
		_CommonPaymentTags.put("Payer first name", "payer.firstName", "invoice.contact.firstName");
		_CommonPaymentTags.put("Payer last name", "payer.lastName", "invoice.contact.lastName");
		_CommonPaymentTags.put("Payer postcode", "payer.postcode", "invoice.contact.postcode");
		_CommonPaymentTags.put("Payer street", "payer.street", "invoice.contact.street");
		_CommonPaymentTags.put("Payer suburb", "payer.suburb", "invoice.contact.suburb");
		_CommonPaymentTags.put("Payer total owing", "payer.totalOwing", "invoice.contact.totalOwing");
		_CommonPaymentTags.put("Payment date", "payment.date", "invoice.invoiceDate");
		_CommonPaymentTags.put("Payment total (ex tax)", "payment.total", "invoice.total");
		_CommonPaymentTags.put("Payment total tax", "payment.totalTax", "invoice.totalTax");
		_CommonPaymentTags.put("Payment total tax inclusive", "payment.totalIncTax", "invoice.totalIncTax");
		// Resolves to referenceNumber, the same target used by "Invoice number" in the tax invoice
		// and enrolment tables.
		_CommonPaymentTags.put("Payment number", "payment.number", "referenceNumber");
		
		// _CommonTags must already be filled when passed here, which is why its puts come first in
		// this block.
		_PaymentSucceededTags = new ForkedMap<String, String, String>(_CommonTags);
		_PaymentSucceededTags.putAll(_CommonPaymentTags);
		
		_PaymentFailedTags = new ForkedMap<String, String, String>(_CommonTags);
		_PaymentFailedTags.putAll(_CommonPaymentTags);
		// This single entry is the only difference between the failed and succeeded payment
		// tables.
		_PaymentFailedTags.put("Payment failure message", "payment.failureMessage", "invoice.description");

		// Payer entries are repeated here rather than merged from _CommonPaymentTags, so changes
		// to that table do not reach tax invoices, and the Payment date, totals and number labels
		// are absent here.
		_TaxInvoiceTags = new ForkedMap<String, String, String>(_CommonTags);
		_TaxInvoiceTags.put("Invoice lines","invoice.lines","invoiceLines");
		_TaxInvoiceTags.put("Invoice number","invoice.number","referenceNumber");
		_TaxInvoiceTags.put("Invoice date","invoice.date","invoice.invoiceDate");
		_TaxInvoiceTags.put("Invoice total (ex Tax)","invoice.total","invoice.total");
		// Invoice total owing reads invoice.amountOwing, while "Payer total owing" below reads
		// invoice.contact.totalOwing, a different source.
		_TaxInvoiceTags.put("Invoice total owing","invoice.totalOwing","invoice.amountOwing");
		_TaxInvoiceTags.put("Invoice total paid","invoice.totalPaid","invoice.amountPaid");
		_TaxInvoiceTags.put("Invoice total tax","invoice.totalTax","invoice.totalTax");
		_TaxInvoiceTags.put("Invoice total tax inclusive","invoice.totalIncTax","invoice.totalIncTax");
		_TaxInvoiceTags.put("Payer email","payer.email","invoice.contact.email");
		_TaxInvoiceTags.put("Payer first name","payer.firstName","invoice.contact.firstName");
		_TaxInvoiceTags.put("Payer last name","payer.lastName","invoice.contact.lastName");
		_TaxInvoiceTags.put("Payer postcode","payer.postcode","invoice.contact.postcode");
		_TaxInvoiceTags.put("Payer street","payer.street","invoice.contact.street");
		_TaxInvoiceTags.put("Payer suburb","payer.suburb","invoice.contact.suburb");
		_TaxInvoiceTags.put("Payer total owing","payer.totalOwing","invoice.contact.totalOwing");
		
		// Enrolment tags read from student.contact and use the same referenceNumber target for the
		// invoice number.
		_EnrolmentConfirmationTags = new ForkedMap<String, String, String>(_CommonTags);
		_EnrolmentConfirmationTags.put("Class list","classList","classList");
		_EnrolmentConfirmationTags.put("Invoice number","invoice.number","referenceNumber");
		_EnrolmentConfirmationTags.put("Student calendar link","student.calendarLink","student.contact.calendarUrl");
		_EnrolmentConfirmationTags.put("Student email","student.email","student.contact.email");
		_EnrolmentConfirmationTags.put("Student first Name","student.firstName","student.contact.firstName");
		_EnrolmentConfirmationTags.put("Student last Name","student.lastName","student.contact.lastName");
		_EnrolmentConfirmationTags.put("Student postcode","student.postcode","student.contact.postcode");
		_EnrolmentConfirmationTags.put("Student suburb","student.suburb","student.contact.suburb");
		
		_SMSTutorReminderTags = new ForkedMap<String, String, String>(_CommonTags);
		_SMSTutorReminderTags.put("Class name","class.name","class.course.name");
		_SMSTutorReminderTags.put("Class code","class.code","class.uniqueCode");
		// Start date and start date/time differ only in their tag path: class.startDate and
		// class.startDateTime both translate to class.startDateTime. The end-date pair works the
		// same way.
		_SMSTutorReminderTags.put("Class start date","class.startDate","class.startDateTime");
		_SMSTutorReminderTags.put("Class start date/time","class.startDateTime","class.startDateTime");
		_SMSTutorReminderTags.put("Class end date","class.endDate","class.endDateTime");
		_SMSTutorReminderTags.put("Class end date/time","class.endDateTime","class.endDateTime");
		_SMSTutorReminderTags.put("Class location","class.location","class.displayableLocation");		
		_SMSTutorReminderTags.put("Tutor first name","tutor.firstName","tutor.contact.firstName");
		_SMSTutorReminderTags.put("Tutor last name","tutor.lastName","tutor.contact.lastName");
		_SMSTutorReminderTags.put("Tutor postcode","tutor.postcode","tutor.contact.postcode");
		_SMSTutorReminderTags.put("Tutor street","tutor.street","tutor.contact.street");
		_SMSTutorReminderTags.put("Tutor suburb","tutor.suburb","tutor.contact.suburb");
		
		// LinkedHashMap keeps the registration order of the templates when iterated.
		_AllTags = new LinkedHashMap<String, ForkedMap<String, String, String>>();
		_AllTags.put(TEMPLATE_FOR_PAYMENT_SUCCEEDED, _PaymentSucceededTags);
		_AllTags.put(TEMPLATE_FOR_PAYMENT_FAILED, _PaymentFailedTags);
		_AllTags.put(TEMPLATE_FOR_TAX_INVOICE, _TaxInvoiceTags);
		_AllTags.put(TEMPLATE_FOR_ENROLMENT_CONFIRMATION, _EnrolmentConfirmationTags);
		_AllTags.put(TEMPLATE_FOR_SMS_TUTOR_REMINDER, _SMSTutorReminderTags);
	}
	
	private MessageTranslator() {
		// empty private constructor to prevent class being instantiated
	}
	
	/**
	 * @param  templateName
	 * @return a map of the user facing names to their display tags.
	 */
	public static Map<String,String> displayTagsForTemplate(String templateName) {
		// LinkedHashMap keeps the result in the order allKeys() yields.
		Map<String,String> results = new LinkedHashMap<String,String>();
		ForkedMap<String,String,String> templateTags;
		
		// A null name is checked before the lookup. A null or unregistered name skips the loop and
		// returns an empty map, not null.
		if ( templateName != null &&
			 ( templateTags = _AllTags.get(templateName) ) != null ) {
			for ( String key : templateTags.allKeys() ) {
				// The value is the tag path wrapped in angle brackets, the form
				// MessagingTemplateEngine.TAGS_PATTERN extracts. For example, "Payment failure
				// message" maps to "<payment.failureMessage>".
				results.put(key, "<"+ templateTags.getA(key)+">");
			}
		}
		return results;
	}
	
	/**
	 * Returns tag path to target path pairs for a template, with the same empty result for a null
	 * or unknown name.
	 */
	public static Map<String,String> translatorTagsForTemplate(String templateName) {
		Map<String,String> results = new LinkedHashMap<String,String>();
		ForkedMap<String,String,String> templateTags;
		
		if ( templateName != null &&
			 ( templateTags = _AllTags.get(templateName) ) != null ) {
			for ( String key : templateTags.allKeys() ) {
				// Keyed by tag path, so if two labels in one table shared a tag path, the later
				// one would overwrite the earlier. For example, in the SMS tutor reminder,
				// class.location maps to class.displayableLocation.
				results.put(templateTags.getA(key), templateTags.getB(key));
			}
		}
		return results;
	}
	
}
