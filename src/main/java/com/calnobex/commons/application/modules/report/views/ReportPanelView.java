package com.calnobex.commons.application.modules.report.views;

import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * A report's panel: a toolbar over the report's HTML; a subclass adds its own buttons to the toolbar.
 */
public class ReportPanelView extends LocalizedPanel {
    private final JEditorPane reportPane = new JEditorPane("text/html", "");

    public ReportPanelView() {
        super(new BorderLayout());
        PureToolBarView toolbar = new PureToolBarView(PureToolBarView.DEFAULT_INSETS);
        addCustomToolbarComponents(toolbar);
        toolbar.addHorizontalSpacer(1.0);
        reportPane.setEditable(false);
        add(toolbar, BorderLayout.NORTH);
        add(new JScrollPane(reportPane), BorderLayout.CENTER);
    }

    /** Adds the subclass's own components to the toolbar (none here). */
    protected void addCustomToolbarComponents(PureToolBarView toolbar) {
    }
}
