package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The site's sets of pages that are language versions of each other, as the hreflang tags of its
 * pages and sitemaps give them.
 */
public class LocalizationInfo extends RecordList<LocalizationInfo, HreflangList> {

    private static final RecordBeanField<LocalizationInfo, HreflangList> hreflangListField =
            new ModifiableField<>("hreflangList", LocalizationInfo.class, HreflangList.class);

    public LocalizationInfo(Database database, Identifier id) {
        super(database, id, hreflangListField);
    }

    public LocalizationInfo(Record owner) {
        super(owner, hreflangListField);
    }
}
