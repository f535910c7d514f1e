/*
 * Wizard step that lists the URLs the scan did not find and lets the user pick which of them to
 * add. refreshData loads the provider's not-found URLs into the table and checks them all.
 * validate rejects an empty choice only when the found-URL list is also empty. collectData appends
 * the checked rows to the found-URL list, and the wizard then moves to the ranking factors
 * selection step.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.providers.CollectedUrlsProvider;
import com.calnobex.sitescan.views.SiteScanNotFoundedPanelView;
import com.calnobex.sitescan.controllers.SelectNotFoundedUrlsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class SiteScanAddPageNotFoundedWizardPanelController extends WizardPanelController {
    private SiteScanNotFoundedPanelView notFoundedView;

    /**
     * The header uses index 1 of headerKeys; index 0 is kept for the validation message.
     */
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKeys[1]));
    }

    public Class<? extends WizardPanelController> getNextController() {
        return UpdateSiteScanSelectRankingFactorsForPageWizardPanelController.class;
    }

    protected LocalizedPanel createView() {
        this.notFoundedView = new SiteScanNotFoundedPanelView();
        // Both button listeners are given this controller rather than the view.
        this.notFoundedView.getSelectAllButton().addActionListener(new SelectAllListener(this));
        this.notFoundedView.getSelectNoneButton().addActionListener(new SelectNoneListener(this));
        return this.notFoundedView;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        SelectNotFoundedUrlsTable table = this.notFoundedView.getSelectNotFoundedUrlsTable();
        CollectedUrlsProvider wizardModel = (CollectedUrlsProvider)this.getProvider(CollectedUrlsProvider.class);
        List notFoundedUrls = wizardModel.getNotFoundedUrls();
        SelectableTableModel tableModel = (SelectableTableModel)table.getCustomizibleTableModel();
        tableModel.setData(notFoundedUrls);
        // Every not-found URL starts checked, so pressing Next without changes adds them all.
        table.selectAll(true);
    }

    protected void validate() throws ValidationException {
        SelectableTableModel tableModel = (SelectableTableModel)this.notFoundedView.getSelectNotFoundedUrlsTable().getCustomizibleTableModel();
        CollectedUrlsProvider wizardModel = (CollectedUrlsProvider)this.getProvider(CollectedUrlsProvider.class);

        // at least one URL has to be chosen, either here or already among the found ones
        if(tableModel.getSelectedRecords().isEmpty() && wizardModel.getFoundedUrls().isEmpty()) {
            // The error carries the URL table as the component it concerns, along with the message
            // from index 0 of headerKeys.
            throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(headerKeys[0])), this.notFoundedView.getSelectNotFoundedUrlsTable());
        }
    }

    protected void collectData() {
        SelectableTableModel tableModel = (SelectableTableModel)this.notFoundedView.getSelectNotFoundedUrlsTable().getCustomizibleTableModel();
        List selectedRecords = tableModel.getSelectedRecords();
        CollectedUrlsProvider wizardModel = (CollectedUrlsProvider)this.getProvider(CollectedUrlsProvider.class);
        // Appends the checked rows to the list returned by getFoundedUrls, the same call validate
        // uses to decide whether an empty selection is allowed.
        wizardModel.getFoundedUrls().addAll(selectedRecords);
    }

    protected void released() {
        if(this.notFoundedView != null) {
            // Detaches the table's list model on release; the null check covers a controller whose
            // view was never created.
            this.notFoundedView.getSelectNotFoundedUrlsTable().getCustomizibleTableModel().setListModel(null);
        }

    }

    /**
     * Static package-level accessor that returns the given controller's view field.
     */
    static SiteScanNotFoundedPanelView getNotFoundedView(SiteScanAddPageNotFoundedWizardPanelController controller) {
        return controller.notFoundedView;
    }

    /**
     * Index 0 is the validation message key and index 1 the wizard header key.
     */
    private static final String[] headerKeys =
            new String[] {"", ""};
}
