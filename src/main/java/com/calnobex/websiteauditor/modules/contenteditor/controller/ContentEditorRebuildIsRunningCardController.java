package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisRebuildIsRunningCardController;

/** The Content Editor module: its content, the card that adds a first page, or the card of a running rebuild. */
public class ContentEditorRebuildIsRunningCardController
        extends PageAnalysisRebuildIsRunningCardController<ContentEditorRebuildIsRunningCardController.ContentEditorNoPagesCardController> {

    public ContentEditorRebuildIsRunningCardController() {
        super(ContentEditorNoPagesCardController.class);
    }

    /** The content editor of the chosen page, or the card that adds a first page. */
    public static class ContentEditorNoPagesCardController extends AuditNoAnalyzedPageCardController<ContentEditorMainCardController> {

        public ContentEditorNoPagesCardController() {
            super(ContentEditorMainCardController.class);
        }
    }
}
