package com.calnobex.commons.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Helpers for URLs held as plain strings. */
public final class StringURLUtil {
    public static final String HTTPS_PROTOCOL = "https";

    private StringURLUtil() {
    }

    /** @return the URL text with a "www." at the start of its host removed (protocol kept) */
    public static String removeWWW(String url) {
        if (url == null) {
            return null;
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        return url.regionMatches(true, hostStart, "www.", 0, 4) ? url.substring(0, hostStart) + url.substring(hostStart + 4) : url;
    }

    /** @return the URL text without one trailing slash */
    public static String removeTrailingSlash(String url) {
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String decode(String s, String charsetName) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, charsetName != null ? charsetName : "UTF-8");
    }

    /** True for an absolute http or https URL with a host. */
    public static boolean isValideHttpAddress(String address) {
        if (address == null) {
            return false;
        }
        try {
            java.net.URL url = new java.net.URL(address.trim());
            return ("http".equalsIgnoreCase(url.getProtocol()) || HTTPS_PROTOCOL.equalsIgnoreCase(url.getProtocol()))
                    && !url.getHost().isEmpty();
        } catch (java.net.MalformedURLException e) {
            return false;
        }
    }

    /** The URL without its protocol, "www." and trailing slash, as a short name for it. */
    public static String getShortName(String url) {
        int protocolEnd = url.indexOf("://");
        return removeTrailingSlash(removeWWW(protocolEnd == -1 ? url : url.substring(protocolEnd + 3)));
    }
}
