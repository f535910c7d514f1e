/*
 * Builds the program's menu bar view and attaches one listener to each of its menu items, each
 * listener built with this controller. Other classes in the package can reach the current project
 * panel and the settings dialog through the static helpers. Those helpers go from the application
 * controller to its projects tab and then to that tab's current project panel. Settings open over
 * that panel when there is one, and over the application controller otherwise.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.CommonMenuBarController;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.controllers.SiteScanProjectsTabController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsDialogController;
import com.calnobex.websiteauditor.controllers.page.HTMLParameterPaneController;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.views.WebsiteAuditorMenuBarView;

public class WebsiteAuditorMenuBarController extends CommonMenuBarController {
    @Override
    protected CommonMenuBarView createApplicationMenuBarView() {
        int i = HTMLParameterPaneController.controlFlag;
        WebsiteAuditorMenuBarView view = new WebsiteAuditorMenuBarView(this);
        // Eleven listeners are attached here, each constructed with this controller.
        view.getExportKeywordsMenuItem().addActionListener(new ExportKeywordsMenuItemListener(this));
        view.getCustomerInfoMenuItem().addActionListener(new CustomerInfoMenuItemListener(this));
        view.getManageWorkspacesMenuItem().addActionListener(new ManageWorkspacesMenuItemListener(this));
        view.getCompanyInfoMenuItem().addActionListener(new CompanyInfoMenuItemListener(this));
        view.getPublishingProfilesMenuItem().addActionListener(new PublishingProfilesMenuItemListener(this));
        view.getReportTemplatesMenuItem().addActionListener(new ReportTemplatesMenuItemListener(this));
        view.getSearchEnginesAPIKeysMenuItem().addActionListener(new SearchEnginesAPIKeysMenuItemListener(this));
        view.getUseSearchEngineMenuItem().addActionListener(new UseSearchEngineMenuItemListener(this));
        view.getUseSearchEnginesFactorsMenuItem().addActionListener(new UseSearchEnginesFactorsMenuItemListener(this));
        view.getEditStopWordsMenuItem().addActionListener(new EditStopWordsMenuItemListener(this));
        view.getExportTemplatesMenuItem().addActionListener(new ExportTemplatesMenuItemListener(this));
        if (FactorCheck.menuBarFlag != 0) {
            HTMLParameterPaneController.controlFlag = i + 1;
        }
        return view;
    }

    private SiteScanProjectsTabController getProjectsTab() {
        // Assumes the application controller is an ApplicationControllerImpl and its projects tab
        // a SiteScanProjectsTabController; any other types fail the cast.
        return (SiteScanProjectsTabController) ((ApplicationControllerImpl) getApplicationController()).getProjectsTab();
    }

    private SiteScanProjectPanelController getCurrentProjectPanel() {
        // May return null when no project panel is current, and showSettings checks for that.
        return (SiteScanProjectPanelController)getProjectsTab().getCurrentProjectPanelController();
    }

    /**
     * Static package-level access to the private method, for classes in this package such as the
     * menu listeners.
     */
    static SiteScanProjectPanelController getCurrentProjectPanel(WebsiteAuditorMenuBarController controller) {
        return controller.getCurrentProjectPanel();
    }

    /** Opens the program's settings at the path, over the current project where one is open. */
    static void showSettings(WebsiteAuditorMenuBarController controller, Class<? extends PanelController>[] path) {
        Controller parent = controller.getCurrentProjectPanel();
        // The dialog class is always SiteScanPropsDialogController; only the parent and the path
        // passed in vary.
        PropsDialogController.show(parent != null ? parent : controller.getApplicationController(), SiteScanPropsDialogController.class, path);
    }

}
