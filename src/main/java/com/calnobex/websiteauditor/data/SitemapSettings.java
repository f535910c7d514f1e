/*
 * Stores one project's sitemap defaults as a record owned by the project, with private field
 * descriptors that are reached only through the accessors. Each field carries a default (change
 * frequency WEEKLY, priority -2.0, last-modified type -2), so settings that were never changed
 * read back as those values. The TransportSettings sub-record is created by the project
 * constructor, or by recordLoaded when a stored record lacks it, with the same arguments both
 * times.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.FloatValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.ValueField;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.ChangeFrequency;

/**
 * A project's XML sitemap defaults, given to pages that have no sitemap values of their own:
 * change frequency, priority (-1 none, -2 by page depth), last-modified date (a time, or -1 none,
 * -2 the server's Last-Modified, -3 the time the sitemap is made), and how the sitemap is delivered.
 */
public class SitemapSettings extends RecordBean {
    private static final ModifiableField<SitemapSettings, TransportSettings> TRANSPORT_SETTINGS =
            new ModifiableField<>("transportSettings", SitemapSettings.class, TransportSettings.class);
    private static final ValueField<SitemapSettings, ChangeFrequency> CHANGE_FREQUENCY =
            new ValueField<>("changeFrequency", SitemapSettings.class, ChangeFrequency.class, ChangeFrequency.WEEKLY);
    private static final FloatValueField<SitemapSettings> PRIORITY = new FloatValueField<>("priority", SitemapSettings.class, -2.0F);
    private static final LongValueField<SitemapSettings> LAST_MODIFIED_TYPE = new LongValueField<>("lastModifiedType", SitemapSettings.class, -2L);

    public SitemapSettings(WebsiteAuditorProject project) {
        super(project);
        set(TRANSPORT_SETTINGS, new TransportSettings(this, "sitemap", StringKey.NULL_STRING_KEY, false, false, false));
    }

    /**
     * Sets no transport settings here; recordLoaded supplies them once the stored record has
     * loaded.
     */
    public SitemapSettings(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    public void recordLoaded() {
        super.recordLoaded();
        // These arguments must match the ones in the project constructor, or loaded projects and
        // new projects would start with different transport settings.
        if (get(TRANSPORT_SETTINGS) == null) {
            set(TRANSPORT_SETTINGS, new TransportSettings(this, "sitemap", StringKey.NULL_STRING_KEY, false, false, false));
        }
    }

    public TransportSettings getTransportSettings() {
        return get(TRANSPORT_SETTINGS);
    }

    public ChangeFrequency getChangeFrequency() {
        return get(CHANGE_FREQUENCY);
    }

    public void setChangeFrequency(ChangeFrequency changeFrequency) {
        set(CHANGE_FREQUENCY, changeFrequency);
    }

    public Float getPriority() {
        return get(PRIORITY);
    }

    public void setPriority(Float priority) {
        set(PRIORITY, priority);
    }

    /**
     * Returns a primitive long, unlike the nullable Long in SitemapInfo, and reads the field's -2
     * default when the value was never set.
     */
    public long getLastModifiedType() {
        return get(LAST_MODIFIED_TYPE);
    }

    public void setLastModifiedType(long lastModifiedType) {
        set(LAST_MODIFIED_TYPE, lastModifiedType);
    }
}
