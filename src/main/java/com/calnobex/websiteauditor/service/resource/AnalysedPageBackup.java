/*
 * Captures a page's URL and its AnalyzedData at construction, and later writes that data into
 * another page's AnalyzedData. applyTo merges the saved keyword and competitor collections into
 * the target's collections and sets each single-valued field from the saved object.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.analyzed.AnalyzedData;

/**
 * The Page Audit data of an analysed page (target keywords, competitors, content and editor
 * state), kept over a rebuild that creates the page anew.
 */
class AnalysedPageBackup {
    private final UnicodeURL url;
    private final AnalyzedData analyzedData;

    AnalysedPageBackup(WebsiteAuditorPage page) {
        this.url = page.getPageUrl();
        this.analyzedData = page.getAnalyzedData();
    }

    UnicodeURL getUrl() {
        return url;
    }

    void applyTo(WebsiteAuditorPage page) {
        AnalyzedData target = page.getAnalyzedData();
        // When the target page holds the very same AnalyzedData object, nothing is done; otherwise
        // each collection would be added onto itself.
        if (target == analyzedData) {
            return;
        }
        // Collections are merged with addAll, so entries the target already holds stay and the
        // saved ones are added; the remaining fields below are overwritten.
        target.getTargetKeywords().addAll(analyzedData.getTargetKeywords());
        target.getRecommendedKeywords().addAll(analyzedData.getRecommendedKeywords());
        target.getAllCompetitors().addAll(analyzedData.getAllCompetitors());
        target.setOptimizationRate(analyzedData.getOptimizationRate());
        target.setInvalidAudit(analyzedData.getInvalidAudit());
        target.setPageContent(analyzedData.getPageContent());
        target.setPageData(analyzedData.getPageData());
        target.setEditorPageContent(analyzedData.getEditorPageContent());
        target.setEditorPageData(analyzedData.getEditorPageData());
        target.setEditMode(analyzedData.getEditMode());
        target.setDocumentViewInitialized(analyzedData.isDocumentModeInitialized());
        target.setCustomBodyWordCount(analyzedData.getCustomBodyWordCount());
        target.setBrowserViewThumbnail(analyzedData.getBrowserViewThumbnail());
        target.setDocumentViewThumbnail(analyzedData.getDocumentViewThumbnail());
    }
}
