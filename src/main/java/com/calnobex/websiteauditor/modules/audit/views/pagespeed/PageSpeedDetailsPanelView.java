/*
 * Builds a white panel that stacks a header row, a bold title beside a form of three filter
 * checkboxes, above a PageSpeed details table. The table sits in a scroll pane that a
 * StubbedContainer swaps for a no-data widget whenever the table model has no rows. Label strings
 * come from a static initializer that fills them once when the class loads. Callers reach the
 * table and checkboxes through getters, and push filter settings and per-category counts back in
 * through updateCheckBoxes and the count setters.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.StubbedContainer;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.data.pagespeed.PageSpeedTableSettings;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseWheelEvent;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Pagespeed details panel layout
 */

public class PageSpeedDetailsPanelView extends LocalizedForm {

    /**
     * Receives the show-details listener and drives the swap between the scroll pane and the
     * no-data widget.
     */
    private final PageSpeedDetailsTable table;
    private final StubbedContainer container;

    /**
     * Owns the three filter checkboxes; every checkbox getter and count setter below only
     * delegates to it.
     */
    private final PageSpeedDetailsCheckBoxForm checkBoxForm;

    /**
     * Filled once by the static block; the constructor reads indices 0 to 7.
     */
    private static final String[] labels;

    static {
        {
            // Has exactly eight slots, so a ninth decoded segment would throw
            // ArrayIndexOutOfBoundsException.
            String[] decoded = new String[8];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            char segmentLength = 8;
            int position = -1;
            int key = 14;
            boolean lastPart = false;
            // A segment starts one character after position. The first segment is 8 characters
            // long, and the character just after each segment gives the length of the next one.
            while (position + 1 < packed.length()) {
                position++;
                String segment = packed.substring(position, position + segmentLength);
                char[] chars = segment.toCharArray();
                int charIndex = 0;
                do {
                    int mask;
                    // Each character is XORed with key XOR a mask from a seven-entry cycle chosen
                    // by its index, so character 7 reuses the mask of character 0.
                    switch (charIndex % 7) {
                        case 0:
                            mask = 3;
                            break;
                        case 1:
                            mask = 37;
                            break;
                        case 2:
                            mask = 30;
                            break;
                        case 3:
                            mask = 102;
                            break;
                        case 4:
                            mask = 28;
                            break;
                        case 5:
                            mask = 78;
                            break;
                        default:
                            mask = 117;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                    charIndex++;
                } while (charIndex < chars.length);
                // Interning lets every use of a label share the pooled instance.
                decoded[count++] = new String(chars).intern();
                position += segmentLength;
                // Position now points at the length character, and the increment at the top of the
                // loop steps past it to the next segment.
                if (position < packedLength) {
                    segmentLength = packed.charAt(position);
                    continue;
                }
                // When the first part runs out, the loop switches to the second part, starting
                // with length 5 and key 6; lastPart makes the end of that part stop the loop.
                if (lastPart) {
                    break;
                }
                // second packed part is decoded with another key
                packed = "";
                packedLength = packed.length();
                segmentLength = 5;
                position = -1;
                key = 6;
                lastPart = true;
            }
            labels = decoded;
        }
    }

    public PageSpeedDetailsPanelView(Controller c,
                                     CellClickListener cellClickListener) {
        // The second argument puts the value 210, scaled by ScalingUtil for the display, between
        // two labels.
        super(labels[6],
                labels[5] + ScalingUtil.int_SC(210) + labels[0],
                false);
        setBackground(Color.WHITE);

        checkBoxForm = new PageSpeedDetailsCheckBoxForm();
        checkBoxForm.setBackground(getBackground());

        LocalizedForm checkContainer = new LocalizedForm(labels[7],
                labels[3],
                false);
        checkContainer.setBackground(getBackground());
        checkContainer.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 16, 0));
        checkContainer.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(labels[1]), ScalingUtil.float_SC(14.0F)), cc.xy(1, 1));
        checkContainer.add(checkBoxForm, cc.xy(3, 1));

        table = new PageSpeedDetailsTable();
        table.addShowDetailsListener(cellClickListener);

        JScrollPane scrollPane = new FixedColumnScrollPane(table, 21, 31) {
            @Override
            protected void processMouseWheelEvent(MouseWheelEvent e) {
                // Wheel events are converted to the parent's coordinates and passed up, so the
                // enclosing component scrolls instead of this pane. With no parent the event is
                // dropped.
                if(getParent() != null) {
                    getParent().dispatchEvent(SwingUtilities.convertMouseEvent(this, e, getParent()));
                }
            }

            @Override
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                // Adds one table row height to the preferred height that the superclass reports.
                size.height += PageSpeedDetailsPanelView.this.table.getRowHeight();
                return size;
            }
        };

        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        boolean isDataMode = CrUXCategoryDataSet.isDataMode();

        NoDataWidgetPanel noDataWidgetPanel = new NoDataWidgetPanel(new WebsiteAuditorStringKey(labels[2]),
                ImageFactory.createSVGImageIcon(AppIconStore.NO_RESULTS, IconSize._56x56));

        container = new StubbedContainer(scrollPane, noDataWidgetPanel);
        // The no-data widget shows until the model first reports rows.
        container.showOrigin(false);
        // Runs on every model change. A row count of 0 shows the no-data widget, and any rows show
        // the table. The nearest JScrollPane around this panel is then revalidated because the
        // panel's preferred size has changed.
        table.getModel().addTableModelListener((e) -> {
            container.showOrigin(table.getRowCount() != 0);
            Container parent = SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
            if(parent != null) {
                parent.revalidate();
            }
        });

        // Adds a copy-table item to the table's popup menu.
        JPopupMenu popupMenu = table.addPopup2Table();
        UiUtil.addMenuItem(popupMenu, new CopyTableMenuItem(c, table, popupMenu, labels[4]));


        add(checkContainer, cc.xy(1, 1));
        add(container, cc.xy(1, 2));
        if (!isDataMode) {
            int counter = WebsiteAuditorStringKey.getCounter();
            counter++;
            WebsiteAuditorStringKey.setCounter(counter);
        }
    }

    /**
     * Copies the three selection flags from the settings onto the checkboxes; filter must not be
     * null.
     */
    public void updateCheckBoxes(PageSpeedTableSettings filter) {
        checkBoxForm.getOpportunitiesCheckBox().setSelected(filter.isOpportunitiesSelected());
        checkBoxForm.getDiagnosticsCheckBox().setSelected(filter.isDiagnosticsSelected());
        checkBoxForm.getPassedAuditsCheckBox().setSelected(filter.isPassedSelected());
    }

    public PageSpeedDetailsTable getTable() {
        return table;
    }

    public LocalizedCheckBox getOpportunitiesCheckBox() {
        return checkBoxForm.getOpportunitiesCheckBox();
    }

    public LocalizedCheckBox getDiagnosticsCheckBox() {
        return checkBoxForm.getDiagnosticsCheckBox();
    }

    public LocalizedCheckBox getPassedAuditsCheckBox() {
        return checkBoxForm.getPassedAuditsCheckBox();
    }

    /**
     * Counts are handed straight to checkBoxForm.
     */
    public void setOpportunitiesCount(int count) {
        checkBoxForm.setOpportunitiesCount(count);
    }

    public void setDiagnosticsCount(int count) {
        checkBoxForm.setDiagnosticsCount(count);
    }

    public void setPassedAuditsCount(int count) {
        checkBoxForm.setPassedAuditsCount(count);
    }

}
