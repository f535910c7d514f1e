/*
 * Drives the table of a page's page-speed audits. refreshData restores the three check-box states
 * from the project's page-speed service, turns the result's audit-metrics map into rows, shows how
 * many rows fall into each group, loads the rows and filters them. Toggling a box refilters the
 * rows and saves the three states back to the service. The row filters, createRows and showDetails
 * are public and static. A cell click in the view goes to showDetails, which pops up a table of
 * the clicked audit's items.
 */
package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.Balloontip;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.calnobex.factors.data.googlepagespeed.audit.DetailedAuditMetrics;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.data.pagespeed.PageSpeedTableSettings;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.PageSpeedDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedParameterRow;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedParameterDetailsTableFactory;
import com.calnobex.websiteauditor.service.WAPageSpeedService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;

/**
 * The table of a page speed factor's audits, with the check boxes that list the opportunities, the diagnostics
 * and the passed audits; a click on an audit that found items shows them.
 */
public class PageSpeedDetailsPanelController extends PanelController {

    /** The audits that estimate what the page would save: Lighthouse's opportunities. */
    private static final Set<PageSpeedAudit> OPPORTUNITIES = EnumSet.of(PageSpeedAudit.RENDER_BLOCKING_RESOURCES,
            PageSpeedAudit.USES_RESPONSIVE_IMAGES, PageSpeedAudit.OFFSCREEN_IMAGES, PageSpeedAudit.USES_OPTIMIZED_IMAGES,
            PageSpeedAudit.UNMINIFIED_CSS, PageSpeedAudit.UNMINIFIED_JAVASCRIPT, PageSpeedAudit.UNUSED_CSS_RULES,
            PageSpeedAudit.UNUSED_JAVASCRIPT, PageSpeedAudit.USES_WEBP_IMAGES, PageSpeedAudit.USES_TEXT_COMPRESSION,
            PageSpeedAudit.EFFICIENT_ANIMATED_CONTENT, PageSpeedAudit.SERVER_RESPONSE_TIME,
            PageSpeedAudit.DUPLICATED_JAVASCRIPT, PageSpeedAudit.LEGACY_JAVASCRIPT, PageSpeedAudit.USES_REL_PRECONNECT,
            PageSpeedAudit.REDIRECTS, PageSpeedAudit.USES_REL_PRELOAD, PageSpeedAudit.PRELOAD_LCP_IMAGE);

    /** The audits the page passed. */
    public static final TableRowFilter<PageSpeedParameterRow> PASSED_AUDITS_FILTER = (columns, row) -> passed(row);

    /** The opportunities the page didn't pass. */
    public static final TableRowFilter<PageSpeedParameterRow> OPPORTUNITIES_FILTER =
            (columns, row) -> !passed(row) && OPPORTUNITIES.contains(row.getParameter());

    /** The other audits the page didn't pass. */
    public static final TableRowFilter<PageSpeedParameterRow> DIAGNOSTICS_FILTER =
            (columns, row) -> !passed(row) && !OPPORTUNITIES.contains(row.getParameter());

    private PageSpeedDetailsPanelView view;

    /**
     * Every row's value must be an AuditMetrics, or this cast fails. Any rating other than OK
     * counts as not passed. The three filters split the rows with no overlap: passed rows,
     * unpassed opportunities and the remaining unpassed audits.
     */
    private static boolean passed(PageSpeedParameterRow<?, ?> row) {
        return ((AuditMetrics) row.getValue()).getAuditRating() == AuditRating.OK;
    }

    /** @return a row for each audit's outcome */
    public static List<PageSpeedParameterRow> createRows(Map<PageSpeedAudit, AuditMetrics> auditMetrics) {
        // Row order follows the map's iteration order; an empty map gives an empty list.
        List<PageSpeedParameterRow> rows = new ArrayList<>();
        auditMetrics.forEach((audit, metrics) -> rows.add(new PageSpeedParameterRow<>(audit, metrics)));
        return rows;
    }

