package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ApplicationMenuBarController;
import com.calnobex.commons.application.views.ApplicationMenuBarView;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.views.WebsiteAuditorMenuBarView;

public class WebsiteAuditorMenuBarController extends ApplicationMenuBarController {
    @Override
    protected ApplicationMenuBarView createApplicationMenuBarView() {
        int i = HTMLParameterSplitPaneController.b;
        WebsiteAuditorMenuBarView view = new WebsiteAuditorMenuBarView(this);
        view.getExportKeywordsMenuItem().addActionListener(new m(this));
        view.getCustomerInfoMenuItem().addActionListener(new p(this));
        view.getManageWorkspacesMenuItem().addActionListener(new q(this));
        view.getCompanyInfoMenuItem().addActionListener(new r(this));
        view.getPublishingProfilesMenuItem().addActionListener(new s(this));
        view.getReportTemplatesMenuItem().addActionListener(new t(this));
        view.getSearchEnginesAPIKeysMenuItem().addActionListener(new u(this));
        view.getUseSearchEngineMenuItem().addActionListener(new v(this));
        view.getUseSearchEnginesFactorsMenuItem().addActionListener(new w(this));
        view.getEditStopWordsMenuItem().addActionListener(new n(this));
        view.getExportTemplatesMenuItem().addActionListener(new o(this));
        if (FactorCheck.b != 0) {
            HTMLParameterSplitPaneController.b = i + 1;
        }
        return view;
    }

    private WebsiteAuditorProjectsTabController getProjectsTab() {
        return (WebsiteAuditorProjectsTabController) ((ApplicationControllerImpl) getApplicationController()).getProjectsTab();
    }

    private WebsiteAuditorProjectPanelController getCurrentProjectPanel() {
        return (WebsiteAuditorProjectPanelController)getProjectsTab().getCurrentProjectPanelController();
    }

    static WebsiteAuditorProjectPanelController getCurrentProjectPanel(WebsiteAuditorMenuBarController controller) {
        return controller.getCurrentProjectPanel();
    }

}
