package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.validation.ValidationException;

/** Adds a page to the analysis with its target keywords: at least one keyword is needed. */
public class AddMappedKeywordsDialogController extends MappedKeywordsDialogController {

    @Override
    protected void validate() throws ValidationException {
        keywords = keywordsPanelController.getKeywords();
        if (keywords.isEmpty()) {
            keywordsPanelController.setKeywordError();
            throw new LocalizedValidationException(null);
        }
    }
}
