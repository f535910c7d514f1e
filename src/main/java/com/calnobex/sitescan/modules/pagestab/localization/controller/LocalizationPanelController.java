/*
 * Drives the panel that lists crawled pages and their alternate-language (hreflang) entries. It
 * builds the main view and hosts a split panel: the master table holds pages, and the slave list
 * holds the selected page's hreflang entries. Add, edit and remove requests from the slave go to
 * the module service inside a modal progress dialog. refreshData registers the page filters once,
 * fetches and initializes the module service when it is missing, subscribes to hreflang-change
 * events and rebuilds the hreflang filter list. collectData saves through the service and, when
 * export was requested, runs the license check and text export; released undoes the subscription
 * and drops the service.
 */
package com.calnobex.sitescan.modules.pagestab.localization.controller;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.filter.CustomizableTablePredefinedFilter;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.service.ProjectService;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.Handler;
import com.calnobex.commons.application.service.event.ProjectHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.errorproof.Executor;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.HreflangListManager;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.controller.HreflangListPanelController;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.localization.LocalizationPageManager;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.sitescan.modules.pagestab.localization.util.LocalizationExporter;
import com.calnobex.sitescan.modules.pagestab.localization.view.LocalizationMainPanelView;
import com.calnobex.websiteauditor.service.LocalizationModuleService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.LocalizationHreflangsChangedEvent;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves as page manager, hreflang list manager and table provider at once, so the split panel's
 * child controllers reach pages, the selected URL and the pages table through this one object.
 */
public class LocalizationPanelController extends PanelController implements LocalizationPageManager, HreflangListManager, CustomizableTableInfoProvider {
  /**
   * Collects every binder created by this controller so released can undo all event subscriptions
   * with a single unbind call.
   */
  private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

  private LocalizationMainPanelView mainView;
  private LocalizationSplitPanelController splitPanelController;
  /**
   * Null until the first refreshData fetches and initializes it, and reset to null in released;
   * most methods dereference it and so assume a refresh has already run.
   */
  private LocalizationModuleService moduleService;
  /**
   * Set from outside through setUseExport; validate and collectData read it to decide whether the
   * export path runs.
   */
  private boolean useExport;
  /**
   * Keeps filter registration to the first refresh, since the view outlives later refreshes and
   * registering again would attach the filters a second time.
   */
  private boolean filtersRegistered;
  /**
   * Remembers the last view passed to addHreflang and is what getSelectedHreflang returns; edits
   * and removals leave it unchanged.
   */
  private LocalizationHreflangView selectedHreflang;
  private QuickSearchLayoutItemController quickSearchController;

  /**
   * Filled once by the static initializer with 19 slots; its entries serve as filter ids and as
   * string-key names for messages and labels.
   */
  private static final String[] STRINGS;

  static {
    // Class loading starts the shared static array as null.
    setSharedIntArray(null);
    String[] strings = new String[19];
    // The first call returns how many entries it wrote, and the second call appends from that
    // count, so both batches share one array.
    int count = decodeStrings("", '2', 102, strings, 0);
    decodeStrings("", '0', 122, strings, count);
    STRINGS = strings;
  }

  // Decodes length-prefixed chunks (the first chunk's length is passed in) into target, returns the new count.
  private static int decodeStrings(String encoded, int firstLength, int key, String[] target, int count) {
    // Each chunk is the substring starting at index, clamped to the string's end so a short final
    // chunk cannot throw. Each char is XORed with the key combined with the position's keyPart and
    // the result is interned. The char after a chunk gives the next chunk's length.
    int index = 0;
    int length = firstLength;
    while (true) {
      char[] chars = encoded.substring(Math.min(index, encoded.length()), Math.min(index + length, encoded.length())).toCharArray();
      int position = 0;
      while (position < chars.length) {
        chars[position] = (char) (chars[position] ^ (key ^ keyPart(position)));
        position++;
      }
      target[count++] = new String(chars).intern();
      index += length;
      // Returns the updated count once index reaches the end, so the caller can continue filling
      // target from that point.
      if (index >= encoded.length()) {
        return count;
      }
      length = encoded.charAt(index);
      index++;
    }
  }

