package com.calnobex.factors;

/**
 * Reads a factor's value from what a page or a service returned. The markers below stand for a value
 * the page does not hold and for a value that could not be had.
 */
public interface IFactorParser {

    String NOT_FOUND = "\u0000not-found";

    String NA_DATA = "\u0000n/a";

    String NOT_AVAILABLE_DATA_STR = NA_DATA;
}
