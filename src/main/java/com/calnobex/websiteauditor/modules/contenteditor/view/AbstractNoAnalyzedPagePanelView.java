package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;

/** The form shown where a project has no analyzed page yet: a page's URL, its target keywords, the search engine. */
public abstract class AbstractNoAnalyzedPagePanelView extends LocalizedForm {

    protected AbstractNoAnalyzedPagePanelView(String columnSpecs, String rowSpecs, boolean debug) {
        super(columnSpecs, rowSpecs, debug);
    }

    public abstract LocalizedButton getActionButton();

    public abstract SuggestComboBox getUrlComboBox();

    public abstract VerticalChipTextField getKeywordsTextField();

    public abstract DialogButton getSearchEngineDialogButton();
}
