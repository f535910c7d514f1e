/*
 * Gives each HTMLElementKeywordsData row's keyword as a string cell. HTMLElementKeywordsTable
 * creates it with a header key and an id taken from its decoded strings.
 */
package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

class KeywordColumn extends CalculatedStringTypeTableColumn<HTMLElementKeywordsData> {
  KeywordColumn(StringKey headerValue, String id) {
    super(headerValue, id);
  }

  @Override
  public String getValueAt(HTMLElementKeywordsData data) {
    return data.getKeyword();
  }
}
