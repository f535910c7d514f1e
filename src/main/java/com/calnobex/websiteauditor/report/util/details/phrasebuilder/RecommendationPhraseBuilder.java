package com.calnobex.websiteauditor.report.util.details.phrasebuilder;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.util.StringUtil;

import java.util.Collection;

/** A phrase builder of a recommendation: writes keyword lists into the localized phrase. */
public abstract class RecommendationPhraseBuilder<T extends RecommendationPhraseBuilder, Result extends PageAuditResult> extends AbstractPagePhraseBuilder<T, Result> {

  @SuppressWarnings("unchecked")
  @Override
  protected T self() {
    return (T) this;
  }

  /** The keywords as HTML list elements. */
  protected StringBuilder generateListKeywordsStr(Collection<String> keywords) {
    StringBuilder sb = new StringBuilder();
    for (String keyword : keywords) {
      sb.append(getFormatter().formatListElement(StringUtil.encode(keyword)));
    }
    return sb;
  }
}
