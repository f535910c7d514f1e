package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

/** A field (real users') Core Web Vitals measure with its rating. */
public class CrUXRatingWrapper<T extends Number> extends RatingWrapper<T> {

    public CrUXRatingWrapper(T value, AuditRating rating) {
        super(value, rating);
    }
}
