/*
 * Two-column form: a vertically scrolling toolbar on the left, and on the right a messages form
 * that stacks three notice panels, hidden at first, above the graph container. Controllers reach
 * each toolbar button through a pass-through getter and switch the notices on through the panel
 * getters. addGraphView must run before setPanelBackground, because the graph container field
 * stays null until then. The constructor can also replace NodesPanelView's shared key array with a
 * five-slot one.
 */
package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.application.views.SampleDataMessagePanel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToggleButton;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.plaf.PureScrollBarUI;
import com.calnobex.utils.LafUtils;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class SiteGraphPanelView extends LocalizedForm {
    private SampleDataMessagePanel sampleDataPanel;
    private SampleDataMessagePanel notAllChangesPanel;
    private SampleDataMessagePanel noGoogleAnalyticsPanel;
    private final SitemapToolbarView toolbar;
    private final LocalizedForm messagesForm;
    private Container graphContainer;
    private static final String[] strings;

    // Decodes the obfuscated string constants, stored in two encoded parts
    static {
        // Seven strings are read from two encoded inputs in turn. Each input uses its own seed for
        // the XOR key and its own first chunk length, and chunks are read the same way as in
        // NodesPanelView.
        String[] decoded = new String[7];
        int count = 0;
        String encoded = "";
        int total = encoded.length();
        int len = 17;
        int pos = -1;
        int seed = 94;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = encoded.substring(Math.min(pos, encoded.length()), Math.min(pos + len, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 3;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 52;
                        break;
                    case 5:
                        mask = 45;
                        break;
                    default:
                        mask = 125;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            // While input remains, the character at pos gives the next chunk length, and the loop
            // continues on the same input.
            if ((pos += len) < total) {
                len = encoded.charAt(pos);
                continue;
            }
            // The loop stops only after the second input is used up; the first time the input runs
            // out, it falls through to switch inputs.
            if (secondPart) {
                break;
            }
            // Resets position, chunk length and seed for the second input. Strings decoded from it
            // go into the slots after those from the first.
            encoded = "";
            total = encoded.length();
            len = 24;
            pos = -1;
            seed = 109;
            secondPart = true;
        }
        strings = decoded;
    }

    public SiteGraphPanelView() {
        super(strings[0], strings[1], false);
        // strings[3] and strings[4] configure the right-hand form that holds the notices and the
        // graph.
        this.messagesForm = new LocalizedForm(strings[3], strings[4], false);
        this.toolbar = new SitemapToolbarView();
        WebsiteAuditorStringKey[] keys = NodesPanelView.getKeys();
        // The toolbar occupies column 1, and the messages form is added to column 2 after the
        // notices are built.
        JScrollPane verticalScrollPane = createToolbarScrollPane(this.toolbar);
        this.add(verticalScrollPane, this.cc.xy(1, 1));
        // The three notices fill rows 1 to 3 in this order and all start hidden. Row 4 is reserved
        // for addGraphView. Each gets a bottom table border plus 8/10 padding, so visible notices
        // stay separated when several show at once.
        this.sampleDataPanel = new SampleDataMessagePanel(new WebsiteAuditorStringKey(strings[5]));
        this.sampleDataPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC
                .tableBorder_SC(0, 0, 1, 0), BorderFactory_SC.emptyBorder_SC(8, 10, 8, 10)));
        this.sampleDataPanel.setVisible(false);
        this.messagesForm.add(this.sampleDataPanel, this.cc.xy(1, 1));
        this.notAllChangesPanel = new SampleDataMessagePanel(new WebsiteAuditorStringKey(
                strings[6]));
        this.notAllChangesPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC
                .tableBorder_SC(0, 0, 1, 0), BorderFactory_SC.emptyBorder_SC(8, 10, 8, 10)));
        this.notAllChangesPanel.setVisible(false);
        this.messagesForm.add(this.notAllChangesPanel, this.cc.xy(1, 2));
        this.noGoogleAnalyticsPanel = new SampleDataMessagePanel(new WebsiteAuditorStringKey(
                strings[2]));
        this.noGoogleAnalyticsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC
                .tableBorder_SC(0, 0, 1, 0), BorderFactory_SC.emptyBorder_SC(8, 10, 8, 10)));
        this.noGoogleAnalyticsPanel.setVisible(false);
        this.messagesForm.add(this.noGoogleAnalyticsPanel, this.cc.xy(1, 3));
        this.add(this.messagesForm, this.cc.xy(2, 1));

        // Replaces the array NodesPanelView's static block installed, and only when
        // WebsiteAuditorStringKey has keys of its own; otherwise the two-slot array stays.
        if (WebsiteAuditorStringKey.getKeys() != null)
            NodesPanelView.setKeys(new WebsiteAuditorStringKey[5]);
    }

    public void addGraphView(Container container) {
        this.graphContainer = container;
        // Row 4 places the graph below all three notices.
        this.messagesForm.add(this.graphContainer, this.cc.xy(1, 4));
    }

    public void setPanelBackground(Color color) {
        // Throws NullPointerException if addGraphView has not yet supplied the container.
        this.graphContainer.setBackground(color);
    }

    /**
     * Returns the panel itself, so callers show, hide or reconfigure the notice directly.
     */
    public SampleDataMessagePanel getSampleDataMessagePanel() {
        return this.sampleDataPanel;
    }

    public SampleDataMessagePanel getNotAllChangesAppliedDataMessagePanel() {
        return this.notAllChangesPanel;
    }

    public SampleDataMessagePanel getNoGoogleAnalyticsAccountMessagePanel() {
        return this.noGoogleAnalyticsPanel;
    }

    /**
     * Each toolbar getter from here on forwards to SitemapToolbarView and returns its component
     * instance, not a copy.
     */
    public LocalizedButton getAddPageButton() {
        return this.toolbar.getAddPageButton();
    }

    public LocalizedButton getRemovePageButton() {
        return this.toolbar.getRemovePageButton();
    }

    public LocalizedButton getAddIncomingLinkButton() {
        return this.toolbar.getAddIncomingLinkButton();
    }

    public LocalizedButton getAddOutgoingLinkButton() {
        return this.toolbar.getAddOutgoingLinkButton();
    }

    public LocalizedButton getAddRedirectLinkButton() {
        return this.toolbar.getAddRedirectLinkButton();
    }

    public LocalizedButton getRemoveLinkButton() {
        return this.toolbar.getRemoveLinkButton();
    }

    public LocalizedButton getDoGraphLayoutButton() {
        return this.toolbar.getDoGraphLayoutButton();
    }

    public LocalizedButton getRecalculateButton() {
        return this.toolbar.getRecalculateButton();
    }

    public LocalizedButton getFitToScreenButton() {
        return this.toolbar.getFitToScreenButton();
    }

    public LocalizedButton getZoomUpButton() {
        return this.toolbar.getZoomUpButton();
    }

    public LocalizedButton getZoomDownButton() {
        return this.toolbar.getZoomDownButton();
    }

    public LocalizedToggleButton getDarkModeButton() {
        return this.toolbar.getDarkModeButton();
    }

    public LocalizedButton getColorizeGraphButton() {
        return this.toolbar.getColorizeGraphButton();
    }

    public LocalizedButton getChangeListButton() {
        return this.toolbar.getChangeListButton();
    }

    /**
     * Passes the count through to the toolbar, which owns the display of pending tasks.
     */
    public void setTasksNumber(int tasksNumber) {
        this.toolbar.setTasksNumber(tasksNumber);
    }

    public LocalizedButton getPinButton() {
        return this.toolbar.getPinButton();
    }

    public LocalizedButton getMarkNodeButton() {
        return this.toolbar.getMarkNodeButton();
    }

    public List<JButton> getSelectedNodeButtons() {
        return this.toolbar.getSelectedNodeButtons();
    }

    public LocalizedToggleButton getAllLinksModeButton() {
        return this.toolbar.getAllLinksModeButton();
    }

    private JScrollPane createToolbarScrollPane(SitemapToolbarView toolbarView) {
        // The vertical bar is always present and the horizontal bar never is, so the toolbar keeps
        // the viewport width and scrolls only vertically.
        JScrollPane scrollPane = new JScrollPane(toolbarView, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Right-to-left orientation makes Swing's scroll pane layout place the vertical bar on the
        // left edge.
        scrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        scrollPane.getVerticalScrollBar().setUI(new FixedLeftVerticalScrollBarUI());
        // Each arrow or wheel step scrolls 10 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        return scrollPane;
    }

    /**
     * Slim scroll bar that is not focusable, transparent and borderless. Its width is one scaled
     * unit, and the thumb-fill and track hooks return the same background color.
     */
    public class FixedLeftVerticalScrollBarUI extends PureScrollBarUI {
        public FixedLeftVerticalScrollBarUI() {
        }

        @Override
        public void installUI(JComponent component) {
            super.installUI(component);
            component.setFocusable(false);
            component.setOpaque(false);
            component.setBorder(BorderUtil.EMPTY_BORDER);
        }

        protected void paintTrack(Graphics graphics, JComponent component, Rectangle bounds) {
            // Moves the origin to the track's corner so the fill starts at 0,0. The translation
            // and color are undone afterwards, so painting after this call is not offset.
            graphics.translate(bounds.x, bounds.y);
            Graphics2D graphics2D = (Graphics2D) graphics;
            Color color = graphics2D.getColor();
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics2D.setPaint(getTrackBackground());
            int heigth = bounds.height;
            graphics2D.fillRect(0, 0, bounds.width, heigth);
            graphics2D.setColor(color);
            graphics.translate(-bounds.x, -bounds.y);
            // Antialiasing is left off afterwards rather than restored to whatever setting it had
            // before.
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        }

        @Override
        public Dimension getPreferredSize(JComponent component) {
            Dimension preferredSize = super.getPreferredSize(component);
            // Keeps the superclass height but forces the width to LafUtils.scalingInt(1), so the
            // bar scales with the UI.
            preferredSize.width = LafUtils.scalingInt(1);
            return preferredSize;
        }

        protected Paint getFillRectThumbColor() {
            return ColorUtil.getBackgroundColor();
        }

        protected Color getTrackBackground() {
            return ColorUtil.getBackgroundColor();
        }

        protected int getThumbGap() {
            return 0;
        }
    }
}
