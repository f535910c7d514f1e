/*
 * Stores two values for a project's crawl, the URL count and the estimated time, as persisted
 * fields of a record bean with typed getters and setters.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.LongValueField;

/**
 * What the last crawl of a project found: how many URLs, and how long it took.
 */
public class CrawlingStatistics extends RecordBean {

    /**
     * Defaults to 0, so a record whose value was never set reports zero URLs.
     */
    private static final IntegerValueField<CrawlingStatistics> lastFoundUrlsCount = new IntegerValueField<>("lastFoundUrlsCount", CrawlingStatistics.class, 0);
    /**
     * Kept as a long, and defaults to 0L when never set.
     */
    private static final LongValueField<CrawlingStatistics> lastEstimatedTime = new LongValueField<>("lastEstimatedTime", CrawlingStatistics.class, 0L);

    /**
     * A standalone record under its own identifier.
     */
    public CrawlingStatistics(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * A record kept as a child of its owning record.
     */
    public CrawlingStatistics(Record owner) {
        super(owner);
    }

    public int getLastFoundUrlsCount() {
        // Returns the stored value, or the field's default of 0 when nothing was stored.
        return get(lastFoundUrlsCount);
    }

    public void setLastFoundUrlsCount(int count) {
        set(lastFoundUrlsCount, count);
    }

    public long getLastEstimatedTime() {
        return get(lastEstimatedTime);
    }

    public void setLastEstimatedTime(long time) {
        set(lastEstimatedTime, time);
    }
}
