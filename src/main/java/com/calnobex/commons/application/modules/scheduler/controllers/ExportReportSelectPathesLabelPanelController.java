/*
 * Builds the heading row of a scheduled export's destination step, a bold localized label drawn
 * from the export module's string keys.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** The heading over the folder and file name a scheduled export is saved to. */
public class ExportReportSelectPathesLabelPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        // At WEST the label keeps its preferred width on the left instead of stretching across the
        // panel as it would in CENTER.
        panel.add(ComponentFactory.boldLabel(new ExportStringKey("Save the export to")), BorderLayout.WEST);
        return panel;
    }
}
