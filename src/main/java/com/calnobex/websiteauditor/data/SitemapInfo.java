/*
 * Holds one page's sitemap values as a record owned by that page. The field descriptors are public
 * so the page can expose them as composite fields. A new instance gets an empty HreflangList from
 * its constructor. One read from the database gets the list in recordLoaded when the stored record
 * has none, so getHreflangList returns a list once either path has run.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.FloatValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ValueField;
import com.calnobex.sitescan.data.ChangeFrequency;

/**
 * A page's values in the XML sitemap: priority (-1 none, -2 by page depth), change frequency, the
 * last-modified date (a time, or -1 none, -2 the server's Last-Modified, -3 the time the sitemap is
 * made) and its hreflang alternates.
 */
public class SitemapInfo extends RecordBean {
    public static final FloatValueField<SitemapInfo> PRIORITY = new FloatValueField<>("priority", SitemapInfo.class);
    /**
     * Its default is null, so a change frequency that was never set reads back as null.
     */
    public static final ValueField<SitemapInfo, ChangeFrequency> CHANGE_FREQUENCY =
            new ValueField<>("changeFrequency", SitemapInfo.class, ChangeFrequency.class, null);
    public static final LongValueField<SitemapInfo> LAST_MODIFIED_TYPE = new LongValueField<>("lastModifiedType", SitemapInfo.class);

    /**
     * Private and without a setter: callers change the list's contents through getHreflangList
     * rather than replacing the list.
     */
    private static final ModifiableField<SitemapInfo, HreflangList> HREFLANG_LIST =
            new ModifiableField<>("hreflangList", SitemapInfo.class, HreflangList.class);

    public SitemapInfo(WebsiteAuditorPage page) {
        super(page);
        set(HREFLANG_LIST, new HreflangList(this));
    }

    /**
     * Sets no hreflang list here; recordLoaded supplies one after the stored record has loaded.
     */
    public SitemapInfo(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    public void recordLoaded() {
        super.recordLoaded();
        if (get(HREFLANG_LIST) == null) {
            set(HREFLANG_LIST, new HreflangList(this));
        }
    }

    public Float getPriority() {
        return get(PRIORITY);
    }

    public void setPriority(Float priority) {
        set(PRIORITY, priority);
    }

    public ChangeFrequency getChangeFrequency() {
        return get(CHANGE_FREQUENCY);
    }

    public void setChangeFrequency(ChangeFrequency changeFrequency) {
        set(CHANGE_FREQUENCY, changeFrequency);
    }

    public Long getLastModifiedType() {
        return get(LAST_MODIFIED_TYPE);
    }

    public void setLastModifiedType(Long lastModifiedType) {
        set(LAST_MODIFIED_TYPE, lastModifiedType);
    }

    public HreflangList getHreflangList() {
        return get(HREFLANG_LIST);
    }
}
