package com.calnobex.factors.data.googlepagespeed.item;

import java.io.Serializable;

/** A module that stands in more than one JavaScript bundle: its source and the bytes its copies take. */
public class SourceItem implements Serializable, DetailsItem {
    private static final long serialVersionUID = 1L;

    private final String source;
    private final Long totalBytes;

    public SourceItem(String source, Long totalBytes) {
        this.source = source;
        this.totalBytes = totalBytes;
    }

    public String getSource() {
        return source;
    }

    public Long getTotalBytes() {
        return totalBytes;
    }
}
