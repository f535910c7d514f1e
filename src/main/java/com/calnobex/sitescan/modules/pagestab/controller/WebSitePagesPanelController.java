/*
 * Drives the project's pages table. createView wires each toolbar button and popup item to an
 * action and puts the table view in the upper half of a split pane, whose lower half takes the
 * PageDetailsController's container. initController subscribes to crawler-data and pages-added
 * events and to changes of the project's pages workspaces; each of these schedules invalidateData
 * on the Swing thread. refreshData applies a newly active workspace, reloads the table from a
 * filtered copy of the project's pages while keeping the selection, and rebinds the table lock.
 * released removes the bindings, subscriptions and listener set up by initController and
 * refreshData.
 */
package com.calnobex.sitescan.modules.pagestab.controller;

import com.calnobex.sitescan.modules.datagroup.controllers.UpdatePagesDataGroupsDialogController;
import com.calnobex.sitescan.modules.customsearch.controller.CustomSearchDialogController;
import com.calnobex.commons.application.controllers.AddTableTagDialogController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.FilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspaceLayoutItemController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.action.CopyTableColumnAction;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilterImpl;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.data.table.api.LogicalOperation;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.sitescan.controllers.SiteScanNotesDialogController;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.sitescan.controllers.robots.RobotstxtDialogController;
import com.calnobex.sitescan.modules.pagestab.WAUpdateHeaderActionPerformer;
import com.calnobex.sitescan.modules.pagestab.addpage.controller.AddPageWizardWizardDialogController;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.sitescan.modules.pagestab.data.PagesTableLockBinder;
import com.calnobex.sitescan.modules.pagestab.details.controller.PageDetailsController;
import com.calnobex.sitescan.modules.pagestab.localization.controller.LocalizationDialogController;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.CreateSitemapWizardDialogController;
import com.calnobex.sitescan.modules.pagestab.view.PagesTablePopupMenuView;
import com.calnobex.sitescan.modules.pagestab.view.PagesToolBarView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;
import com.calnobex.websiteauditor.service.event.PagesAddedEvent;
import com.calnobex.websiteauditor.service.event.PagesRemovedEvent;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * The Pages module of Site Structure: the project's pages table with its toolbar and menus, and the
 * selected page's details (links, images, resources) below it.
 */
