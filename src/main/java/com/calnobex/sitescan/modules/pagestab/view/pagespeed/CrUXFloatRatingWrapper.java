package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

/** A field Core Web Vitals measure in seconds or as a layout shift score. */
public class CrUXFloatRatingWrapper extends CrUXRatingWrapper<Float> {

    public CrUXFloatRatingWrapper(Float value, AuditRating rating) {
        super(value, rating);
    }
}
