/*
 * Turns HTTP status codes into display text through a code-to-phrase map built once when the class
 * loads. The static format methods serve callers outside a table, while setValue puts the same
 * text in Swing table cells. Both paths go through format(Integer).
 */
package com.calnobex.auditcommon.report.view.renderer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an HTTP status code with its reason phrase ("404 Not Found"). The crawler's negative codes
 * tell why no response came.
 */
public class HttpStatusCodeCellRenderer extends DefaultTableCellRenderer {
    private static final Map<Integer, String> REASONS = new HashMap<>();

    static {
        String[] reasons = {
                "100", "Continue", "101", "Switching Protocols",
                "200", "OK", "201", "Created", "202", "Accepted", "203", "Non-Authoritative Information", "204", "No Content",
                "205", "Reset Content", "206", "Partial Content",
                "300", "Multiple Choices", "301", "Moved Permanently", "302", "Found", "303", "See Other", "304", "Not Modified",
                "305", "Use Proxy", "307", "Temporary Redirect", "308", "Permanent Redirect",
                "400", "Bad Request", "401", "Unauthorized", "402", "Payment Required", "403", "Forbidden", "404", "Not Found",
                "405", "Method Not Allowed", "406", "Not Acceptable", "407", "Proxy Authentication Required",
                "408", "Request Timeout", "409", "Conflict", "410", "Gone", "411", "Length Required", "412", "Precondition Failed",
                "413", "Payload Too Large", "414", "URI Too Long", "415", "Unsupported Media Type", "429", "Too Many Requests",
                "500", "Internal Server Error", "501", "Not Implemented", "502", "Bad Gateway", "503", "Service Unavailable",
                "504", "Gateway Timeout", "505", "HTTP Version Not Supported",
                "-1", "Unknown host", "-2", "Not fetched", "-4", "Invalid URL", "-5", "Connection timed out or refused",
                "-7", "Unsupported protocol"};
        // The array holds code and phrase in turn, so the step is 2: reasons[0] is parsed as key
        // 100 and reasons[1] is its phrase.
        for (int i = 0; i < reasons.length; i += 2) {
            REASONS.put(Integer.valueOf(reasons[i]), reasons[i + 1]);
        }
    }

    /** The code with its reason phrase; the code alone when the phrase is not known; empty for null. */
    public static String format(Integer code) {
        if (code == null) {
            return "";
        }
        String reason = REASONS.get(code);
        // Negative codes show the phrase without the number: -1 gives "Unknown host", while an
        // unmapped -3 gives "-3".
        if (code < 0) {
            return reason != null ? reason : String.valueOf(code);
        }
        // Other codes get both parts: 404 gives "404 Not Found", and a code absent from the map,
        // such as 418, gives just "418".
        return reason != null ? code + " " + reason : String.valueOf(code);
    }

    public static String stFormat(Integer code) {
        return format(code);
    }

    @Override
    protected void setValue(Object value) {
        // An Integer gets the formatted text, null an empty cell, and any other value its
        // toString.
        setText(value instanceof Integer ? format((Integer) value) : value == null ? "" : value.toString());
    }

    /** The code, with its reason phrase where asked. */
    public static String format(Integer code, boolean withReason) {
        // Without the phrase a known positive code shows only its number, so 404 gives "404". Null
        // and negative codes still go through format, so -5 keeps its phrase.
        return withReason || code == null || code < 0 ? format(code) : String.valueOf(code);
    }
}
