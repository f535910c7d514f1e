/*
 * Shows one checkbox per report part, all ticked at first, and hands the ticked parts back to the
 * add-template dialog. refreshData asks the dialog for its parts and builds the boxes only once.
 * collectData pairs boxes and parts by position and passes the ticked parts to setSelectedParts,
 * which the dialog reads when it builds the template.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardInfoHeaderViewStringKeySet;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

/** The add-template wizard's last step: the parts of the site report the template holds, each ticked or not. */
public class SiteScanAddReportTemplateSelectPagesWizardPanelController extends WizardPanelController {
    private static final String headerKey = "";

    private final JPanel partsPanel = new JPanel();
    private final List<JCheckBox> partBoxes = new ArrayList<>();
    private List<IWidgetSettings> parts = new ArrayList<>();

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // There is no next step: this panel ends the wizard.
        return null;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected LocalizedPanel createView() {
        // Boxes stack vertically and scroll when the parts overflow the panel.
        partsPanel.setLayout(new BoxLayout(partsPanel, BoxLayout.Y_AXIS));
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(partsPanel), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        // Returning to the step keeps the user's ticks and adds no second set of boxes.
        if (!partBoxes.isEmpty()) {
            return;
        }
        parts = ((SiteAddReportTemplateWizardDialogController) getWizardDialogController()).getReportParts();
        for (IWidgetSettings part : parts) {
            // Labels come from the enum name: a type named SITE_PAGES becomes "Site pages".
            String type = part.getType().name().replace('_', ' ').toLowerCase();
            JCheckBox box = new JCheckBox(Character.toUpperCase(type.charAt(0)) + type.substring(1), true);
            partBoxes.add(box);
            partsPanel.add(box);
        }
    }

    @Override
    protected void collectData() {
        List<IWidgetSettings> selected = new ArrayList<>();
        // Index i means the same part in both lists, since refreshData filled them in one loop.
        for (int i = 0; i < parts.size(); i++) {
            if (partBoxes.get(i).isSelected()) {
                selected.add(parts.get(i));
            }
        }
        ((SiteAddReportTemplateWizardDialogController) getWizardDialogController()).setSelectedParts(selected);
    }
}
