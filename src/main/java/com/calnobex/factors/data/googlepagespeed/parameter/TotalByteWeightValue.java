package com.calnobex.factors.data.googlepagespeed.parameter;

/** The total size of the page with its resources, in bytes. */
public class TotalByteWeightValue extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final Long totalBytes;

    public TotalByteWeightValue(Float score, Long totalBytes) {
        super(score);
        this.totalBytes = totalBytes;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }
}
