/*
 * A Swing form for choosing which pages go into a sitemap. At the top is a toolbar with
 * last-modified, change-frequency, priority and hreflang buttons and a filter area. Below it are a
 * scrollable selection table and a label counting selected pages against listed pages. The
 * controller receives the buttons, menu items, table and filter through the getters and wires
 * their actions; the view itself only refreshes the count label and switches the hreflang menu
 * item on or off. All text comes from localized keys in the static string table, which is filled
 * when the class loads.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.gui.PredefinedFilterComboBox;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleListModel;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.PopupMenuAdapter;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.MenuIconSetSVG;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.sitescan.gui.SelectPagesForSitemapTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * The form is one column: the toolbar is in row 1, the table in row 2 and the count label in row
 * 3.
 */
public class CreateSitemapSelectPagesPanelView extends LocalizedForm {

    private JButton lastModifiedButton;
    private JButton frequencyButton;
    private JButton priorityButton;
    private final LocalizedToolBarButton hreflangButton;
    private SelectPagesForSitemapTable selectTable;
    private LocalizedLabel infoLabel;
    private PredefinedFilterComboBox<WebsiteAuditorPage> predefinedFilter;
    /**
     * Holds the predefined filter in column 1 and, once add(QuickSearchLayoutItem) is called, the
     * quick search field in column 3.
     */
    private LocalizedForm filterPanel;

    private LocalizedMenuItem modifiedMenuItem;
    private LocalizedMenuItem changeFrequencyMenuItem;
    private LocalizedMenuItem priorityMenuItem;
    private LocalizedMenuItem hreflangMenuItem;

