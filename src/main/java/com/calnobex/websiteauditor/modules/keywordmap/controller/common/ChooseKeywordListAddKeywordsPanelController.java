/*
 * Supplies the selection panel for the ways keywords can be added to a keyword list, built on the
 * shared choose-settings panel controller with a renderer, the enum class and a comparator.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListAddKeywordsType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.KeywordListAddKeywordsRenderer;

public class ChooseKeywordListAddKeywordsPanelController extends NonFilteredChooseSettingsPanelController<KeywordListAddKeywordsType> {
    public ChooseKeywordListAddKeywordsPanelController() {
        // Two separate renderer instances are passed, while the sibling panels pass one; the base
        // constructor decides how each is used.
        super(new KeywordListAddKeywordsRenderer(), new KeywordListAddKeywordsRenderer(),
                KeywordListAddKeywordsType.class, (o1, o2) -> 0);
    }
}
