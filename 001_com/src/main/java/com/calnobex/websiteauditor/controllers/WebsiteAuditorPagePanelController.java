package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.mvc.controllers.ContainerPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.awt.Frame;
import java.awt.Window;

/** One tab of the older page window: the page tab of one open page, which it gives to the panels under it. */
public class WebsiteAuditorPagePanelController extends ContainerPanelController<WebsiteAuditorPageTabController>
        implements WebsiteAuditorPageInfoProvider {
    private WebsiteAuditorPage websiteAuditorPage;

    public WebsiteAuditorPagePanelController() {
        super(WebsiteAuditorPageTabController.class);
    }

    @Override
    public WebsiteAuditorPage getWebsiteAuditorPage() {
        return websiteAuditorPage;
    }

    /** Shows the page in the tab. */
    @Override
    public void setWebsiteAuditorPage(WebsiteAuditorPage websiteAuditorPage) {
        this.websiteAuditorPage = websiteAuditorPage;
        getSubController().invalidateData();
    }

    /** Names the page shown in the window's title. */
    public void setFrameTitle() {
        Window window = getWindowController() != null ? getWindowController().getWindowView() : null;
        if (window instanceof Frame && websiteAuditorPage != null) {
            ((Frame) window).setTitle(websiteAuditorPage.getDecodedFileName());
        }
    }
}
