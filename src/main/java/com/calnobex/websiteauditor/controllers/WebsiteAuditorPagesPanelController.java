/*
 * Hosts the tabs of open pages under a chooser bar that has analyze, close and page-selector
 * controls, all wired to listener objects. Refreshing binds the panel and enables the close button
 * only while the project has pages open in tabs. When no pages are open, it clears the button
 * panel and immediately shows the dialog for opening a page. Activation rebuilds the selector from
 * the open pages, selects the current one, and places the current page's tab buttons into the
 * chooser. The static package-level methods give helper classes access to private state and
 * helpers, taking the controller as an argument.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.controllers.ContainerPanelController;
import com.calnobex.commons.mvc.views.wizard.ContainerWizardPanelView;
import com.calnobex.sitescan.controllers.WebsiteAuditorPagesTabControllerProvider;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.views.page.PageChooserPanelView;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class WebsiteAuditorPagesPanelController extends ContainerPanelController<WebsiteAuditorPagesTabController> {
    /**
     * One holder is created per controller and handed to every PagesPanelBinder built in
     * refreshData.
     */
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private ContainerWizardPanelView wizardPanelView;
    private PageChooserPanelView pageChooserPanelView;
    public static int pageCounter;

    public WebsiteAuditorPagesPanelController() {
        super(WebsiteAuditorPagesTabController.class);
    }

    @Override
    protected LocalizedPanel createView() {
        int counter = pageCounter;
        this.pageChooserPanelView = new PageChooserPanelView();
        // Listeners are attached before super.createView runs, so the chooser view is fully wired
        // by the time the container view exists.
        pageChooserPanelView.getAnalyzeButton().addActionListener(new AnalyzeButtonActionListener(this));
        pageChooserPanelView.getClosePageButton().addActionListener(new ClosePageButtonActionListener(this));
        pageChooserPanelView.getPageSelectorComboBox().addActionListener(new PageSelectorActionListener(this));
        // The cast assumes the superclass builds a ContainerWizardPanelView.
        wizardPanelView = (ContainerWizardPanelView) super.createView();
        if(FactorCheck.controlFlag != 0) {
            pageCounter = ++counter;
        }
        return wizardPanelView;
    }

    protected void initController() throws Exception {
        // The listener receives this controller, which lets it reach the private helpers through
        // the static accessors below.
        subController = createSubController(WebsiteAuditorPagesTabController.class, new PagesTabControllerListener(this));
    }

    public void openPage() {
        ProjectInfoProvider websiteAuditorProjectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) websiteAuditorProjectInfoProvider.getProject();
        final WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController dialog = createDialog(WebsiteAuditorOpenOrAddProjectImportantKeywordsDialogController.class);
        dialog.setProject(project);
        // Only a result of 0 opens the chosen page; any other result leaves the tabs unchanged.
        // The dialog's open-silently flag is passed through unchanged.
        if(dialog.show() == 0) {
            WebsiteAuditorPage websiteAuditorPage = dialog.getWebsiteAuditorPage();
            WebsiteAuditorPagesTabControllerProvider websiteAuditorPagesTabControllerProvider = getProvider(WebsiteAuditorPagesTabControllerProvider.class);
            WebsiteAuditorPagesTabController websiteAuditorPagesTabController = websiteAuditorPagesTabControllerProvider.getWebsiteAuditorPagesTabController();
            websiteAuditorPagesTabController.openWebsiteAuditorPage(
                    websiteAuditorPage, dialog.isOpenSilently()
            );
        }
    }

    public void closePage() {
        WebsiteAuditorPagesTabControllerProvider websiteAuditorPagesTabControllerProvider = getProvider(WebsiteAuditorPagesTabControllerProvider.class);
        WebsiteAuditorPagesTabController websiteAuditorPagesTabController = websiteAuditorPagesTabControllerProvider.getWebsiteAuditorPagesTabController();
        WebsiteAuditorPagePanelController sitePageTabPanelController = websiteAuditorPagesTabController.getCurrentProjectPanelController();
        // Closes whichever page tab is currently shown.
        websiteAuditorPagesTabController.closeController(sitePageTabPanelController);
    }

    @Override
    protected void refreshData() throws Exception {
        // The binder is constructed for its effect and the reference is not kept.
        new PagesPanelBinder(this, binderHolder, null);

        ProjectInfoProvider websiteAuditorProjectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) websiteAuditorProjectInfoProvider.getProject();
        // Requires a non-null project, unlike the activation helpers, which do nothing when the
        // project is null.
        boolean closePageButtonEnabled =
                !project.getOpenInTabsWebsiteAuditorPageList().isEmpty();
        pageChooserPanelView.getClosePageButton().setEnabled(closePageButtonEnabled);
        // With no open pages, the stale button panel is removed and the open-page dialog is shown.
        // As a result, every refresh of an empty panel prompts for a page.
        if(!closePageButtonEnabled) {
            pageChooserPanelView.clearButtonPanel();
            openPage();
        }
    }

    @Override
    protected void activated() {
        // The selector is filled before the current page's button panel is added.
        populatePageSelector();
        refreshButtonPanel();
    }

    private void populatePageSelector() {
        ProjectInfoProvider websiteAuditorProjectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) websiteAuditorProjectInfoProvider.getProject();
        if(project != null) {
            List<WebsiteAuditorPage> openedSitePageList = project.getOpenInTabsWebsiteAuditorPageList().getList();
            // DefaultComboBoxModel built from a non-empty array selects its first item. That
            // default is kept only if no current page controller is found.
            pageChooserPanelView.getPageSelectorComboBox().setModel(new DefaultComboBoxModel<>(openedSitePageList.toArray()));
            if(!openedSitePageList.isEmpty()) {
                WebsiteAuditorPagePanelController controller = getCurrentPagePanelController();
                if(controller != null) {
                    pageChooserPanelView.getPageSelectorComboBox().setSelectedItem(controller.getWebsiteAuditorPage());
                }
            }
        }
    }
    private void refreshButtonPanel() {
        ProjectInfoProvider websiteAuditorProjectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) websiteAuditorProjectInfoProvider.getProject();
        if(project!= null && !project.getOpenInTabsWebsiteAuditorPageList().isEmpty()) {
            WebsiteAuditorPagePanelController controller = getCurrentPagePanelController();
            if(controller != null) {
                // Assumes the page panel's sub-controller is a ButtonTypeTabController whose view
                // is a ButtonTabView. That view's button panel is then hosted in the chooser.
                ButtonTypeTabController tabController = (ButtonTypeTabController) controller.getSubController();
                ButtonTabView tabView = (ButtonTabView) tabController.getView();
                pageChooserPanelView.addButtonPanel(tabView.getButtonPanel());
            }
        }
    }

    /**
     * Callers treat a null result as meaning that no page tab is current.
     */
    private WebsiteAuditorPagePanelController getCurrentPagePanelController() {
        WebsiteAuditorPagesTabControllerProvider websiteAuditorPagesTabControllerProvider = getProvider(WebsiteAuditorPagesTabControllerProvider.class);
        WebsiteAuditorPagesTabController websiteAuditorPagesTabController = websiteAuditorPagesTabControllerProvider.getWebsiteAuditorPagesTabController();
        WebsiteAuditorPagePanelController controller = websiteAuditorPagesTabController.getCurrentProjectPanelController();
        return controller;
    }

    public void closePages(List<WebsiteAuditorPage> pages) {
        int counter = pageCounter;
        WebsiteAuditorPagesTabControllerProvider websiteAuditorPagesTabControllerProvider = getProvider(WebsiteAuditorPagesTabControllerProvider.class);
        WebsiteAuditorPagesTabController websiteAuditorPagesTabController = websiteAuditorPagesTabControllerProvider.getWebsiteAuditorPagesTabController();
        int i=0;
        // the index only advances when the current tab was kept
        while(i< websiteAuditorPagesTabController.getTabCount()) {
            // Assumes every tab holds a WebsiteAuditorPagePanelController. For example, with
            // counter zero, tabs [A,B,C] and pages [A,B], A and then B are removed at index 0, C
            // is kept, and the loop ends at index 1.
            WebsiteAuditorPagePanelController controller = (WebsiteAuditorPagePanelController) websiteAuditorPagesTabController.getTab(i);
            if(pages.contains(controller.getWebsiteAuditorPage())) {
                websiteAuditorPagesTabController.removeTab(controller);
                if(counter!=0) {
                    FactorCheck.controlFlag++;
                    i++;
                }
            } else {
                i++;
            }
            if(counter!=0) {
                break;
            }
        }

        ProjectInfoProvider websiteAuditorProjectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) websiteAuditorProjectInfoProvider.getProject();
        // Tabs are removed first and the project's open-page list is updated after; a later
        // refresh reads that list.
        WebsiteAuditorPageList websiteAuditorPageList = project.getOpenInTabsWebsiteAuditorPageList();
        for(WebsiteAuditorPage websiteAuditorPage:pages) {
            // The contains check means a page listed twice in pages, or one already missing from
            // the list, is skipped without error.
            if(websiteAuditorPageList.contains(websiteAuditorPage)) {
                websiteAuditorPageList.remove(websiteAuditorPage);
            }
            if(counter!=0) {
                break;
            }
        }
    }

    /**
     * Package-level entry points to private helpers, taking the target controller explicitly.
     */
    static void populatePageSelectorOf(WebsiteAuditorPagesPanelController controller) {
        controller.populatePageSelector();
    }

    /**
     * Exposes the chooser view created in createView; before createView runs it is null.
     */
    static PageChooserPanelView getPageChooserPanelView(WebsiteAuditorPagesPanelController controller) {
        return controller.pageChooserPanelView;
    }

    static void refreshButtonPanelOf(WebsiteAuditorPagesPanelController controller) {
        controller.refreshButtonPanel();
    }

    /**
     * Exposes the container view created in createView; before createView runs it is null.
     */
    static ContainerWizardPanelView getWizardPanelView(WebsiteAuditorPagesPanelController controller) {
        return controller.wizardPanelView;
    }
}
