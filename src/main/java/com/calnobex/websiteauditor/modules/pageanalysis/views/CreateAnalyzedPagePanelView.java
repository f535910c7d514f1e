package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The form that adds a new page to write in the Content Editor: a free URL on the project's domain is offered;
 * a URL the site already has is marked until the user changes it.
 */
public class CreateAnalyzedPagePanelView extends AddAnalyzedPagePanelView {

    private final LocalizedLabel pageAlreadyExistLabel = new LocalizedLabel(new WebsiteAuditorStringKey("PageAlreadyExist"));

    public CreateAnalyzedPagePanelView(StringKey urlLabelKey, StringKey keywordsLabelKey) {
        super(urlLabelKey, keywordsLabelKey);
        pageAlreadyExistLabel.setForeground(ColorUtil.RED_COLOR);
        pageAlreadyExistLabel.setVisible(false);
        add(pageAlreadyExistLabel, cc.xy(1, 5));
        urlComboBox.addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                showPageAlreadyExistLabel(false);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                showPageAlreadyExistLabel(false);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    public void showPageAlreadyExistLabel(boolean show) {
        pageAlreadyExistLabel.setVisible(show);
    }
}
