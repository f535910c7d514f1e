package com.calnobex.commons.util;

import java.net.MalformedURLException;
import java.util.Locale;

/** Helpers for comparing and reshaping {@link UnicodeURL}s. */
public final class UnicodeURLUtil {
    private static final String WWW = "www.";

    private UnicodeURLUtil() {
    }

    public static UnicodeURL getURLOrNull(String spec) {
        if (spec == null || spec.trim().isEmpty()) {
            return null;
        }
        try {
            return new UnicodeURL(spec);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** Reads a URL as typed: one without a protocol is taken as http. */
    public static UnicodeURL getURL(String spec) throws MalformedURLException {
        if (spec == null || spec.trim().isEmpty()) {
            throw new MalformedURLException(spec);
        }
        String trimmed = spec.trim();
        return new UnicodeURL(trimmed.contains("://") ? trimmed : "http://" + trimmed);
    }

    /** Reads an http or https URL as typed (http where no protocol is given). */
    public static UnicodeURL getURLHttp(String spec) throws MalformedURLException {
        UnicodeURL url = getURL(spec);
        String protocol = url.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            throw new MalformedURLException(spec);
        }
        return url;
    }

    private static String stripWww(String host) {
        String lower = host.toLowerCase(Locale.ENGLISH);
        return lower.startsWith(WWW) ? lower.substring(WWW.length()) : lower;
    }

    public static String getHostWithoutWWW(UnicodeURL url) {
        return stripWww(url.getUnicodeHost());
    }

    public static String getIdnHostWithoutWWW(UnicodeURL url) {
        return stripWww(url.getHost());
    }

    public static boolean isSameDomain(UnicodeURL root, UnicodeURL url) {
        return root != null && url != null && getIdnHostWithoutWWW(root).equals(getIdnHostWithoutWWW(url));
    }

    public static boolean isSubDomain(UnicodeURL root, UnicodeURL url) {
        if (root == null || url == null) {
            return false;
        }
        String rootHost = getIdnHostWithoutWWW(root);
        String host = getIdnHostWithoutWWW(url);
        return host.equals(rootHost) || host.endsWith("." + rootHost);
    }

    public static boolean isHomePage(UnicodeURL url) {
        String path = url.getPath();
        return (path.isEmpty() || "/".equals(path)) && url.getQuery() == null;
    }

    /** The home page of the URL's host: protocol, host and port with the "/" path. */
    public static UnicodeURL getDomain(UnicodeURL url) {
        String port = url.getPort() != -1 ? ":" + url.getPort() : "";
        return getURLOrNull(url.getProtocol() + "://" + url.getHost() + port + "/");
    }

    /** The home page of the URL's host (as {@link #getDomain(UnicodeURL)}). */
    public static UnicodeURL getHomePage(UnicodeURL url) {
        return getDomain(url);
    }

    public static String removeProtocol(UnicodeURL url) {
        String text = url.toUnicodeString();
        int index = text.indexOf("://");
        return index == -1 ? text : text.substring(index + 3);
    }

    /** Adds the "/" path to a bare domain URL; null stays null. */
    public static UnicodeURL normalizeDomainSlashOrNull(UnicodeURL url) {
        if (url == null || !url.getPath().isEmpty()) {
            return url;
        }
        String text = url.toUnicodeString();
        int from = text.indexOf("://") + 3;
        int query = text.indexOf('?', from);
        int ref = text.indexOf('#', from);
        int queryStart = query != -1 && (ref == -1 || query < ref) ? query : ref != -1 ? ref : text.length();
        return getURLOrNull(text.substring(0, queryStart) + "/" + text.substring(queryStart));
    }

    /** Adds the "/" path to a bare domain URL. */
    public static UnicodeURL normalizeSlash(UnicodeURL url) throws MalformedURLException {
        UnicodeURL normalized = normalizeDomainSlashOrNull(url);
        if (normalized == null) {
            throw new MalformedURLException(String.valueOf(url));
        }
        return normalized;
    }

    /** The URL as the user reads it, or "" for none. */
    public static String getStringOrEmpty(UnicodeURL url) {
        return url == null ? "" : url.toUnicodeString();
    }

    /** Reads an http or https URL as typed; one without a host is refused. */
    public static UnicodeURL getNotEmptyURLHttp(String spec) throws MalformedURLException {
        UnicodeURL url = getURLHttp(spec);
        if (url.getHost() == null || url.getHost().isEmpty()) {
            throw new MalformedURLException(spec);
        }
        return url;
    }

    public static boolean isEmpty(UnicodeURL url) {
        return url == null || url.isEmpty();
    }

    /** Adds the "/" path to a bare domain URL. */
    public static UnicodeURL normalizeDomainSlash(UnicodeURL url) throws MalformedURLException {
        return normalizeSlash(url);
    }

    public static boolean isSecureProtocol(UnicodeURL url) {
        return url != null && StringURLUtil.HTTPS_PROTOCOL.equalsIgnoreCase(url.getProtocol());
    }

    /** The top-level domain of the URL's host ("com" for www.example.com); "" for an IP address or a bare host. */
    public static String getTld(UnicodeURL url) {
        String host = url.getUnicodeHost();
        int dot = host.lastIndexOf('.');
        return dot == -1 || host.matches("[0-9.]+") ? "" : host.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /** The file: URL of a local path. */
    public static String createLocalUrlByPath(String path) {
        return new java.io.File(path.trim()).toURI().toString();
    }

    /** Reads a website address or a local path (of a local project) as typed. */
    public static UnicodeURL getURLExt(String spec) throws MalformedURLException {
        if (spec != null && !spec.contains("://") && new java.io.File(spec.trim()).isAbsolute()) {
            return new UnicodeURL(createLocalUrlByPath(spec));
        }
        return getURL(spec);
    }
}
