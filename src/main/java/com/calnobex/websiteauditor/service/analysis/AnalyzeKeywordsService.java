package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.websiteauditor.data.api.ICompetitor;

import java.util.List;

/**
 * The target keywords and the competitors of one audited page.
 */
public interface AnalyzeKeywordsService {

    List<String> getTargetKeyword();

    List<ICompetitor> getAllCompetitors();

    /**
     * Includes in the audit the competitors with these ids, and only them.
     */
    void setSelectedCompetitors(List<Long> competitorIds);
}
