/*
 * Binds the robots-instruction settings view to a CrawlingSettings object. restoreFrom copies the
 * orphan-search flag and orphan sources into the view's check box and combo box, and storeTo
 * writes them back. Each runs only after the superclass has handled its own fields.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsRobotsInstructionView;
import com.calnobex.sitescan.data.CrawlingSettings;

class CrawlingSettingsRobotsInstructionViewController extends AbstractRobotsInstructionSettingsViewController<CrawlingSettingsRobotsInstructionView> {

    @Override
    protected CrawlingSettingsRobotsInstructionView createView() {
        return new CrawlingSettingsRobotsInstructionView();
    }

    @Override
    public CrawlingSettingsRobotsInstructionView getView() {
        return view;
    }

    @Override
    public void restoreFrom(CrawlingSettings settings) {
        super.restoreFrom(settings);
        view.getOrphanCheckBox().setSelected(settings.isUseSearchOrphan());
        view.getOrphanSourceComboBox().setSelectedItem(CrawlingSettingsRobotsInstructionView.OrphanSourceView.get(settings.getOrphanSources()));
    }

    @Override
    public void storeTo(CrawlingSettings settings) {
        super.storeTo(settings);
        settings.setUseSearchOrphan(view.getOrphanCheckBox().isSelected());
        // The selected item is cast back to OrphanSourceView, the type restoreFrom places in the
        // combo, so that its orphan sources can be read out again.
        settings.setOrphanSources(((CrawlingSettingsRobotsInstructionView.OrphanSourceView) view.getOrphanSourceComboBox().getSelectedItem()).getOrphanSources());
    }

}
