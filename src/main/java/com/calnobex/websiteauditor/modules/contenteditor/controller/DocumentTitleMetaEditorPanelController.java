/*
 * Supplies the button bar of the shared title and meta editor for the document mode: a
 * transparent, right-aligned row holding a reset button and an export button. The reset listener
 * gets the parent's container and this controller twice. The export listener gets this controller
 * three times.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.websiteauditor.modules.contenteditor.util.ResetToDefaultActionListener;
import com.calnobex.websiteauditor.modules.contenteditor.util.exporthtml.ExportContentActionListener;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The title and meta description of the document mode, with the buttons that reset the draft and export it. */
public class DocumentTitleMetaEditorPanelController extends TitleMetaEditorPanelController {

    @Override
    protected Component createButtonBar() {
        LocalizedButton resetButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.ResetToDefault"));
        LocalizedButton exportButton = new LocalizedBarButton(new WebsiteAuditorStringKey("ContentEditor.Export"));
        // The parent's container is read once, here, so the parent must be set when the bar is
        // built.
        resetButton.addActionListener(new ResetToDefaultActionListener(getParent().getContainer(), this, this));
        exportButton.addActionListener(new ExportContentActionListener(this, this, this));
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Transparent, so the editor's own background shows behind the buttons.
        bar.setOpaque(false);
        bar.add(resetButton);
        bar.add(exportButton);
        return bar;
    }
}
