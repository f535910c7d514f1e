/*
 * Extends the keyword-in-tag result for the body. It adds the keywords that appear among the
 * body's first and last words, whether competitors were compared, and the smallest total keyword
 * use found on any competitor page.
 */
package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;

import java.util.Set;

/** How the page's body holds the target keywords: also in its first and last words. */
public class KeywordsInBodyAuditResult extends KeywordsInTagAuditResult {
    private final Set<String> keywordsInBeginning;
    private final Set<String> keywordsInEnd;
    private final boolean competitors;
    /**
     * The statistic context passes 0 here when there were no competitors.
     */
    private final int minCompetitorsKeywordsCount;

    public KeywordsInBodyAuditResult(AuditStatusType auditStatusType, ImportantKeywordsAdvice keywordsAdvice,
                                     Set<String> reOptimizedKeywords, Set<String> keywordsInBeginning, Set<String> keywordsInEnd,
                                     boolean competitors, int keywordsCount, int wordsCount, int minCompetitorsKeywordsCount) {
        // Density is passed as 0; the body result carries counts and the edge sets instead of a
        // summed density.
        super(auditStatusType, keywordsAdvice, reOptimizedKeywords, 0, keywordsCount, wordsCount);
        this.keywordsInBeginning = keywordsInBeginning;
        this.keywordsInEnd = keywordsInEnd;
        this.competitors = competitors;
        this.minCompetitorsKeywordsCount = minCompetitorsKeywordsCount;
    }
}
