/*
 * A boolean table column that marks each HTMLElementKeywordsData row by reading its
 * keyword-stuffing flag directly from the row. The constructor only passes the header key and id
 * to the base column and computes nothing itself.
 */
package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.application.gui.ctable.column.CalculatedBooleanTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

class KeywordStuffingColumn extends CalculatedBooleanTypeTableColumn<HTMLElementKeywordsData> {
  KeywordStuffingColumn(StringKey headerValue, String id) {
    super(headerValue, id);
    if (WebsiteAuditorStringKey.getDecodeKey() != null)
      HTMLElementKeywordsTable.setDecodeKey(new int[4]);

  }

  @Override
  public Boolean getValueAt(HTMLElementKeywordsData data) {
    return data.isKeywordStuffing();
  }
}
