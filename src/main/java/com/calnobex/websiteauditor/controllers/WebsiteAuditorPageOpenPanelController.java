/*
 * Runs one step of a wizard where the user picks an existing page of the current project from a
 * table. createView builds the view and attaches a selection listener. refreshData loads the
 * project's pages into the table. After each completed selection change, updateButtons sets the
 * Finish and Next buttons. validate blocks leaving the step until a row is selected, collectData
 * passes the chosen page to the page info provider, and released empties the table again.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorAddProjectImportantKeywordsWizardPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PageAnalysisChooserPanelController;
import com.calnobex.websiteauditor.modules.pageanalysis.views.WebsiteAuditorPageOpenPanelView;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WebsiteAuditorPageOpenPanelController extends WizardPanelController implements CustomizableTableInfoProvider {

    /**
     * Set only in createView; every method except released uses it without a null check, so the
     * view must exist before data is refreshed, validated or collected.
     */
    private WebsiteAuditorPageOpenPanelView view;

    /**
     * Holds two localized-string keys, filled by the static initializer: slot 0 names the wizard
     * header texts and slot 1 the message shown when no page is selected.
     */
    private static final String[] STRINGS;

    // Decodes the string table used by this controller
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        outer:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int at = position;
                    while (true) {
                        char c = chars[at];
                        int key;
                        // Each character is XORed with one of five keys picked by its position
                        // modulo 5, so positions 0 and 5 share the same key.
                        switch (position % 5) {
                            case 0:
                                key = 60;
                                break;
                            case 1:
                                key = 5;
                                break;
                            case 2:
                                key = 41;
                                break;
                            case 3:
                                key = 119;
                                break;
                            default:
                                key = 84;
                                break;
                        }
                        chars[at] = (char) (c ^ key);
                        position++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                    }
                    state = 1;
                    continue;
                }
                if (length <= position) {
                    String value = new String(chars).intern();
                    // The first pass runs with step -1, writes slot 0 and loads the text for slot
                    // 1 with step 0. The second pass writes slot 1, and only then is the array
                    // published to STRINGS and the loop left.
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    protected void initController() {
        // The lambda reads view only when it is called, not when it is registered here.
        this.addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, search -> this.view.addSearch(search));
    }

    protected LocalizedPanel createView() {
        this.view = new WebsiteAuditorPageOpenPanelView();
        this.view.getWebsiteAuditorPageTable().getSelectionModel().addListSelectionListener(new WebsiteAuditorPageOpenPanelController.SelectionListener());
        // Nothing is selected yet, so passing null turns both Finish and Next off.
        this.updateButtons(null);
        return this.view;
    }

    protected void refreshData() throws Exception {
        WebsiteAuditorProject project = (WebsiteAuditorProject)((ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class)).getProject();
        // Replaces the table contents with the list from getNoTrialWebsiteAuditorPages, then
        // reapplies the table's current workspace so its column and view settings match the new
        // data.
        this.view.getWebsiteAuditorPageTable().getCustomizibleTableModel().setData(project.getWebsiteAuditorPageList().getNoTrialWebsiteAuditorPages());
        this.view.getWebsiteAuditorPageTable().applyView(this.view.getWebsiteAuditorPageTable().getWorkspace());
    }

    protected void validate() throws ValidationException {
        // An empty selection stops the wizard on this step and reports the message keyed by
        // STRINGS[1].
        if(this.view.getWebsiteAuditorPageTable().getSelectedRowValue() == null) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[1]), null);
        }
    }

    /**
     * Stores the selected row, cast to a page, in the page info provider.
     */
    protected void collectData() {
        ((WebsiteAuditorPageInfoProvider)this.getProvider(WebsiteAuditorPageInfoProvider.class)).setWebsiteAuditorPage((WebsiteAuditorPage)this.view.getWebsiteAuditorPageTable().getSelectedRowValue());
    }

    protected void released() {
        if(this.view != null) {
            // Swaps in an empty list so the table no longer holds the project's pages; the null
            // check covers release before createView has run.
            this.view.getWebsiteAuditorPageTable().getCustomizibleTableModel().setData(new ArrayList());
        }

    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Header texts come from the bundle entry keyed by STRINGS[0].
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(STRINGS[0]));
    }

    public Class<? extends WizardPanelController> getNextController() {
        // Next always leads to the important-keywords step.
        return WebsiteAuditorAddProjectImportantKeywordsWizardPanelController.class;
    }

    /**
     * For a selected page, Finish is enabled if it has keywords and Next if it has none, and the
     * method returns only when flowState is 0. For example, a page with two keywords and flowState
     * 0 gives Finish on and Next off. A null page, or any other flowState, falls through to the
     * end, where both buttons are turned off.
     */
    private void updateButtons(WebsiteAuditorPage page) {
        if(page != null) {
            boolean hasKeywords = !page.getImportantKeywords().isEmpty();
            this.setFinishButtonEnabled(hasKeywords);
            this.setNextButtonEnabled(!hasKeywords);
            if (PageAnalysisChooserPanelController.flowState == 0) {
                return;
            }
        }
        this.setFinishButtonEnabled(false);
        this.setNextButtonEnabled(false);

    }

    public AbstractCustomizableTable getCustomizableTable() {
        return this.view.getWebsiteAuditorPageTable();
    }

    public boolean isWorkspaceChangeAllowed() {
        // Tells the table support code that the user may not switch this table's workspace.
        return false;
    }

    private class SelectionListener implements ListSelectionListener {
        private SelectionListener() {
        }

        public void valueChanged(ListSelectionEvent e) {
            // Skips events fired while the selection is still moving, so the buttons are set once
            // per completed change.
            if(!e.getValueIsAdjusting()) {
                WebsiteAuditorPage selectedPage = (WebsiteAuditorPage)WebsiteAuditorPageOpenPanelController.this.view.getWebsiteAuditorPageTable().getSelectedRowValue();
                WebsiteAuditorPageOpenPanelController.this.updateButtons(selectedPage);
            }
        }
    }
}
