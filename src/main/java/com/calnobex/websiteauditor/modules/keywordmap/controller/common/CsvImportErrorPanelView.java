package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;

/**
 * The body of the message that tells what was wrong with an imported CSV file.
 */
public class CsvImportErrorPanelView extends LocalizedPanel {

    public CsvImportErrorPanelView(StringKey messageKey) {
        super(new BorderLayout());
        setOpaque(false);
        add(new LocalizedLabel(messageKey), BorderLayout.CENTER);
    }
}
