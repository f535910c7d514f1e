/*
 * Drives the competitor keyword table: it runs a two-step background computation over the current
 * page and its competitors, fills the table with the resulting keyword rows and passes the
 * selected keyword to the bottom tab controller. refreshData applies the first TF-IDF workspace to
 * the table, runs the analysis and subscribes to project events; released removes those
 * subscriptions and clears the table. The word-count toggles and recommended-keyword update events
 * lead back to runKeywordAnalysis, which rebuilds the rows from scratch each time. The controller
 * also answers statistic, filter, column and workspace queries for the shared quick-search,
 * filter, workspace and export components.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.top.keywords;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.controllers.quicksearch.FilterColumnsProvider;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.FilterLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.WorkspaceLayoutItemController;
import com.calnobex.commons.application.controllers.viewsets.providers.TableColumnGroupingProvider;
import com.calnobex.commons.application.controllers.viewsets.providers.WorkspaceInfoProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.ColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.util.ExportTableColumnsActionListener;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.util.KeywordsAndCompetitorsUtil;
import com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.CompetitorAnalysisBottomTabController;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordProvider;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordsData;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisStatisticProvider;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.WordCountAcceptor;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords.CompetitorAnalysisKeywordsPanelView;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords.table.CompetitorAnalysisKeywordsColumnGrouping;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.analysis.event.RecommendedKeywordUpdated;
import com.calnobex.websiteauditor.service.event.PageAnalysisUpdatedEvent;
import com.calnobex.websiteauditor.util.AnalyzedPageSearchEngineChangeBinder;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Suppliers;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.event.ListSelectionEvent;

import org.jetbrains.annotations.Nullable;

public class CompetitorAnalysisKeywordsPanelController extends PanelController implements CompetitorAnalysisStatisticProvider, CompetitorAnalysisKeywordProvider, FilterColumnsProvider, WorkspaceInfoProvider, TableColumnGroupingProvider, AvailableColumnsFilter, CustomizableTableInfoProvider {

   /**
    * Four slots, filled by the static block below and read by index in the export and word-count
    * label code.
    */
   private static final String[] STRINGS = new String[4];

   static {
      // the string table is stored encoded and decoded once at class load
      int next = decodeStrings("", 7, 12, 0);
      // The second call starts writing at the index the first call returned, so the two batches
      // fill consecutive slots.
      decodeStrings("", 45, 120, next);
   }

   /**
    * Each event subscription is kept in its own holder so that released can unbind all three
    * independently.
    */
   private final BinderHolder pageAnalysisBinders = new BinderHolder.SimpleBinderHolder();
   private final BinderHolder searchEngineBinders = new BinderHolder.SimpleBinderHolder();
   private final BinderHolder recommendedKeywordBinders = new BinderHolder.SimpleBinderHolder();

   /**
    * Set in initController; the selection listener and runKeywordAnalysis dereference it, so both
    * rely on initController having run first.
    */
   private CompetitorAnalysisBottomTabController bottomTabController;

   CompetitorAnalysisKeywordsPanelView view;
   /**
    * Result of the last analysis, replaced on every run; getData wraps it so callers get an empty
    * Optional before any run or when the statistic step produced none.
    */
   private CompetitorAnalysisStatistic statistic;

   /**
    * Starts as ALL but is overwritten with SINGLE or MULTI on every analysis run, so after the
    * first run it always mirrors the toggle state.
    */
   private WordCountAcceptor wordCountAcceptor = WordCountAcceptor.ALL;

   /**
    * Reads length-prefixed entries from the encoded string: the first entry has the given length,
    * each later length is the char just before that entry. Every char is XORed with key ^ mask(j),
    * where j restarts at 0 for each entry, and the interned result is stored at the next index.
    * Returns the index after the last entry written, letting a later call continue the table.
    */
   private static int decodeStrings(String encoded, int firstLength, int key, int index) {
      int length = firstLength;
      int position = 0;
      while (true) {
         // Both bounds are clamped to the string length, so an entry that claims more chars than
         // remain is cut short instead of throwing.
         char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + length, encoded.length())).toCharArray();
         for (int j = 0; j < chars.length; j++) {
            chars[j] = (char) (chars[j] ^ (key ^ mask(j)));
         }
         STRINGS[index++] = new String(chars).intern();
         position += length;
         if (position >= encoded.length()) {
            return index;
         }
         // each following entry is prefixed by its length
         length = encoded.charAt(position);
         position++;
      }
   }

   /**
    * Position-dependent mask that repeats every seven chars, so char j of an entry uses the same
    * mask as char j + 7.
    */
   private static int mask(int position) {
      switch (position % 7) {
         case 0:
            return 89;
         case 1:
            return 53;
         case 2:
            return 98;
         case 3:
            return 28;
         case 4:
            return 58;
         case 5:
            return 47;
         default:
            return 35;
      }
   }

   @Override
   public Optional<CompetitorAnalysisStatistic> getData() {
      return Optional.ofNullable(statistic);
   }

   @Override
   public WordCountAcceptor getWordCountAcceptor() {
      return wordCountAcceptor;
   }

   @Override
   public AbstractCustomizableTable<CompetitorAnalysisKeywordsData> getCustomizableTable() {
      return view.getTable();
   }

   public IWorkspace getWorkspace() {
      return getCustomizableTable().getWorkspace();
   }

   /**
    * Every column is offered in the available-columns list; nothing is hidden.
    */
   @Override
   public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
      return true;
   }

   /**
    * Delegates to the table's current workspace, whose filter may be null.
    */
   @Nullable
   @Override
   public ICompositeFilter getFilter() {
      return getWorkspace().getFilter();
   }

   @Override
   public List<CustomizableTableColumn<?, ?>> getColumnList() {
      return getCustomizableTable().getCustomizibleTableModel().getColumns();
   }

   public void refreshFilter() {
      getCustomizableTable().refreshFilter();
   }

   protected LocalizedPanel createView() {
      view = new CompetitorAnalysisKeywordsPanelView(this);

      view.getTable().getTableHeader().addMouseListener(new TableHeaderMouseListener(this));

      // Both toggles rerun the full analysis for the current page, because the word-count acceptor
      // is only read when an analysis starts.
      view.getSingleWordToggleButton().addActionListener(ErrorProofActionListener.newInstance(event -> runKeywordAnalysis(getPage())));
      view.getMultiWordToggleButton().addActionListener(ErrorProofActionListener.newInstance(event -> runKeywordAnalysis(getPage())));

      view.getTable().getSelectionModel().addListSelectionListener(ErrorProofListSelectionListener.newInstance((ListSelectionEvent event) -> {
         // Intermediate events during a drag selection are skipped so the bottom tab only reacts
         // to the settled row; with no row selected it receives null.
         if (!event.getValueIsAdjusting()) {
            CompetitorAnalysisKeywordsData selectedKeyword = view.getTable().getSelectedRowValue();
            bottomTabController.setSelectedKeyword(selectedKeyword != null ? selectedKeyword.getKeyword() : null);
         }
      }));

      // The export text is built through a supplier, so the word-count label reflects the toggle
      // state at export time rather than at setup time.
      view.getExportButton().addActionListener(new ExportTableColumnsActionListener(CompetitorAnalysisKeywordsPanelController.this,
            () -> new WebsiteAuditorStringKey(STRINGS[2]).withKey(STRINGS[0], getSelectedWordCountLabel()).getString()));
      view.getPopupMenu().addPopupMenuListener(PopupMenuAdapter.popupWillBecomeVisibleAction(() -> {
         WebsiteAuditorPage page = getPage();
         // The menu item is enabled only if at least one selected keyword is neither a target nor
         // a recommended keyword. Example: page keywords {a, b}, selection [a, c] gives enabled;
         // selection [a] gives disabled. An empty selection also disables it, since containsAll on
         // an empty list is true. Matching here is exact-case, unlike the case-insensitive sets
         // used by the analysis.
         Set<String> pageKeywords = Stream.concat(page.getTargetKeywordsList().stream(), page.getRecommendedKeywordsList().stream()).collect(Collectors.toSet());
         List<String> selectedKeywords = view.getTable().getSelectedRowsValue().stream().map(CompetitorAnalysisKeywordsData::getKeyword).collect(Collectors.toList());

         view.getAddToRecommendedMenuItem().setEnabled(!pageKeywords.containsAll(selectedKeywords));
      }));
      view.getAddToRecommendedMenuItem().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::addSelectedToRecommended));

      return view;
   }

   /**
    * Sends every selected keyword, including ones already present; the resulting
    * recommended-keyword event triggers a rerun of the analysis.
    */
   private void addSelectedToRecommended() {
      List<String> selectedKeywords = view.getTable().getSelectedRowsValue().stream().map(CompetitorAnalysisKeywordsData::getKeyword).collect(Collectors.toList());

      getContentAuditService().addRecommendedKeyword(selectedKeywords);
   }

   @Override
   public String getSelectedKeyword() {
      var selected = view.getTable().getSelectedRowValue();
      return selected != null ? selected.getKeyword() : null;
   }

   /**
    * Returns the label for whichever toggle is selected, checking single-word first, and an empty
    * string when neither is selected.
    */
   private String getSelectedWordCountLabel() {
      if (view.getSingleWordToggleButton().isSelected()) {
         return new WebsiteAuditorStringKey(STRINGS[3]).getString();
      } else if (view.getMultiWordToggleButton().isSelected()) {
         return new WebsiteAuditorStringKey(STRINGS[1]).getString();
      }
      return "";
   }

   /**
    * The bottom tab controller's container goes into the view's bottom split; the quick-search,
    * filter and workspace items are added to the view as they are supplied.
    */
   protected void initController() throws Exception {
      bottomTabController = addChildContainerHandler(CompetitorAnalysisBottomTabController.class, container -> view.addBottomSpitContainer(container));
      addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> view.add(item));
      addLayoutItemSupplier(FilterLayoutItemController.class, item -> view.add(item));
      addLayoutItemSupplier(WorkspaceLayoutItemController.class, item -> view.add(item));
   }

   protected void refreshData() throws Exception {
      WebsiteAuditorProjectService projectService = getProjectService();
      WebsiteAuditorPage page = getPage();

      // Expects at least one TF-IDF workspace in the project and always applies the first one,
      // before the data is loaded.
      List<IWorkspace> tfIdfWorkspaces = projectService.getTfIdfWorkspaces();
      assert tfIdfWorkspaces.size() > 0;
      view.getTable().applyView(tfIdfWorkspaces.get(0));

      runKeywordAnalysis(page);
      // Listeners are bound after the first analysis so an event cannot trigger a second run
      // before the table is filled.
      bindEventListeners(page);
   }

   public ColumnGrouping getColumnGrouping() {
      return new CompetitorAnalysisKeywordsColumnGrouping();
   }

   /**
    * Collects the inputs on the calling thread, runs the statistic and keyword-row steps through a
    * progress dialog, then reads their results once show returns and pushes them to the table and
    * the bottom tab.
    */
   private void runKeywordAnalysis(WebsiteAuditorPage page) {
      List<String> stopWords = ((SiteScanApplicationController) this.getApplicationController()).getParameters().getStopWords().getList();
      // Any state other than single-word selected maps to MULTI, so with neither toggle selected
      // the analysis keeps multi-word terms.
      wordCountAcceptor = view.getSingleWordToggleButton().isSelected() ? WordCountAcceptor.SINGLE : WordCountAcceptor.MULTI;
      // Case-insensitive ordering makes these sets treat "SEO" and "seo" as one keyword, both when
      // adding and when the keyword-row step tests membership.
      var targetKeywords = new TreeSet<String>(String::compareToIgnoreCase);
      targetKeywords.addAll(page.getTargetKeywordsList());
      var recommendedKeywords = new TreeSet<String>(String::compareToIgnoreCase);
      recommendedKeywords.addAll(page.getRecommendedKeywordsList());

      var operation = new KeywordsAnalysisOperation(page, targetKeywords, recommendedKeywords, stopWords, wordCountAcceptor);

      createDialog(SingleOperationDialogController.class).show(operation);

      // May be null when the statistic step produced nothing; getData then returns an empty
      // Optional.
      this.statistic = operation.getStatistic();

      UiUtil.requestFocus(view.getTable());
      view.getTable().setData(operation.getKeywordData());
      // Selecting the first row triggers the selection listener, which hands that row's keyword to
      // the bottom tab.
      view.getTable().selectFirstRow();

      // Tells the bottom tab its data is out of date so it reloads against the new statistic.
      bottomTabController.invalidateData();
   }

   private void bindEventListeners(WebsiteAuditorPage page) {
      EventPublisherSubscriber eventPublisherSubscriber = ((ApplicationControllerImpl) getApplicationController()).getEventPublisherSubscriber();
      new ProjectEventBinder<>(pageAnalysisBinders, eventPublisherSubscriber, getProjectService().getProjectId(), PageAnalysisUpdatedEvent.class, event -> {
         // Only analysis updates for the page this table was built for cause a refresh; events for
         // other pages in the project are ignored.
         if (event.getPage().equals(page)) {
            invalidateData();
         }
      });
      // The page is captured as a fixed supplier, so search-engine changes are tracked for the
      // page current at binding time.
      new AnalyzedPageSearchEngineChangeBinder(searchEngineBinders, eventPublisherSubscriber, getProjectService(), Suppliers.ofInstance(page), this::invalidateData);
      new ProjectEventBinder<>(recommendedKeywordBinders, eventPublisherSubscriber, getProjectService().getProjectId(), RecommendedKeywordUpdated.class, event -> {
         // Unlike the other two listeners, this one reruns the analysis directly with the page
         // current at event time rather than invalidating data.
         runKeywordAnalysis(getPage());
      });
   }

   private ContentAuditService getContentAuditService() {
      return getProjectService().getPageAnalysisService().getContentAuditService(getPage().getUrl());
   }

   private WebsiteAuditorProjectService getProjectService() {
      return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
   }

   private WebsiteAuditorPage getPage() {
      return getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
   }

   @Override
   protected void released() {
      Binder.unbind(pageAnalysisBinders);
      Binder.unbind(searchEngineBinders);
      Binder.unbind(recommendedKeywordBinders);

      if (view != null) {
         view.getTable().clear();
      }
   }

   /**
    * Chains two steps: the statistic step is added first and the keyword-row step reads the
    * statistic it produced, so the order of addSubOperation calls matters.
    */
   private static class KeywordsAnalysisOperation extends SuccesiveCompositeOperation {

      private final StatisticOperation statisticOperation;
      private final KeywordDataOperation keywordDataOperation;

      private KeywordsAnalysisOperation(WebsiteAuditorPage page, Set<String> targetKeywords, Set<String> recommendedKeywords, List<String> stopWords, WordCountAcceptor acceptor) {
         super(IStringKey.NULL);
         var competitors = page.getCompetitors();

         this.statisticOperation = new StatisticOperation(page, targetKeywords, competitors, stopWords);
         this.addSubOperation(statisticOperation);
         // Counting the competitors walks the iterable once here; the same iterable is handed to
         // the statistic step for its own pass.
         this.keywordDataOperation = new KeywordDataOperation(statisticOperation, targetKeywords, recommendedKeywords, Iterables.size(competitors), acceptor);
         this.addSubOperation(keywordDataOperation);

      }

      @Nullable
      private CompetitorAnalysisStatistic getStatistic() {
         return statisticOperation.getStatistic();
      }

      private List<CompetitorAnalysisKeywordsData> getKeywordData() {
         return keywordDataOperation.getKeywordData();
      }

      private static class KeywordDataOperation extends IndeterminateOperation {
         private final StatisticOperation statisticOperation;
         private final Set<String> targetKeywords;
         private final Set<String> recommendedKeywords;
         private int competitorCount;
         private final WordCountAcceptor acceptor;
         /**
          * Starts empty, so getKeywordData returns an empty list if execute never ran.
          */
         private List<CompetitorAnalysisKeywordsData> keywordData = new ArrayList<>();

         private KeywordDataOperation(StatisticOperation statisticOperation, Set<String> targetKeywords, Set<String> recommendedKeywords, int competitorCount, WordCountAcceptor acceptor) {
            super(IStringKey.NULL);
            this.statisticOperation = statisticOperation;
            this.targetKeywords = targetKeywords;
            this.recommendedKeywords = recommendedKeywords;
            this.competitorCount = competitorCount;
            this.acceptor = acceptor;
         }

         protected void execute() throws Exception {
            var statistic = statisticOperation.getStatistic();

            // Builds a row for each keyword statistic from the competitor count and the target and
            // recommended sets, then keeps only rows whose word count the acceptor allows;
            // filtering after mapping means the word count comes from the built row.
            keywordData = statistic.getKeywordStatistics().stream()
                  .map(it -> KeywordsAndCompetitorsUtil.competitorAnalysisKeywordData(competitorCount, statistic, it, targetKeywords, recommendedKeywords))
                  .filter(data -> acceptor.accept(data.getWordsCount()))
                  .collect(Collectors.toList());
         }

         private List<CompetitorAnalysisKeywordsData> getKeywordData() {
            return keywordData;
         }
      }

      private static class StatisticOperation extends IndeterminateOperation {
         private final WebsiteAuditorPage page;
         private final Set<String> targetKeywords;
         private Iterable<? extends IAuditPage> competitors;
         private final List<String> stopWords;

         private CompetitorAnalysisStatistic statistic;

         private StatisticOperation(WebsiteAuditorPage page, Set<String> targetKeywords, Iterable<? extends IAuditPage> competitors, List<String> stopWords) {
            super(IStringKey.NULL);
            this.page = page;
            this.targetKeywords = targetKeywords;
            this.competitors = competitors;
            this.stopWords = stopWords;
         }

         protected void execute() throws Exception {
            // Computes the statistic for the page against its competitors, with stop words
            // excluded and the target keywords supplied; the result is left for the keyword-row
            // step and the controller to read.
            statistic = KeywordsAndCompetitorsUtil.competitorAnalysisStatistic(page, targetKeywords, competitors, stopWords);
         }

         private CompetitorAnalysisStatistic getStatistic() {
            return statistic;
         }
      }
   }

   /** Once a click on the TF-IDF table's header has sorted it, scrolls the table to the chosen term again. */
   static class TableHeaderMouseListener extends java.awt.event.MouseAdapter {

      private final CompetitorAnalysisKeywordsPanelController controller;

      TableHeaderMouseListener(CompetitorAnalysisKeywordsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void mouseClicked(java.awt.event.MouseEvent e) {
         // Deferring the lookup lets the rest of the click handling finish before the selected row
         // is read, and a click with no selection does nothing.
         javax.swing.SwingUtilities.invokeLater(() -> {
            CompetitorAnalysisKeywordsData selected = controller.view.getTable().getSelectedRowValue();
            if (selected != null) {
               controller.view.getTable().scrollToRow(selected);
            }
         });
      }
   }
}
