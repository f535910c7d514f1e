/*
 * Holds a page's body word count alongside the smallest and largest body word counts among its
 * competitors, and whether there were any competitors.
 */
package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

/** How many words the page's body holds, against what its competitors hold. */
public class WordCountInBodyAuditResult extends PageAuditResult {
    private final int wordsCount;
    /**
     * 0 when there were no competitors, instead of the Integer.MAX_VALUE the statistic context
     * starts its minimum from.
     */
    private final int minCompetitorsWordsCount;
    /**
     * Also 0 with no competitors, since the maximum starts from 0.
     */
    private final int maxCompetitorsWordsCount;
    private final boolean competitors;

    public WordCountInBodyAuditResult(AuditStatusType auditStatusType, int wordsCount, int minCompetitorsWordsCount,
                                      int maxCompetitorsWordsCount, boolean competitors) {
        super(auditStatusType);
        this.wordsCount = wordsCount;
        this.minCompetitorsWordsCount = minCompetitorsWordsCount;
        this.maxCompetitorsWordsCount = maxCompetitorsWordsCount;
        this.competitors = competitors;
    }

    public int getWordsCount() {
        return wordsCount;
    }
}
