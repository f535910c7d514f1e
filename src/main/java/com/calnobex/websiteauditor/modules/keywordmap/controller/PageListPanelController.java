/*
 * Shows the keyword map's pages in a table below a tool bar holding the keyword list toggle,
 * filter, sorting, quick search and export, and turns row actions into page analysis service
 * calls. Keyword selections arrive from the shared selection publisher, and page selections are
 * sent back through it, so the details pane follows the table. Each reload cancels the running
 * RebuildPagesWorker and starts a new one that asks the keywords map service for pages matching
 * the current keywords, filter, sorting and search text, then hands them to the table. Keyword
 * selection, filter, sorting and the hidden-list flag are fields read at reload time.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectTabController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseExportTypeDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChoosePageListFilterDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChoosePageListSortingDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.relevant.RelevantScoreCalculatorSettings;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportType;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapSelectionEventPublisherSubscriber;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordsSelectionListener;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.RebuildPagesWorker;
import com.calnobex.websiteauditor.modules.keywordmap.view.QuickSearchField;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.PageListTable;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.PageWrapper;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The keyword map's pages: those relevant to the keywords selected first, then the others, filtered, sorted and
 * searched as chosen. The keywords selected are mapped to pages here, pages are opened in Page Audit, and the
 * keyword map is exported.
 */
public class PageListPanelController extends PanelController {

    private static int flowFlag = 1;
    private static String modeFlag;
    private static int flowState;

    /**
     * Held in a field so that released removes the same listener object that initController added.
     */
    private final KeywordsSelectionListener keywordsListener = this::keywordsSelected;
    private PageListTable table;
    private DialogButton filterButton;
    private LocalizedToolBarButton sortingButton;
    private QuickSearchField searchField;
    private PageListFilterType filter = PageListFilterType.ALL;
    private PageListSortingType sorting = PageListSortingType.PAGE_URL_ASC;
    /**
     * Replaced by a new LinkedHashSet copy on each change and never changed in place, so the
     * supplier given to the table always reads the current set, in selection order.
     */
    private Set<String> selectedKeywords = Collections.emptySet();
    private boolean keywordsViewHidden;
    /**
     * The latest background rebuild; each reload and release cancel it before it can be replaced
     * or left behind.
     */
    private RebuildPagesWorker worker;

    public static int getFlowFlag() {
        return flowFlag;
    }

    public static String getModeFlag() {
        return modeFlag;
    }

    public static int getFlowState() {
        return flowState;
    }

