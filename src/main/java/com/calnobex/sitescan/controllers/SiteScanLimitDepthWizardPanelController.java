/*
 * Lets the user set how deep the crawl goes and whether it also gathers a search engine's known
 * pages. refreshData copies the values from the shared SiteScanInfoProvider into the spinner and
 * the check box, and collectData writes them back. This way the provider carries the choices on to
 * the progress step, which reads the depth and the flag when it builds the crawl. Subclasses
 * choose which step comes next.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The older crawl's limits: how far in links from the project's address it reads pages, and whether it also takes
 * the pages a search engine knows of the site.
 */
public abstract class SiteScanLimitDepthWizardPanelController extends WizardPanelController {
    /**
     * Starts at depth 2 and steps by 1 between 1 and 100; refreshData overwrites the start value
     * with the provider's depth.
     */
    private final JSpinner depthSpinner = new JSpinner(new SpinnerNumberModel(2, 1, 100, 1));
    private final LocalizedCheckBox lookSEsIndexesCheckBox =
            new LocalizedCheckBox(new WebsiteAuditorStringKey("Collect the pages a search engine knows"));

    /** The step after this one. */
    protected abstract Class<? extends ContainerWizardPanelController> getNextPanelControllerClass();

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return getNextPanelControllerClass();
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        // One column with 6 pixels between rows; with zero rows, GridLayout adds a row for each
        // component added.
        JPanel lines = new JPanel(new GridLayout(0, 1, 0, 6));
        // Non-opaque, like the depth row below, so the outer panel's background shows through.
        lines.setOpaque(false);
        JPanel depthLine = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        depthLine.setOpaque(false);
        depthLine.add(new LocalizedLabel(new WebsiteAuditorStringKey("Depth of the crawl")));
        depthLine.add(depthSpinner);
        lines.add(depthLine);
        lines.add(lookSEsIndexesCheckBox);
        view.add(lines);
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        SiteScanInfoProvider info = getNotNullProvider(SiteScanInfoProvider.class);
        // The int depth is boxed to an Integer, matching the number type of the model.
        depthSpinner.setValue(info.getDepth());
        lookSEsIndexesCheckBox.setSelected(info.isLookSEsIndexes());
    }

    @Override
    protected void collectData() {
        SiteScanInfoProvider info = getNotNullProvider(SiteScanInfoProvider.class);
        // The cast holds because the model was built from int arguments, so the spinner yields
        // Integer values.
        info.setDepth((Integer) depthSpinner.getValue());
        info.setLookSEsIndeces(lookSEsIndexesCheckBox.isSelected());
    }
}
