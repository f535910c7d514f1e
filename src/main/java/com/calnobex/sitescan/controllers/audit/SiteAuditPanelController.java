/*
 * Controls the site audit tab. It creates a split pane and a quick-search layin as sub-controllers
 * and wires the view's update, rebuild, check-not-checked and export controls to listener classes
 * of this package. Those listener classes reach the private actions and state through the static
 * accessors at the end. The explanation panel's table is offered to table-info callers and is the
 * source for CSV export. Each refresh resets the pages and factor types that setDataForUpdate
 * stores and pagesOf and factorTypesOf hand out.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayinController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.CheckedSearchEngineFactorsInfoProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.sitescan.controllers.SiteScanWebSitePanelController;
import com.calnobex.sitescan.controllers.update.UpdateSiteScanPagesOperationWizardPanelController;
import com.calnobex.sitescan.controllers.update.UpdateSiteScanSelectedRowsWizardDialogController;
import com.calnobex.sitescan.views.audit.SiteAuditPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SiteAuditPanelController extends PanelController implements CustomizableTableInfoProvider, CheckedSearchEngineFactorsInfoProvider {

    /**
     * One static list shared by every instance, returned as is by getCheckedList; nothing in this
     * class adds to it.
     */
    public final static List<SearchEngineFactorType<? extends Comparable>> SELECTED_FACTOR_TYPES = new SearchEngineFactorTypeList();

    /**
     * Handed out to this package's classes through binderHolderOf.
     */
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    private SiteAuditPanelView view;

    private SiteAuditSplitPaneController splitPaneController;

    private QuickSearchLayinController quickSearchController;
    private Collection<SearchEngineFactorType<? extends Comparable>> factorTypes;
    private Collection<WebsiteAuditorPage> pages;

    // Shared flow flag, also read by the other audit controllers
    public static boolean limitExportRows;

    protected LocalizedPanel createView() {
        boolean flag = SiteAuditPanelController.limitExportRows;
        view = new SiteAuditPanelView();
        // Each listener holds this controller and calls back through the static accessors, so the
        // view must exist before these lines.
        view.getUpdateFactorsButton().addActionListener(new UpdateFactorsButtonListener(this));
        view.getRebuildProjectButton().addActionListener(new RebuildProjectButtonListener(this));
        view.getCheckNotCheckedFactorsClickableLabel().addClickListener(new CheckNotCheckedLabelClickListener(this));
        view.getExportButton().addActionListener(new ExportButtonListener(this));
        if (WebsiteAuditorStringKey.flowCounter != 0) {
            SiteAuditPanelController.limitExportRows = !flag;
        }
        return view;
    }

	
    protected void initController() {
        // The split pane is created before the switch listener is added, because that listener is
        // attached to its right-bottom controller, which must be a
        // SiteAuditExplanationStatusCardController or the cast throws.
        splitPaneController = createSubController(SiteAuditSplitPaneController.class, new SplitPaneSubControllerFactory(this));
        quickSearchController = createSubController(QuickSearchLayinController.class, new QuickSearchSubControllerFactory(this));
        ((SiteAuditExplanationStatusCardController) splitPaneController.getRightBottomController()).addSwitchControllersListener(new SwitchControllersListener(this));
    }

    /**
     * Despite the name, this passes the project's whole page list together with the all-pages
     * title.
     */
    private void updateSelectedPages() {
        WebsiteAuditorProject project = getProject();
        // getProject must be non-null here, since the page list is read without a check.
        List list = project.getWebsiteAuditorPageList().getList();
        UpdateSiteScanSelectedRowsWizardDialogController dialog = createDialog(UpdateSiteScanSelectedRowsWizardDialogController.class);
        SiteScanWebSitePanelController.showUpdatePagesDialog(dialog, project, list, UpdateSiteScanSelectedRowsWizardDialogController.TITLE_ALL);
    }

    private void rebuildProject() {
        ((SiteScanProjectTabController) getProvider(SiteScanProjectTabController.class)).rebuildProject(this);
    }
	
	/**
	 * Refreshes the factor list directly rather than invalidating it; the left-top controller must
	 * be a SiteAuditFactorsPanelController.
	 */
	public void refreshAuditResult() {
		((SiteAuditFactorsPanelController) splitPaneController.getLeftTopController()).refreshData();
	}

    protected void refreshData() throws Exception {
        WebsiteAuditorProject project = getProject();
        // With no project, the filter, button and page steps are skipped, but the reset below
        // still runs.
        if (project != null) {
            checkQuickFilter();
            updateFactorsButtonState();
            new PageRefresher(SiteAuditPanelController.this, project, null);
        }
        // Both collections are replaced by new empty lists on every refresh, so a stale set is not
        // handed out by pagesOf or factorTypesOf.
        pages = new ArrayList<WebsiteAuditorPage>();
        factorTypes = new ArrayList<SearchEngineFactorType<? extends Comparable>>();

    }

    public void setDataForUpdate(Collection<WebsiteAuditorPage> pages, Collection<SearchEngineFactorType<? extends Comparable>> factorTypes) {
        // An empty page collection hides the check-not-yet-checked container unless
        // limitExportRows is set, which shows it again; any non-empty collection shows it.
        if (pages.isEmpty()) {
            view.hideCheckNotYetCheckedContainer();
            if (SiteAuditPanelController.limitExportRows) {
                view.showCheckNotYetCheckedContainer();
            }
        } else {
            view.showCheckNotYetCheckedContainer();
        }
        // The collections are stored as given, not copied.
        this.pages = pages;
        this.factorTypes = factorTypes;
    }

    public void checkQuickFilter() {
        // With no explanation table available, the quick filter is hidden.
        if (getExplanationTableInfoProvider() != null) {
            view.showQuickFilter();
            if (!SiteAuditPanelController.limitExportRows) {
                return;
            }
        }
        view.hideQuickFilter();
    }

    private void updateFactorsButtonState() {
        // The update-factors button is enabled only once the project has at least one page; for
        // example, a new project with 0 pages keeps it disabled.
        int size = getProject().getWebsiteAuditorPageList().size();
        view.getUpdateFactorsButton().setEnabled(size > 0);
    }


    /**
     * The provider's project must be a WebsiteAuditorProject; a null project passes the cast as
     * null.
     */
    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        // Delegates to the explanation panel's table when there is one.
        CustomizableTableInfoProvider tableInfoProvider = getExplanationTableInfoProvider();
        if (tableInfoProvider != null) {
            return tableInfoProvider.getCustomizableTable();
        }
        // Without one, a new empty table is returned on every call, so callers never get null.
        return new CustomizableTable(new CustomizibleTableModel());
    }

    private CustomizableTableInfoProvider getExplanationTableInfoProvider() {
        // The status card controller is dereferenced without a check, so it must already exist
        // under the split pane.
        SiteAuditExplanationStatusCardController snapshotController = (SiteAuditExplanationStatusCardController) splitPaneController.getSubController(SiteAuditExplanationStatusCardController.class);
        SiteAuditExplanationPanelController siteAuditExplanationPanelController = (SiteAuditExplanationPanelController) snapshotController.getSubController(SiteAuditExplanationPanelController.class);
        // Null until the explanation panel has been created as a sub-controller.
        if (siteAuditExplanationPanelController != null) {
            return siteAuditExplanationPanelController.getCustomizableTableInfoProvider();
        }
        return null;
    }

    /**
     * The audit table's workspace is fixed, so users may not change it.
     */
    public boolean isWorkspaceChangeAllowed() {
        return false;
    }

    @Override
    public List<SearchEngineFactorType<? extends Comparable>> getCheckedList() {
        return SELECTED_FACTOR_TYPES;
    }

    @Override
    public void setCheckedSearchEngineFactors(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
    }

    @Override
    public void resetList() {
    }

    public SiteAuditSplitPaneController getSiteAuditSplitPaneController() {
        return splitPaneController;
    }

    /**
     * Exports nothing when no explanation table is shown.
     */
    private void exportCsv() {
        CustomizableTableInfoProvider tableInfoProvider = getExplanationTableInfoProvider();
        if (tableInfoProvider != null) {
            AbstractCustomizableTable table = tableInfoProvider.getCustomizableTable();
            List<WebsiteAuditorPage> pages = collectRows(table.getCustomizibleTableModel());
            ExportGenerator exportGenerator = new ExportGenerator(this);
            try {
                // Only the list that checkLicenseType returns is turned into CSV text, by the
                // table's own column selection.
                List legalList = exportGenerator.checkLicenseType(pages);
                String s = table.convertSelection(legalList);
                // The audit result's description is passed with the project and the CSV text when
                // the file is saved.
                exportGenerator.saveCSVTemplateFile(getProject(), splitPaneController.getAuditResult().getDescriptionString(), s);
            } catch (LocalizedValidationException e) {

            }
        }
    }

    /**
     * Copies the model's rows in table order into a list sized to the row count; when
     * limitExportRows is set, the loop stops after the first row.
     */
    private List<WebsiteAuditorPage> collectRows(AbstractCustomizibleTableModel<WebsiteAuditorPage> abstractCustomizibleTableModel) {
        boolean b = SiteAuditPanelController.limitExportRows;
        List<WebsiteAuditorPage> list = new ArrayList<WebsiteAuditorPage>(abstractCustomizibleTableModel.getRowCount());
        for (int i = 0; i < abstractCustomizibleTableModel.getRowCount(); i++) {
            list.add(abstractCustomizibleTableModel.getRow(i));
            if (b) break;
        }
        return list;
    }

    // Accessors for the listener and refresher classes of this package
    static void runUpdateSelectedPages(SiteAuditPanelController controller) {
        // These accessors give package classes the private behaviour and fields without widening
        // their access.
        controller.updateSelectedPages();
    }

    static void runRebuildProject(SiteAuditPanelController controller) {
        controller.rebuildProject();
    }

    /**
     * Returns the live field, empty after a refresh until setDataForUpdate replaces it.
     */
    static Collection factorTypesOf(SiteAuditPanelController controller) {
        return controller.factorTypes;
    }

    static WebsiteAuditorProject projectOf(SiteAuditPanelController controller) {
        return controller.getProject();
    }

    /**
     * Returns the live field in the same way: empty after a refresh until setDataForUpdate
     * replaces it.
     */
    static Collection pagesOf(SiteAuditPanelController controller) {
        return controller.pages;
    }

    static void runExportCsv(SiteAuditPanelController controller) {
        controller.exportCsv();
    }

    /**
     * Null until createView has run.
     */
    static SiteAuditPanelView viewOf(SiteAuditPanelController controller) {
        return controller.view;
    }

    static QuickSearchLayinController quickSearchControllerOf(SiteAuditPanelController controller) {
        return controller.quickSearchController;
    }

    static BinderHolder binderHolderOf(SiteAuditPanelController controller) {
        return controller.binderHolder;
    }

    /**
     * An update dialog built around the pages-operation wizard panel instead of the selected-rows
     * default.
     */
    public static class UpdateSiteScanPagesOperationDialogController extends UpdateSiteScanSelectedRowsWizardDialogController {

        public UpdateSiteScanPagesOperationDialogController() {
            super(UpdateSiteScanPagesOperationWizardPanelController.class);
        }
    }
}
