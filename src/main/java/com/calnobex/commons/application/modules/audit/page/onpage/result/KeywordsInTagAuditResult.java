package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/** How an element of the page (title, headings, meta description...) holds the target keywords. */
public class KeywordsInTagAuditResult extends PageAuditResult {
    private final ImportantKeywordsAdvice keywordsAdvice;
    private final Set<String> reOptimizedKeywords;
    private final double keywordsDensity;
    private final int keywordsCount;
    private final int wordsCount;

    public KeywordsInTagAuditResult(AuditStatusType auditStatusType, ImportantKeywordsAdvice keywordsAdvice,
                                    Set<String> reOptimizedKeywords, double keywordsDensity, int keywordsCount, int wordsCount) {
        super(auditStatusType);
        this.keywordsAdvice = keywordsAdvice;
        this.reOptimizedKeywords = reOptimizedKeywords == null ? Collections.emptySet() : reOptimizedKeywords;
        this.keywordsDensity = keywordsDensity;
        this.keywordsCount = keywordsCount;
        this.wordsCount = wordsCount;
    }

    /** @return whether the element was checked, so that its keywords and its text can be shown in detail */
    @Override
    public boolean isShowDetailsView() {
        AuditStatusType status = getAuditStatusType();
        return status != AuditStatusType.N_A && status != AuditStatusType.NOT_YET_CHECKED && status != AuditStatusType.CHECKING;
    }

    public ImportantKeywordsAdvice getKeywordsAdvice() {
        return keywordsAdvice;
    }

    /** @return the keywords the element holds more often than its competitors do */
    public Set<String> getReOptimizedKeywords() {
        return reOptimizedKeywords;
    }

    public int getKeywordsCount() {
        return keywordsCount;
    }

    /** @return the target keywords the element does not hold */
    public List<String> getNoFullyOptimizedKeywords() {
        return keywordsAdvice == null ? Collections.emptyList() : keywordsAdvice.getMissingKeywords();
    }
}
