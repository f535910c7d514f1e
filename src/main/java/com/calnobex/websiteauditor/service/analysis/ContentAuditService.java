package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedWidgetSettings;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.service.analysis.data.CompetitorBenchmarkData;

import java.util.Collection;
import java.util.List;

/**
 * The content draft of one audited page in the Content Editor and the guidance computed for it.
 */
public interface ContentAuditService {

    UnicodeURL getUrl();

    EditMode getEditMode();

    void setEditMode(EditMode editMode);

    /**
     * The draft as a whole page.
     */
    String getPageContent();

    void updatePageContent(String pageContent);

    /**
     * The body of the draft, as the document mode edits it.
     */
    String getBody();

    void updateBody(String body);

    boolean isDocumentModeInitialized();

    void setDocumentModeInitialized(boolean initialized);

    /**
     * Sets the draft back to the page as found, in the given mode.
     */
    void resetToDefaults(EditMode editMode, String pageContent);

    BinaryFile getBrowserViewThumbnail();

    BinaryFile getDocumentViewThumbnail();

    AnalyzedWidgetSettings getWidgetSettings();

    List<String> getTopicQuestions();

    void setTopicQuestions(List<String> topicQuestions);

    void addRecommendedKeyword(List<String> keywords);

    /**
     * The words used most in the draft, with their counts.
     */
    PairArrayList<String, Integer> getTopFrequentWords();

    List<CompetitorBenchmarkData> getTopCompetitors();

    List<CompetitorBenchmarkData> getCompetitorsBenchmarkData();

    /**
     * The keywords to highlight, with their word forms.
     */
    Collection<String> getHighlightKeywordsWithForms();
}
