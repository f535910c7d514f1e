/*
 * Pairs the score with the element count; the parser fills the count from the audit's
 * numericValue, with -1 where the answer had none.
 */
package com.calnobex.factors.data.googlepagespeed.parameter;

/** The number of elements in the page's DOM. */
public class DomSizeValue extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final Long displayValue;

    public DomSizeValue(Float score, Long displayValue) {
        super(score);
        this.displayValue = displayValue;
    }

    public Long getDisplayValue() {
        return displayValue;
    }
}
