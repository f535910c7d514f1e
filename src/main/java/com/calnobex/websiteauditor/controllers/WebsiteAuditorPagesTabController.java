/*
 * Manages closable tabs, each holding a WebsiteAuditorPagePanelController for one
 * WebsiteAuditorPage, and keeps them in step with the project's list of pages open in tabs.
 * showPage reuses the tab whose page has the same file name or adds a new one. A new tab gets a
 * PageRecordModifiedListener that later retitles it through refreshTabTitle. Closing a tab removes
 * its page from the open-in-tabs list, and refreshData reopens each listed page that has no tab,
 * so the list and the tab set stay aligned. The class also gives the customizable-table and
 * column-filter code the active page's keyword table and the project's keyword workspaces.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.mvc.controllers.CloseableSingleTypeTabController;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.controllers.props.SiteScanPropsDialogController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.AllKeywordsTable;

import java.util.List;

public class WebsiteAuditorPagesTabController extends CloseableSingleTypeTabController<WebsiteAuditorPagePanelController>
        implements CustomizableTableInfoProvider, AvailableColumnsFilter {
    /**
     * Filled once by the static block. Entry 0 goes to the superclass constructor and entry 1 is
     * the key of the rebuild yes/no dialog.
     */
    private static final String[] keyStrings;

    /**
     * Character limit passed to StringUtil.cutNameRight when a cropped tab title is built.
     */
    public static final int CUT_INDEX = 25;

    public WebsiteAuditorPagesTabController() {
        super(WebsiteAuditorPagePanelController.class, 3, keyStrings[0]);
    }

    @Override
    protected void initController() throws Exception {

    }

    public WebsiteAuditorPagePanelController getCurrentProjectPanelController() {
        return getActiveController();
    }

    /**
     * Taking the page out of the project's open-in-tabs list is what keeps refreshData from
     * reopening the closed tab. The method always returns true.
     */
    boolean closeController(WebsiteAuditorPagePanelController controller) {
        removeTab(controller);
        ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject websiteAuditorProject = (WebsiteAuditorProject) projectInfoProvider.getProject();
        websiteAuditorProject.getOpenInTabsWebsiteAuditorPageList().remove(controller.getWebsiteAuditorPage());
        return true;
    }

    /**
     * Only switches to a tab that already exists; a page with no matching tab is ignored, unlike
     * openWebsiteAuditorPage.
     */
    public void changePage(WebsiteAuditorPage page) {
        WebsiteAuditorPagePanelController controller = findController(page);
        if (controller != null)
            activateTab(controller);
    }

    public void openWebsiteAuditorPage(WebsiteAuditorPage page, boolean showRebuildConfirmation) {
        // The result of getContainer is discarded; the call runs before any tab is added or
        // activated.
        getContainer();
        showPage(page, showRebuildConfirmation);
    }

    protected void showPage(WebsiteAuditorPage page, boolean showRebuildConfirmation) {
        WebsiteAuditorPagePanelController controller = findController(page);
        // A new tab starts with the full decoded file name as its title; the cropped path title
        // appears only when the listener later calls updateTabTitle.
        if (controller == null) {
            controller = addTab(getTabName(page, false));
            page.addRecordModifiedListener(new PageRecordModifiedListener(this, controller));
            controller.setWebsiteAuditorPage(page);
        }
        activateTab(controller);

        // The rebuild question is asked only when the flag is false. refreshData passes true, so
        // restoring tabs never shows it. Answering yes rebuilds through the page's keyword panel
        // controller.
        if (!showRebuildConfirmation) {
            boolean shouldRebuild = LocalizedOptionPane.showYesNoOptionDialog(controller.getView(),
                    new BundleOptionPaneIconStringKeySet(new WebsiteAuditorStringKey(keyStrings[1])), 1);

            if (shouldRebuild) {
                WebsiteAuditorPageTabController tabController = (WebsiteAuditorPageTabController) controller.getSubController();
                tabController.getAllKeywordsPanelController().rebuildProject();
            }
        }
    }

    private WebsiteAuditorPagePanelController findController(WebsiteAuditorPage page) {
        for (Controller tabController : getSubControllers()) {
            if (tabController instanceof WebsiteAuditorPagePanelController) {
                WebsiteAuditorPagePanelController panelController = (WebsiteAuditorPagePanelController) tabController;
                WebsiteAuditorPage tabPage = panelController.getWebsiteAuditorPage();
                // Tabs are matched by file name, not by identity, so a different page object for
                // the same file still finds its tab. If the tab's current page is no longer in the
                // project's page list, the tab is rebound to the given page. The first match wins.
                if (page.getFileName().equals(tabPage.getFileName())) {
                    ProjectInfoProvider project = getProvider(ProjectInfoProvider.class);
                    WebsiteAuditorProject siteScanProject = (WebsiteAuditorProject) project.getProject();
                    if (!siteScanProject.getWebsiteAuditorPageList().contains(tabPage)) {
                        panelController.setWebsiteAuditorPage(page);
                    }
                    return panelController;
                }
            }
        }
        return null;
    }

    private void updateTabTitle(WebsiteAuditorPagePanelController controller) {
        setTitle(controller, getTabName(controller.getWebsiteAuditorPage(), true));
        controller.setFrameTitle();
    }

    /**
     * When cropping, the title comes from the decoded URL path cut by cutNameRight with CUT_INDEX
     * (25). Otherwise the decoded file name is used whole.
     */
    public String getTabName(WebsiteAuditorPage page, boolean shouldBeCrop) {
        return shouldBeCrop ?
                StringUtil.cutNameRight(page.getDecodedName(page.getPageUrl().getPath()), CUT_INDEX) :
                page.getDecodedFileName();
    }

    protected boolean isHideTabArea() {
        return true;
    }

    @Override
    protected void onTabClose(List<WebsiteAuditorPagePanelController> controllers) {
        // Both branches call closeController for every controller in the list; a single-element
        // list simply skips the loop.
        if (controllers.size() > 1) {
            for (WebsiteAuditorPagePanelController controller : controllers) {
                closeController(controller);
            }
        } else {
            closeController(controllers.get(0));
        }
    }

    protected void refreshData() throws Exception {
        ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject websiteAuditorProject = (WebsiteAuditorProject) projectInfoProvider.getProject();
        // Each listed page without a tab is opened with showRebuildConfirmation set to true, so no
        // rebuild dialog appears during the restore.
        for (WebsiteAuditorPage page : websiteAuditorProject.getOpenInTabsWebsiteAuditorPageList()) {
            if (!hasTab(page)) {
                this.openWebsiteAuditorPage(page, true);
            }
        }
    }

    private boolean hasTab(WebsiteAuditorPage page) {
        for (WebsiteAuditorPagePanelController openedPageController : getTabs()) {
            // Uses identity comparison, unlike the file-name match in findController, so an equal
            // but distinct page object counts as having no tab.
            if (openedPageController.getWebsiteAuditorPage() == page) {
                return true;
            }
        }
        return false;
    }

    public AbstractCustomizableTable getCustomizableTable() {
        WebsiteAuditorPagePanelController panelController = getCurrentProjectPanelController();
        // With no active tab, a fresh AllKeywordsTable is returned instead of null.
        return panelController != null ? ((WebsiteAuditorPageTabController)panelController.getSubController()).getAllKeywordsPanelController().getCustomizableTable()
                : new AllKeywordsTable();
    }

    @Override
    public boolean isWorkspaceChangeAllowed() {
        return true;
    }

    public Workspaces getWorkspaces() {
        ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();
        // The workspaces belong to the project, so every page tab shares the same set.
        return project.getKeywordsWorkspaces();
    }

    public void tableOptions() {
        ProjectPanelController projectPanelController = getProvider(ProjectPanelController.class);
        // Opens the site-scan properties dialog at the keywords workspace settings node.
        PropsDialogController.show(projectPanelController, SiteScanPropsDialogController.class,
                SiteScanPropsTreeViewController.KEYWORDS_WORKSPACE_SETTINGS_PATH);
    }

    @Override
    public boolean acceptAvailableColumn(CustomizableTableColumn availableColumn) {
        // Every available column is accepted.
        return true;
    }

    // Called by the page's record-modified listener to refresh the tab title
    static void refreshTabTitle(WebsiteAuditorPagesTabController tabController, WebsiteAuditorPagePanelController controller) {
        // Gives the listener access to the private updateTabTitle, which sets the cropped title
        // and then refreshes the frame title.
        tabController.updateTabTitle(controller);
    }

    // Decodes an obfuscated string literal with a rolling XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Each character is XORed with one of five keys chosen by its index mod 5, so the key
        // sequence repeats every five characters; index 7, for example, falls in case 2 and uses
        // 15.
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

    static {
        // Runs once at class load, before any constructor reads keyStrings[0].
        keyStrings = new String[] {
                decode(""),
                decode("")
        };
    }
}
