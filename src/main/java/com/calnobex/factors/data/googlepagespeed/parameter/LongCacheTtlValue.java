package com.calnobex.factors.data.googlepagespeed.parameter;

import java.util.List;

/** The resources cached for too short a time. */
public class LongCacheTtlValue extends DetailedPageSpeedParamValue<Object> {
    private static final long serialVersionUID = 1L;

    public LongCacheTtlValue(Float score, List<Object> details) {
        super(score, details);
    }
}
