/*
 * A table column that returns each HTMLElementKeywordsData row's TF-IDF DoubleSummaryStatistics
 * object unchanged. It does no computation of its own: getValueAt simply passes that object to the
 * DoubleSummaryStatisticsTableColumn base.
 */
package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.application.gui.ctable.column.DoubleSummaryStatisticsTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

import java.util.DoubleSummaryStatistics;

class TfIdfStatisticsColumn extends DoubleSummaryStatisticsTableColumn<HTMLElementKeywordsData> {

  TfIdfStatisticsColumn(StringKey headerValue, String id) {
    super(headerValue, id);
  }

  @Override
  public DoubleSummaryStatistics getValueAt(HTMLElementKeywordsData value) {
    return value.getTfIdfStatistics();
  }
}
