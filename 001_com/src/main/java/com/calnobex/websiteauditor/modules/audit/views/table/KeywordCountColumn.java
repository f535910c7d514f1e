package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.modules.audit.views.KeywordCountTableColumn;

class KeywordCountColumn extends KeywordCountTableColumn<HTMLElementKeywordsData> {
  KeywordCountColumn(StringKey headerValue, String id) {
    super(headerValue, id);
  }

  @Override
  public KeywordCount getValueAt(HTMLElementKeywordsData data) {
    return data.getKeywordCount();
  }
}
