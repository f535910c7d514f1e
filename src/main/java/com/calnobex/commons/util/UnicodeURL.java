/*
 * Parses a URL string once with java.net.URL, then builds two texts from it: a readable form with
 * the host in Unicode, and an ASCII form with the host in punycode and every character of path,
 * query and fragment outside printable ASCII percent-encoded in the given charset (UTF-8 when none
 * is given). The ASCII text is parsed again into the URL that the getters read, and it alone
 * drives equality, hashing and ordering, while toString gives the readable form.
 */
package com.calnobex.commons.util;

import java.io.Serializable;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A URL that keeps both its readable (Unicode) form and its ASCII form (IDN host in punycode,
 * non-ASCII path characters percent-encoded). Two URLs are equal when their ASCII forms are.
 */
public class UnicodeURL implements Comparable<UnicodeURL>, Serializable {
    private static final long serialVersionUID = 1L;

    private final URL url;
    private final String unicodeString;
    private final String asciiString;
    /**
     * Null means UTF-8 when encoding; it is kept so that links resolved against this URL are
     * encoded the same way.
     */
    private final String charset;

    public UnicodeURL(String spec) throws MalformedURLException {
        this(spec, null);
    }

    public UnicodeURL(String spec, String charset) throws MalformedURLException {
        if (spec == null) {
            throw new MalformedURLException("null");
        }
        // Parsing up front makes a malformed spec fail here, before either form is built.
        URL parsed = new URL(spec.trim());
        this.charset = charset;
        this.unicodeString = toUnicode(parsed);
        this.asciiString = toAscii(parsed, charset);
        // The stored URL is parsed from the ASCII form, so its host is in punycode and its path
        // percent-encoded.
        this.url = new URL(asciiString);
    }

    public UnicodeURL(URL url) throws MalformedURLException {
        this(url.toString(), null);
    }

    /** The link spec resolved against the context URL (a relative link of a page, say). */
    public UnicodeURL(UnicodeURL context, String spec) throws MalformedURLException {
        // Resolves against the ASCII URL, and the result takes on the context's charset; a null
        // spec is treated as an empty one.
        this(new URL(context.getURL(), spec == null ? "" : spec.trim()).toString(), context.getCharset());
    }

    private static String toUnicode(URL url) {
        String host = url.getHost();
        String unicodeHost = host.isEmpty() ? host : IDN.toUnicode(host, IDN.ALLOW_UNASSIGNED);
        // getFile holds the path and query but not the fragment, so the fragment is appended back.
        return replaceHost(url, unicodeHost, url.getFile() + (url.getRef() != null ? "#" + url.getRef() : ""));
    }

    private static String toAscii(URL url, String charset) throws MalformedURLException {
        String host = url.getHost();
        String asciiHost;
        try {
            asciiHost = host.isEmpty() ? host : IDN.toASCII(host, IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            // A host that IDN cannot convert surfaces as a malformed URL, not as an unchecked
            // exception.
            throw new MalformedURLException(e.getMessage());
        }
        String rest = url.getFile() + (url.getRef() != null ? "#" + url.getRef() : "");
        return replaceHost(url, asciiHost, encodeNonAscii(rest, charset));
    }

    private static String replaceHost(URL url, String host, String file) {
        StringBuilder builder = new StringBuilder(url.getProtocol()).append(':');
        // Slashes and authority are written only when the URL had an authority or a host, so a
        // scheme like mailto: keeps no "//".
        if (url.getAuthority() != null || !host.isEmpty()) {
            builder.append("//");
            if (url.getUserInfo() != null) {
                builder.append(url.getUserInfo()).append('@');
            }
            builder.append(host);
            if (url.getPort() != -1) {
                builder.append(':').append(url.getPort());
            }
        }
        return builder.append(file).toString();
    }

    private static String encodeNonAscii(String text, String charset) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters 33 to 126 pass as they are, '%' and reserved characters included; space,
            // control characters and all above 126 are encoded, so "é" in UTF-8 becomes "%C3%A9".
            if (c > 32 && c < 127) {
                builder.append(c);
            } else {
                // A high surrogate is encoded together with the next char, so a character outside
                // the basic plane yields its whole byte sequence; i = end - 1 then skips the low
                // half.
                int end = i + (Character.isHighSurrogate(c) && i + 1 < text.length() ? 2 : 1);
                byte[] bytes;
                try {
                    bytes = text.substring(i, end).getBytes(charset != null ? charset : StandardCharsets.UTF_8.name());
                } catch (java.io.UnsupportedEncodingException e) {
                    // An unknown charset name falls back to UTF-8 instead of failing.
                    bytes = text.substring(i, end).getBytes(StandardCharsets.UTF_8);
                }
                for (byte b : bytes) {
                    // Masking with 0xFF turns the signed byte into 0 to 255, so it prints as two
                    // hex digits.
                    builder.append('%').append(String.format("%02X", b & 0xFF));
                }
                i = end - 1;
            }
        }
        return builder.toString();
    }

    public URL getURL() {
        return url;
    }

    public String toAsciiString() {
        return asciiString;
    }

    public String toUnicodeString() {
        return unicodeString;
    }

    public String toIDNString() {
        return asciiString;
    }

    public String getProtocol() {
        return url.getProtocol();
    }

    /** The host in its ASCII (punycode) form. */
    public String getHost() {
        return url.getHost();
    }

    /**
     * Decodes the punycode host back to Unicode for display; an empty host stays "".
     */
    public String getUnicodeHost() {
        return url.getHost().isEmpty() ? "" : IDN.toUnicode(url.getHost(), IDN.ALLOW_UNASSIGNED);
    }

    public int getPort() {
        return url.getPort();
    }

    public String getPath() {
        return url.getPath();
    }

    public String getFile() {
        return url.getFile();
    }

    public String getQuery() {
        return url.getQuery();
    }

    public String getRef() {
        return url.getRef();
    }

    public String getCharset() {
        return charset;
    }

    public boolean isLocal() {
        return "file".equalsIgnoreCase(url.getProtocol());
    }

    public boolean isEmpty() {
        return asciiString.isEmpty();
    }

    @Override
    public int compareTo(UnicodeURL o) {
        // Plain string order of the ASCII forms, in line with equals and hashCode.
        return asciiString.compareTo(o.asciiString);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof UnicodeURL && asciiString.equals(((UnicodeURL) o).asciiString);
    }

    @Override
    public int hashCode() {
        return asciiString.hashCode();
    }

    @Override
    public String toString() {
        return unicodeString;
    }

    /** The URL in its ASCII form (IDN host in punycode). */
    public URL getIDNURL() {
        return url;
    }

    /** Whether the two URLs are the same, with letter case ignored where asked. */
    public boolean equals(UnicodeURL other, boolean ignoreCase) {
        // With ignoreCase the whole ASCII text is compared without case, path and query as well as
        // host.
        return other != null && (ignoreCase ? asciiString.equalsIgnoreCase(other.asciiString) : asciiString.equals(other.asciiString));
    }
}
