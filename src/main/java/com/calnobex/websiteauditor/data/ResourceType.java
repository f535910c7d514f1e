package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The kind of a crawled resource, told by its content type or, before it is fetched, guessed by the
 * extension of its path.
 */
public enum ResourceType {
    HTML,
    CSS,
    JAVA_SCRIPT,
    IMAGES,
    VIDEOS,
    PDF,
    FLASH,
    OTHER,
    UNKNOWN;

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "svg", "webp", "ico", "tif", "tiff", "avif");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "avi", "mov", "wmv", "flv", "webm", "mkv", "mpg", "mpeg", "m4v", "3gp");

    /**
     * @return the type told by an HTTP Content-Type value; UNKNOWN if there is none
     */
    public static ResourceType recognizeByContentType(String contentType) {
        if (contentType == null || contentType.trim().isEmpty()) {
            return UNKNOWN;
        }
        String type = contentType.trim().toLowerCase(Locale.ENGLISH);
        if (type.startsWith("text/html") || type.startsWith("application/xhtml")) {
            return HTML;
        } else if (type.startsWith("text/css")) {
            return CSS;
        } else if (type.contains("javascript") || type.contains("ecmascript")) {
            return JAVA_SCRIPT;
        } else if (type.startsWith("image/")) {
            return IMAGES;
        } else if (type.startsWith("video/")) {
            return VIDEOS;
        } else if (type.startsWith("application/pdf")) {
            return PDF;
        } else if (type.contains("shockwave-flash")) {
            return FLASH;
        }
        return OTHER;
    }

    /**
     * @return the type guessed from the extension of the URL's path: HTML for no extension or one of
     *         the given page extensions, UNKNOWN for an extension not known here
     */
    public static ResourceType guessTypeByExtensions(UnicodeURL url, Collection<String> htmlExtensions) {
        String extension = getExtension(url);
        if (extension.isEmpty() || containsIgnoreCase(htmlExtensions, extension)) {
            return HTML;
        } else if (extension.equals("css")) {
            return CSS;
        } else if (extension.equals("js") || extension.equals("mjs")) {
            return JAVA_SCRIPT;
        } else if (IMAGE_EXTENSIONS.contains(extension)) {
            return IMAGES;
        } else if (VIDEO_EXTENSIONS.contains(extension)) {
            return VIDEOS;
        } else if (extension.equals("pdf")) {
            return PDF;
        } else if (extension.equals("swf")) {
            return FLASH;
        }
        return UNKNOWN;
    }

    public static ResourceType recognizeTypeByContentTypeOrByExtensions(String contentType, UnicodeURL url, Collection<String> htmlExtensions) {
        ResourceType type = recognizeByContentType(contentType);
        return type != UNKNOWN || url == null ? type : guessTypeByExtensions(url, htmlExtensions);
    }

    /**
     * @return true if the URL may be a page (its extension says HTML or says nothing known)
     */
    public static boolean isPageType(UnicodeURL url, Collection<String> htmlExtensions) {
        ResourceType type = guessTypeByExtensions(url, htmlExtensions);
        return type == HTML || type == UNKNOWN;
    }

    private static String getExtension(UnicodeURL url) {
        String path = url == null ? null : url.getPath();
        if (path == null) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    private static boolean containsIgnoreCase(Collection<String> values, String value) {
        if (values != null) {
            for (String v : values) {
                if (v != null && v.trim().replaceFirst("^\\.", "").equalsIgnoreCase(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
