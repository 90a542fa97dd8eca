package ish.messaging;

import ish.common.payable.TaxInterface;
import ish.oncourse.cayenne.ContactInterface;
import ish.oncourse.cayenne.RoomInterface;
import ish.oncourse.cayenne.SiteInterface;
import ish.oncourse.cayenne.StudentInterface;
import ish.oncourse.cayenne.SystemUserInterface;
import ish.oncourse.cayenne.TutorInterface;

/**
 * Holds the concrete class to use for each messaging entity type. Each field is bounded by its
 * interface, so only implementing classes compile. Every field is null until its setter is called,
 * and nothing here checks that all of them have been set. Callers must expect null from any getter
 * on an instance that has not been fully configured.
 */
public class ObjectTypes {

	/**
	 * These are plain fields with no synchronization. Set them all before the instance is shared
	 * between threads.
	 */
	private Class<? extends ContactInterface> contactType;
	private Class<? extends ICourseClassTutor> courseClassTutorType;
	private Class<? extends ICourseClass> courseClassType;
	private Class<? extends ICourse> courseType;
	private Class<? extends IEnrolment> enrolmentType;
	private Class<? extends IInvoiceLine> invoiceLineType;
	private Class<? extends IInvoice> invoiceType;
	private Class<? extends IMessagePerson> messagePersonType;
	private Class<? extends IMessageTemplate> messageTemplateType;
	private Class<? extends IMessage> messageType;
	private Class<? extends RoomInterface> roomType;
	private Class<? extends SiteInterface> siteType;
	private Class<? extends StudentInterface> studentType;
	private Class<? extends SystemUserInterface> systemUserType;
	private Class<? extends TaxInterface> taxType;
	private Class<? extends TutorInterface> tutorType;

	/**
	 * @return the contactType
	 */
	public Class<? extends ContactInterface> getContactType() {
		return this.contactType;
	}

	/**
	 * @return the courseClassTutorType
	 */
	public Class<? extends ICourseClassTutor> getCourseClassTutorType() {
		return this.courseClassTutorType;
	}

	/**
	 * @return the courseClassType
	 */
	public Class<? extends ICourseClass> getCourseClassType() {
		return this.courseClassType;
	}

	/**
	 * @return the courseType
	 */
	public Class<? extends ICourse> getCourseType() {
		return this.courseType;
	}

	/**
	 * @return the enrolmentType
	 */
	public Class<? extends IEnrolment> getEnrolmentType() {
		return this.enrolmentType;
	}

	/**
	 * @return the invoiceLineType
	 */
	public Class<? extends IInvoiceLine> getInvoiceLineType() {
		return this.invoiceLineType;
	}

	/**
	 * @return the invoiceType
	 */
	public Class<? extends IInvoice> getInvoiceType() {
		return this.invoiceType;
	}

	/**
	 * @return the messagePersonType
	 */
	public Class<? extends IMessagePerson> getMessagePersonType() {
		return this.messagePersonType;
	}

	/**
	 * @return the messageTemplateType
	 */
	public Class<? extends IMessageTemplate> getMessageTemplateType() {
		return this.messageTemplateType;
	}

	/**
	 * @return the messageType
	 */
	public Class<? extends IMessage> getMessageType() {
		return this.messageType;
	}

	/**
	 * @return the roomType
	 */
	public Class<? extends RoomInterface> getRoomType() {
		return this.roomType;
	}

	/**
	 * @return the siteType
	 */
	public Class<? extends SiteInterface> getSiteType() {
		return this.siteType;
	}

	/**
	 * @return the studentType
	 */
	public Class<? extends StudentInterface> getStudentType() {
		return this.studentType;
	}

	/**
	 * @return the systemUserType
	 */
	public Class<? extends SystemUserInterface> getSystemUserType() {
		return this.systemUserType;
	}

	/**
	 * @return the taxType
	 */
	public Class<? extends TaxInterface> getTaxType() {
		return this.taxType;
	}

	/**
	 * @return the tutorType
	 */
	public Class<? extends TutorInterface> getTutorType() {
		return this.tutorType;
	}

	/**
	 * @param contactType
	 *            the contactType to set
	 */
	public void setContactType(final Class<? extends ContactInterface> contactType) {
		// A null argument is accepted and clears the type. The same holds for every setter below.
		this.contactType = contactType;
	}

	/**
	 * @param courseClassTutorType
	 *            the courseClassTutorType to set
	 */
	public void setCourseClassTutorType(final Class<? extends ICourseClassTutor> courseClassTutorType) {
		this.courseClassTutorType = courseClassTutorType;
	}

	/**
	 * @param courseClassType
	 *            the courseClassType to set
	 */
	public void setCourseClassType(final Class<? extends ICourseClass> courseClassType) {
		this.courseClassType = courseClassType;
	}

	/**
	 * @param courseType
	 *            the courseType to set
	 */
	public void setCourseType(final Class<? extends ICourse> courseType) {
		this.courseType = courseType;
	}

	/**
	 * @param enrolmentType
	 *            the enrolmentType to set
	 */
	public void setEnrolmentType(final Class<? extends IEnrolment> enrolmentType) {
		this.enrolmentType = enrolmentType;
	}

	/**
	 * @param invoiceLineType
	 *            the invoiceLineType to set
	 */
	public void setInvoiceLineType(final Class<? extends IInvoiceLine> invoiceLineType) {
		this.invoiceLineType = invoiceLineType;
	}

	/**
	 * @param invoiceType
	 *            the invoiceType to set
	 */
	public void setInvoiceType(final Class<? extends IInvoice> invoiceType) {
		this.invoiceType = invoiceType;
	}

	/**
	 * @param messagePersonType
	 *            the messagePersonType to set
	 */
	public void setMessagePersonType(final Class<? extends IMessagePerson> messagePersonType) {
		this.messagePersonType = messagePersonType;
	}

	/**
	 * @param messageTemplateType
	 *            the messageTemplateType to set
	 */
	public void setMessageTemplateType(final Class<? extends IMessageTemplate> messageTemplateType) {
		this.messageTemplateType = messageTemplateType;
	}

	/**
	 * @param messageType
	 *            the messageType to set
	 */
	public void setMessageType(final Class<? extends IMessage> messageType) {
		this.messageType = messageType;
	}

	/**
	 * @param roomType
	 *            the roomType to set
	 */
	public void setRoomType(final Class<? extends RoomInterface> roomType) {
		this.roomType = roomType;
	}

	/**
	 * @param siteType
	 *            the siteType to set
	 */
	public void setSiteType(final Class<? extends SiteInterface> siteType) {
		this.siteType = siteType;
	}

	/**
	 * @param studentType
	 *            the studentType to set
	 */
	public void setStudentType(final Class<? extends StudentInterface> studentType) {
		this.studentType = studentType;
	}

	/**
	 * @param systemUserType
	 *            the systemUserType to set
	 */
	public void setSystemUserType(final Class<? extends SystemUserInterface> systemUserType) {
		this.systemUserType = systemUserType;
	}

	/**
	 * @param taxType
	 *            the taxType to set
	 */
	public void setTaxType(final Class<? extends TaxInterface> taxType) {
		this.taxType = taxType;
	}

	/**
	 * @param tutorType
	 *            the tutorType to set
	 */
	public void setTutorType(final Class<? extends TutorInterface> tutorType) {
		this.tutorType = tutorType;
	}

}
