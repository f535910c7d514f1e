package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

/** A rated page speed measure (seconds, kilobytes...). */
public class FloatRatingWrapper extends RatingWrapper<Float> {

    public FloatRatingWrapper(Float value, AuditRating rating) {
        super(value, rating);
    }
}
