package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.StubPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.views.page.HTMLParameterEditPanelView;

public class HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterEditorPanelController
        extends StubPanelController {


    private HTMLParameterEditPanelView editPanelView;

    protected LocalizedPanel createView() {
        HTMLListParameterPaneController paneController = (HTMLListParameterPaneController)getProvider(HTMLListParameterPaneController.class);
        editPanelView = new HTMLParameterEditPanelView(this, paneController.createEditPanel());
        return editPanelView;
    }

    protected void refreshData() throws Exception {
        WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider)getProvider(WebsiteAuditorPageInfoProvider.class);
        WebsiteAuditorPage websiteAuditorPage = provider.getWebsiteAuditorPage();
        editPanelView.getParameterPane().setText(websiteAuditorPage.getPageContent());
        HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController listPanelController = (HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController)((HTMLListParameterPaneController$HTMLListParameterEditPanelController)getProvider(HTMLListParameterPaneController$HTMLListParameterEditPanelController.class)).getLeftTopController();
        select(listPanelController.getParameter());
    }

    public void select(HTMLElement parameter) {
        editPanelView.setSelection(parameter);
    }

    public HTMLParameterEditPanelView getPanelView() {
        return editPanelView;
    }
}
