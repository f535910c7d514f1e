package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.ChangeFrequency;

/**
 * A project's XML sitemap defaults, given to pages that have no sitemap values of their own:
 * change frequency, priority (-1 none, -2 by page depth), last-modified date (a time, or -1 none,
 * -2 the server's Last-Modified, -3 the time the sitemap is made), and how the sitemap is delivered.
 */
public class SitemapSettings extends RecordBean {
    private final TransportSettings transportSettings;
    private ChangeFrequency changeFrequency = ChangeFrequency.WEEKLY;
    private Float priority = -2.0F;
    private long lastModifiedType = -2L;

    public SitemapSettings(WebsiteAuditorProject project) {
        super(project);
        transportSettings = new TransportSettings(this, "sitemap", StringKey.NULL_STRING_KEY, false, false, false);
    }

    public TransportSettings getTransportSettings() {
        return transportSettings;
    }

    public ChangeFrequency getChangeFrequency() {
        return changeFrequency;
    }

    public void setChangeFrequency(ChangeFrequency changeFrequency) {
        this.changeFrequency = changeFrequency;
    }

    public Float getPriority() {
        return priority;
    }

    public void setPriority(Float priority) {
        this.priority = priority;
    }

    public long getLastModifiedType() {
        return lastModifiedType;
    }

    public void setLastModifiedType(long lastModifiedType) {
        this.lastModifiedType = lastModifiedType;
    }
}
