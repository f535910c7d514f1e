/*
 * Fixes the measured value of RatingWrapper to Integer and adds no behaviour; equality and
 * floatValue come from the parent.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

/** A rated page speed count. */
public class IntRatingWrapper extends RatingWrapper<Integer> {

    public IntRatingWrapper(Integer value, AuditRating rating) {
        super(value, rating);
    }
}
