/*
 * Dialog whose content is SetChangeFrequencyPanelController; it holds a list of pages, set through
 * setPages and returned as given by getPages.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/** Sets the sitemap change frequency of the chosen pages. */
public class SetChangeFrequencyDialogController extends OkCancelDialogController {
    private List<WebsiteAuditorPage> pages;

    public SetChangeFrequencyDialogController() {
        super(null, new WebsiteAuditorStringKey(""), "");
    }

    @Override
    protected void initController() {
        // The content panel is set when the controller initialises, not in the constructor.
        setContentPane(SetChangeFrequencyPanelController.class);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // Fixed size taken from a base-class constant.
        dialog.setSize(SCALED_500_X_260);
    }

    public void setPages(List<WebsiteAuditorPage> pages) {
        this.pages = pages;
    }

    public List<WebsiteAuditorPage> getPages() {
        return pages;
    }
}
