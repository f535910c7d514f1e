/*
 * Turns a page audit result into a recommendation phrase; setFormatter stores the formatter and
 * returns self() for chaining, and subclasses' build reads it through getFormatter.
 */
package com.calnobex.websiteauditor.report.util.details.phrasebuilder;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;

public abstract class AbstractPagePhraseBuilder<T extends RecommendationPhraseBuilder, Result extends PageAuditResult> {
  private DataFormatter formatter;
  private static String[] lookupKeys;

  public static String[] getLookupKeys() {
    return lookupKeys;
  }

  protected abstract T self();

  public T setFormatter(DataFormatter formatter) {
    this.formatter = formatter;
    return self();
  }

  /**
   * Returns null until setFormatter has been called, so build should only run after the formatter
   * is set.
   */
  protected DataFormatter getFormatter() {
    return formatter;
  }

  public abstract String build(Result result);
}
