package ish.messaging;

/**
 * An invoice. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface IInvoice {
}
