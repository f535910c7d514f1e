/*
 * Plain in-memory holder of a link's URL, response code and optional row and column, with the code
 * turned into text for display.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.UnicodeURL;

public class BrokenLinkDescription {
    private UnicodeURL url;
    private int responseCode;
    private int row;
    private int column;

    /**
     * Row and column keep the int default of 0 here.
     */
    public BrokenLinkDescription(UnicodeURL url, int responseCode) {
        this.url = url;
        this.responseCode = responseCode;
    }

    public BrokenLinkDescription(UnicodeURL url, int responseCode, int row, int column) {
        this.url = url;
        this.responseCode = responseCode;
        this.row = row;
        this.column = column;
    }

    public UnicodeURL getPage() {
        return this.url;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public String getResponseCode() {
        return this.formatResponseCode();
    }

    public String getStatusCode() {
        return this.formatResponseCode();
    }

    /**
     * Both getResponseCode and getStatusCode return this text; any other value, for example 404,
     * becomes "404".
     */
    private String formatResponseCode() {
        // a code of -2 is shown as an empty text
        if (this.responseCode == -2) {
            return "";
        }

        return String.valueOf(this.responseCode);
    }
}
