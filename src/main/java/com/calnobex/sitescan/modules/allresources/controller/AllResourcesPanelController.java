/*
 * Controls the All Resources panel. createView builds the view and wires its scheduler, rebuild,
 * update-resources, export and grouping buttons. initController nests a split panel holding a
 * filter chooser and the resources table, adds quick-search and filter layout items, and keeps the
 * update button in step with the table selection. The same table is offered through the
 * customizable-table, filter and column interfaces the class implements. refreshData applies the
 * current state of the project's rebuild lock and binds a listener so later changes reach
 * setLocked; it needs view, splitPanelController and quickSearchController, so createView and
 * initController must run first.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.FilterLayoutItemController;
import com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.sitescan.controllers.SiteStructureTabController;
import com.calnobex.sitescan.modules.allresources.view.AllResourcesPanelView;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.DefaultListSelectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AllResourcesPanelController extends PanelController implements CustomizableTableInfoProvider, FilterColumnsProvider, AvailableColumnsFilter {

    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    /** The user's filter where the workspace has none: kept, so that the filter button and the type list share it. */
    private final ICompositeFilter filter = new CompositeTableRowFilterImpl();

    private AllResourcesSplitPanelController splitPanelController;

    private QuickSearchLayoutItemController quickSearchController;

    private AllResourcesPanelView view;

    /**
     * The export listener resolves stringKeys[1] each time it asks for its text, and the tree
     * grouping key is stringKeys[0].
     */
    protected LocalizedPanel createView() {
        view = new AllResourcesPanelView();

        String[] flowFlags = ResourceWithFoundOnPages.getFlowFlags();
        view.getSchedulerButton().addActionListener(ErrorProofActionListener.newInstance(this::configureScheduler));

        // Rebuild is delegated to the enclosing SiteScanProjectTabController, which
        // getNotNullProvider must find.
        view.getRebuildProjectButtonLockHolder().addActionListener(
                ErrorProofActionListener.newInstance(() -> getNotNullProvider(SiteScanProjectTabController.class).rebuildProject()));

        view.getUpdateResourceButton()
                .addActionListener(ErrorProofActionListener.newInstance(this::updateResources));

        view.getExportButton().addActionListener(new ExportTableColumnsActionListener(this, () -> new WebsiteAuditorStringKey(stringKeys[1]).getString()));

        // List view clears grouping by passing a null key; tree view groups by the key in
        // stringKeys[0].
        view.getGroupingButton().addListViewAction(event -> getResourcesTable().groupBy(null, false));
        view.getGroupingButton().addTreeListener(event -> getResourcesTable().groupBy(stringKeys[0], false));

        if (WebsiteAuditorStringKey.getFlowMarker() != null) {
            ResourceWithFoundOnPages.setFlowFlags(new String[3]);
        }
        return view;
    }

    /**
     * Queues an update task for the selected resources of this project. Its callback activates
     * this project again, then its SiteStructureTabController, then this panel.
     */
    private void updateResources() {
        SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();

        WebsiteAuditorProjectService projectService = getProjectService();
        applicationController.getTaskService().addUpdateResourcesTask(projectService, getSelectedResources(), () -> applicationController
                .activateProjectControllerWithPath(projectService.getProjectId())
                .activate(SiteStructureTabController.class)
                .activate(AllResourcesPanelController.class), false);
    }

    private void configureScheduler() {
        ((ApplicationControllerImpl) getApplicationController()).configureScheduler();
    }

    /**
     * Maps each selected row to the IResource it wraps; the raw List cast turns the stream's
     * result into List<IResource>.
     */
    private List<IResource> getSelectedResources() {
        return (List) getResourcesTable().getSelectedRowsValue().stream().map(ResourceWithFoundOnPages::getResource).collect(Collectors.toList());
    }

    protected void initController() throws Exception {
        // The right-bottom controller of this split panel is a ResourcesSplitPanelController. Its
        // left-top controller owns the resources table, and getResourcesTable follows the same
        // path.
        this.splitPanelController = addChildContainerHandler(AllResourcesSplitPanelController.class, container -> {
            view.addMainContainer(container);
        });

        this.quickSearchController = addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> view.add(item));

        addLayoutItemSupplier(FilterLayoutItemController.class, item -> view.add(item));

        ResourcesPanelController resourcesPanelController = ((ResourcesSplitPanelController) splitPanelController.getRightBottomController()).getLeftTopController();
        // Events whose value is still adjusting are skipped, so the update button is set once per
        // finished selection change.
        resourcesPanelController.addListSelectionListener(event -> {
            String[] flowFlags = ResourceWithFoundOnPages.getFlowFlags();
            if (!event.getValueIsAdjusting()) {
                if (!(((DefaultListSelectionModel) event.getSource()).isSelectionEmpty())) {
                    setUpdateEnabled(true);
                    if (flowFlags == null) {
                        return;
                    }
                }
                setUpdateEnabled(false);
            }
        });
    }

    /**
     * Marks the split panel's data invalid, applies the current lock state at once, then binds a
     * listener that calls setLocked each time this project's rebuild lock changes state.
     */
    protected void refreshData() throws Exception {
        WebsiteAuditorProjectService projectService = getProjectService();
        splitPanelController.invalidateData();
        setLocked(isProjectLocked());

        new SimpleAwtTaskLockBinder(binderHolder, getTaskLockManager(),
                (taskLock1, taskLockState) -> setLocked(taskLockState.isLock()),
                new TaskLock[]{createProjectLock(projectService)}
        );
    }

    /**
     * Asked again on every setUpdateEnabled call, so the update button always reads the lock
     * manager's current state.
     */
    private boolean isProjectLocked() {
        ProjectTypedTaskLock projectLock = createProjectLock(getProjectService());
        return getTaskLockManager().haveLock(projectLock);
    }

    private TaskLockManager getTaskLockManager() {
        return ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
    }

    /**
     * A new lock object is built from task type and project id on each call; none is cached.
     */
    @NotNull
    private ProjectTypedTaskLock createProjectLock(WebsiteAuditorProjectService projectService) {
        return new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, projectService.getProjectId());
    }

    @Override
    protected void released() {
        // Unbinds the lock binders created by refreshData, so lock changes no longer reach
        // setLocked after release.
        Binder.unbind(binderHolder);
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        return getResourcesTable();
    }

    @Override
    public @Nullable ICompositeFilter getFilter() {
        // A missing table, a missing workspace or a workspace without a filter each leaves the
        // Optional empty, so the kept filter is returned in all three cases.
        return (ICompositeFilter) Optional.ofNullable(getResourcesTable()).map(AbstractCustomizableTable::getWorkspace).map(IWorkspace::getFilter)
                .orElse(filter);
    }

    @Override
    public List<CustomizableTableColumn<?, ?>> getColumnList() {
        // Returns a copy so callers can't change the model's column list; before the table exists
        // the result is an empty list.
        return getResourcesTable() == null ? new ArrayList<>() : new ArrayList<>(getResourcesTable().getCustomizibleTableModel().getColumns());
    }

    public void refreshFilter() {
        getResourcesTable().refreshFilter();
    }

    /**
     * Offers every column; none is filtered out.
     */
    public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
        return true;
    }

    /**
     * Returns null until initController has set splitPanelController, or while that controller has
     * no right-bottom controller. getColumnList and getFilter check for null; the other callers
     * need the table to exist.
     */
    private CustomizableTreeTable<ResourceWithFoundOnPages> getResourcesTable() {
        if (splitPanelController == null || splitPanelController.getRightBottomController() == null) {
            return null;
        }
        return ((ResourcesSplitPanelController) splitPanelController.getRightBottomController()).getLeftTopController().getTreeTable();
    }

    /**
     * Sets the rebuild button holder's lock, updates the update button and, when unlocking,
     * invalidates the quick-search data.
     */
    private void setLocked(boolean locked) {
        view.getRebuildProjectButtonLockHolder().lock(locked);
        setUpdateEnabled(locked);
        if (!locked) {
            quickSearchController.invalidateData();
        }
    }

    /**
     * The button is enabled only when asked and the rebuild lock isn't held. setLocked(true)
     * passes true, but the held lock keeps the button off; setLocked(false) turns it off until a
     * selection event enables it.
     */
    private void setUpdateEnabled(boolean enabled) {
        view.getUpdateResourceButton().setEnabled(enabled && !isProjectLocked());
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    /**
     * Filled once at class load: index 0 is the grouping key and index 1 feeds the export
     * listener's text.
     */
    private static final String[] stringKeys;

    // Decodes the obfuscated string keys: each chunk's length is stored in the char that follows it
    static {
        String encoded = "";
        int encodedLength = encoded.length();
        int index = 0;
        // Sets the first chunk length. With inc 4, the first chunk is characters 0 to 3, character
        // 4 holds the next length n, and the next chunk is characters 5 to 4+n.
        int inc = 4;
        char[] chars;
        int pos = -1;

        // Has room for exactly two keys; a third chunk would throw ArrayIndexOutOfBoundsException.
        String[] decoded = new String[2];
        int count = 0;
        while (true) {
            ++pos;
            int first = pos, last = pos + inc;
            // Stops when the next chunk would run past the end of the string.
            if (last > encodedLength) {
                break;
            }
            chars = encoded.substring(first, last).toCharArray();
            int len = chars.length;
            for (index = 0; index < len; ++index) {
                // Each char is XORed with one of seven masks chosen by its position within the
                // chunk modulo 7, so the mask pattern starts over at every chunk.
                switch (index % 7) {
                    case 0:
                        chars[index] ^= 79 ^ 49;
                        continue;
                    case 1:
                        chars[index] ^= 79 ^ 55;
                        continue;
                    case 2:
                        chars[index] ^= 79 ^ 71;
                        continue;
                    case 3:
                        chars[index] ^= 79 ^ 95;
                        continue;
                    case 4:
                        chars[index] ^= 79 ^ 45;
                        continue;
                    case 5:
                        chars[index] ^= 79 ^ 78;
                        continue;
                    default:
                        chars[index] ^= 79 ^ 88;
                }
            }

            // Interning makes each key share the pooled String instance.
            decoded[count++] = new String(chars).intern();
            // Stops after a chunk that reaches the end. Otherwise it reads the next length and
            // sets pos to the length char, which the loop's ++pos then skips.
            if (first + inc >= encodedLength) {
                break;
            } else {
                inc = encoded.charAt(last);
                pos = last;
            }
        }
        stringKeys = decoded;
    }
}
