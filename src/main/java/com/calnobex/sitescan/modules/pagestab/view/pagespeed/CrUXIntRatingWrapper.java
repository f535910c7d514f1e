package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

/** A field Core Web Vitals measure in milliseconds. */
public class CrUXIntRatingWrapper extends CrUXRatingWrapper<Integer> {

    public CrUXIntRatingWrapper(Integer value, AuditRating rating) {
        super(value, rating);
    }
}
