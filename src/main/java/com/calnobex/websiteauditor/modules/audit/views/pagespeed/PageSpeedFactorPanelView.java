/*
 * Builds a vertically stacked Swing panel for PageSpeed results: a header of scores and metrics, a
 * table of audited parameters in a scroll pane, and an export bar at the bottom. Callers push
 * results through setters that forward either to the header panel or to the table model. The
 * export bar is shown only when setDetailsCount gets a positive count. createExportData turns the
 * table into export data with two per-row expanders: one for a status label and one for a nested
 * details table. The constructor must create all three child components first, because every other
 * method forwards to them.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.simpleexport.CustomizableDetailsTableExportData;
import com.calnobex.commons.application.modules.simpleexport.DetailsExpander;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportTableDetailsExpander;
import com.calnobex.commons.application.modules.simpleexport.ExportTableSingleExpander;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricsValue;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetric;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetricValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.DetailedPageSpeedParamValue;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.header.PageSpeedHeaderPanel;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedParameterRow;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedParameterDetailsTableFactory;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * Holds no data of its own; each setter hands values straight to a child component, so this panel
 * keeps no copy of the results.
 */
public class PageSpeedFactorPanelView extends LocalizedPanel {

    /**
     * Receives the total score, CrUX, performance and load metrics forwarded by the setters below.
     */
    private final PageSpeedHeaderPanel headerPanel;
    /**
     * Parameter table; both setParameters and createExportData read and write it through its
     * model.
     */
    private final PageSpeedDetailsTable detailsTable;
    /**
     * Clickable count label; hidden or shown by setDetailsCount.
     */
    private final ExportBottomView bottomView;

    /**
     * Filled once by the static initializer. The constructor and export code read it by fixed
     * positions, so reordering entries changes which value each call gets.
     */
    private static final String[] strings;

