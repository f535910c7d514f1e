/*
 * Places the keyword table and the keyword cloud in one split pane, then links them so that
 * keyword selections made in the table reach the cloud controller. It also acts as the
 * AllKeywordsPanelInfoProvider: selectKeyword scrolls the table to the given keyword.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.data.providers.AllKeywordsPanelInfoProvider;

import javax.swing.border.Border;

public class AllKeywordsSplitPanelController extends SplitPaneController<AllKeywordsPanelController, KeywordsCloudPanelController> implements AllKeywordsPanelInfoProvider {
    public AllKeywordsSplitPanelController() {
        super(0.6, 0, AllKeywordsPanelController.class, KeywordsCloudPanelController.class);
    }

    protected void initController() {
        // The child controllers are fetched only after the superclass initialisation has run.
        super.initController();
        AllKeywordsPanelController allKeywordsPanelController = (AllKeywordsPanelController)this.getLeftTopController();
        KeywordsCloudPanelController keywordsCloudPanelController = (KeywordsCloudPanelController)this.getRightBottomController();
        // The listener keeps this controller and the cloud controller, so each table selection is
        // passed on to the cloud.
        allKeywordsPanelController.addKeywordSelectionListener(new KeywordsCloudSelectionListener(this, keywordsCloudPanelController));
    }

    /**
     * Holds no data of its own to load.
     */
    protected void refreshData() throws Exception {
    }

    protected Border getBorder() {
        return LocalizedPanel.EMPTY_PANEL_BORDER;
    }

    public void selectKeyword(String keyword) {
        AllKeywordsPanelController allKeywordsPanelController = (AllKeywordsPanelController)this.getLeftTopController();
        allKeywordsPanelController.scrollToKeyword(keyword);
    }
}
