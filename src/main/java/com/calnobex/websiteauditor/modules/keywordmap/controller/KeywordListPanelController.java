/*
 * Drives the keyword map's keyword list panel. createView wires the view's buttons and
 * context-menu items to handlers. refreshData rebuilds a tree of group nodes holding keyword nodes
 * from the keywords map service whenever the filter, sorting, search text or selected pages
 * change. Table selections are published through the map's selection publisher; page selections
 * arrive from it in pagesSelected and mark the keywords mapped to those pages. Grouping,
 * unmapping, removal and additions go to the page analysis service, and this class does not call
 * refreshData after them itself. The page listener is registered in initController and removed in
 * released.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.Pair;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.AddKeywordsDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseKeywordListAddKeywordsDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseKeywordListFilterDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseKeywordListSortingDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.RenameKeywordGroupDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Group;
import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.imports.CsvKeywordMapImporter;
import com.calnobex.websiteauditor.modules.keywordmap.imports.RankTrackerKeywordMapImporter;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListAddKeywordsType;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapSelectionEventPublisherSubscriber;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.util.PagesSelectionListener;
import com.calnobex.websiteauditor.modules.keywordmap.util.SearchFieldBinder;
import com.calnobex.websiteauditor.modules.keywordmap.view.KeywordListPanelView;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.GroupWrapper;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordListTable;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.KeywordWrapper;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.KeywordsMapService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The keyword map's keywords, in their groups: filtered, sorted and searched as chosen. Keywords are added (typed,
 * from a CSV file or from another project), grouped, unmapped and removed here; the keywords selected choose the
 * pages the page list shows first.
 */
public class KeywordListPanelController extends PanelController {

    private final BinderHolder binders = new BinderHolder.SimpleBinderHolder();
    /**
     * Kept in a field so the very instance registered in initController can be removed in
     * released; a fresh method reference there need not equal this one.
     */
    private final PagesSelectionListener pagesListener = this::pagesSelected;
    private KeywordListPanelView view;
    private KeywordListFilterType filter = KeywordListFilterType.ALL;
    private KeywordListSortingType sorting = KeywordListSortingType.KEYWORDS_ASC;
    private String searchText = "";
    /**
     * Lower-cased keywords mapped to the pages currently selected. It starts empty, so no keyword
     * is marked until a page selection arrives.
     */
    private Set<String> selectedPageKeywords = Collections.emptySet();

