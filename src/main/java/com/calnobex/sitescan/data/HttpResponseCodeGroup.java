package com.calnobex.sitescan.data;

/**
 * A class of HTTP status codes, by the first digit of the code.
 */
public enum HttpResponseCodeGroup {
    RES_1XX(100),
    RES_2XX(200),
    RES_3XX(300),
    RES_4XX(400),
    RES_5XX(500);

    private final int from;

    HttpResponseCodeGroup(int from) {
        this.from = from;
    }

    /**
     * @return true when the status code belongs to this group
     */
    public boolean accept(int code) {
        return code >= from && code < from + 100;
    }
}
