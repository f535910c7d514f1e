package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.HTMLElementInfo$Simple;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.views.page.HTMLParameterEditPanelView;

public class HTMLStringParameterPaneController$HTMLStringParameterEditPanelController
        extends PanelController {

    private HTMLParameterEditPanelView editPanelView;

    protected LocalizedPanel createView() {
        HTMLStringParameterPaneController paneController = (HTMLStringParameterPaneController)getProvider(HTMLStringParameterPaneController.class);
        editPanelView = new HTMLParameterEditPanelView(this, paneController.createEditPanel());
        return editPanelView;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider)getProvider(WebsiteAuditorPageInfoProvider.class);
        WebsiteAuditorPage websiteAuditorPage = provider.getWebsiteAuditorPage();
        editPanelView.getParameterPane().setText(websiteAuditorPage.getPageContent());
        HTMLParameterPaneController providerController = (HTMLParameterPaneController)getProvider(HTMLParameterPaneController.class);
        HTMLElementInfo$Simple elementInfoSimple = (HTMLElementInfo$Simple)providerController.getElementInfo();
        editPanelView.setSelection(elementInfoSimple.getParameter());
    }

}