  /**
   * Cycles through seven fixed values by position modulo 7; for example positions 2 and 9 both
   * give 107.
   */
  private static int keyPart(int position) {
    switch (position % 7) {
      case 0:
        return 68;
      case 1:
        return 84;
      case 2:
        return 107;
      case 3:
        return 124;
      case 4:
        return 18;
      case 5:
        return 2;
      default:
        return 3;
    }
  }

  @Override
  protected LocalizedPanel createView() {
    // The refresh button asks for confirmation first; only OK clears the quick search and rebuilds
    // the data through the service.
    mainView = new LocalizationMainPanelView();
    mainView.getRefreshButton().addActionListener(e -> {
      if (JOptionPane.OK_OPTION == LocalizedOptionPane.showConfirmDialog(mainView,
          new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(STRINGS[3])), JOptionPane.OK_CANCEL_OPTION)) {
        this.quickSearchController.clearFilter();

        executeWithDialog(() -> {
              moduleService.create();
              // invalidateData is handed to the UI thread with invokeAndWait, so the operation
              // ends only after the view has been invalidated against the newly created data.
              ThreadSafeUtil.invokeAndWait(LocalizationPanelController.this::invalidateData);
            }
        );
      }
    });
    return mainView;
  }


  /**
   * Read through the split panel's master controller, so this only works after initController has
   * created splitPanelController.
   */
  private AbstractCustomizableTable<LocalizationPageData> getPagesTable() {
    return splitPanelController.getMasterController().getTable();
  }

  @Override
  protected void initController() throws Exception {
    // The split panel and the quick-search item are created as children whose components are
    // placed into the main view by these callbacks.
    splitPanelController = addChildContainerHandler(LocalizationSplitPanelController.class, container -> mainView
        .addMainContainer(container));
    quickSearchController = addLayoutItemSupplier(QuickSearchLayoutItemController.class, item -> mainView.add(item));

    ((HreflangListPanelController) splitPanelController.getSlaveController()).setUseMessageForRemove(true);
  }

  @Override
  protected void refreshData() throws Exception {

    // The page filter list is fixed and set here once, while the hreflang filter list depends on
    // the current pages and is rebuilt by refreshHreflangFilter on every refresh and change event.
    if (!filtersRegistered) {
      filtersRegistered = true;
      mainView.getPredefinedPageFilter().register(getPagesTable());
      mainView.getPredefinedHreflangFilter().register(getPagesTable());

      mainView.getPredefinedPageFilter().setData(getPagesTable(), createPredefinedPageFilters());
    }
    if (moduleService == null) {
      // The service is fetched and initialized in the progress dialog only when it is missing,
      // that is on the first refresh or after released cleared it.
      executeWithDialog((Executor<InterruptedException>) () -> {
        moduleService = getProjectService().getLocalizationModuleService();
        moduleService.init();
      });
    }

    ApplicationControllerImpl applicationController = (ApplicationControllerImpl)getApplicationController();
    EventPublisherSubscriber eventPublisherSubscriber = applicationController.getEventPublisherSubscriber();
    ProjectService projectService = getProjectService();

    // The constructor registers the binder in binderHolder and subscribes it, so no reference is
    // kept here; released unbinds it through the holder.
    new HreflangChangeBinder(eventPublisherSubscriber, projectService);

    refreshHreflangFilter();
  }

  private void refreshHreflangFilter() {
    // Saved before setData replaces the list, then restored afterwards so a rebuild keeps the
    // user's hreflang choice.
    CustomizableTablePredefinedFilter selectedItem = mainView.getPredefinedHreflangFilter().getSelectedItem();

    mainView.getPredefinedHreflangFilter().setData(getPagesTable(), createHreflangFilters(moduleService.getPages()));

    if (selectedItem != null) {
      mainView.getPredefinedHreflangFilter().setSelectedItem(selectedItem);
    }

    // Reapplies the filter to the table and then scrolls to the row equal to the current
    // selection, so the selected page stays in view.
    getPagesTable().refreshFilter();

    getPagesTable().scrollToRow(data -> Objects.equals(getPagesTable().getSelectedRowValue(), data));
  }


  /**
   * Wraps the executor in an indeterminate operation with an empty title and shows it in a
   * single-operation dialog, so each service call below runs inside that dialog.
   */
  private void executeWithDialog(Executor<InterruptedException> runnable) {
    createDialog(SingleOperationDialogController.class).show(new IndeterminateOperation(IStringKey.EMPTY) {
      @Override
      protected void execute() throws Exception {
        runnable.execute();
      }
    });
  }

  @Override
  protected void validate() throws ValidationException {
    // Export is refused when any language value on any page equals NA_DATA. For example, a page
    // whose language map holds one URL mapped to a set containing NA_DATA makes validation throw
    // the localized message, anchored to the main view.
    boolean useExportWithFactorNA =
        useExport &&
            moduleService.getPages().stream().flatMap(data -> data.getLangMap().values().stream())
                .flatMap(Collection::stream).anyMatch(s -> s.equals(IFactorParser.NA_DATA));

    if (useExportWithFactorNA) {
      throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[7]), mainView);
    }
  }

  @Override
  protected void collectData() {
    // The save runs on the UI thread and is awaited; an interruption is swallowed, so the export
    // step below still runs.
    executeWithDialog((Executor<InterruptedException>) () -> {
      try {
        ThreadSafeUtil.invokeAndWait(moduleService::save);
      } catch (InterruptedException ignored) {
      }
    });

    if (useExport) {
      exportLocalization(this, moduleService);
    }
  }

  /**
   * Checks the license, asks for a text file, then writes the exporter's lines to it inside a
   * progress dialog. A false license result or a null file ends the export without writing, and a
   * LocalizedValidationException from the license check is caught and likewise ends it.
   */
  private static void exportLocalization(PresentationController pController, LocalizationModuleService service) {
    try {
      ExportGenerator generator = new ExportGenerator(pController);
      boolean checkExportLicense = checkExportLicense(pController);
      WebsiteAuditorProjectService projectService =
          (WebsiteAuditorProjectService)pController.getNotNullProvider(ProjectServiceProvider.class).getProjectService();
      if (!checkExportLicense) {
        return;
      }

      File file = generator.selectedTxtFile(pController, new WebsiteAuditorStringKey(STRINGS[10]).getString());
      ResourcesService resourcesService = projectService.getResourcesService();
      LocalizationExporter exporter =
          new LocalizationExporter(service, resourcesService, projectService.getSitemapService());

      if (file != null) {
        pController.createDialog(SingleOperationDialogController.class).show(new IndeterminateOperation(IStringKey.NULL) {
          @Override
          protected void execute() {
            ExportGenerator.saveResultTxt(pController, file, exporter.getStringIterator());
          }
        });
      }

    } catch (LocalizedValidationException ignored) {
    }
  }

  /**
   * Returns true when the license allows EXPORT_LOCALIZATION. Otherwise it shows the
   * change-license message: a result of 0 throws a LocalizedValidationException with a null key,
   * and any other result returns false.
   */
  private static boolean checkExportLicense(Controller component) throws LocalizedValidationException {
    ApplicationControllerImpl applicationController = (ApplicationControllerImpl)component.getApplicationController();
    AbstractLicenseType licenseType = applicationController.getLicenseType();
    if (!licenseType.isAllowed(AbstractLicenseType.EXPORT_LOCALIZATION)) {
      int showChangeLicenseMessage = LicenseTypeUtils
          .showChangeLicenseMessage(licenseType, AbstractLicenseType.EXPORT_LOCALIZATION, component);
      if (showChangeLicenseMessage == 0) {
        throw new LocalizedValidationException(null);
      } else {
        return false;
      }
    }
    return true;
  }


  private List<CustomizableTablePredefinedFilter<LocalizationPageData>> createPredefinedPageFilters() {
    // Four fixed filters in this order: all rows, status 200 with robots ALLOW, status 200 only,
    // and robots ALLOW only. A null status code or robots result makes a row fail the test,
    // because the null checks run before the comparisons.
    return Arrays.asList(
        new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[2], new WebsiteAuditorStringKey(STRINGS[17]), data -> true),
        new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[18], new WebsiteAuditorStringKey(STRINGS[12]), data ->
            data.getStatusCode() != null && data.getStatusCode() == 200 && data.getRobotsResult() != null &&
                data.getRobotsResult().getStatus() == RobotsStatus.ALLOW),
        new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[8], new WebsiteAuditorStringKey(STRINGS[6]), data ->
            data.getStatusCode() != null && data.getStatusCode() == 200),
        new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[4], new WebsiteAuditorStringKey(STRINGS[0]), data ->
            data.getRobotsResult() != null &&
                data.getRobotsResult().getStatus() == RobotsStatus.ALLOW)
    );
  }

  /**
   * Builds, in order: all rows, rows whose data isEmpty, a not-set filter only when some page
   * reports haveNotSet, then one filter per distinct self language. For example, pages whose self
   * languages are en, de and en give two language filters, ordered by compareHreflang.
   */
  private List<CustomizableTablePredefinedFilter<LocalizationPageData>> createHreflangFilters(Collection<LocalizationPageData> pages) {
    List<CustomizableTablePredefinedFilter<LocalizationPageData>> filters = new ArrayList<>();
    filters.add(new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[5], new WebsiteAuditorStringKey(STRINGS[1]), data -> true));
    filters.add(
        new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[15], new WebsiteAuditorStringKey(STRINGS[14]), LocalizationPageData::isEmpty)
    );

    if (pages.stream().anyMatch(LocalizationPageData::haveNotSet)) {
      filters.add(new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[13], new WebsiteAuditorStringKey(STRINGS[9]),
          LocalizationPageData::haveSelfNotSet));
    }

    pages.stream().flatMap(pg -> pg.getSelfLang().stream()).distinct().sorted(HreflangUtil::compareHreflang)
        .forEach(hreflang -> filters.add(
            new CustomizableTablePredefinedFilter<LocalizationPageData>(STRINGS[11] + hreflang, () -> hreflang,
                data -> data.containsSelfValue(hreflang))));

    return filters;
  }

  @Override
  public AbstractCustomizableTable getCustomizableTable() {
    return getPagesTable();
  }

  @Override
  public List<LocalizationHreflangView> getLocalizationHreflangList() {
    // Falls back to an empty list when no page row is selected.
    return getHreflangViews(getSelectedPage());
  }

  @Nullable
  private UnicodeURL getSelectedPageUrl() {
    LocalizationPageData pageData = getSelectedPage();
    return pageData != null ? pageData.getUrl() : null;
  }

  private LocalizationPageData getSelectedPage() {
    // Returns the master table's selected page, or null when no row is selected.
    return splitPanelController.getMasterController().getSelectedRow();
  }

  @Override
  public void addHreflang(LocalizationHreflangView hreflangView) {
    // Recorded before the service call runs, so it holds the new view even if the call fails.
    selectedHreflang = hreflangView;
    executeWithDialog(() -> {
      // The URL comes from the current selection and is null when no row is selected.
      moduleService.addHreflang(getSelectedPageUrl(), hreflangView);
    });
  }

  @Override
  public void removeHreflang(LocalizationHreflangView hreflangView) {
    executeWithDialog(() -> {
      moduleService.removeHreflang(getSelectedPageUrl(), hreflangView);
    });
  }

  /**
   * Asks for confirmation, then clears every tag through the service directly on the calling
   * thread, without the progress dialog used by the other edits.
   */
  public void removeAllTags() {
    if (JOptionPane.OK_OPTION == LocalizedOptionPane.showConfirmDialog(mainView,
        new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(STRINGS[16])), JOptionPane.OK_CANCEL_OPTION)) {
      moduleService.clearAllTags();
    }
  }

  @Override
  public void editHreflang(LocalizationHreflangView oldHreflangView, LocalizationHreflangView newHreflangView) {
    // An edit that leaves the view unchanged returns early, so no service call is made.
    if (Objects.equals(newHreflangView, oldHreflangView)) {
      return;
    }
    executeWithDialog(() -> {
      moduleService.editHreflang(getSelectedPageUrl(), oldHreflangView, newHreflangView);
    });
  }

  @Override
  public UnicodeURL getPageUrl() {
    return getSelectedPageUrl();
  }

  @Override
  public LocalizationHreflangView getSelectedHreflang() {
    return selectedHreflang;
  }

  @NotNull
  private List<LocalizationHreflangView> getHreflangViews(LocalizationPageData data) {
    int[] sharedIntArray = getSharedIntArray();
    if (data == null) {
      return Collections.emptyList();
    }

    ResourcesService resourcesService = getProjectService().getResourcesService();
    Predicate<UnicodeURL> trialAwareTest = url -> Optional.ofNullable(resourcesService.getPage(url))
        .map(TrialAware::isTrial).orElse(false);
    List<LocalizationHreflangView> views = new ArrayList<>();

    ObjectSet<Object2ObjectMap.Entry<UnicodeURL, Set<String>>> entries = data.getLangMap().object2ObjectEntrySet();
    Iterator<Object2ObjectMap.Entry<UnicodeURL, Set<String>>> iterator = entries.iterator();
    while (iterator.hasNext()) {
      Object2ObjectMap.Entry<UnicodeURL, Set<String>> entry = iterator.next();
      UnicodeURL url = entry.getKey();
      boolean isSelf = data.getUrl().equals(url);
      Set<String> hreflangs = entry.getValue();
      for (String hreflang : hreflangs) {
        views.add(new LocalizationHreflangView(isSelf, url, hreflang, trialAwareTest.test(url)));
        if (sharedIntArray != null) {
          return views;
        }
      }
      if (sharedIntArray != null) {
        return views;
      }
    }
    return views;
  }

  private WebsiteAuditorProjectService getProjectService() {
    // The cast expects the project service to be the website-auditor type, which supplies the
    // localization, resources and sitemap services used here.
    return (WebsiteAuditorProjectService)getNotNullProvider(ProjectServiceProvider.class).getProjectService();
  }

  @Override
  public List<LocalizationPageData> getPages() {
    // Hands back the service's own list, which also feeds validation and the hreflang filters.
    return moduleService.getPages();
  }

  public void setUseExport(boolean useExport) {
    this.useExport = useExport;
  }

  @Override
  protected void released() {
    // Unbinding first removes the event subscription, and clearing the service makes the next
    // refresh initialize it again. Resetting both combos to index 0 selects the all-rows filter,
    // since it is added first in each list.
    Binder.unbind(binderHolder);
    moduleService = null;
    mainView.getPredefinedPageFilter().setSelectedIndex(0);
    mainView.getPredefinedHreflangFilter().setSelectedIndex(0);
  }

  /**
   * Subscribes to hreflang-change events for the current project only, wrapping the handler in a
   * ProjectHandler keyed by the project id. Each event rebuilds the hreflang filter list.
   */
  private class HreflangChangeBinder extends Binder {

    private final EventPublisherSubscriber eventSubscriber;
    /**
     * Kept as a field because unbind must pass the same handler instance that was subscribed.
     */
    private final Handler<LocalizationHreflangsChangedEvent> hreflangsChangedHandler;

    private HreflangChangeBinder(EventPublisherSubscriber eventSubscriber, ProjectService projectService) {
      super(LocalizationPanelController.this.binderHolder);
      this.eventSubscriber = eventSubscriber;

      this.hreflangsChangedHandler = new ProjectHandler<>(projectService.getProjectId(),
          (Handler<LocalizationHreflangsChangedEvent>)hreflangsChangedEvent -> refreshFilters());
      eventSubscriber
          .subscribe(LocalizationHreflangsChangedEvent.class, hreflangsChangedHandler);
    }

    private void refreshFilters() {
      try {
        // The rebuild runs on the UI thread and is awaited; if the wait is interrupted, that
        // refresh is dropped silently.
        ThreadSafeUtil.invokeAndWait(LocalizationPanelController.this::refreshHreflangFilter);
      } catch (InterruptedException ignored) {
      }
    }

    @Override
    protected void unbind() {
      eventSubscriber.unsubscribe(LocalizationHreflangsChangedEvent.class, hreflangsChangedHandler);
    }
  }

  /**
   * A static field shared by all instances of this controller; the static initializer sets it to
   * null when the class loads.
   */
  private static int[] sharedIntArray;

  public static void setSharedIntArray(int[] sharedIntArray) {
    LocalizationPanelController.sharedIntArray = sharedIntArray;
  }

  public static int[] getSharedIntArray() {
    return sharedIntArray;
  }
}
