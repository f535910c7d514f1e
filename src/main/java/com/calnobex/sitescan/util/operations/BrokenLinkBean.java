package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.util.UnicodeURL;

/** A link of a collected page whose target answered with an error, with where it stands on the page. */
public class BrokenLinkBean {
    private final UnicodeURL url;
    private final String anchor;
    private final Integer code;
    private final int row;
    private final int column;

    public BrokenLinkBean(UnicodeURL url, String anchor, Integer code, int row, int column) {
        this.url = url;
        this.anchor = anchor;
        this.code = code;
        this.row = row;
        this.column = column;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public String getAnchor() {
        return anchor;
    }

    public Integer getCode() {
        return code;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
