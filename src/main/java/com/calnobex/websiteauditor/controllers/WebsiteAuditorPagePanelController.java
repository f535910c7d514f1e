package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;

/**
 * One tab of the older page window: the page tab of one open page, made once the page is set, which it gives to the
 * panels under it.
 */
public class WebsiteAuditorPagePanelController extends PanelController implements WebsiteAuditorPageInfoProvider {
    private WebsiteAuditorPage websiteAuditorPage;
    private WebsiteAuditorPageTabController pageTabController;

    @Override
    protected LocalizedPanel createView() {
        return new LocalizedPanel(new BorderLayout());
    }

    public WebsiteAuditorPageTabController getSubController() {
        return pageTabController;
    }

    @Override
    public WebsiteAuditorPage getWebsiteAuditorPage() {
        return websiteAuditorPage;
    }

    /** Shows the page in the tab. */
    @Override
    public void setWebsiteAuditorPage(WebsiteAuditorPage websiteAuditorPage) {
        this.websiteAuditorPage = websiteAuditorPage;
        if (pageTabController == null) {
            pageTabController = createSubController(WebsiteAuditorPageTabController.class);
            getView().add(pageTabController.getView(), BorderLayout.CENTER);
        } else {
            pageTabController.invalidateData();
        }
    }

    /** Names the page shown in the window's title. */
    public void setFrameTitle() {
        Window window = getWindowController() != null ? getWindowController().getWindowView() : null;
        if (window instanceof Frame && websiteAuditorPage != null) {
            ((Frame) window).setTitle(websiteAuditorPage.getDecodedFileName());
        }
    }
}
