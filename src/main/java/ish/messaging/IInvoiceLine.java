package ish.messaging;

/**
 * A line of an invoice. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface IInvoiceLine {
}
