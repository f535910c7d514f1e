/*
 * Builds the panel for the heading above a scheduled report's publishing profiles, whose label
 * stays at the left through a left-aligned flow layout.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/** The heading above a scheduled report's publishing profiles. */
public class PublishReportSelectProfilesLabelPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel());
        return panel;
    }
}
