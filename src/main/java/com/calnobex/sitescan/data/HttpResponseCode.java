package com.calnobex.sitescan.data;

/**
 * Single HTTP status codes the audit looks for; UNDEFINED is the code of a resource that gave no
 * HTTP answer.
 */
public enum HttpResponseCode {
    RES_200(200),
    RES_301(301),
    RES_302(302),
    RES_404(404),
    UNDEFINED(-1);

    public static boolean flag;

    private final int code;

    HttpResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
