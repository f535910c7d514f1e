/*
 * Gives each HTMLElementKeywordsData row's TF-IDF as a Double cell, exactly as getTfIdf returns
 * it. HTMLElementKeywordsTable supplies its header key and id.
 */
package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

class TfIdfColumn extends CalculatedDoubleTypeTableColumn<HTMLElementKeywordsData> {
  TfIdfColumn(StringKey headerValue, String id) {
    super(headerValue, id);
  }

  @Override
  public Double getValueAt(HTMLElementKeywordsData data) {
    return data.getTfIdf();
  }
}
