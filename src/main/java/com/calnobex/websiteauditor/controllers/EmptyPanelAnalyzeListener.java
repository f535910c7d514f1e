package com.calnobex.websiteauditor.controllers;

import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/** The empty page panel's Analyze button: opens the dialog that adds a page to analyze, with its target keywords. */
public class EmptyPanelAnalyzeListener implements ActionListener {

    private final PageAnalysisEmptyPanelController controller;

    public EmptyPanelAnalyzeListener(PageAnalysisEmptyPanelController controller) {
        this.controller = controller;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        controller.getNotNullProvider(PagesAnalysisTabController.class).showCreatePageDialog((JComponent) event.getSource(), true);
    }
}
