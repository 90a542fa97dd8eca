package ish.common.payable;

/**
 * A tax. The concrete class implementing it is chosen through ObjectTypes.
 */
public interface TaxInterface {
}
