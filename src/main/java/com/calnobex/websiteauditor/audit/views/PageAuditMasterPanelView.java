/*
 * Builds a Swing panel for a page audit: a header row with an optimization-rate label and one
 * status label per audit status type, above a scrollable list that groups results by section and
 * category. The constructor fills the header through addHeaderInfo, which creates the rate label
 * and its border; setOptimizationRate later changes their color and text, so it works only after
 * construction. Callers fill the grouped list and the status labels through the two getters. The
 * layout positions and the no-rate text come from a string table set up once in a static block.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.views.audit.HeaderInfoPanel;
import com.calnobex.sitescan.views.audit.SiteAuditCategoryCellRenderer;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView;
import com.calnobex.sitescan.views.audit.SiteAuditFactorsPanelView.AuditStatusTypeLabel;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditFactorCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class PageAuditMasterPanelView extends LocalizedPanel {
    /**
     * Holds one label per entry of SiteAuditFactorsPanelView.filterAuditStatusTypes, in that
     * list's order; addHeaderInfo fills it and getAuditStatusLabels hands out this same list.
     */
    private final List<AuditStatusTypeLabel> statusLabels = new ArrayList<AuditStatusTypeLabel>();

    /**
     * Three-level list of sections, categories within them, and page audit results within
     * categories, each level drawn by its own renderer.
     */
    private SectionGroupList<PageAuditFactorSection, PageAuditFactorCategory, PageAuditResultView> pageAuditGroupList;

    private JLabel optimizationRateLabel;

    /**
     * Border around the rate label whose line color reflects the rate; it is gray when no rate is
     * known.
     */
    private RateLineBorder rateBorder;

    private static final String[] STRINGS;

    // Decodes the string constants used by this class.
    static {
        // Slots are filled in the order 0, 1, 2: step starts at -1, so the default branch stores
        // slot 0 and moves to step 0, step 0 stores slot 1 and moves to step 1, and step 1 stores
        // slot 2 and publishes the array as STRINGS.
        String[] decoded = new String[3];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        outer: while (true) {
            int currentStep = step;
            char[] buffer = encoded.toCharArray();
            int length = buffer.length;
            int position = 0;
            int limit = length;
            int state;
            // Each character is transformed exactly once: state 0 XORs the character at position
            // with one of five keys chosen by position modulo 5, and state 1 stores the string
            // once position reaches the length.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 54;
                                break;
                            case 1:
                                key = 27;
                                break;
                            case 2:
                                key = 103;
                                break;
                            case 3:
                                key = 81;
                                break;
                            default:
                                key = 34;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= position) {
                    // Interning makes equal results share one String instance.
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public PageAuditMasterPanelView() {
        super(new BorderLayout());

        HeaderInfoPanel headerInfo = new HeaderInfoPanel();
        // Must run before the rate label is used, since it creates optimizationRateLabel and
        // rateBorder.
        addHeaderInfo(headerInfo);

        // STRINGS[2] is the BorderLayout constraint for the header row, and STRINGS[1] below
        // places the scroll pane.
        add(headerInfo, STRINGS[2]);

        pageAuditGroupList = new SectionGroupList<PageAuditFactorSection, PageAuditFactorCategory, PageAuditResultView>(
                new PageAuditSectionCellRenderer(),
                new SiteAuditCategoryCellRenderer(),
                new PageAuditFactorCellRenderer());

        // With horizontal scrolling off, the list is laid out to the viewport's width and scrolls
        // only vertically.
        JScrollPane pageAuditScrollPane = new JScrollPane(
                pageAuditGroupList,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        pageAuditScrollPane.setBorder(EMPTY_BORDER);

        add(pageAuditScrollPane, STRINGS[1]);
    }

    public SectionGroupList<PageAuditFactorSection, PageAuditFactorCategory, PageAuditResultView> getPageAuditGroupList() {
        return pageAuditGroupList;
    }

    /**
     * Returns the internal list itself, so callers see and change the same labels shown in the
     * header.
     */
    public List<AuditStatusTypeLabel> getAuditStatusLabels() {
        return statusLabels;
    }

    public void setOptimizationRate(double rate) {
        // -1 marks that no rate is available; any other value, including other negatives, is
        // treated as a rate.
        if (rate != -1) {
        	// The color is chosen on a 0 to 100 scale, with 50 as the middle point passed to
        	// getColor.
        	Color color = FixedValueSingleColorQuadTableCellRenderer.getColor(rate, 0.0, 50.0, 100.0, true);
        	
        	rateBorder.setLineColor(color);
        
            String rateString = StringUtil.NUMBER_0_0_FORMAT.format(rate);
            // The text is the rate formatted with NUMBER_0_0_FORMAT.
            optimizationRateLabel.setText(rateString+ "");
        } else {
            rateBorder.setLineColor(Color.GRAY);
            // STRINGS[0] is the text shown when there is no rate.
            optimizationRateLabel.setText(STRINGS[0]);
        }
    }

    private void addHeaderInfo(JPanel headerInfo) {
        optimizationRateLabel = new JLabel();

        optimizationRateLabel.setFont(optimizationRateLabel.getFont().
                deriveFont(Font.BOLD, 18.0F));

        // Created without a line color; setOptimizationRate supplies one.
        rateBorder = new RateLineBorder(null);
        optimizationRateLabel.setBorder(rateBorder);

        headerInfo.add(optimizationRateLabel);
        addSeparator(headerInfo);
        // Header order is the rate label, a separator, then the status labels with a separator
        // between each pair and a 10-pixel strut after the last; an empty type list leaves only
        // the rate label and one separator.
        List<AuditStatusType> auditStatusTypes = SiteAuditFactorsPanelView.filterAuditStatusTypes;
        Iterator<AuditStatusType> iterator = auditStatusTypes.iterator();
        
        while (iterator.hasNext()) {
            AuditStatusType type = iterator.next();

			AuditStatusTypeLabel statusTypeLabel = new AuditStatusTypeLabel(type);
            headerInfo.add(statusTypeLabel);

            statusLabels.add(statusTypeLabel);
            
            // hasNext tells whether this is the last label, which decides between a separator and
            // the closing strut.
            if (iterator.hasNext()) {
                addSeparator(headerInfo);
            } else {
                headerInfo.add(Box.createHorizontalStrut(10));
            }
        }

    }

    private void addSeparator(JPanel headerInfo) {
        // Each separator is a 1 by 14 vertical line with 20 pixels of space on both sides.
        headerInfo.add(Box.createHorizontalStrut(20));

        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        separator.setPreferredSize(new Dimension(1, 14));
        headerInfo.add(separator);

        headerInfo.add(Box.createHorizontalStrut(20));
    }
}