    @Override
    protected LocalizedPanel createView() {
        // The table gets callbacks rather than data: the selected keywords through a supplier read
        // on each call, and a fresh HashSet copy of all map keywords each time it asks.
        table = new PageListTable(this::mapSelectedKeywords, () -> selectedKeywords,
                () -> new HashSet<>(getPageAnalysisService().getKeywordsMapService().getAllKeywords()),
                this::openPageAudit, this::showLicenseDialog, () -> "");
        // Publishes only once a selection gesture settles, skipping adjusting events, and sends
        // the whole list of selected pages; the details pane keeps one page or none from it.
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                getNotNullProvider(KeywordMapSelectionEventPublisherSubscriber.class).firePageSelectionChanged(selectedPages());
            }
        });
        // Each selected page gets the selected keywords; mapSelectedKeywords does nothing while
        // none are selected.
        table.getMapMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> selectedPages().forEach(page -> mapSelectedKeywords(page.getUrl()))));
        // Only the first selected page is opened, even when several are selected.
        table.getAnalyzePageContentMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> selectedPages().stream().findFirst().ifPresent(this::openPageAudit)));
        table.getUpdatePageDataMenuItem().addActionListener(ErrorProofActionListener.newInstance(this::updatePageData));
        table.getUnmapMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> getPageAnalysisService().unmapKeywordsFromPages(selectedUrls())));
        table.getRemoveMenuItem().addActionListener(ErrorProofActionListener.newInstance(
                () -> selectedUrls().forEach(getPageAnalysisService()::removePage)));
        table.getCopyMenuItem().addActionListener(e -> {
            // Copying needs the COPY_AS_TEXT license permission; the URLs are written in Unicode
            // form, one per line, e.g. two selected pages give two lines joined by one newline
            // with none at the end.
            if (LicenseTypeUtils.isAllowed(((ApplicationControllerImpl) getApplicationController())::getLicenseType, AbstractLicenseType.COPY_AS_TEXT, this)) {
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(
                        selectedUrls().stream().map(UnicodeURL::toUnicodeString).collect(Collectors.joining("\n"))), null);
            }
        });

        SVGIconSetBuilder icons = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24);
        LocalizedToolBarButton keywordsButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey("KeywordMap.PageList.keywords"));
        keywordsButton.addActionListener(ErrorProofActionListener.newInstance(
                () -> getNotNullProvider(KeywordMapRootSplitPanelController.class).toggleKeywordsView()));
        filterButton = new DialogButton();
        filterButton.addActionListener(ErrorProofActionListener.newInstance(this::chooseFilter));
        sortingButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey("KeywordMap.PageList.sorting"), icons.buildButtonSet(CommonIconStore.SORT_ASC));
        sortingButton.addActionListener(ErrorProofActionListener.newInstance(this::chooseSorting));
        LocalizedToolBarButton exportButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey("KeywordMap.PageList.export"));
        exportButton.addActionListener(ErrorProofActionListener.newInstance(() -> export(exportButton)));
        searchField = new QuickSearchField(new WebsiteAuditorStringKey("KeywordMap.PageList.search"));
        // Every search text change starts a full background reload.
        searchField.addSearchFieldListener(text -> reloadView());

        // where the list is narrower than its tool bar, the labelled buttons give up their room first, so that all stay in reach
        LocalizedForm toolBar = new LocalizedForm("default, 8px, default, 8px, default, 8px, fill:default:grow, 8px, default", "fill:pref", false);
        toolBar.setOpaque(false);
        for (JComponent button : new JComponent[] {keywordsButton, sortingButton, exportButton}) {
            button.setMinimumSize(new Dimension());
        }
        toolBar.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
        // Components sit in the odd columns of the spec; the even columns are 8px gaps, and only
        // the search field's column grows.
        toolBar.add(keywordsButton, new CellConstraints(1, 1));
        toolBar.add(filterButton, new CellConstraints(3, 1));
        toolBar.add(sortingButton, new CellConstraints(5, 1));
        toolBar.add(searchField, new CellConstraints(7, 1));
        toolBar.add(exportButton, new CellConstraints(9, 1));

        // One column: the tool bar in a preferred-height row above a growing row for the scrolling
        // table.
        LocalizedForm view = new LocalizedForm("fill:default:grow", "pref, fill:pref:grow", false);
        view.setBackground(ColorUtil.WHITE);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        view.add(toolBar, new CellConstraints(1, 1));
        view.add(scrollPane, new CellConstraints(1, 2));
        return view;
    }

    @Override
    protected void initController() {
        getNotNullProvider(KeywordMapSelectionEventPublisherSubscriber.class).addKeywordSelectionListener(keywordsListener);
    }

    @Override
    protected void released() {
        KeywordMapSelectionEventPublisherSubscriber publisher = getProvider(KeywordMapSelectionEventPublisherSubscriber.class);
        if (publisher != null) {
            publisher.removeKeywordSelectionListener(keywordsListener);
        }
        // Cancels a rebuild still in flight when the panel is released.
        if (worker != null) {
            worker.cancel(true);
        }
    }

    @Override
    protected void refreshData() {
        reloadView();
    }

    /** Reads the pages again, for the keywords selected, in the background, and shows them. */
    public void reloadView() {
        // Cancelling first lets each reload supersede one started for older settings, so rapid
        // typing in the search field starts and cancels workers in turn.
        if (worker != null) {
            worker.cancel(true);
        }
        filterButton.setKey(filter.getStringKey());
        // The table shows its advanced mode exactly while the keyword list is hidden.
        table.setAdvancedMode(keywordsViewHidden);
        // Keywords and search text are copied into locals before the worker starts, so the
        // background call uses the values of this moment; filter and sorting are read from the
        // fields when the lambda runs.
        List<String> keywords = new ArrayList<>(selectedKeywords);
        String searchText = searchField.getText().trim();
        PageAnalysisService pageAnalysisService = getPageAnalysisService();
        // A blank search is passed to the service as null rather than an empty string.
        worker = new RebuildPagesWorker(() -> pageAnalysisService.getKeywordsMapService().getPages(keywords, filter, sorting,
                searchText.isEmpty() ? null : searchText, new RelevantScoreCalculatorSettings()), table::setData);
        worker.execute();
    }

    /** While the keyword list is hidden the pages show more of their data, and follow no keyword selection. */
    public void setKeywordsViewHidden(boolean hidden) {
        // Hiding clears the keyword selection but does not reload; after showing again the
        // selection stays empty until the next keyword event.
        keywordsViewHidden = hidden;
        if (hidden) {
            selectedKeywords = Collections.emptySet();
        }
    }

    private void keywordsSelected(Set<String> keywords, Set<String> newKeywords) {
        // A repeat of the current keyword set is ignored, so the table keeps its row selection and
        // no rebuild starts.
        if (!keywords.equals(selectedKeywords)) {
            selectedKeywords = new LinkedHashSet<>(keywords);
            // A new keyword set moves the table selection to its first row before the reload.
            table.setFirstRowSelection();
            reloadView();
        }
    }

    private List<Page> selectedPages() {
        return table.getSelectedRowValues().stream().map(PageWrapper::getPage).collect(Collectors.toList());
    }

    private List<UnicodeURL> selectedUrls() {
        return selectedPages().stream().map(Page::getUrl).collect(Collectors.toList());
    }

    /** Maps the keywords selected in the keyword list to the page. */
    private void mapSelectedKeywords(UnicodeURL url) {
        // With no keywords selected nothing is mapped and the table selection is untouched;
        // otherwise the page is selected in the table first, then the keywords are added to it.
        if (!selectedKeywords.isEmpty()) {
            table.setSelectedPage(url);
            getPageAnalysisService().addKeywordsToPage(url, selectedKeywords);
        }
    }

    /** Opens the page in Page Audit; a page not audited yet gets the keywords selected as its target keywords first. */
    private void openPageAudit(Page page) {
        // Keywords are added only when the page has not been analysed yet and some are selected;
        // an analysed page opens with the keywords it already has.
        if (!getPageAnalysisService().isPageAnalyzed(page.getUrl()) && !selectedKeywords.isEmpty()) {
            getPageAnalysisService().addKeywordsToPage(page.getUrl(), selectedKeywords);
        }
        getNotNullProvider(SiteScanProjectTabController.class).openPageAnalyze(page.getUrl());
    }

    private void showLicenseDialog() {
        ((ApplicationControllerImpl) getApplicationController()).showLicenseDialog();
    }

    /** Updates the search data of the selected pages and of the keywords mapped to them. */
    private void updatePageData() {
        // Mapped keywords of all selected pages are gathered into one LinkedHashSet, so a keyword
        // mapped to two pages is sent once, in first-seen order; no task is queued when none are
        // mapped.
        Collection<String> keywords = selectedPages().stream().flatMap(page -> page.getMappedKeywords().stream())
                .collect(Collectors.toCollection(LinkedHashSet::new));
        if (!keywords.isEmpty()) {
            ((SiteScanApplicationController) getApplicationController()).getTaskService().addUpdateKeywordMapDataTask(getProjectService(), keywords);
        }
    }

    private void chooseFilter() {
        PageListFilterType chosen = createDialog(ChoosePageListFilterDialogController.class).choose(filterButton, filter);
        if (chosen != null) {
            filter = chosen;
            reloadView();
        }
    }

    private void chooseSorting() {
        PageListSortingType chosen = createDialog(ChoosePageListSortingDialogController.class).choose(sortingButton, sorting);
        if (chosen != null) {
            sorting = chosen;
            reloadView();
        }
    }

    private void export(JComponent invoker) {
        // The export dialog is opened with no current choice, and a null result skips the export.
        KeywordMapExportType type = createDialog(ChooseExportTypeDialogController.class).choose(invoker, null);
        if (type != null) {
            new KeywordMapExportUtil(this, getPageAnalysisService().getKeywordsMapService()).generate(type);
        }
    }

    private PageAnalysisService getPageAnalysisService() {
        return getProjectService().getPageAnalysisService();
    }

    private WebsiteAuditorProjectService getProjectService() {
        // Casts the project service to WebsiteAuditorProjectService; another project service type
        // would throw ClassCastException.
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }
}
