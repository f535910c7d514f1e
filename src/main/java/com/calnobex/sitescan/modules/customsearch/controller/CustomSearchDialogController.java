/*
 * Runs a custom search from a dialog. The search button calls searchOrStop, which either stops the
 * running search or checks the query, builds a searcher through CustomSearcherFactory and starts a
 * custom search task on the application's task service. Each page the searcher reports goes
 * through found, which updates the shared results list on the event thread; the result table
 * listens to that list. followSearchTask watches the project's custom search task lock and turns
 * the toolbar's running state off when the task ends. released drops that watch and stops a search
 * still running when the dialog goes away.
 */
package com.calnobex.sitescan.modules.customsearch.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.blockermanager.LockState;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.blockermanager.binder.SimpleAwtTaskLockBinder;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.collection.ObservableList;
import com.calnobex.crawler.custom.JSoupCustomSearcher;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.CustomSearchResultItem;
import com.calnobex.sitescan.modules.customsearch.data.AddTagsToPagesAction;
import com.calnobex.sitescan.modules.customsearch.data.CopyPageColumnAction;
import com.calnobex.sitescan.modules.customsearch.data.CustomSearcherFactory;
import com.calnobex.sitescan.modules.customsearch.data.RemovePagesFromTableAction;
import com.calnobex.sitescan.modules.customsearch.view.CustomSearchPanelView;
import com.calnobex.sitescan.modules.customsearch.view.table.CustomSearchResultTable;
import com.calnobex.websiteauditor.data.CustomSearchType;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The custom search of the project's site: crawls the site again and looks in each page's source for a
 * text (pages that contain it, or don't) or for the elements a CSS selector picks; the pages found fill
 * the table as the search runs, and can be exported.
 */
public class CustomSearchDialogController extends ButtonsDialogController implements CustomizableTableInfoProvider<CustomSearchResultItem> {

    /**
     * Owned here and shared with the result table, which reloads its rows when the list changes,
     * and with the remove action; searchOrStop and found change it only on the event thread.
     */
    private final ObservableList<CustomSearchResultItem> results = new ObservableList<>();
    /**
     * Holds the task lock binder of the current search, so it can be unbound before a new search
     * starts or when the dialog is released.
     */
    private final BinderHolder searchBinderHolder = new BinderHolder.SimpleBinderHolder();
    private CustomSearchPanelView view;
    /**
     * The last search task started; null before the first search, and kept after it finishes so
     * the button can tell a running search from a finished one.
     */
    private Operation searchOperation;

    public CustomSearchDialogController() {
        super(new WebsiteAuditorStringKey("Custom search"), null);
    }

    @Override
    protected JComponent createDialogContent() {
        view = new CustomSearchPanelView(new CustomSearchResultTable(results));
        view.getToolBarView().addActionListenerToSearchButton(ErrorProofActionListener.newInstance(this::searchOrStop));
        // The export listener reads the query text through a supplier each time it runs, not once
        // here.
        view.getToolBarView().addActionListenerToExportButton(new ExportTableColumnsActionListener(this, () -> view.getToolBarView().getTextFieldText()));
        javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
        popup.add(menuItem(new AddTagsToPagesAction(view.getResultTable(), () -> getProjectService().getProject(), this), "Add tag"));
        popup.add(menuItem(new CopyPageColumnAction(view.getResultTable()), "Copy URLs"));
        popup.add(menuItem(new RemovePagesFromTableAction(view.getResultTable(), () -> results, this), "Remove from list"));
        view.getResultTable().setComponentPopupMenu(popup);
        // The base class makes the dialog body; the search view goes into its centre region.
        JComponent body = super.createDialogContent();
        body.add(view, java.awt.BorderLayout.CENTER);
        return body;
    }

    private static javax.swing.JMenuItem menuItem(javax.swing.Action action, String key) {
        javax.swing.JMenuItem item = new javax.swing.JMenuItem(action);
        // Replaces the label the action gave the item with the localised text of the key.
        item.setText(new WebsiteAuditorStringKey(key).getString());
        return item;
    }

    @Override
    protected List<JButton> createButtons() {
        JButton close = new JButton(new StringKey("Close").getString());
        // The only button; it closes the dialog through cancel.
        close.addActionListener(e -> cancel());
        return Collections.singletonList(close);
    }

    private void searchOrStop() throws Exception {
        // While a search runs, the same button stops it and nothing new starts; the toolbar's
        // running state is then turned off by the lock watch, not here.
        if (searchOperation != null && !searchOperation.isFinished()) {
            searchOperation.stop();
            return;
        }
        String query = view.getToolBarView().getTextFieldText();
        CustomSearchType type = view.getToolBarView().getSelectedFilterType();
        // A blank or all-space query, or no search type, only moves focus to the query field.
        if (query == null || query.trim().isEmpty() || type == null) {
            view.getToolBarView().requestTextFieldFocus();
            return;
        }
        ICustomSearcher searcher;
        try {
            // The searcher is made before the old results are cleared. A CSS selector that fails
            // to parse therefore shows its message as a warning and leaves the previous results in
            // the table.
            searcher = CustomSearcherFactory.create(type, query.trim(), this::found);
        } catch (JSoupCustomSearcher.JSoupSelectException e) {
            JOptionPane.showMessageDialog(getWindowView(), e.getMessage(), null, JOptionPane.WARNING_MESSAGE);
            return;
        }
        results.clear();
        WebsiteAuditorProjectService projectService = getProjectService();
        // The trimmed query goes to both the searcher and the task, so leading or trailing spaces
        // never take part in the search.
        searchOperation = ((SiteScanApplicationController) getApplicationController()).getTaskService()
                .addCustomSearchTask(projectService, type, query.trim(), searcher);
        // Marks the toolbar as running; only the lock callback in followSearchTask turns it off
        // again.
        view.getToolBarView().start(true);
        followSearchTask(projectService);
    }

    /** Shows a page found, on the event thread; a page found again gets its new count. */
    private void found(UnicodeURL url, int count) {
        // Posting to the event thread keeps changes to the results list there, whatever thread the
        // searcher reports from. For example, found(A, 2) then found(A, 5) leave one row for A
        // with count 5, since the second call finds A and only updates its count.
        SwingUtilities.invokeLater(() -> {
            for (CustomSearchResultItem item : results) {
                if (item.getUrl().equals(url)) {
                    item.setCount(count);
                    return;
                }
            }
            results.add(new CustomSearchResultItem(url, count));
        });
    }

    /** Ends the running state of the search bar once the search task ends (or is stopped). */
    private void followSearchTask(WebsiteAuditorProjectService projectService) {
        // Any earlier watch is dropped first, so only one binder follows a search at a time.
        Binder.unbind(searchBinderHolder);
        TaskLockManager lockManager = ((ApplicationControllerImpl) getApplicationController()).getLockerManager();
        // The lock is keyed by the custom search task type and this project's id, so it tracks
        // this project's custom search task.
        ProjectTypedTaskLock lock = new ProjectTypedTaskLock(WebsiteAuditorTaskType.CUSTOM_SEARCH, projectService.getProjectId());
        new SimpleAwtTaskLockBinder(searchBinderHolder, lockManager, (l, state) -> {
            // State NO means the lock is no longer held. The toolbar leaves its running state and
            // the binder removes itself, so later lock changes do nothing.
            if (state == LockState.NO) {
                view.getToolBarView().start(false);
                Binder.unbind(searchBinderHolder);
            }
        }, lock);
    }

    private WebsiteAuditorProjectService getProjectService() {
        // Casts the provider's service to the site auditor's project service, which the task
        // service and the tag action need.
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    @Override
    public AbstractCustomizableTable<CustomSearchResultItem> getCustomizableTable() {
        return view.getResultTable();
    }

    @Override
    protected void released() {
        // Unbinding first keeps the lock callback from touching the toolbar of a released dialog;
        // a search still running is then stopped rather than left going.
        Binder.unbind(searchBinderHolder);
        if (searchOperation != null && !searchOperation.isFinished()) {
            searchOperation.stop();
        }
    }
}
