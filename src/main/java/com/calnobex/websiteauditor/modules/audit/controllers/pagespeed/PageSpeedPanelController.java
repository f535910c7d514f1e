/*
 * Shows the PageSpeed section for the page offered by PageProvider: Core Web Vitals status,
 * performance score and a table of audits filtered by three category checkboxes. refreshData picks
 * desktop or mobile data from the service's device setting, restores the saved checkbox states,
 * loads the table rows and applies the matching workspace. It also subscribes to crawler and
 * PageSpeed update events for the project, and each event invalidates the data; released removes
 * both subscriptions. Any checkbox change rebuilds the table filter and saves the new checkbox
 * states.
 */
package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.PageSpeedDataUpdatedEvent;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.sitescan.modules.pagestab.details.view.PageSpeedPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.pagespeed.PageSpeedTableSettings;
import com.calnobex.websiteauditor.modules.audit.PageSpeedDetailsWorkspaceProvider;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedParameterRow;
import com.calnobex.websiteauditor.service.WAPageSpeedService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public class PageSpeedPanelController extends PanelController {

  /**
   * Each holder keeps one event subscription so that released can unbind it.
   */
  private final BinderHolder crawlerBinder = new BinderHolder.SimpleBinderHolder();
  private final BinderHolder pageSpeedBinder = new BinderHolder.SimpleBinderHolder();

  private PageSpeedPanelView view;

  @Override
  protected LocalizedPanel createView() {
    // Opening a table row hands the event to PageSpeedDetailsPanelController.showDetails, with
    // this controller as parent.
    view = new PageSpeedPanelView(this, event -> PageSpeedDetailsPanelController.showDetails(event, this));
    // All three checkboxes share one handler, which rebuilds the filter from the state of all
    // three boxes.
    view.getOpportunitiesCheckBox().addItemListener(this::onCheckBoxChanged);
    view.getDiagnosticsCheckBox().addItemListener(this::onCheckBoxChanged);
    view.getPassedAuditsCheckBox().addItemListener(this::onCheckBoxChanged);
    return view;
  }

  /**
   * Nothing is wired at init; subscriptions are made in refreshData.
   */
  @Override
  protected void initController() throws Exception {}

  @Override
  protected void refreshData() throws Exception {
    // When there is no provider, no page or no data for the device, the Optional is empty and the
    // view gets null status and score.
    Optional<PageProvider> provider = Optional.ofNullable(getProvider(PageProvider.class));
    Optional<GooglePageSpeed> pageSpeed = provider.map(PageProvider::getPage).map(this::getPageSpeed);

    CoreWebVitalsStatus coreWebVitalsStatus = pageSpeed.map(GooglePageSpeed::getCoreWebVitalsStatus).orElse(null);
    view.setCoreWebVitalsStatus(coreWebVitalsStatus);

    Float performanceScore = pageSpeed.map(GooglePageSpeed::getScore).orElse(null);
    view.setPerformanceScore(performanceScore);

    WAPageSpeedService pageSpeedService = getPageSpeedService();

    // Restores the checkbox states last saved by onCheckBoxChanged.
    PageSpeedTableSettings settings = pageSpeedService.getCoreWebVitalsTableSettings();
    view.getOpportunitiesCheckBox().setSelected(settings.isOpportunitiesSelected());
    view.getDiagnosticsCheckBox().setSelected(settings.isDiagnosticsSelected());
    view.getPassedAuditsCheckBox().setSelected(settings.isPassedSelected());

    // getAuditMetrics gives an empty map when data is missing, so the table and all counters
    // become empty.
    applyAuditMetrics(getAuditMetrics());

    PageSpeedDetailsWorkspaceProvider workspaceProvider = getNotNullProvider(PageSpeedDetailsWorkspaceProvider.class);
    // The table layout follows the current device type, like the data chosen in getPageSpeed.
    IWorkspace workspace = workspaceProvider.getDetailsWorkspace(pageSpeedService.getSettings().getType());
    view.getTable().applyView(workspace);

    // Only crawler updates for this project id reach the handler, which marks the panel's data
    // invalid.
    new ProjectEventBinder<>(
        crawlerBinder,
        getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber(),
        getNotNullProvider(ProjectServiceProvider.class).getProjectService().getProjectId(),
        CrawlerDataUpdatedEvent.class,
        given -> {
          invalidateData();
        });

    // PageSpeed data updates for the same project also invalidate the panel.
    new ProjectEventBinder<>(
        pageSpeedBinder,
        getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber(),
        getNotNullProvider(ProjectServiceProvider.class).getProjectService().getProjectId(),
        PageSpeedDataUpdatedEvent.class,
        given -> {
            invalidateData();
        });
  }

  @Override
  protected void released() {
    // Ends both event subscriptions made in refreshData.
    Binder.unbind(crawlerBinder);
    Binder.unbind(pageSpeedBinder);
  }

  /**
   * Counters are updated from the full row list before the rows are set on the table model, so
   * they do not depend on the checkbox filter.
   */
  public void applyAuditMetrics(Map<PageSpeedAudit, AuditMetrics> auditMetrics) {
    List<PageSpeedParameterRow> rows = PageSpeedDetailsPanelController.createRows(auditMetrics);
    updateCheckBoxCounters(rows);

    view.getTable().getCustomizibleTableModel().setData(rows);
  }

  /**
   * Each row is counted once, in the first category whose filter accepts it, in the order
   * opportunities, diagnostics, passed; rows that no filter accepts are not counted.
   */
  public void updateCheckBoxCounters(List<PageSpeedParameterRow> rows) {
    int opportunitiesAmount = 0;
    int diagnosticsAmount = 0;
    int passedAuditsAmount = 0;

    for (PageSpeedParameterRow row : rows) {
      if (PageSpeedDetailsPanelController.OPPORTUNITIES_FILTER.acceptRow(Collections.emptyList(), row)) {
        opportunitiesAmount++;
      } else if (PageSpeedDetailsPanelController.DIAGNOSTICS_FILTER.acceptRow(Collections.emptyList(), row)) {
        diagnosticsAmount++;
      } else if (PageSpeedDetailsPanelController.PASSED_AUDITS_FILTER.acceptRow(Collections.emptyList(), row)) {
        passedAuditsAmount++;

      }
    }

    view.setOpportunitiesCount(opportunitiesAmount);
    view.setDiagnosticsCount(diagnosticsAmount);
    view.setPassedAuditsCount(passedAuditsAmount);

  }

  /**
   * Same lookup chain as refreshData, ending in an empty map instead of null.
   */
  public Map<PageSpeedAudit, AuditMetrics> getAuditMetrics(){
    return Optional.ofNullable(getProvider(PageProvider.class))
            .map(PageProvider::getPage)
            .map(this::getPageSpeed)
            .map(GooglePageSpeed::getAuditMetrics)
            .orElse(Collections.emptyMap());
  }

  private void onCheckBoxChanged(ItemEvent e) {
    int stateChange = e.getStateChange();
    // Other item-event states are ignored.
    if (stateChange != ItemEvent.SELECTED && stateChange != ItemEvent.DESELECTED) {
      return;
    }

    // Removes the previous checkbox filter so that filters do not pile up; refreshFilter below
    // applies the change once.
    view.getTable().clearAdditionalFilters(false);

    List<TableRowFilter<PageSpeedParameterRow>> filters = new ArrayList<>();

    if (view.getOpportunitiesCheckBox().isSelected()) {
      filters.add(PageSpeedDetailsPanelController.OPPORTUNITIES_FILTER);
    }
    if (view.getDiagnosticsCheckBox().isSelected()) {
      filters.add(PageSpeedDetailsPanelController.DIAGNOSTICS_FILTER);
    }
    if (view.getPassedAuditsCheckBox().isSelected()) {
      filters.add(PageSpeedDetailsPanelController.PASSED_AUDITS_FILTER);
    }

    // A row is shown if any selected category accepts it; with no box selected the list is empty,
    // anyMatch is false and every row is hidden.
    final TableRowFilter<PageSpeedParameterRow> filter = (list, parameterRow) ->
        filters.stream().anyMatch(f -> f.acceptRow(list, parameterRow));

    view.getTable().addAdditionalFilter(filter, false);
    view.getTable().refreshFilter();

    // Saves the current checkbox states so that the next refreshData restores them.
    PageSpeedTableSettings settings = new PageSpeedTableSettings(view.getOpportunitiesCheckBox().isSelected(),
        view.getDiagnosticsCheckBox().isSelected(), view.getPassedAuditsCheckBox().isSelected());
    getPageSpeedService().updateCoreWebVitalsTableSettings(settings);
  }

  @Nullable
  private GooglePageSpeed getPageSpeed(WebsiteAuditorPage page) {
    PageSpeedDevice type = getPageSpeedService().getSettings().getType();

    switch (type) {
      case DESKTOP:
        return page.getPageSpeedDesktop();
      case MOBILE:
        return page.getPageSpeedMobile();
    }

    // Any device type besides DESKTOP and MOBILE throws, with the type appended to the message.
    throw new IllegalArgumentException(unsupportedDeviceMessage + type);
  }

  /**
   * The cast assumes the project service is a WebsiteAuditorProjectService.
   */
  private WAPageSpeedService getPageSpeedService() {
    ProjectServiceProvider servicesProvider = getNotNullProvider(ProjectServiceProvider.class);
    WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) servicesProvider.getProjectService();
    return projectService.getPageSpeedService();
  }

  /**
   * Message prefix for the unsupported-device exception, computed once when the class loads.
   */
  private static final String unsupportedDeviceMessage = decode("");

  // String constant is kept XOR-encoded
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    while (index < chars.length) {
      chars[index] = (char) (chars[index] ^ (3 ^ mask(index)));
      index++;
    }
    return new String(chars).intern();
  }

  /**
   * The per-position mask repeats every seven characters.
   */
  private static int mask(int index) {
    switch (index % 7) {
      case 0:
        return 13;
      case 1:
        return 42;
      case 2:
        return 125;
      case 3:
        return 57;
      case 4:
        return 18;
      case 5:
        return 39;
      default:
        return 87;
    }
  }
}