    public CreateSitemapSelectPagesPanelView(Controller controller) {
        // The static strings table is filled when the class loads, so it is ready before this
        // super call runs.
        super(strings[12], strings[6], false);
        this.setBackground(Color.WHITE);
        SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setToolBarSize();
        // All four toolbar buttons share this one border instance.
        EmptyBorder borderButton = BorderFactory_SC.emptyBorder_SC(0, 0, 0, 5);
        this.lastModifiedButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[15]), builder.buildSingleColorButtonSet(AppIconStore.LAST_MODIFIED, SVGColor.DARK_GREY));
        this.lastModifiedButton.setBorder(borderButton);
        this.lastModifiedButton.setOpaque(false);

        this.frequencyButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[13]), builder.buildSingleColorButtonSet(AppIconStore.FREQUENCY, SVGColor.DARK_GREY));
        this.frequencyButton.setBorder(borderButton);
        this.frequencyButton.setOpaque(false);

        this.priorityButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(strings[0]), builder.buildSingleColorButtonSet(AppIconStore.PRIORITY, SVGColor.DARK_GREY));
        this.priorityButton.setOpaque(false);
        this.priorityButton.setBorder(borderButton);

        hreflangButton = new LocalizedToolBarButton(
                new WebsiteAuditorStringKey(strings[4]),
                builder.buildSingleColorButtonSet(AppIconStore.HREFLANG_TAGS, SVGColor.DARK_GREY)
        );
        hreflangButton.setBorder(borderButton);

        hreflangButton.setOpaque(false);

        this.filterPanel = new LocalizedForm(strings[7], strings[8], false);
        this.filterPanel.setBackground(ColorUtil.getBackgroundColor3());

        this.selectTable = new SelectPagesForSitemapTable(controller);
        // Every table model change triggers a refresh of the count label.
        this.selectTable.getModel().addTableModelListener(e -> updateSelectionLabel());

        JScrollPane scrollPane = new FixedColumnScrollPane(this.selectTable, 20, 30);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(scrollPane, cc.xy(1, 2));

        this.infoLabel = new LocalizedLabel();
        this.infoLabel.setBorder(BorderFactory_SC.emptyBorder_SC(6));
        this.infoLabel.setEnabled(false);
        add(this.infoLabel, cc.xy(1, 3));


        this.predefinedFilter = new PredefinedFilterComboBox<>(new WebsiteAuditorStringKey(strings[3]));
        // The filter combo goes into the filter panel rather than the form itself; initToolBar
        // then places that panel on the toolbar.
        filterPanel.add(this.predefinedFilter, cc.xy(1, 1));

        // The toolbar and menu items are built last because they need the buttons, filter panel
        // and table created above.
        this.initToolBar();

        this.initMenuItems(controller);
    }

    private void initToolBar() {
        PureToolBarView toolbarView = new MainToolBarView().setFixedSize(true).setMaxSize(ScalingUtil.int_SC(64));

        toolbarView.addToolBarComponent(this.lastModifiedButton);
        toolbarView.addSpacer();
        toolbarView.addToolBarComponent(this.frequencyButton);
        toolbarView.addSpacer();
        toolbarView.addToolBarComponent(this.priorityButton);
        toolbarView.addSpacer();
        toolbarView.addToolBarComponent(this.hreflangButton);
        toolbarView.addSpacer();
        // The spacer and the filter panel each take a weight of 2 for spare width, and with the
        // EAST anchor this keeps the filter toward the right edge.
        toolbarView.addHorizontalSpacer(2.0D);

        GridBagConstraints filterPanelConstraints = toolbarView.getGridBagConstraints();
        filterPanelConstraints.anchor = GridBagConstraints.EAST;
        // Vertical fill with weighty 1 stretches the filter panel to the toolbar's full height.
        filterPanelConstraints.fill = GridBagConstraints.VERTICAL;
        filterPanelConstraints.weighty = 1.0D;
        filterPanelConstraints.weightx = 2.0D;

        toolbarView.addToolBarComponent(this.filterPanel, filterPanelConstraints);

        toolbarView.setBackground(ColorUtil.getBackgroundLightColor());
        // The compound border puts the shadow outside and a scaled 16 padding inside.
        Border border = BorderFactory.createCompoundBorder(BorderUtil.toolbarShadowBorder(), BorderFactory_SC.emptyBorder_SC(16));
        toolbarView.setBorder(border);

        add(toolbarView, cc.xy(1, 1));
    }

    private void initMenuItems(Controller controller) {
        this.modifiedMenuItem = new LocalizedMenuItem(
                new WebsiteAuditorStringKey(strings[5]),
                new MenuIconSetSVG(AppIconStore.LAST_MODIFIED, IconSize._16x16)
        );
        this.changeFrequencyMenuItem = new LocalizedMenuItem(
                new WebsiteAuditorStringKey(strings[14]),
                new MenuIconSetSVG(AppIconStore.FREQUENCY, IconSize._16x16)
        );
        this.priorityMenuItem = new LocalizedMenuItem(
                new WebsiteAuditorStringKey(strings[16]),
                new MenuIconSetSVG(AppIconStore.PRIORITY, IconSize._16x16)
        );
        this.hreflangMenuItem = new LocalizedMenuItem(
                new WebsiteAuditorStringKey(strings[1]),
                new MenuIconSetSVG(AppIconStore.HREFLANG_TAGS, IconSize._16x16)
        );

        // The popup belongs to the table, so the copy item and the four edit items all appear in
        // the table's own menu.
        JPopupMenu popupMenu = this.selectTable.addPopup2Table();
        new CopyTableMenuItem(controller, this.selectTable, popupMenu, strings[10]);

        UiUtil.addMenuItem(popupMenu, this.modifiedMenuItem);
        UiUtil.addMenuItem(popupMenu, this.changeFrequencyMenuItem);
        UiUtil.addMenuItem(popupMenu, this.priorityMenuItem);
        UiUtil.addMenuItem(popupMenu, this.hreflangMenuItem);

        popupMenu.addPopupMenuListener(PopupMenuAdapter
                .popupWillBecomeVisibleAction(() -> {
                    // hreflang editing is only available for a single selected page
                    hreflangMenuItem.setEnabled(selectTable.getSelectedRowsValue().size() == 1);
                })
        );
    }

    private void updateSelectionLabel() {
        // invokeLater runs the update on the event thread after the current model event has been
        // handled.
        SwingUtilities.invokeLater(() -> {
            CustomizibleListModel listModel = ((SelectableTableModel) this.selectTable.getModel()).getListModel();
            // Skipped while the table has no list model yet.
            if (listModel != null) {
                int i = ((SelectableTableModel) this.selectTable.getModel()).getSelectedRecords().size();
                // The selected and total counts are formatted with FormatUtil's US big-integer
                // format and filled into the message key.
                StringKey key = new WebsiteAuditorStringKey(strings[11])
                        .withKey(strings[9], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(i))
                        .withKey(strings[2], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(listModel.getSize()));
                this.infoLabel.setKey(key);
            }
        });
    }

    public JButton getLastModifiedButton() {
        return this.lastModifiedButton;
    }

    public JButton getFrequencyButton() {
        return this.frequencyButton;
    }

    public JButton getPriorityButton() {
        return this.priorityButton;
    }

    public SelectPagesForSitemapTable getSelectTable() {
        return this.selectTable;
    }

    /**
     * Puts the quick search field to the right of the predefined filter inside the filter panel.
     */
    public void add(QuickSearchLayoutItem quickSearchLayoutItem) {
        this.filterPanel.add(quickSearchLayoutItem.getQuickSearchTextField(), cc.xy(3, 1));
    }

    public LocalizedMenuItem getChangeFrequencyMenuItem() {
        return this.changeFrequencyMenuItem;
    }

    public LocalizedMenuItem getModifiedMenuItem() {
        return this.modifiedMenuItem;
    }

    public LocalizedMenuItem getPriorityMenuItem() {
        return this.priorityMenuItem;
    }

    public LocalizedToolBarButton getHreflangButton() {
        return hreflangButton;
    }

    public LocalizedMenuItem getHreflangMenuItem() {
        return hreflangMenuItem;
    }

    public PredefinedFilterComboBox<WebsiteAuditorPage> getPredefinedFilter() {
        return predefinedFilter;
    }
    /**
     * Holds 17 entries from the static block below; the constructor and the menu builder read them
     * by fixed index.
     */
    private static final String[] strings;

    // Decodes the string table from two encoded pools of length-prefixed chunks
    static {
        // The block reads two pools of chunks. The first chunk of each pool is 30 chars long, and
        // each later chunk is preceded by one char whose code is its length.
        String[] decoded = new String[17];
        int count = 0;
        String pool = "";
        int poolLength = pool.length();
        char chunkLength = '\u001e';
        // Starts at -1 because the loop increments before reading. After each chunk it points at
        // the length char, which the next increment skips.
        int position = -1;
        int key = 71;
        boolean lastPool = false;
        while (true) {
            position++;
            char[] chars = pool.substring(Math.min(position, pool.length()), Math.min(position + chunkLength, pool.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 116;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 123;
                        break;
                    case 5:
                        mask = 100;
                        break;
                    default:
                        mask = 101;
                        break;
                }
                // Each char is XORed with key ^ mask, with the mask cycling every seven chars; the
                // first pool uses key 71 and the second uses key 85.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            // The array has room for exactly 17 chunks, so any more would throw
            // ArrayIndexOutOfBoundsException.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // If this pool has more data, the code reads the next chunk's length and continues.
            if (position < poolLength) {
                chunkLength = pool.charAt(position);
                continue;
            }
            // After the second pool the loop ends; after the first, position, length and key are
            // reset for the second pool.
            if (lastPool) {
                break;
            }
            pool = "";
            poolLength = pool.length();
            chunkLength = '\u001e';
            position = -1;
            key = 85;
            lastPool = true;
        }
        strings = decoded;
    }
}