    // Decodes the obfuscated string constants, read as length-prefixed chunks from two sources.
    static {
        String[] decoded = new String[8];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        int chunkLength = 6;
        int position = -1;
        int seed = 67;
        boolean lastSource = false;
        while (position + 1 < source.length()) {
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 38;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 67;
                        break;
                    case 3:
                        key = 22;
                        break;
                    case 4:
                        key = 114;
                        break;
                    case 5:
                        key = 12;
                        break;
                    default:
                        key = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
            } else if (lastSource) {
                break;
            } else {
                source = "";
                sourceLength = source.length();
                chunkLength = 5;
                position = -1;
                seed = 100;
                lastSource = true;
            }
        }
        strings = decoded;
    }

    public PageSpeedFactorPanelView(Controller controller) {
        // BoxLayout on the Y axis stacks children in the order they are added: header, table,
        // export bar, then anything appended later by addContainer.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        try {
            headerPanel = new PageSpeedHeaderPanel();
            add(headerPanel, strings[2]);

            detailsTable = new PageSpeedDetailsTable();
            // The table's own popup menu gets a copy item bound to the controller. With the no-arg
            // constructor that controller is null.
            JPopupMenu tablePopup = detailsTable.addPopup2Table();
            UiUtil.addMenuItem(tablePopup, new CopyTableMenuItem(controller, detailsTable, tablePopup,
                    strings[4]));

            // The fixed-column pane keeps the leading table columns in place while the rest scroll
            // horizontally. The empty border stops a second frame being drawn inside the panel.
            FixedColumnScrollPane detailsScrollPane = new FixedColumnScrollPane(detailsTable);
            detailsScrollPane.setBorder(BorderFactory.createEmptyBorder());
            add(detailsScrollPane, strings[3]);

            bottomView = new ExportBottomView();
            add(bottomView, strings[7]);
        } catch (IllegalArgumentException e) {
            // Rethrows the same exception unchanged, so a failure in any child constructor leaves
            // the final fields unassigned and the panel unusable.
            throw returnException(e);
        }
    }

    public PageSpeedFactorPanelView() {
        // Passes a null controller, which only reaches the copy menu item of the table popup.
        this(null);
    }

    public void addExportAllAction(ActionListener actionListener) {
        bottomView.addExportAllAction(actionListener);
    }

    /**
     * Alias of addExportAllAction. Each call adds one more listener to the export label, so
     * registering twice runs the action twice per click.
     */
    public void addExportActionListener(ActionListener actionListener) {
        addExportAllAction(actionListener);
    }

    public void addRecommendationContainer(JComponent container) {
        addContainer(container);
    }

    public void addTableView(JComponent container) {
        addContainer(container);
    }

    /**
     * Appends below the export bar. revalidate and repaint make a panel that is already showing
     * lay out and draw the new child.
     */
    private void addContainer(JComponent container) {
        add(container);
        revalidate();
        repaint();
    }

    public void setExportDetailsCount(int detailsCount) {
        // Widens the int to long; the same show/hide rule applies.
        setDetailsCount(detailsCount);
    }

    public void scrollToTop() {
        // A 1x1 rectangle at the origin asks each enclosing scroll pane to show its top-left
        // corner. The table is scrolled first, then the panel itself inside any outer scroller.
        detailsTable.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }

    public ExportData createExportData() {
        // Produces one status text per row. A missing value or a null score gives the N/A label.
        // Otherwise ScoreUtil picks OK, WARNING or ERROR from the score, with the three candidates
        // passed in that order.
        ExportTableSingleExpander singleExpander =
                new ExportTableSingleExpander<>(
                        (PageSpeedParameterRow<PageSpeedParam, PageSpeedParamValue> row) -> {
                            if (row.getValue() == null || row.getValue().getScore() == null) {
                                return AuditStatusDescription.getLabelStringKey(AuditStatusType.N_A)
                                        .createExtension(strings[1]).getString();
                            }

                            AuditStatusType statusType = ScoreUtil.selectScoreResult(row.getValue().getScore(), AuditStatusType.OK,
                                    AuditStatusType.WARNING, AuditStatusType.ERROR);
                            return AuditStatusDescription.getLabelStringKey(statusType).createExtension(strings[6]).getString();
                        }
                );

        // Produces a nested details export per row. Null rows, rows without a value and values
        // reporting no details all get the full column set with a null table, so each row still
        // gets a details entry.
        ExportTableDetailsExpander detailsExpander =
                new ExportTableDetailsExpander<>(
                        (PageSpeedParameterRow<PageSpeedParam, PageSpeedParamValue> row) -> {
                            if (row == null) {
                                return new PageSpeedDetailsInnerExportData<>(PageSpeedTableDetailsColumn.values(), null);
                            }
                            if (row.getValue() == null || !row.getValue().haveDetails()) {
                                return new PageSpeedDetailsInnerExportData<>(PageSpeedTableDetailsColumn.values(), null);
                            }

                            // Relies on haveDetails() being true only for
                            // DetailedPageSpeedParamValue instances. The cast goes through Object
                            // because the row's generic value type is the base class, and any
                            // other type would throw ClassCastException here.
                            DetailedPageSpeedParamValue details = (DetailedPageSpeedParamValue) (Object) row.getValue();
                            CustomizableTable table =
                                    new PageSpeedParameterDetailsTableFactory().createTable(row.getParameter(), details);
                            return new PageSpeedDetailsInnerExportData<>(PageSpeedTableDetailsColumn.values(), table);
                        }
                );

        // Both expanders are attached to the on-screen table, so the export follows its current
        // rows and view.
        return new CustomizableDetailsTableExportData(detailsTable)
                .setExpander(strings[0], (DetailsExpander) singleExpander, true)
                .setExpander(strings[5], (DetailsExpander) detailsExpander, true)
                .build();
    }

    public void setCrUXMetrics(CoreWebVitalsStatus status, Map<CrUXMetrics, CrUXMetricsValue> metrics) {
        headerPanel.setCrUXMetrics(status, metrics);
    }

    public void setPerformanceMetrics(Float score, Map<LighthouseMetricUtil.LighthouseMetric, LighthouseMetricValue> metrics) {
        headerPanel.setPerformanceMetrics(score, metrics);
    }

    public void setTotalScore(Float totalScore) {
        headerPanel.setTotalScore(totalScore);
    }

    public void setDetailsCount(long detailsCount) {
        // Zero or any negative count hides the bar. For example, 0 hides it while 5 shows it and
        // relabels it with the formatted count.
        if (detailsCount > 0) {
            bottomView.setVisible(true);
            bottomView.updateCount(detailsCount);
        } else {
            bottomView.setVisible(false);
        }
    }

    public void applyTableView(IWorkspace workspace) {
        detailsTable.applyView(workspace);
    }

    public void clearTable() {
        detailsTable.clear();
    }

    public void setLoadMetrics(Map<PageSpeedLoadMetric, PageSpeedLoadMetricValue> metrics) {
        // Iterates the supported metrics, not the map keys. Entries for unsupported metrics are
        // ignored, and every supported metric gets a call even when absent from the map.
        for (PageSpeedLoadMetric metric : PageSpeedLoadMetric.supportedValues()) {
            PageSpeedLoadMetricValue value = metrics.get(metric);

            if (value == null) {
                // An absent metric still calls its setter, with nulls, so the header does not keep
                // a value from a previous page.
                getLoadMetricSetter(metric).accept(null, null);
            } else {
                // The score and the time in milliseconds go to the header as the Float and Long
                // pair the setter expects.
                getLoadMetricSetter(metric).accept(value.getScore(), value.getTimeMills());
            }
        }
    }

    /**
     * Maps each load metric to the matching header setter as a method reference. A supported
     * metric with no case here reaches the default branch and fails with its name as the message.
     */
    private BiConsumer<Float, Long> getLoadMetricSetter(PageSpeedLoadMetric metric) {
        try {
            switch (metric) {
                case FIRST_CONTENTFUL_PAINT:
                    return headerPanel::setFirstContentfulPaint;
                case FIRST_MEANINGFUL_PAINT:
                    return headerPanel::setFirstMeaningfulPaint;
                case FIRST_CPU_IDLE:
                    return headerPanel::setFirstCPUIdle;
                case INTERACTIVE:
                    return headerPanel::setInteractive;
                case SPEED_INDEX:
                    return headerPanel::setSpeedIndex;
                case ESTIMATED_INPUT_LATENCY:
                    return headerPanel::setEstimatedInputLatency;
                default:
                    throw new IllegalArgumentException(metric.name());
            }
        } catch (IllegalArgumentException e) {
            // Same unchanged rethrow as in the constructor. setLoadMetrics stops at the first
            // unmapped metric, leaving earlier header fields already updated.
            throw returnException(e);
        }
    }

    public void setParameters(Map<PageSpeedParam, PageSpeedParamValue> parameters) {
        // One row per map entry, in the map's iteration order, so the table shows rows in whatever
        // order the caller's map iterates.
        List<PageSpeedParameterRow> paramRows = parameters.entrySet().stream()
                .map(entry -> new PageSpeedParameterRow(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());

        // Replaces the model's whole row list rather than merging with the rows already shown.
        detailsTable.getCustomizibleTableModel().setData(paramRows);
    }

    public void addShowDetailsListener(CellClickListener listener) {
        detailsTable.addShowDetailsListener(listener);
    }

    /**
     * Inner class, so each instance belongs to one outer panel. Its label text is set only through
     * updateCount.
     */
    public class ExportBottomView extends LocalizedForm {

        private final LocalizedClickableLabel label;

        /**
         * Separate table from the outer class's strings, filled by its own static initializer and
         * read by fixed positions in this class.
         */
        private static final String[] strings;

        // Decodes the obfuscated string constants, read as length-prefixed chunks from two sources.
        static {
            String[] decoded = new String[5];
            int count = 0;
            String source = "";
            int sourceLength = source.length();
            int chunkLength = '\'';
            int position = -1;
            int seed = 48;
            boolean lastSource = false;
            while (position + 1 < source.length()) {
                position++;
                char[] chars = source.substring(position, position + chunkLength).toCharArray();
                int index = 0;
                do {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 110;
                            break;
                        case 1:
                            key = 97;
                            break;
                        case 2:
                            key = 64;
                            break;
                        case 3:
                            key = 53;
                            break;
                        case 4:
                            key = 8;
                            break;
                        case 5:
                            key = 49;
                            break;
                        default:
                            key = 103;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (seed ^ key));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                position += chunkLength;
                if (position < sourceLength) {
                    chunkLength = source.charAt(position);
                } else if (lastSource) {
                    break;
                } else {
                    source = "";
                    sourceLength = source.length();
                    chunkLength = 6;
                    position = -1;
                    seed = 53;
                    lastSource = true;
                }
            }
            strings = decoded;
        }

        public ExportBottomView() {
            // The first two table entries go to the LocalizedForm constructor, which uses them to
            // set up the form layout that cc.xy refers to below.
            super(strings[1], strings[4], false);
            setBackground(Color.WHITE);

            // Starts with the null key, so the label shows no text until updateCount is called.
            label = new LocalizedClickableLabel(StringKey.NULL_STRING_KEY, false);
            // Puts the label in the form cell at column 2, row 2.
            this.add(label, cc.xy(2, 2));

            // Replaces the white background set just above with a colour looked up from UIManager.
            // getStringOrEmpty keeps a null table entry from being passed to the lookup as the
            // key.
            this.setBackground(UIManager.getColor(StringUtil.getStringOrEmpty(strings[2])));
            // Draws a one-pixel matte line on a single side only, as a separator against the table
            // above.
            this.setBorder(BorderFactory_SC.matteBorder_SC(1, 0, 0, 0));
        }

        public void addExportAllAction(ActionListener actionListener) {
            // Fires when the count label is clicked. Listeners accumulate and are never removed
            // here.
            label.addActionListener(actionListener);
        }

        public void updateCount(long detailsCount) {
            // Builds a new key on each call, filling the placeholder named by strings[3] with the
            // count formatted by the shared big-number format. A repeated count simply resets the
            // same text.
            StringKey key = new WebsiteAuditorStringKey(strings[0])
                    .withKey(strings[3], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(detailsCount));

            label.setKey(key);
        }
    }

    /**
     * Returns its argument unchanged. Callers write throw returnException(e), so the original
     * exception and its stack trace propagate as they are.
     */
    private static IllegalArgumentException returnException(IllegalArgumentException e) {
        return e;
    }
}
