/*
 * Shows a list of pages as a single-column Swing table with no header, where each row's one cell
 * renders the whole PageWrapper, and decides the row selection every time setData replaces the
 * rows. setAdvancedMode switches between a common and an advanced renderer/editor pair; the
 * constructor installs neither, so it has to run before the rows are painted or edited with them.
 * After each update the selection follows one of three modes held in shared fields. It is the
 * first row after setFirstRowSelection, a given URL after setSelectedPage, or otherwise the old
 * selection captured in a SelectionSnapshot before the model changes. The popup items are built
 * here, but only Select All gets its action here; callers attach the others through the getters.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.commons.application.gui.ctable.TablePopupMouseAdapter;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.simpletable.SimpleTable;
import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.errorproof.ErrorProofSingleActionListener;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.AdvancedPageTableCellEditorRenderer;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.CommonPageTableCellEditorRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

public class PageListTable extends SimpleTable<PageWrapper> {
    /**
     * Boxed so that null means no mode has been chosen yet. This way the first setAdvancedMode
     * call always installs a renderer pair, even for false.
     */
    private Boolean advancedMode;
    private JPopupMenu popupMenu;
    private LocalizedMenuItem mapMenuItem;
    private LocalizedMenuItem analyzePageContentMenuItem;
    private LocalizedMenuItem updateContentOptimizationMenuItem;
    private LocalizedMenuItem updateContentOptimizationAndTechnicalMenuItem;
    private LocalizedMenuItem updateYourPageAndCompetitorsMenuItem;
    private LocalizedMenuItem updatePageDataMenuItem;
    private LocalizedMenuItem unmapMenuItem;
    private LocalizedMenuItem removeMenuItem;
    private LocalizedMenuItem copyMenuItem;
    private LocalizedMenu updateOptimizationRateMenu;
    
    /**
     * Each mode gets two instances of the same class, one registered as the renderer and one as
     * the editor, so the component being edited is never the one painting other rows.
     */
    private final CommonPageTableCellEditorRenderer commonRenderer;
    private final AdvancedPageTableCellEditorRenderer advancedRenderer;
    private final CommonPageTableCellEditorRenderer commonEditor;
    private final AdvancedPageTableCellEditorRenderer advancedEditor;

    /**
     * URL to select and scroll to on the next setData. It is cleared after one use by
     * scrollToSelectedPage.
     */
    private UnicodeURL selectedPage;
    /**
     * One-shot request to select row 0 on the next setData with non-empty data; it is reset once
     * applied. If that data is empty, the request stays pending for the following call.
     */
    private boolean firstRowSelection = false;
    /**
     * Read by SelectionSnapshot.restoreSelection to decide whether to fall back to a neighbouring
     * or last row when none of the old selection survives. Every exit path of setData sets it back
     * to true.
     */
    private boolean scrollToLastIfNotFound;

    /**
     * The six callbacks are passed unchanged to both common instances. The advanced instances
     * receive only the page-changed, stop-editing and selected-version callbacks.
     */
    public PageListTable(
            Consumer<UnicodeURL> onTargetPage,
            Supplier<Set<String>> onPlaceHolderPages,
            Supplier<Set<String>> onPageSelected,
            Consumer<Page> onPageChanged,
            Runnable stopEditing,
            Supplier<String> getSelectedVersion
    ) {
        setBorder(null);
        setIntercellSpacing(new Dimension());
        setTableHeader(null);
        // Fixed row height, scaled through ScalingUtil so it matches the display scale.
        setRowHeight(ScalingUtil.int_SC(73));
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        setCellSelectionEnabled(true);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setMakeBackground(false);
        // The only column. PageColumn passes each wrapper through as the cell value.
        addColumn(new PageColumn());

        // No row sorter, so view and model row indexes stay equal. That lets findRowIndex and
        // SelectionSnapshot use indexes of the data list directly as table rows.
        setAutoCreateRowSorter(false);
        setShowGrid(false);

        createPopupMenu();
        this.commonRenderer = new CommonPageTableCellEditorRenderer(onTargetPage, onPlaceHolderPages, onPageSelected, onPageChanged, stopEditing, getSelectedVersion);
        this.commonEditor = new CommonPageTableCellEditorRenderer(onTargetPage, onPlaceHolderPages, onPageSelected, onPageChanged, stopEditing, getSelectedVersion);
        this.advancedRenderer = new AdvancedPageTableCellEditorRenderer(onPageChanged, stopEditing, getSelectedVersion);
        this.advancedEditor = new AdvancedPageTableCellEditorRenderer(onPageChanged, stopEditing, getSelectedVersion);
    }

    /**
     * Builds the right-click menu and hands it to TablePopupMouseAdapter, which opens it for this
     * table. Labels are looked up in menuTexts by index, so each index here must stay matched to
     * the key table filled in the static block. Items fall into four groups divided by separators:
     * map/analyze, updates, unmap/remove and copy/select-all.
     */
    private void createPopupMenu() {
        popupMenu = new LocalizedPopupMenu();
        this.addMouseListener(new TablePopupMouseAdapter(this, popupMenu));

        SVGIconSetBuilder builder = SVGIconSetBuilder.newInstance().setSize(IconSize._12x12);

        mapMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[5]));

        analyzePageContentMenuItem = new LocalizedMenuItem(
                new WebsiteAuditorStringKey(menuTexts[9]),
                builder.buildSingleColorButtonSet(AppIconStore.ANALYSE, SVGColor.GREEN)
        );

        // Submenu grouping the three optimization-rate update variants built just below.
        updateOptimizationRateMenu = new LocalizedMenu(new WebsiteAuditorStringKey(menuTexts[7]));
        updateContentOptimizationMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[6]));
        updateContentOptimizationAndTechnicalMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[4]));
        updateYourPageAndCompetitorsMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[3]));

        updateOptimizationRateMenu.add(updateContentOptimizationMenuItem);
        updateOptimizationRateMenu.add(updateContentOptimizationAndTechnicalMenuItem);
        updateOptimizationRateMenu.add(updateYourPageAndCompetitorsMenuItem);

        updatePageDataMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[2]));

        unmapMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[10]));
        removeMenuItem = new LocalizedMenuItem(
                new WebsiteAuditorStringKey(menuTexts[0]),
                builder.buildSingleColorButtonSet(CommonIconStore.REMOVE, SVGColor.RED)
        );

        copyMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(menuTexts[8]));

        // Select All uses a commons key instead of an application key, and it is the only item
        // whose action is wired here, acting on the table itself.
        LocalizedMenuItem selectAllMenuItem = new LocalizedMenuItem(new CommonsStringKey(menuTexts[1]));
        selectAllMenuItem.addActionListener(ErrorProofSingleActionListener.newInstance(this::selectAll));

        UiUtil.addMenuItem(popupMenu, mapMenuItem);
        UiUtil.addMenuItem(popupMenu, analyzePageContentMenuItem);
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, updateOptimizationRateMenu);
        UiUtil.addMenuItem(popupMenu, updatePageDataMenuItem);
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, unmapMenuItem);
        UiUtil.addMenuItem(popupMenu, removeMenuItem);
        UiUtil.addSeparator(popupMenu);
        UiUtil.addMenuItem(popupMenu, copyMenuItem);
        UiUtil.addMenuItem(popupMenu, selectAllMenuItem);
    }

    /**
     * Swaps the renderer/editor pair only when the mode actually changes. It also moves tooltip
     * registration so that only the active renderer's tooltip manager serves this table. The
     * repaint at the end runs on every call, even when the mode is unchanged.
     */
    public void setAdvancedMode(boolean advancedMode) {
        if(this.advancedMode == null || this.advancedMode != advancedMode) {
            this.advancedMode = advancedMode;
            if(advancedMode) {
                this.setDefaultRenderer(PageWrapper.class, advancedRenderer);
                this.setDefaultEditor(PageWrapper.class, advancedEditor);
                commonRenderer.getTooltipManager().unregisterTable(this);
                advancedRenderer.getTooltipManager().registerTable(this);
            } else {
                this.setDefaultRenderer(PageWrapper.class, commonRenderer);
                this.setDefaultEditor(PageWrapper.class, commonEditor);
                advancedRenderer.getTooltipManager().unregisterTable(this);
                commonRenderer.getTooltipManager().registerTable(this);
            }
        }
        repaint();
    }

    /**
     * Only records the URL. The next setData selects the matching row and scrolls it to the top.
     */
    public void setSelectedPage(UnicodeURL selectedPage) {
        this.selectedPage = selectedPage;
    }

    /**
     * Creates a snapshot of the current table selection before the data is updated.
     *
     * <p>The returned {@link SelectionSnapshot} stores both the selected pages
     * and the page that follows the last selected row, which is later used
     * when the selected rows no longer exist.
     * <p>
     * This method must be called <strong>before</strong> {@link #setData(List)} so that
     * the selection state from the previous dataset can be matched against
     * the updated model.</p>
     *
     * @return a {@link SelectionRestorer} capturing the current selection state
     */
    private SelectionRestorer createSelectionSnapshot() {
        // Snapshot selected wrappers to be restored after updating the dataset
        return new SelectionSnapshot(getSelectedRowValues());
    }

    /**
     * Replaces the rows and then applies one selection policy. Example: with no request pending
     * and rows 2-3 selected, both wrappers are looked up in the new list by URL equality and
     * reselected at their new indexes. After setFirstRowSelection, the old selection is discarded
     * and row 0 is selected instead.
     */
    @Override
    public void setData(List<PageWrapper> pages) {
        // Snapshot current selection
        SelectionRestorer selectionRestorer = null;
        // Either explicit request makes the old selection irrelevant, so no snapshot is taken in
        // that case.
        boolean isAutoSelectFirstRow = firstRowSelection || selectedPage != null;
        if(!isAutoSelectFirstRow) {
            selectionRestorer = createSelectionSnapshot();
        }

        super.setData(pages);

        // Preserve previous selection only when no explicit selection constraints were set
        if(!firstRowSelection && selectedPage == null && selectionRestorer != null) {
            selectionRestorer.restoreSelection();
            scrollToLastIfNotFound = true;
            return;
        }

        // If setSelectedPage was called after setFirstRowSelection and pages is non-empty, this
        // branch wins. selectedPage then stays set for a later call.
        if (!pages.isEmpty() && firstRowSelection) {
            firstRowSelection = false;
            addRowSelectionInterval(0, 0);
            scrollToFirstRow();
            scrollToLastIfNotFound = true;
            return;
        }

        // Also reached when first-row selection was requested on empty data. Nothing happens then
        // unless a URL was set afterwards.
        if (selectedPage != null) {
            scrollToSelectedPage();
        }

        scrollToLastIfNotFound = true;
    }

    /**
     * Also drops any pending URL so the two requests do not compete on the next setData.
     */
    public void setFirstRowSelection() {
        this.firstRowSelection = true;
        this.selectedPage = null;
    }

    /**
     * Puts row 0 at the top of the viewport. The target rectangle starts at the first cell and has
     * the size of the visible area, so scrolling aligns that cell with the top edge.
     */
    private void scrollToFirstRow() {
        Rectangle tableRectangle = this.getVisibleRect();
        Rectangle cellRectangle = this.getCellRect(0, 0, false);
        this.scrollRectToVisible(new Rectangle(cellRectangle.getLocation(), tableRectangle.getSize()));
    }

    /**
     * Replaces the selection with the single row whose page URL equals selectedPage, then scrolls
     * it to the top in the same way as scrollToFirstRow. If the URL is not found, the selection is
     * left as super.setData produced it. The request is cleared in both cases.
     */
    private void scrollToSelectedPage() {
        Rectangle tableRectangle = this.getVisibleRect();
        int rowIndex = findRowIndex(selectedPage);
        if (rowIndex != -1) {
            this.clearSelection();
            this.addRowSelectionInterval(rowIndex, rowIndex);
            Rectangle cellRectangle = this.getCellRect(rowIndex, 0, false);
            this.scrollRectToVisible(new Rectangle(cellRectangle.getLocation(), tableRectangle.getSize()));
        }
        selectedPage = null;
    }

    /**
     * Linear search by page URL that returns -1 when no page matches. It is called only while
     * selectedPage is non-null. indexOf returns the index of the same first match, because
     * PageWrapper equality is also by URL.
     */
    private int findRowIndex(UnicodeURL url) {
        List<PageWrapper> pages = this.getData();
        Optional<PageWrapper> matchingPage = this.getData().stream()
                .filter(page -> page.getPage().getUrl().equals(url))
                .findFirst();

        return matchingPage.isPresent() ? pages.indexOf(matchingPage.get()) : -1;
    }

    /**
     * The menu getters let the owning view attach actions. The items are created once in
     * createPopupMenu and the same instances are always returned.
     */
    public LocalizedMenuItem getMapMenuItem() {
        return mapMenuItem;
    }

    public LocalizedMenuItem getAnalyzePageContentMenuItem() {
        return analyzePageContentMenuItem;
    }

    public LocalizedMenuItem getUpdateContentOptimizationMenuItem() {
        return updateContentOptimizationMenuItem;
    }

    public LocalizedMenuItem getUpdateContentOptimizationAndTechnicalMenuItem() {
        return updateContentOptimizationAndTechnicalMenuItem;
    }

    public LocalizedMenuItem getUpdateYourPageAndCompetitorsMenuItem() {
        return updateYourPageAndCompetitorsMenuItem;
    }

    public LocalizedMenuItem getUpdatePageDataMenuItem() {
        return updatePageDataMenuItem;
    }

    public LocalizedMenuItem getUnmapMenuItem() {
        return unmapMenuItem;
    }

    public LocalizedMenuItem getRemoveMenuItem() {
        return removeMenuItem;
    }

    public LocalizedMenuItem getCopyMenuItem() {
        return copyMenuItem;
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    public LocalizedMenu getUpdateOptimizationRateMenu() {
        return updateOptimizationRateMenu;
    }

    /**
     * A value set here lasts only until the end of the next setData, which resets it to true.
     */
    public void setScrollToLastIfNotFound(boolean scrollToLastIfNotFound) {
        this.scrollToLastIfNotFound = scrollToLastIfNotFound;
    }

    /**
     * Encapsulates the logic of restoring table selection after a data update.
     */
    @FunctionalInterface
    private interface SelectionRestorer {
        void restoreSelection();
    }

    /**
     * A snapshot of the current table selection used to restore
     * user selection after data updates.
     *
     * <p>This snapshot stores the previously selected {@link PageWrapper} items and
     * the item that follows the last selected row.</p>
     *
     * <p>Used to support selection restoration during {@link PageListTable#setData(List)}.</p>
     */
    private class SelectionSnapshot implements SelectionRestorer {
        /**
         * Wrappers that were selected before the update, matched against the new data through
         * URL-based equals.
         */
        private final List<PageWrapper> selectedWrappers;
        /**
         * The row just below the old last selected row. It is null when nothing was selected or
         * when that row was the last one.
         */
        private final PageWrapper nextWrapper;

        SelectionSnapshot(List<PageWrapper> selectedWrappers) {
            this.selectedWrappers = selectedWrappers;

            int maxIndex = getSelectionModel().getMaxSelectionIndex();
            int elementAfterMaxSelectionIndex = maxIndex + 1;
            // Track element positioned right after the currently selected last row,
            // used as the fallback when selected pages are no longer present.
            List<PageWrapper> wrappers = getData();
            // Example: with 5 rows and rows 1-2 selected, maxIndex is 2 and nextWrapper is row 3.
            // With row 4 selected, index 5 is past the end, so nextWrapper is null.
            nextWrapper = (maxIndex != -1) ? (elementAfterMaxSelectionIndex < wrappers.size() ? wrappers.get(elementAfterMaxSelectionIndex) : null) : null;
        }

        /**
         * Attempts to restore table selection using stored snapshot information.
         *
         * <p>The algorithm follows this order:</p>
         * <ol>
         *   <li>If as many pages were selected as the updated dataset holds, select all rows.</li>
         *   <li>Otherwise select every stored page that is still present.</li>
         *   <li>If none are present anymore and scrolling to the last row is enabled:
         *     <ul>
         *         <li>If the stored "next page" still exists, select it.</li>
         *         <li>Otherwise select the last element of the updated dataset.</li>
         *     </ul>
         *   </li>
         * </ol>
         */
        @Override
        public void restoreSelection() {
            final ListSelectionModel selectionModel = getSelectionModel();
            // Starts from an empty selection so that only restored rows end up selected.
            selectionModel.clearSelection();
            // Retrieve current dataset after tableModel update
            final List<PageWrapper> wrappers = getData();
            // Attempt to restore previously selected rows
            int selectedRowsCount = selectedWrappers.size();
            // This shortcut compares counts only. If 3 rows were selected and the new data has 3
            // rows, all rows are selected even when some of the old pages are gone.
            if (selectedRowsCount > 0 && selectedRowsCount == wrappers.size()) {
                selectionModel.addSelectionInterval(0, selectedRowsCount - 1);
                return;
            }
            // Each surviving page is added as its own one-row interval at its new index, so gaps
            // between the restored rows are allowed.
            for (PageWrapper selectedWrapper : selectedWrappers) {
                final int index = wrappers.indexOf(selectedWrapper);
                if (index != -1) {
                    selectionModel.addSelectionInterval(index, index);
                }
            }

            if (!selectionModel.isSelectionEmpty()) {
                // The scroll target is the first stored wrapper. If that one vanished but others
                // survived, no scrolling happens.
                final int index = wrappers.indexOf(selectedWrappers.get(0));
                if (index != -1) {
                    // Scroll to the first restored row
                    final Rectangle rowRect = getCellRect(index, 0, false);
                    // Unlike scrollToSelectedPage, this uses the row's own rectangle, so the row
                    // is only brought into view rather than moved to the top.
                    scrollRectToVisible(rowRect);
                }
            } else if (scrollToLastIfNotFound) {
                // If stored rows are no longer present, try selecting the page that was
                // located right after the previously selected range in the old dataset.
                if (nextWrapper != null) {
                    final int index = wrappers.indexOf(nextWrapper);
                    if (index != -1) {
                        selectionModel.addSelectionInterval(index, index);
                    }
                }

                // Final fallback: select the last item from updated data,
                // but only if something was previously selected.
                if (selectionModel.isSelectionEmpty() && !wrappers.isEmpty() && selectedRowsCount > 0) {
                    // Example: rows 4-5 of 6 were selected and both were removed, leaving 4 rows.
                    // nextWrapper was null because index 6 was past the end, so row 3, the new
                    // last row, is selected.
                    int lastElementIndex = wrappers.size() - 1;
                    selectionModel.addSelectionInterval(lastElementIndex, lastElementIndex);
                }
            }
        }
    }

    /**
     * Table of localization keys indexed by createPopupMenu. It is filled once when the class
     * loads.
     */
    private static final String[] menuTexts;

    // Decodes the localization keys of the popup menu items
    static {
        String[] keys = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = '\u001d';
        int offset = -1;
        int cipherKey = 79;
        boolean lastPart = false;
        while (true) {
            offset++;
            if (offset + chunkLength > encoded.length()) {
                break;
            }
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            while (position < chars.length) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 96;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 86;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 103;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (cipherKey ^ mask));
                position++;
            }
            keys[count++] = new String(chars).intern();
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '2';
            offset = -1;
            cipherKey = 108;
        }
        menuTexts = keys;
    }

    /**
     * A pass-through column: the cell value is the row's wrapper itself, so the renderers and
     * editors receive the full PageWrapper.
     */
    private static class PageColumn extends CustomizableTableColumn<PageWrapper, PageWrapper> {

        private static final String columnName;
        static {
            char[] chars = "".toCharArray();
            int position = 0;
            while (position < chars.length) {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 93;
                        break;
                    case 2:
                        mask = 54;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 7;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (5 ^ mask));
                position++;
            }
            columnName = new String(chars).intern();
        }

        PageColumn() {
            super(StringKey.NULL_STRING_KEY, columnName);
        }

        /**
         * Returning PageWrapper.class makes the table use the renderer and editor registered for
         * that class in setAdvancedMode.
         */
        public Class<PageWrapper> getColumnClass() {
            return PageWrapper.class;
        }

        @Override
        public PageWrapper getValueAt(PageWrapper wrapper) {
            return wrapper;
        }

        @Override
        public int compare(PageWrapper o1, PageWrapper o2) {
            // Reports every pair as equal, so this column imposes no order between rows.
            return 0;
        }

        @Override
        public boolean isCellEditable(PageWrapper value) {
            // Any non-null row can enter editing through the editor registered for PageWrapper; a
            // null cell cannot.
            return value != null;
        }
    }
}