    /** Shows, by the table, the items found by the audit of the row clicked. */
    public static void showDetails(CellClickEvent event, Controller controller) {
        PageSpeedDetailsTable table = (PageSpeedDetailsTable) event.getTable();
        int row = event.getRow();
        // Returns early for a row index outside the model, such as a negative one.
        if (row < 0 || row >= table.getCustomizibleTableModel().getRowCount()) {
            return;
        }
        PageSpeedParameterRow<?, ?> parameterRow = table.getCustomizibleTableModel().getRow(row);
        CustomizableTable<?> detailsTable = new PageSpeedParameterDetailsTableFactory()
                .createTable((PageSpeedAudit) parameterRow.getParameter(), (DetailedAuditMetrics<?>) parameterRow.getValue());
        // When the factory gives no table for this audit, nothing is shown.
        if (detailsTable == null) {
            return;
        }
        detailsTable.addPopup2Table();
        FixedColumnScrollPane scroll = new FixedColumnScrollPane(detailsTable);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        Balloontip.showBalloontip(event.getSource(), scroll);
    }

    @Override
    protected LocalizedPanel createView() {
        view = new PageSpeedDetailsPanelView(this, event -> showDetails(event, this));
        view.getOpportunitiesCheckBox().addItemListener(this::onCheckBoxChanged);
        view.getDiagnosticsCheckBox().addItemListener(this::onCheckBoxChanged);
        view.getPassedAuditsCheckBox().addItemListener(this::onCheckBoxChanged);
        return view;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        // The check boxes are restored before the rows load, so applyFilter at the end reads the
        // saved states.
        view.updateCheckBoxes(getPageSpeedService().getCoreWebVitalsTableSettings());
        PageAuditResultView resultView = (PageAuditResultView) getNotNullProvider(AuditResultProvider.class).getAuditResult();
        List<PageSpeedParameterRow> rows = createRows(((PageSpeedResult) resultView.getAuditResult()).getPageSpeed().getAuditMetrics());
        // Counts cover all rows, not just the visible ones. For example, 20 rows with 5 OK, 6
        // failing opportunities and 9 other failures give counts of 6, 9 and 5.
        view.setOpportunitiesCount((int) rows.stream().filter(row -> OPPORTUNITIES_FILTER.acceptRow(null, row)).count());
        view.setDiagnosticsCount((int) rows.stream().filter(row -> DIAGNOSTICS_FILTER.acceptRow(null, row)).count());
        view.setPassedAuditsCount((int) rows.stream().filter(row -> PASSED_AUDITS_FILTER.acceptRow(null, row)).count());
        view.getTable().getCustomizibleTableModel().setData(rows);
        applyFilter();
    }

    public PageSpeedDetailsTable getTable() {
        return view.getTable();
    }

    private void onCheckBoxChanged(ItemEvent e) {
        // Other item event kinds are ignored, so each toggle filters and saves once.
        if (e.getStateChange() != ItemEvent.SELECTED && e.getStateChange() != ItemEvent.DESELECTED) {
            return;
        }
        applyFilter();
        // All three states are saved together, and the next refreshData restores them through
        // getCoreWebVitalsTableSettings.
        getPageSpeedService().updateCoreWebVitalsTableSettings(new PageSpeedTableSettings(view.getOpportunitiesCheckBox().isSelected(),
                view.getDiagnosticsCheckBox().isSelected(), view.getPassedAuditsCheckBox().isSelected()));
    }

    /** Lists the audits of the kinds checked. */
    private void applyFilter() {
        // A row shows if any checked group accepts it. With no box checked, anyMatch over an empty
        // list rejects every row, so the table is empty.
        List<TableRowFilter<PageSpeedParameterRow>> filters = new ArrayList<>();
        if (view.getOpportunitiesCheckBox().isSelected()) {
            filters.add(OPPORTUNITIES_FILTER);
        }
        if (view.getDiagnosticsCheckBox().isSelected()) {
            filters.add(DIAGNOSTICS_FILTER);
        }
        if (view.getPassedAuditsCheckBox().isSelected()) {
            filters.add(PASSED_AUDITS_FILTER);
        }
        // Cleared first so the previous group filter does not combine with the new one.
        view.getTable().clearAdditionalFilters(false);
        view.getTable().addAdditionalFilter((columns, row) -> filters.stream().anyMatch(f -> f.acceptRow(columns, row)), true);
    }

    private WAPageSpeedService getPageSpeedService() {
        ProjectServiceProvider servicesProvider = getNotNullProvider(ProjectServiceProvider.class);
        // Requires a ProjectServiceProvider whose project service is a
        // WebsiteAuditorProjectService; otherwise the cast throws.
        return ((WebsiteAuditorProjectService) servicesProvider.getProjectService()).getPageSpeedService();
    }
}
