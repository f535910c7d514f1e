/*
 * Writes a Sitemap's hreflang alternates as one JSON object keyed by page URL, and builds a new
 * Sitemap from that text. Each key's value is an array of two-element pairs. deserialize adds
 * every pair back under its page through Sitemap.add, so the pairs and their order within each
 * page follow what serialize wrote.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the hreflang alternates of a sitemap as JSON: for each page URL, its value and href pairs.
 */
public class SitemapType extends ElementalType<Sitemap> {

    public static final SitemapType TYPE = new SitemapType();

    @Override
    @NotNull
    public String getDescription() {
        return "Sitemap";
    }

    @Override
    public Class<Sitemap> getFieldClass() {
        return Sitemap.class;
    }

    @Override
    public String serialize(Sitemap value) throws IOException {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<UnicodeURL, List<Hreflang>> entry : value.getAlternate().entrySet()) {
                JSONArray alternates = new JSONArray();
                for (Hreflang hreflang : entry.getValue()) {
                    // Each pair is [value, href]. An href that was not a valid URL is kept as its
                    // raw text from getInvalidUrl, so invalid hrefs survive storage; for example,
                    // a valid alternate with value en becomes ["en", the URL's Unicode text].
                    alternates.put(new JSONArray().put(hreflang.getValue())
                            .put(hreflang.isUrlValid() ? hreflang.getUrl().toUnicodeString() : hreflang.getInvalidUrl()));
                }
                json.put(entry.getKey().toUnicodeString(), alternates);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Sitemap deserialize(String str) throws IOException {
        try {
            JSONObject json = new JSONObject(str);
            Sitemap sitemap = new Sitemap();
            for (String url : json.keySet()) {
                UnicodeURL pageUrl = UnicodeURLUtil.getURLOrNull(url);
                JSONArray alternates = json.getJSONArray(url);
                // When getURLOrNull returns null for a key, the loop condition fails at once and
                // that page's alternates are skipped rather than added under a null page.
                for (int i = 0; i < alternates.length() && pageUrl != null; i++) {
                    JSONArray pair = alternates.getJSONArray(i);
                    // optString with a null default gives null for a missing pair element, so a
                    // short pair still builds a Hreflang instead of throwing a JSONException.
                    sitemap.add(pageUrl, new Hreflang(pair.optString(0, null), pair.optString(1, null)));
                }
            }
            return sitemap;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
