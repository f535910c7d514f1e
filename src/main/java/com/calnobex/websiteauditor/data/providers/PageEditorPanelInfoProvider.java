package com.calnobex.websiteauditor.data.providers;

import com.calnobex.websiteauditor.controllers.AllKeywordsPanelController;

/**
 * Gives the keywords panel of the screen a page is edited on.
 */
public interface PageEditorPanelInfoProvider {

    AllKeywordsPanelController getAllKeywordsPanelController();
}