public class WebSitePagesPanelController extends PanelController
        implements CustomizableTableInfoProvider, FilterColumnsProvider, PageProvider, WAUpdateHeaderActionPerformer, CellClickListener {

    /**
     * Holds the PagesTableLockBinder made by refreshData; it is unbound before each new binding so
     * only the latest one stays.
     */
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    private WebSitePagesPanelView pagesView;
    private LocalizedPanel view;
    private JSplitPane splitPane;
    private PageDetailsController detailsController;
    /**
     * Used by getFilter when the table has no workspace or its workspace has no filter.
     */
    private final CompositeTableRowFilterImpl filter = new CompositeTableRowFilterImpl();
    /**
     * Kept in fields so released can unsubscribe the same handler instances.
     */
    private ProjectHandler<CrawlerDataUpdatedEvent> crawlerDataHandler;
    private ProjectHandler<PagesAddedEvent> pagesAddedHandler;
    private Record pagesWorkspaces;
    /**
     * Changes may be reported off the Swing thread, so the work is moved there. Clearing
     * appliedWorkspace makes the next refreshData apply the active workspace again, even if it is
     * the same object.
     */
    private final RecordModifiedListener workspacesListener = event -> SwingUtilities.invokeLater(() -> {
        appliedWorkspace = null;
        invalidateData();
    });
    /** The project's workspace last put on the table; columns chosen since then stay until another is chosen. */
    private Workspace appliedWorkspace;

    @Override
    protected LocalizedPanel createView() {
        pagesView = new WebSitePagesPanelView(this, this, this);
        PagesToolBarView toolBar = pagesView.getToolBar();
        WebSitePagesTable table = pagesView.getWebSitePagesTable();

        toolBar.getRebuildProjectButtonLockHolder().addActionListener(
                ErrorProofActionListener.newInstance(() -> getNotNullProvider(SiteScanProjectTabController.class).rebuildProject()));
        toolBar.getUpdatePagesButton().addActionListener(ErrorProofActionListener.newInstance(this::updateSelectedPages));
        toolBar.getAddPagesButton().addActionListener(ErrorProofActionListener.newInstance(this::addPages));
        // The project name is fetched when export runs, not when the listener is made.
        toolBar.getExportButton().addActionListener(new ExportTableColumnsActionListener(this, () -> getProject().getName()));
        toolBar.getSchedulerButton().addActionListener(ErrorProofActionListener.newInstance(() -> ((ApplicationControllerImpl) getApplicationController()).configureScheduler()));
        toolBar.getSiteMapMenu().addActionListener(ErrorProofActionListener.newInstance(() -> createSitemap(getAllPages())));
        toolBar.getRobotsMenu().addActionListener(ErrorProofActionListener.newInstance(() -> createDialog(RobotstxtDialogController.class).show()));
        toolBar.getCustomSearchButton().addActionListener(ErrorProofActionListener.newInstance(() -> {
            // The dialog opens only if the license type allows the custom search operation.
            if (LicenseTypeUtils.isAllowed(((ApplicationControllerImpl) getApplicationController())::getLicenseType, SiteScanLicenseType.CUSTOM_SEARCH_OPERATION, this)) {
                createDialog(CustomSearchDialogController.class).show();
            }
        }));
        toolBar.getLocalizationMenu().addActionListener(ErrorProofActionListener.newInstance(this::editLocalization));
        // List view removes grouping, while tree view groups the rows by the pages' tags field.
        toolBar.setListViewAction(event -> table.groupBy(null, false));
        toolBar.addTreeViewAction(event -> table.groupBy(WebsiteAuditorPage.TAGS_FIELD.getKey(), false));

        PagesTablePopupMenuView popup = pagesView.getPagesTablePopupMenuView();
        popup.getAddPageMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::addPages));
        popup.getRemovePageMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::removeSelectedPages));
        // Analysis opens for the first selected page only, and does nothing when no page is
        // selected.
        popup.getAnalyzeUrlMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> getSelectedPages().stream().findFirst()
                .ifPresent(page -> getNotNullProvider(SiteScanProjectTabController.class).openPageAnalyze(page.getUrl()))));
        popup.getAddTagsToPageMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::addTagToSelectedPages));
        popup.getRemoveTagsFromPageMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::removeTagFromSelectedPages));
        popup.getSetNotesToPageMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::editNotesOfSelectedPages));
        popup.getUpdateFactorsMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::updateSelectedPages));
        popup.getExpandAllMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> table.expandAll(true)));
        popup.getCollapseAllMenuItem().addActionListener(ErrorProofActionListener.newInstance(() -> table.expandAll(false)));
        // There are three sitemap scopes: every project page, the rows the table currently shows,
        // and the selected rows.
        popup.getSiteMapAllPages().addActionListener(ErrorProofActionListener.newInstance(() -> createSitemap(getAllPages())));
        popup.getSiteMapFromWorkSpace().addActionListener(ErrorProofActionListener.newInstance(() -> createSitemap(getShownPages())));
        popup.getSiteMapSelectedPages().addActionListener(ErrorProofActionListener.newInstance(() -> createSitemap(getSelectedPages())));
        // Copying puts each page's URL in its Unicode form.
        popup.setCustomCopyAction(new CopyTableColumnAction<>(this, table, page -> page.getUrl().toUnicodeString()));

        // Details refresh only once the selection has settled, and only after initController has
        // set detailsController; earlier selection changes are ignored.
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && detailsController != null) {
                detailsController.invalidateData();
            }
        });

        view = new LocalizedPanel();
        view.setLayout(new BorderLayout());
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pagesView, null);
        // On later resizes the table gets 70% of any added or removed height.
        splitPane.setResizeWeight(0.7D);
        // the table's own preferred height is small: give it its share once the pane is first laid out
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent event) {
                // The first resize with a real height puts the divider at 60%, e.g. 300 px of a
                // 500 px pane. The listener then removes itself so later resizes do not reset the
                // user's divider.
                if (splitPane.getHeight() > 0) {
                    splitPane.setDividerLocation(0.6D);
                    splitPane.removeComponentListener(this);
                }
            }
        });
        view.add(splitPane, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        // Makes sure createView has run, since the suppliers and the details handler below use
        // pagesView and splitPane.
        getView();
        addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> pagesView.add(item));
        addLayoutItemSupplier(FilterLayoutItemController.class, item -> pagesView.add(item));
        addLayoutItemSupplier(WorkspaceLayoutItemController.class, item -> pagesView.add(item));
        // The details controller's container becomes the lower half of the split pane.
        detailsController = addChildContainerHandler(PageDetailsController.class, container -> splitPane.setBottomComponent(container));
        // the table holds a copy of the project's pages: show them again when a crawl, an update or the add-page wizard changes them
        WebsiteAuditorProjectService projectService = getProjectService();
        // Both handlers are bound to this project's id and hop to the Swing thread before
        // refreshing the table.
        crawlerDataHandler = new ProjectHandler<>(projectService.getProjectId(), event -> SwingUtilities.invokeLater(this::invalidateData));
        pagesAddedHandler = new ProjectHandler<>(projectService.getProjectId(), event -> SwingUtilities.invokeLater(this::invalidateData));
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().subscribe(CrawlerDataUpdatedEvent.class, crawlerDataHandler);
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().subscribe(PagesAddedEvent.class, pagesAddedHandler);
        // another workspace chosen in the project's settings: show the table by it
        pagesWorkspaces = getProject().getPagesWorkspaces();
        // The record is kept in a field so released removes the listener from the same object.
        pagesWorkspaces.addRecordModifiedListener(workspacesListener);
    }

    @Override
    protected void refreshData() throws Exception {
        WebsiteAuditorProject project = getProject();
        Workspace workspace = project.getPagesWorkspaces().getActiveWorkspace();
        // The identity check reapplies the view only when a different workspace object becomes
        // active, so column changes made since are not overwritten on every refresh. A null active
        // workspace leaves the table as it is.
        if (workspace != null && workspace != appliedWorkspace) {
            appliedWorkspace = workspace;
            pagesView.getWebSitePagesTable().applyView(workspace);
        }
        // setData replaces every row, so the selection is stored before and restored after to keep
        // the user's selection across refreshes.
        AbstractCustomizableTable<WebsiteAuditorPage>.Selection selection = pagesView.getWebSitePagesTable().storeSelection();
        List<WebsiteAuditorPage> pages = new ArrayList<>(project.getPages().getList());
        // Removing the rows that fail the negated predicate keeps only the pages that pass the
        // filter.
        pages.removeIf(createFilterPredicate().negate());
        pagesView.getWebSitePagesTable().getCustomizibleTableModel().setData(pages);
        selection.restoreSelection();
        // Without unbinding first, each refresh would stack another lock binding on the same
        // table.
        Binder.unbind(binderHolder);
        new PagesTableLockBinder(binderHolder, project,
                ((ApplicationControllerImpl) getApplicationController()).getLockerManager(), pagesView::lockTable);
    }

    @Override
    protected void released() {
        // Expects initController to have run, since it set the handlers and pagesWorkspaces that
        // are removed here.
        Binder.unbind(binderHolder);
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().unsubscribe(CrawlerDataUpdatedEvent.class, crawlerDataHandler);
        ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber().unsubscribe(PagesAddedEvent.class, pagesAddedHandler);
        pagesWorkspaces.removeRecordModifiedListener(workspacesListener);
    }

    /** The filter of the active workspace, which the filter button adds conditions to. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ICompositeFilter<IFilter<String>> getFilter() {
        IWorkspace workspace = pagesView.getWebSitePagesTable().getWorkspace();
        // The workspace's filter is used when there is one; otherwise this controller's own
        // composite filter is returned, with raw casts to the shared type.
        return workspace != null && workspace.getFilter() != null ? (ICompositeFilter) workspace.getFilter() : (ICompositeFilter) filter;
    }

    @Override
    public List<CustomizableTableColumn<?, ?>> getColumnList() {
        // Returns a new list, so callers changing it do not alter the model's columns.
        return new ArrayList<>(pagesView.getWebSitePagesTable().getCustomizibleTableModel().getColumns());
    }

    @Override
    public void refreshFilter() {
        // A filter change reloads the rows through refreshData, which rebuilds the predicate.
        invalidateData();
    }

    /** @return whether a page meets the user's filter (each condition, or any of them), the quick search aside */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Predicate<WebsiteAuditorPage> createFilterPredicate() {
        // Wraps each condition of the current filter once per refresh. AND needs every condition
        // to accept a page, any other operation needs one, and an empty list accepts all pages.
        // For example, with OR over A and B, a page matching only B is kept.
        ICompositeFilter<IFilter<String>> composite = getFilter();
        List<TableRowFilterImpl<WebsiteAuditorPage>> conditions = new ArrayList<>();
        composite.getFiltersList().forEach(condition -> conditions.add(new TableRowFilterImpl<>(condition)));
        List columns = getColumnList();
        boolean and = composite.getOperation() == LogicalOperation.OPERATION_AND;
        return page -> conditions.isEmpty() || (and
                ? conditions.stream().allMatch(condition -> condition.acceptRow(columns, page))
                : conditions.stream().anyMatch(condition -> condition.acceptRow(columns, page)));
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        return pagesView.getWebSitePagesTable();
    }

    /** The page whose details are shown: the selected one. */
    @Override
    public WebsiteAuditorPage getPage() {
        return pagesView.getWebSitePagesTable().getSelectedRowValue();
    }

    /** A click on a page's link cell shows that page's details. */
    @Override
    public void mouseClicked(CellClickEvent event) {
        // Selects the clicked view row alone; the selection listener then refreshes the details.
        pagesView.getWebSitePagesTable().getSelectionModel().setSelectionInterval(event.getRow(), event.getRow());
    }

    /** Updates a data group of the selected pages (all pages where none is selected). */
    @Override
    public void update(PageDataGroup dataGroup, DataGroupSettings settings) {
        PairArrayList<PageDataGroup, DataGroupSettings> dataGroups = new PairArrayList<>();
        dataGroups.add(dataGroup, settings);
        update(dataGroups);
    }

    @Override
    public void update(PairArrayList<PageDataGroup, DataGroupSettings> dataGroups) {
        WebsiteAuditorTaskService taskService = ((SiteScanApplicationController) getApplicationController()).getTaskService();
        // With no selection, the update covers every project page.
        List<WebsiteAuditorPage> pages = getSelectedPages().isEmpty() ? getAllPages() : getSelectedPages();
        // One task is queued per data group, each with a settings repository holding only that
        // group's settings.
        for (Pair<PageDataGroup, DataGroupSettings> dataGroup : dataGroups) {
            taskService.addUpdatePageDataGroupTask(getProjectService(),
                    new UnmodifiedDataGroupSettingsRepository(dataGroup.getA(), dataGroup.getB()),
                    Collections.singletonList(dataGroup.getA()), EntitiesGetter.entities(pages), null, false);
        }
    }

    /** Opens the choice of the data groups to collect for the selected pages (all pages where none is selected). */
    private void updateSelectedPages() {
        List<WebsiteAuditorPage> pages = getSelectedPages().isEmpty() ? getAllPages() : getSelectedPages();
        // The dialog receives the chosen pages before it is shown.
        createSubController(UpdatePagesDataGroupsDialogController.class, dialog -> dialog.setEntities(pages)).show();
    }

    private void addPages() {
        createDialog(AddPageWizardWizardDialogController.class).show();
    }

    /** Removes the selected pages from the project. */
    private void removeSelectedPages() {
        List<WebsiteAuditorPage> selected = getSelectedPages();
        if (!selected.isEmpty()) {
            // The pages leave the project first, then PagesRemovedEvent is published with the
            // project id, and the table is refreshed last.
            getProject().getPages().removeAll(selected);
            ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber()
                    .publish(new PagesRemovedEvent(this, getProjectService().getProjectId()));
            invalidateData();
        }
    }

    /** Tags the selected pages with a tag the user types, and adds it to the project's tags. */
    private void addTagToSelectedPages() {
        List<WebsiteAuditorPage> pages = getSelectedPages();
        if (pages.isEmpty()) {
            return;
        }
        AddTableTagDialogController dialog = createDialog(AddTableTagDialogController.class);
        dialog.setTagsRecord(pages);
        if (dialog.show() == AddTableTagDialogController.OK_OPTION) {
            // Only the first selected page's tags are read after OK; any of them missing from the
            // project's tag list are added.
            pages.get(0).getTags().forEach(getProject().getTagsList()::addIfTagNotExists);
            invalidateData();
        }
    }

    /** Removes from the selected pages a tag chosen among theirs. */
    private void removeTagFromSelectedPages() {
        List<WebsiteAuditorPage> pages = getSelectedPages();
        // Collects the distinct tags of all selected pages in sorted order; with no selection or
        // no tags, nothing happens.
        Object[] tags = pages.stream().flatMap(page -> page.getTags().stream()).distinct().sorted().toArray();
        if (tags.length == 0) {
            return;
        }
        // The chooser is titled with the menu item's text and preselects the first tag; it returns
        // null on cancel.
        Object tag = JOptionPane.showInputDialog(getContainer(), null, pagesView.getPagesTablePopupMenuView().getRemoveTagsFromPageMenuItem().getText(),
                JOptionPane.PLAIN_MESSAGE, null, tags, tags[0]);
        if (tag != null) {
            for (WebsiteAuditorPage page : pages) {
                List<String> kept = new ArrayList<>(page.getTags());
                // Only pages that held the tag get a new list, a copy without it.
                if (kept.remove(tag)) {
                    page.setTags(kept);
                }
            }
            invalidateData();
        }
    }

    /** Opens the notes of the selected pages. */
    private void editNotesOfSelectedPages() {
        List<WebsiteAuditorPage> pages = getSelectedPages();
        if (!pages.isEmpty()) {
            SiteScanNotesDialogController dialog = createDialog(SiteScanNotesDialogController.class);
            dialog.setRecords(pages);
            // The table refreshes only when the notes dialog ends with OK.
            if (dialog.show() == SiteScanNotesDialogController.OK_OPTION) {
                invalidateData();
            }
        }
    }

    private void createSitemap(List<WebsiteAuditorPage> pages) {
        CreateSitemapWizardDialogController controller = createDialog(CreateSitemapWizardDialogController.class);
        controller.setWebsiteAuditorPages(pages);
        controller.show();
    }

    private void editLocalization() {
        createDialog(LocalizationDialogController.class).show();
    }

    private List<WebsiteAuditorPage> getAllPages() {
        // Returns a copy, so the caller's changes do not touch the project's list.
        return new ArrayList<>(getProject().getPages().getList());
    }

    /** The pages the table shows, after its quick search, filter and workspace. */
    public List<WebsiteAuditorPage> getShownPages() {
        WebSitePagesTable table = pagesView.getWebSitePagesTable();
        List<WebsiteAuditorPage> pages = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // Rows are read in view order and mapped to model indexes, so the result follows the
            // table's current sorting and filtering; null rows are skipped.
            WebsiteAuditorPage page = table.getCustomizibleTableModel().getRow(table.convertRowIndexToModel(row));
            if (page != null) {
                pages.add(page);
            }
        }
        return pages;
    }

    /** The pages selected in the table. */
    public List<WebsiteAuditorPage> getSelectedPages() {
        // Returns a copy of the selected rows' values.
        return new ArrayList<>(pagesView.getWebSitePagesTable().getSelectedRowsValue());
    }

    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