    @Override
    protected LocalizedPanel createView() {
        view = new KeywordListPanelView(this::selectKeyword, () -> "");
        KeywordListTable table = view.getTable();
        table.getEditPopupMenu();
        view.getFilterDialogButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseFilter));
        view.getSortingButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseSorting));
        view.getAddKeywordsButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseAddKeywords));
        table.getMoveToGroupMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::moveToGroup));
        table.getMergeGroupsMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::mergeGroups));
        table.getRenameGroupMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::renameGroup));
        // Ungrouping sets a null group name for the selected keywords.
        table.getUngroupMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> getPageAnalysisService().setGroup(selectedKeywords(), null)));
        // The service receives a new set built from the selection, kept in selection order.
        table.getUnmapMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> getPageAnalysisService().unmapKeywordsFromAllPages(new LinkedHashSet<>(selectedKeywords()))));
        table.getRemoveMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> getPageAnalysisService().removeKeywords(new LinkedHashSet<>(selectedKeywords()))));
        table.getExpandMenuItem().addActionListener(e -> table.expandAll(true));
        table.getCollapseMenuItem().addActionListener(e -> table.expandAll(false));
        table.getCopyMenuItem().addActionListener(e -> {
            // Copying requires the license to allow copy as text. The selected keywords go to the
            // clipboard one per line.
            if (LicenseTypeUtils.isAllowed(((ApplicationControllerImpl) getApplicationController())::getLicenseType, AbstractLicenseType.COPY_AS_TEXT, this)) {
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(String.join("\n", selectedKeywords())), table);
            }
        });
        table.getSelectAllMenuItem().addActionListener(e -> table.selectAll());
        table.getSelectionModel().addListSelectionListener(e -> {
            // A selection is published only after it settles and while the table does not report
            // its data as adjusting, so intermediate steps and data reloads are not published.
            if (!e.getValueIsAdjusting() && !table.isDataAdjusting()) {
                fireSelection();
            }
        });
        new SearchFieldBinder(binders, text -> {
            // Search is case-insensitive: the text is trimmed and lower-cased once here, and
            // isShown lower-cases each keyword before its contains test. A null text becomes
            // empty, which shows every keyword.
            searchText = text == null ? "" : text.trim().toLowerCase();
            refreshData();
        }, view);
        return view;
    }

    @Override
    protected void initController() {
        getNotNullProvider(KeywordMapSelectionEventPublisherSubscriber.class).addPageSelectionListener(pagesListener);
    }

    @Override
    protected void released() {
        // Looked up with getProvider and checked for null, so the release still completes when the
        // publisher is no longer available.
        KeywordMapSelectionEventPublisherSubscriber publisher = getProvider(KeywordMapSelectionEventPublisherSubscriber.class);
        if (publisher != null) {
            publisher.removePageSelectionListener(pagesListener);
        }
    }

    @Override
    protected void refreshData() {
        KeywordsMapService service = getPageAnalysisService().getKeywordsMapService();
        MultiplyPagesDataProvider multiplyPages = new MultiplyPagesDataProvider(service);
        // This function is handed to every group and keyword wrapper; each call goes through the
        // one data provider built above.
        Function<List<String>, List<MultiplyPagesDataProvider.PageData>> multiplyFunction = multiplyPages::getMultiplyPagesData;
        // Wrappers are told whether the rows are sorted by searches, in either direction.
        boolean bySearches = sorting == KeywordListSortingType.SEARCHES_ASC || sorting == KeywordListSortingType.SEARCHES_DESC;

        Map<String, List<Keyword>> allByGroup = new LinkedHashMap<>();
        // Keywords are sorted before grouping, so each group's list keeps the chosen order. The
        // map's group order is not used, because group names are sorted separately below.
        service.getKeywords().stream().sorted(comparator(sorting))
                .forEach(keyword -> allByGroup.computeIfAbsent(keyword.getGroup(), group -> new ArrayList<>()).add(keyword));

        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        long shownKeywords = 0;
        long shownSearches = 0;
        List<String> groupNames = new ArrayList<>(allByGroup.keySet());
        // Group names sort case-insensitively with the null group first; for example null, alpha,
        // Beta, gamma.
        groupNames.sort(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
        for (String groupName : groupNames) {
            List<Keyword> all = allByGroup.get(groupName);
            // A group is skipped when none of its keywords passes the filter and search. Its node
            // still carries the full list, and its page count covers hidden keywords too.
            List<Keyword> shown = all.stream().filter(this::isShown).collect(Collectors.toList());
            if (shown.isEmpty()) {
                continue;
            }
            // Mapped pages are looked up for every keyword of the group, shown or not.
            int mappedPages = service.getMappedPages(all.stream().map(Keyword::getKeyword).collect(Collectors.toList())).size();
            Group group = new Group(groupName, mappedPages, shown, all);
            // selectedPageKeywords holds lower-cased keywords, so each keyword is lower-cased
            // before the lookup.
            boolean mappedOnPage = shown.stream().anyMatch(keyword -> selectedPageKeywords.contains(keyword.getKeyword().toLowerCase()));
            DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(new GroupWrapper(group, multiplyFunction, mappedPages > 0, mappedOnPage, bySearches));
            for (Keyword keyword : shown) {
                groupNode.add(new DefaultMutableTreeNode(new KeywordWrapper(keyword, multiplyFunction,
                        selectedPageKeywords.contains(keyword.getKeyword().toLowerCase()), bySearches)));
                shownKeywords++;
                // Negative search values add nothing to the total. For example, shown keywords
                // with 100, -1 and 50 searches give 150.
                shownSearches += Math.max(0, keyword.getSearches());
            }
            root.add(groupNode);
        }
        // The table is shown only when at least one group survived the filter and search.
        view.showTable(root.getChildCount() > 0);
        view.updateSortingButtonIcon(sorting);
        view.getFilterDialogButton().setKey(filter.getStringKey());
        view.getTable().setData(root, Pair.create(shownKeywords, shownSearches));
        // Everything is expanded only when the row count equals the group count, meaning every
        // group is a single collapsed row. If some groups are already open, rows outnumber groups
        // and the current expansion is left alone.
        if (root.getChildCount() > 0 && view.getTable().getRowCount() == root.getChildCount()) {
            view.getTable().expandAll(true);
        }
    }

    private boolean isShown(Keyword keyword) {
        // ALL passes every keyword. MAPPED keeps keywords with at least one mapped page, and any
        // other value keeps those with none. With MAPPED, a keyword on 2 pages passes (true ==
        // true) and one on 0 pages fails.
        boolean filtered = filter == KeywordListFilterType.ALL
                || (filter == KeywordListFilterType.MAPPED) == (keyword.getMappedPageCount() > 0);
        return filtered && (searchText.isEmpty() || keyword.getKeyword().toLowerCase().contains(searchText));
    }

    static Comparator<Keyword> comparator(KeywordListSortingType sorting) {
        // Every ordering ends with a case-insensitive keyword comparison to break ties.
        // SEARCHES_DESC puts 500 before 90, and two keywords with 90 searches come out
        // alphabetically, because reversed applies only to the search count.
        Comparator<Keyword> byKeyword = Comparator.comparing(Keyword::getKeyword, String.CASE_INSENSITIVE_ORDER);
        switch (sorting) {
            case KEYWORDS_DESC:
                return byKeyword.reversed();
            case SEARCHES_ASC:
                return Comparator.comparingLong(Keyword::getSearches).thenComparing(byKeyword);
            case SEARCHES_DESC:
                return Comparator.comparingLong(Keyword::getSearches).reversed().thenComparing(byKeyword);
            // Any other value, KEYWORDS_ASC included, sorts by keyword ascending.
            default:
                return byKeyword;
        }
    }

    /** Called when the keyword list is hidden: the pages no longer follow a keyword selection. */
    public void onKeywordsViewHidden() {
        // The event is fired explicitly after clearing, so listeners learn of the empty selection
        // even when the table listener above does not publish the change.
        view.getTable().clearSelection();
        fireSelection();
    }

    private void fireSelection() {
        Set<String> keywords = selectedKeywords();
        // The same set is passed as both arguments of the selection event.
        getNotNullProvider(KeywordMapSelectionEventPublisherSubscriber.class).fireKeywordSelectionChanged(keywords, keywords);
    }

    private Set<String> selectedKeywords() {
        // Only selected keywords the table reports as not filtered count. Duplicates collapse, and
        // the order the table returns is kept.
        return view.getTable().getSelectedNonFilteredKeywords().stream().map(Keyword::getKeyword)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Publishes one keyword for the view without touching the table selection.
     */
    private void selectKeyword(String keyword) {
        Set<String> keywords = Collections.singleton(keyword);
        getNotNullProvider(KeywordMapSelectionEventPublisherSubscriber.class).fireKeywordSelectionChanged(keywords, keywords);
    }

    private void pagesSelected(List<Page> pages) {
        // Pages with no mapped keywords are skipped. The rest are merged, lower-cased, into one
        // set.
        Set<String> keywords = pages.stream().map(Page::getMappedKeywords).filter(Objects::nonNull).flatMap(Collection::stream)
                .map(String::toLowerCase).collect(Collectors.toSet());
        // Rebuilds only when the set changed, so repeated events for the same pages do not rebuild
        // the tree.
        if (!keywords.equals(selectedPageKeywords)) {
            selectedPageKeywords = keywords;
            refreshData();
        }
    }

    private void chooseFilter() {
        // A null choice leaves the current filter and skips the refresh.
        KeywordListFilterType chosen = createDialog(ChooseKeywordListFilterDialogController.class).choose(view.getFilterDialogButton(), filter);
        if (chosen != null) {
            filter = chosen;
            refreshData();
        }
    }

    private void chooseSorting() {
        KeywordListSortingType chosen = createDialog(ChooseKeywordListSortingDialogController.class).choose(view.getSortingButton(), sorting);
        if (chosen != null) {
            sorting = chosen;
            refreshData();
        }
    }

    private void chooseAddKeywords() {
        // Three sources: keywords typed in a dialog, a CSV import, or an import from another
        // project's data. Any other result, including null, does nothing.
        KeywordListAddKeywordsType type = createDialog(ChooseKeywordListAddKeywordsDialogController.class).choose(view.getAddKeywordsButton(), null);
        if (type == KeywordListAddKeywordsType.TYPE) {
            AddKeywordsDialogController dialog = createDialog(AddKeywordsDialogController.class);
            dialog.setSuggestions(Collections.emptyList());
            // The dialog reports through a callback: keywords are added only on OK, and the dialog
            // is released whatever the result.
            dialog.show(view.getAddKeywordsButton(), result -> {
                if (result == DialogController.OK_OPTION) {
                    addKeywords(dialog.getKeywords());
                }
                dialog.release();
            });
        } else if (type == KeywordListAddKeywordsType.CSV) {
            // runImport's returned keywords are passed straight on to addKeywords.
            addKeywords(new CsvKeywordMapImporter((ApplicationControllerImpl) getApplicationController(), getPageAnalysisService()).runImport());
        } else if (type == KeywordListAddKeywordsType.PROJECT) {
            WebsiteAuditorProjectService projectService = getProjectService();
            RankTrackerKeywordMapImporter importer = new RankTrackerKeywordMapImporter((ApplicationControllerImpl) getApplicationController(),
                    projectService.getPageAnalysisService(), projectService.getResourcesService().getPages());
            importer.runImport();
            // The imported keywords are read from the importer after runImport returns.
            addKeywords(importer.getImportedKeywords());
        }
    }

    /** Adds the keywords to the map and starts the update of their data. */
    private void addKeywords(Collection<String> keywords) {
        // An empty collection adds nothing and queues no update task.
        if (!keywords.isEmpty()) {
            // The service receives its own list; after adding, a task to update these keywords'
            // data is queued for this project.
            getPageAnalysisService().addKeywords(new ArrayList<>(keywords));
            ((SiteScanApplicationController) getApplicationController()).getTaskService().addUpdateKeywordMapDataTask(getProjectService(), keywords);
        }
    }

    private void moveToGroup() {
        // The selection is captured before the dialog opens, so a selection change while it is
        // shown does not change which keywords move.
        Set<String> keywords = selectedKeywords();
        askGroupName(null, name -> getPageAnalysisService().setGroup(keywords, name));
    }

    private void mergeGroups() {
        // Every keyword of each selected group, including those hidden by the filter, is moved to
        // the single name chosen.
        Set<String> keywords = view.getTable().getSelectedGroups().stream().flatMap(group -> group.getAllKeywordList().stream())
                .map(Keyword::getKeyword).collect(Collectors.toCollection(LinkedHashSet::new));
        askGroupName(null, name -> getPageAnalysisService().setGroup(keywords, name));
    }

    private void renameGroup() {
        Set<Group> groups = view.getTable().getSelectedGroups();
        // Renaming acts only when exactly one group is selected; otherwise nothing happens.
        if (groups.size() == 1) {
            Group group = groups.iterator().next();
            Set<String> keywords = group.getAllKeywordList().stream().map(Keyword::getKeyword).collect(Collectors.toSet());
            // The dialog starts from the group's current name, and the whole group, hidden
            // keywords included, is set to the new one.
            askGroupName(group.getGroup(), name -> getPageAnalysisService().setGroup(keywords, name));
        }
    }

    private void askGroupName(String currentName, java.util.function.Consumer<String> onName) {
        RenameKeywordGroupDialogController dialog = createDialog(RenameKeywordGroupDialogController.class);
        dialog.setCurrentGroupName(currentName);
        // The dialog receives the names of the groups in the table, leaving out the null group.
        dialog.setResolvedGroupNames(view.getTable().getGroups().stream().map(Group::getGroup).filter(Objects::nonNull).collect(Collectors.toSet()));
        dialog.show(result -> {
            // Groups change only on OK with a non-null name. The dialog is released in every case.
            if (result == DialogController.OK_OPTION && dialog.getCurrentGroupName() != null) {
                onName.accept(dialog.getCurrentGroupName());
            }
            dialog.release();
        });
    }

    private PageAnalysisService getPageAnalysisService() {
        return getProjectService().getPageAnalysisService();
    }

    private WebsiteAuditorProjectService getProjectService() {
        // Requires the provider to exist, and casts its project service to the application's
        // project service type.
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
