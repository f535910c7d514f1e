package com.calnobex.factors.data.googlepagespeed.item;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;
import java.net.MalformedURLException;

/** A detail of a page speed parameter that names a resource by its URL, as the service reported it. */
public abstract class UrlItem implements Serializable, DetailsItem {
    private static final long serialVersionUID = 1L;

    private final String urlText;

    protected UrlItem(String urlText) {
        this.urlText = urlText;
    }

    /** @return the resource's URL, or null where the text is no valid URL */
    public UnicodeURL getUrl() {
        try {
            return urlText == null ? null : new UnicodeURL(urlText);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getUrlText() {
        return urlText;
    }
}
