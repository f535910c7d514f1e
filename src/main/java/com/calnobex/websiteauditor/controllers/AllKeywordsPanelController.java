/*
 * Backs the panel that lists the keywords of the page supplied by WebsiteAuditorPageProvider in a
 * customizable table, and tells registered listeners when the user selects keywords. createView
 * builds the view and must run before anything else, because refreshData, the table getters and
 * scrollToKeyword all go through panelView. refreshData reads the project and page from providers,
 * keeps the page's total keywords in pageKeywords, and loads them into the table with the active
 * workspace view. The same object also acts as workspace, table and record-list provider, so
 * export and table options use the records it returns from the selection, the table or the cached
 * project list.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.controllers.props.PropsDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.RecordListPanelInfoProvider;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.providers.WorkspaceInfoProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.export.controllers.ExportGetListScopeWizardPanelController;
import com.calnobex.commons.application.modules.export.controllers.ExportWizardDialogController;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.sitescan.controllers.props.SiteScanPropsDialogController;
import com.calnobex.sitescan.controllers.props.SiteScanPropsTreeViewController;
import com.calnobex.websiteauditor.controllers.page.HTMLParameterPaneController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.report.controllers.WebsiteAuditorWidgetReportPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.views.AllKeywordsPanelView;
import com.calnobex.websiteauditor.views.AllKeywordsTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AllKeywordsPanelController extends PanelController implements WorkspaceInfoProvider, CustomizableTableInfoProvider<HTMLPageKeywordInfo>, AvailableColumnsFilter, RecordListPanelInfoProvider<HTMLPageKeywordInfo> {
    /**
     * Message keys for the three empty-result error dialogs: index 2 for an empty selection, 0 for
     * an empty table and 1 for an empty project list.
     */
    private static final String[] KEYS;
    protected AllKeywordsPanelView panelView;
    /**
     * A plain list: a listener added twice is notified twice, and each remove call drops only its
     * first matching entry.
     */
    private List<PropertyChangeListener> keywordSelectionListeners = new ArrayList();
    private WebsiteAuditorProject project;
    /**
     * Starts as an empty immutable list so getAllInProject can call isEmpty before any refresh; it
     * is replaced only by a refresh that finds a page.
     */
    private List<HTMLPageKeywordInfo> pageKeywords = Collections.emptyList();

    static {
        // Each key is decoded once at class load, and later lookups reuse the interned results.
        String[] keys = new String[3];
        keys[0] = decode("");
        keys[1] = decode("");
        keys[2] = decode("");
        KEYS = keys;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Works on a new char array; each char is XORed with a mask chosen by its position modulo
        // 5, so the five masks repeat (position 7 uses the case 2 mask, 97).
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 58;
                    break;
                default:
                    mask = 122;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        }
        return new String(chars).intern();
    }

    protected LocalizedPanel createView() {
        this.panelView = new AllKeywordsPanelView(this);
        // Both button listeners get this controller, so a button press acts on this panel's state.
        this.panelView.getReportButton().addActionListener(new KeywordsReportButtonListener(this));
        this.panelView.getRebuildProjectButton().addActionListener(new KeywordsRebuildButtonListener(this));
        CustomizibleTableModel model = this.panelView.getAllKeywordsTable().getCustomizibleTableModel();
        // Registered once for each view built, and given both this controller and the model it
        // watches.
        model.addTableModelListener(new KeywordsTableChangeListener(this, model));
        return this.panelView;
    }

    protected void initController() throws Exception {
        // The lambdas read panelView when the layout supplies its quick search and workspace
        // items, which relies on createView having already run.
        this.addLayoutItemSupplier(QuickSearchLayoutItemController.class, search -> this.panelView.addQuickSearch(search));
        this.addLayoutItemSupplier(WorkspaceLayoutItemController.class, workspace -> this.panelView.addWorkspace(workspace));
    }

    protected void refreshData() throws Exception {
        // The project is reread on every refresh, even when no page is available, so workspace and
        // project-scope lookups follow the current project.
        this.project = (WebsiteAuditorProject)((ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class)).getProject();
        WebsiteAuditorPage page = ((WebsiteAuditorPageProvider)this.getProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
        // With no page, both the table and pageKeywords keep the data from the previous refresh.
        if (page != null) {
            this.pageKeywords = page.getPageData().getTotalKeywords();
            this.panelView.getAllKeywordsTable().setData(this.pageKeywords);
            // Applied after setData so the active workspace's view governs the new rows;
            // getWorkspace needs a loaded project.
            this.panelView.getAllKeywordsTable().applyView(this.getWorkspace());
        }

    }

    public void addKeywordSelectionListener(PropertyChangeListener l) {
        this.keywordSelectionListeners.add(l);
    }

    public void removeKeywordSelectionListener(PropertyChangeListener l) {
        this.keywordSelectionListeners.remove(l);
    }

    private void notifyKeywordSelectionListeners(List<HTMLPageKeywordInfo> selectedKeywords) {
        int controlFlag = HTMLParameterPaneController.controlFlag;
        Iterator iterator = this.keywordSelectionListeners.iterator();

        while(iterator.hasNext()) {
            PropertyChangeListener listener = (PropertyChangeListener)iterator.next();
            // Each listener gets a new event with this controller as source, an empty property
            // name, a null old value and the selected keywords as the new value.
            listener.propertyChange(new PropertyChangeEvent(this, "", null, selectedKeywords));
            if (controlFlag != 0) {
                break;
            }
        }

    }

    public AllKeywordsTable getCustomizableTable() {
        return this.panelView.getAllKeywordsTable();
    }

    public boolean isWorkspaceChangeAllowed() {
        return true;
    }

    public Workspaces getWorkspaces() {
        // Null until refreshData has loaded a project.
        return this.project != null ? this.project.getKeywordsWorkspaces() : null;
    }

    public void tableOptions() {
        // Opens the site-scan properties dialog at the keywords workspace settings path, owned by
        // the enclosing project panel controller.
        PropsDialogController.show((ProjectPanelController)this.getProvider(ProjectPanelController.class), SiteScanPropsDialogController.class, SiteScanPropsTreeViewController.KEYWORDS_WORKSPACE_SETTINGS_PATH);
    }

    public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
        // No column is filtered out of the available columns.
        return true;
    }

    public Workspace getWorkspace() {
        // Requires a loaded project: with none, getWorkspaces returns null and this call throws a
        // NullPointerException.
        return this.getWorkspaces().getActiveWorkspace();
    }

    private void activateReportTab() {
        ((WebsiteAuditorProjectTabController)this.getProvider(WebsiteAuditorProjectTabController.class)).activateTab(WebsiteAuditorWidgetReportPanelController.class);
    }

    protected void rebuildProject() {
        ((WebsiteAuditorRebuildProjectDialogController)this.createDialog(WebsiteAuditorRebuildProjectDialogController.class)).show();
    }

    public void scrollToKeyword(String keyword) {
        // Matching the keyword text to a row is left to the table.
        this.panelView.getAllKeywordsTable().scrollToRow(keyword);
    }

    public void export() {
        ExportWizardDialogController exportWizardDialogController = (ExportWizardDialogController)this.createDialog(ExportWizardDialogController.class);
        // Set before show, so the wizard opens with the list-scope panel in place.
        exportWizardDialogController.setExportTemplateAdditionalControllerClass(ExportGetListScopeWizardPanelController.class);
        exportWizardDialogController.show();
    }

    public List<HTMLPageKeywordInfo> getSelectedRecords(boolean showErrorIfEmpty) {
        List<HTMLPageKeywordInfo> selectedRows = this.panelView.getAllKeywordsTable().getSelectedRowsValue();
        // The dialog only informs the user; the empty list is still returned.
        if (showErrorIfEmpty && selectedRows.isEmpty()) {
            MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[2])));
        }

        return selectedRows;
    }

    public List<HTMLPageKeywordInfo> getAllInTable(boolean showErrorIfEmpty) {
        int controlFlag = HTMLParameterPaneController.controlFlag;
        CustomizibleTableModel customizibleTableModel = this.panelView.getAllKeywordsTable().getCustomizibleTableModel();
        // Sized to the row count, with rows read from the model by index: a model of 3 rows yields
        // rows 0, 1 and 2 in that order.
        ArrayList allData = new ArrayList(customizibleTableModel.getRowCount());

        for(int i = 0; i < customizibleTableModel.getRowCount(); ++i) {
            allData.add(customizibleTableModel.getRow(i));
            if (controlFlag != 0) {
                break;
            }
        }

        if (showErrorIfEmpty && allData.isEmpty()) {
            // Shown only on request and only for an empty table; the empty list is still returned.
            MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[0])));
        }

        return allData;
    }

    public List<HTMLPageKeywordInfo> getAllInProject(boolean showErrorIfEmpty) {
        // Without a loaded project this scope is empty, whatever pageKeywords holds.
        if (this.project != null) {
            // Returns the cached list itself, the same list the table was loaded with, not a copy.
            List infos = this.pageKeywords;
            if (showErrorIfEmpty && infos.isEmpty()) {
                MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(KEYS[1])));
                if (HTMLParameterPaneController.controlFlag != 0) {
                    return Collections.emptyList();
                }
            }

            return infos;
        } else {
            return Collections.emptyList();
        }
    }

    // Accessors used by the listener classes of this package
    static void activateReportTab(AllKeywordsPanelController controller) {
        controller.activateReportTab();
    }

    /**
     * Passes an unchecked raw list, so callers must supply HTMLPageKeywordInfo elements.
     */
    static void notifyKeywordSelectionListeners(AllKeywordsPanelController controller, List list) {
        controller.notifyKeywordSelectionListeners(list);
    }
}
