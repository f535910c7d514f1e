package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.modules.audit.views.KeywordCountTableColumn;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

class HTMLElementKeywordsTable$KeywordCountColumn extends KeywordCountTableColumn<HTMLElementKeywordsData> {

    final HTMLElementKeywordsTable table;

    HTMLElementKeywordsTable$KeywordCountColumn(final HTMLElementKeywordsTable table, final StringKey key, final String description) {
        super(key, description);
        this.table = table;
        if (WebsiteAuditorStringKey.getCounter() == 0) {
            HTMLElementKeywordsTable.setCurrentKeyword("");
        }
    }

    @Override
    public KeywordCount getValueAt(HTMLElementKeywordsData data) {
        return data.getKeywordCount();
    }
}
