/*
 * Shows the keyword map's keyword list as a headerless tree table of group rows and keyword rows,
 * with a right-click menu whose items callers wire up through the getters. setData swaps in a new
 * FilteredTreeTableModel but keeps what the user saw. It records the names of expanded groups and
 * the names and texts of selected rows, installs the model, re-expands and reselects by those
 * names, resets row heights, then reports the two placeholder counts. isDataAdjusting is true
 * throughout, so listeners can tell these changes from the user's. For rendering and editing, a
 * group or keyword delegate is picked by the node's user object type.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.commons.application.gui.treetable.TreeTable;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.treetable.filtered.FilteredTreeTableModel;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.websiteauditor.modules.keywordmap.data.Group;
import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.PlaceholderChangeListener;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.DelegateKeywordListTableCellRenderer;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.KeywordGroupTableCellEditorRenderer;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.KeywordTableCellEditorRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class KeywordListTable extends TreeTable implements ClipboardOwner {
    /**
     * Receives the two placeholder counts at the end of every setData.
     */
    private final PlaceholderChangeListener placeholderListener;

    /**
     * Group rows are taller than keyword rows. Both values are set in the static block and applied
     * row by row by applyRowHeights after each change to the visible rows.
     */
    private static final int groupRowHeight;
    private static final int keywordRowHeight;

    /**
     * These are created in customizePopup, not in the constructor, so they are null until that
     * runs; the getters return them as they are.
     */
    private LocalizedMenuItem  moveToGroupMenuItem;
    private LocalizedMenuItem mergeGroupsMenuItem;
    private LocalizedMenuItem renameGroupMenuItem;
    private LocalizedMenuItem ungroupMenuItem;
    private LocalizedMenuItem  unmapMenuItem;
    private LocalizedMenuItem  removeMenuItem;
    private LocalizedMenuItem expandMenuItem;
    private LocalizedMenuItem collapseMenuItem;
    private LocalizedMenuItem copyMenuItem;
    private LocalizedMenuItem selectAllMenuItem;

    /**
     * Shared instances that getCellEditor returns for every row of their kind. They are separate
     * from the instances the renderer holds.
     */
    private TableCellEditor groupCellEditor;

    private TableCellEditor keywordCellEditor;

    /**
     * True only while setData runs; read through isDataAdjusting.
     */
    private boolean dataAdjusting;

    public KeywordListTable(PlaceholderChangeListener placeholderListener, Consumer<String> viewPageAction, Supplier<String> currentUrlSupplier) {
        super(null, true);
        this.placeholderListener = placeholderListener;

        setBorder(null);
        setTableHeader(null);
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(true);
        // Whole rows are selected, several ranges at once, and the getSelected... methods scan
        // every row for this.
        setCellSelectionEnabled(true);
        tree.setRootVisible(false);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Group cells are given isExpanded and expandPath so they can read and change a row's
        // expansion through this table.
        this.groupCellEditor = new KeywordGroupTableCellEditorRenderer(this::isExpanded, this::expandPath, currentUrlSupplier);
        this.keywordCellEditor = new KeywordTableCellEditorRenderer(viewPageAction, currentUrlSupplier);
        // The renderer gets its own group and keyword instances, so painted cells and the cell
        // being edited use different components.
        DelegateKeywordListTableCellRenderer renderer = new DelegateKeywordListTableCellRenderer(new KeywordGroupTableCellEditorRenderer(this::isExpanded, this::expandPath, currentUrlSupplier),
            new KeywordTableCellEditorRenderer(viewPageAction, currentUrlSupplier));
        setDefaultRenderer(Object.class, renderer);

        // Each delegate's tooltip manager is registered with the table and follows mouse motion,
        // so tooltips work for both kinds of row.
        renderer.getGroupRenderer().getTooltipManager().registerTable(this);
        addMouseMotionListener(renderer.getGroupRenderer().getTooltipManager());
        renderer.getKeywordRenderer().getTooltipManager().registerTable(this);
        addMouseMotionListener(renderer.getKeywordRenderer().getTooltipManager());
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);

        // Forces the selection colour on selected rows, over whatever background the delegate
        // renderer set.
        if (isRowSelected(row)) {
            c.setBackground(getSelectionBackground());
        }

        return c;
    }

    /**
     * Appends the items to the inherited edit popup in four blocks split by separators: group
     * actions, then unmap and remove, then expand and collapse, then copy and select all. Labels
     * come from stringKeys by index. The first six items use WebsiteAuditorStringKey and the last
     * four use CommonsStringKey, and only remove has an icon, a red 12x12 one.
     */
    protected void customizePopup() {
        JPopupMenu editPopupMenu = getEditPopupMenu();

        SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance()
                .setSize(IconSize._12x12);

        this.moveToGroupMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(stringKeys[9]));
        this.mergeGroupsMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(stringKeys[8]));
        this.renameGroupMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(stringKeys[3]));
        this.ungroupMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(stringKeys[5]));
        this.unmapMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(stringKeys[4]));
        this.removeMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(stringKeys[6]),
            iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.REMOVE, SVGColor.RED));
        this.expandMenuItem = new LocalizedMenuItem(new CommonsStringKey(stringKeys[11]));
        this.collapseMenuItem = new LocalizedMenuItem(new CommonsStringKey(stringKeys[1]));
        this.copyMenuItem = new LocalizedMenuItem(new CommonsStringKey(stringKeys[10]));
        this.selectAllMenuItem = new LocalizedMenuItem(new CommonsStringKey(stringKeys[2]));

        UiUtil.addMenuItem(editPopupMenu, moveToGroupMenuItem);
        UiUtil.addMenuItem(editPopupMenu, mergeGroupsMenuItem);
        UiUtil.addMenuItem(editPopupMenu, renameGroupMenuItem);
        UiUtil.addMenuItem(editPopupMenu, ungroupMenuItem);
        UiUtil.addSeparator(editPopupMenu);
        UiUtil.addMenuItem(editPopupMenu, unmapMenuItem);
        UiUtil.addMenuItem(editPopupMenu, removeMenuItem);
        UiUtil.addSeparator(editPopupMenu);
        UiUtil.addMenuItem(editPopupMenu, expandMenuItem);
        UiUtil.addMenuItem(editPopupMenu, collapseMenuItem);
        UiUtil.addSeparator(editPopupMenu);
        UiUtil.addMenuItem(editPopupMenu, copyMenuItem);
        UiUtil.addMenuItem(editPopupMenu, selectAllMenuItem);
    }

    public void setData(DefaultMutableTreeNode root, Pair<Long, Long> placeHolders) {
        // Set first, so listeners fired by the model swap and the selection restore can skip those
        // events.
        dataAdjusting = true;

        // Captured before the model changes and stored by name rather than by row or node, so it
        // still matches when the new tree's rows differ.
        SelectionRestorer selectionRestorer = captureSelectionState();
        ExpandRestorer expandRestorer = captureExpandState();
        FilteredTreeTableModel treeModel = new FilteredTreeTableModel(tree, root);
        tree.setModel(treeModel);

        // Expansion is restored before selection. Selection is matched row by row, and a group's
        // keywords only exist as rows once the group is expanded.
        expandRestorer.restoreExpand();
        selectionRestorer.restoreSelection();
        // Heights go last, after expansion has fixed the final set of rows.
        applyRowHeights();

        notifyPlaceholders(placeHolders);
        dataAdjusting = false;
    }

    public boolean isDataAdjusting() {
        return dataAdjusting;
    }

    /**
     * Takes a tree row index, and a row with no path does nothing. The selection is captured by
     * name and restored around the toggle because the toggle adds or removes rows. Heights are
     * reapplied for the same reason.
     */
    public void expandPath(int row, boolean expand) {
        TreePath treePath = this.tree.getPathForRow(row);
        if(treePath != null) {
            SelectionRestorer selectionRestorer = this.captureSelectionState();
            if(expand) {
                this.tree.expandPath(treePath);
            } else {
                this.tree.collapsePath(treePath);
            }

            selectionRestorer.restoreSelection();
            this.applyRowHeights();
        }
    }

    @Override
    public void expandAll(boolean expand) {
        // Expanding or collapsing everything changes which rows exist, so heights are set again.
        super.expandAll(expand);
        applyRowHeights();
    }

    /**
     * Returns false for a row with no path as well as for a collapsed one.
     */
    public boolean isExpanded(int row) {
        TreePath treePath = tree.getPathForRow(row);
        if (treePath != null) {
            return tree.isExpanded(treePath);
        }
        return false;
    }

    /**
     * The pair's A goes under the key at index 7 and B under index 0. For example, a pair (120,
     * 45) reaches the listener as one two-entry map.
     */
    private void notifyPlaceholders(Pair<Long, Long> placeHolders) {
        Map<String, Long> keySearches = new HashMap<>(2);
        keySearches.put(stringKeys[7], placeHolders.getA());
        keySearches.put(stringKeys[0], placeHolders.getB());
        placeholderListener.placeholderChanged(keySearches);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        // Keyword rows get the keyword editor, and every other user object, groups included, gets
        // the group editor. The cell value is cast to DefaultMutableTreeNode, so the model must
        // return nodes.
        DefaultMutableTreeNode nodeValue = (DefaultMutableTreeNode) getValueAt(row, column);
        if (nodeValue.getUserObject() instanceof KeywordWrapper) {
            return keywordCellEditor;
        } else {
            return groupCellEditor;
        }
    }

    /**
     * Reads the node from column 0. Rows whose user object is neither wrapper keep their current
     * height.
     */
    private void applyRowHeights() {
        for (int row = 0; row < getRowCount(); row++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getValueAt(row, 0);
            if (node.getUserObject() instanceof GroupWrapper) {
                setRowHeight(row, groupRowHeight);
            } else if (node.getUserObject() instanceof KeywordWrapper) {
                setRowHeight(row, keywordRowHeight);
            }
        }
    }

    /**
     * A selected group adds its getAllKeywordList and a selected keyword adds itself. The
     * LinkedHashSet keeps row order and drops repeats, so a selected group plus one of its
     * selected keywords counts that keyword once.
     */
    public Set<Keyword> getSelectedNonFilteredKeywords() {
        Set<Keyword> selectedKeywords = new LinkedHashSet<>();

        for (int row = 0; row < getRowCount(); row++) {
            if (isRowSelected(row)) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) getValueAt(row, 0);
                if (node.getUserObject() instanceof GroupWrapper) {
                    selectedKeywords.addAll(((GroupWrapper) node.getUserObject()).getGroup().getAllKeywordList());
                }
                if (node.getUserObject() instanceof KeywordWrapper) {
                    selectedKeywords.add(((KeywordWrapper) node.getUserObject()).getKeyword());
                }
            }
        }
        return selectedKeywords;
    }

    /**
     * Same scan as getSelectedNonFilteredKeywords, but takes getKeywordList from a selected group.
     */
    public Set<Keyword> getSelectedFilteredKeywords() {
        Set<Keyword> selectedKeywords = new LinkedHashSet<>();

        for (int row = 0; row < getRowCount(); row++) {
            if (isRowSelected(row)) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) getValueAt(row, 0);
                if (node.getUserObject() instanceof GroupWrapper) {
                    selectedKeywords.addAll(((GroupWrapper) node.getUserObject()).getGroup().getKeywordList());
                }
                if (node.getUserObject() instanceof KeywordWrapper) {
                    selectedKeywords.add(((KeywordWrapper) node.getUserObject()).getKeyword());
                }
            }
        }
        return selectedKeywords;
    }

    /**
     * Only group rows count; a selected keyword row does not bring in its group. The result keeps
     * no order.
     */
    public Set<Group> getSelectedGroups() {
        return IntStream.range(0, getRowCount())
            .filter(this::isRowSelected)
            .mapToObj(row -> (DefaultMutableTreeNode) getValueAt(row, 0))
            .filter(node -> node.getUserObject() instanceof GroupWrapper)
            .map(node -> (GroupWrapper) node.getUserObject())
            .map(GroupWrapper::getGroup)
            .collect(Collectors.toSet());
    }

    /**
     * Groups of every row, selected or not, but only those that currently have a row.
     */
    public Set<Group> getGroups() {
        return IntStream.range(0, getRowCount())
            .mapToObj(row -> (DefaultMutableTreeNode) getValueAt(row, 0))
            .map(DefaultMutableTreeNode::getUserObject)
            .filter(value -> value instanceof GroupWrapper)
            .map(value -> (GroupWrapper) value)
            .map(GroupWrapper::getGroup)
            .collect(Collectors.toSet());
    }

    /**
     * Names rather than objects, so they still match the new nodes after setData.
     */
    private Set<String> selectedGroupNames() {
        return IntStream.range(0, getRowCount())
            .filter(this::isRowSelected)
            .mapToObj(row -> (DefaultMutableTreeNode) getValueAt(row, 0))
            .map(DefaultMutableTreeNode::getUserObject)
            .filter(value -> value instanceof GroupWrapper)
            .map(groupWrapper -> (GroupWrapper) groupWrapper)
            .map(GroupWrapper::getGroup)
            .map(Group::getGroup)
            .collect(Collectors.toSet());
    }

    /**
     * Keyed by keyword text, so on restore every row with that text is reselected.
     */
    private Set<String> selectedKeywordTexts() {
        return IntStream.range(0, getRowCount())
            .filter(this::isRowSelected)
            .mapToObj(row -> (DefaultMutableTreeNode) getValueAt(row, 0))
            .map(DefaultMutableTreeNode::getUserObject)
            .filter(value -> value instanceof KeywordWrapper)
            .map(keywordWrapper -> (KeywordWrapper) keywordWrapper)
            .map(KeywordWrapper::getKeyword)
            .map(Keyword::getKeyword)
            .collect(Collectors.toSet());
    }

    /**
     * Walks the tree's rows, so only groups that have a row and are expanded are recorded.
     */
    private Set<String> expandedGroupNames() {
        return IntStream.range(0, tree.getRowCount())
            .filter(this::isExpanded)
            .mapToObj(row -> tree.getPathForRow(row))
            .map(TreePath::getLastPathComponent)
            .map(pathComponent -> (DefaultMutableTreeNode) pathComponent)
            .map(DefaultMutableTreeNode::getUserObject)
            .filter(value -> value instanceof GroupWrapper)
            .map(groupWrapper -> (GroupWrapper) groupWrapper)
            .map(GroupWrapper::getGroup)
            .map(Group::getGroup)
            .collect(Collectors.toSet());
    }

    private SelectionRestorer captureSelectionState() {
        return new SavedSelectionState(selectedGroupNames(), selectedKeywordTexts());
    }

    private ExpandRestorer captureExpandState() {
        return new SavedExpandState(expandedGroupNames());
    }

    /**
     * Nothing is released when another owner takes the clipboard.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {

    }

    public LocalizedMenuItem getMoveToGroupMenuItem() {
        return moveToGroupMenuItem;
    }

    public LocalizedMenuItem getMergeGroupsMenuItem() {
        return mergeGroupsMenuItem;
    }

    public LocalizedMenuItem getRenameGroupMenuItem() {
        return renameGroupMenuItem;
    }

    public LocalizedMenuItem getUngroupMenuItem() {
        return ungroupMenuItem;
    }

    public LocalizedMenuItem getUnmapMenuItem() {
        return unmapMenuItem;
    }

    public LocalizedMenuItem getRemoveMenuItem() {
        return removeMenuItem;
    }

    public LocalizedMenuItem getExpandMenuItem() {
        return expandMenuItem;
    }

    public LocalizedMenuItem getCollapseMenuItem() {
        return collapseMenuItem;
    }

    public LocalizedMenuItem getCopyMenuItem() {
        return copyMenuItem;
    }

    public LocalizedMenuItem getSelectAllMenuItem() {
        return selectAllMenuItem;
    }

    /**
     * A restorer is captured before a change and run after it.
     */
    @FunctionalInterface
    private interface ExpandRestorer {
        void restoreExpand();
    }

    @FunctionalInterface
    private interface SelectionRestorer {
        void restoreSelection();
    }

    private class SavedExpandState implements ExpandRestorer {
        private final Set<String> expandedGroups;

        public SavedExpandState(Set<String> expandedGroupNames) {
            this.expandedGroups = expandedGroupNames;
        }

        @Override
        public void restoreExpand() {
            // Walks the rows top-down. Expanding row i inserts rows below it, and getRowCount is
            // re-read on each pass, so those new rows are visited too.
            for (int i = 0; i < tree.getRowCount(); i++) {
                DefaultMutableTreeNode groupNode = (DefaultMutableTreeNode) tree.getPathForRow(i).getLastPathComponent();
                Object groupNodeUserObject = groupNode.getUserObject();

                if (groupNodeUserObject instanceof GroupWrapper) {
                    GroupWrapper groupWrapper = (GroupWrapper) groupNodeUserObject;
                    if (this.expandedGroups.contains(groupWrapper.getGroup().getGroup())) {
                        expandPath(i, true);
                    }
                }
            }
        }
    }

    private class SavedSelectionState implements SelectionRestorer {
        private final Set<String> selectedGroups;
        private final Set<String> selectedKeywords;

        public SavedSelectionState(Set<String> selectedGroups, Set<String> selectedKeywords) {
            this.selectedGroups = selectedGroups;
            this.selectedKeywords = selectedKeywords;
        }

        @Override
        public void restoreSelection() {
            ListSelectionModel selectionModel = getSelectionModel();
            // Clears first, so rows whose name no longer matches end up unselected; each match is
            // added as a one-row interval.
            selectionModel.clearSelection();

            for (int i = 0; i < getRowCount(); i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) getValueAt(i, 0);
                Object nodeUserObject = node.getUserObject();

                if (nodeUserObject instanceof GroupWrapper) {
                    GroupWrapper groupWrapper = (GroupWrapper) nodeUserObject;
                    // Matching is by name only. For example, after group "A" is renamed to "B",
                    // "B" is not reselected.
                    if (this.selectedGroups.contains(groupWrapper.getGroup().getGroup())) {
                        addRowSelectionInterval(i, i);
                    }
                }

                if (nodeUserObject instanceof KeywordWrapper) {
                    KeywordWrapper keywordWrapper = (KeywordWrapper) nodeUserObject;
                    // Every row with this keyword text is reselected, even under different groups.
                    if (this.selectedKeywords.contains(keywordWrapper.getKeyword().getKeyword())) {
                        addRowSelectionInterval(i, i);
                    }
                }
            }
        }
    }

    /**
     * Labels of the menu items and keys of the placeholder map, read by index and filled once in
     * the static block.
     */
    private static final String[] stringKeys;

    static {
        // Decodes the string table from two encoded sources, each split into length-prefixed chunks
        String[] strings = new String[12];
        int stringsIndex = 0;
        String currentString = "";
        int currentStringLength = "".length();
        char currentDecodeChunkSize = '\t';
        int i = -1;
        int key = 13;
        boolean secondSource = false;
        while (true) {
            if (i + 1 + currentDecodeChunkSize > currentString.length()) {
                break;
            }
            String currentDecodeString = currentString.substring(++i, i + currentDecodeChunkSize);
            char[] chars = currentDecodeString.toCharArray();
            int j = 0;
            while (j < chars.length) {
                int mask;
                switch (j % 7) {
                    case 0: {
                        mask = 60;
                        break;
                    }
                    case 1: {
                        mask = 22;
                        break;
                    }
                    case 2: {
                        mask = 113;
                        break;
                    }
                    case 3: {
                        mask = 28;
                        break;
                    }
                    case 4: {
                        mask = 45;
                        break;
                    }
                    case 5: {
                        mask = 36;
                        break;
                    }
                    default: {
                        mask = 18;
                        break;
                    }
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            }
            strings[stringsIndex++] = new String(chars).intern();
            if ((i += currentDecodeChunkSize) < currentStringLength) {
                currentDecodeChunkSize = currentString.charAt(i);
                continue;
            }
            if (secondSource) {
                break;
            }
            currentString = "";
            currentStringLength = "".length();
            currentDecodeChunkSize = '\u001b';
            i = -1;
            key = 98;
            secondSource = true;
        }
        stringKeys = strings;
        // Both heights go through ScalingUtil.int_SC: before scaling, a group row is 56 and a
        // keyword row is 48.
        groupRowHeight = ScalingUtil.int_SC(56);
        keywordRowHeight = ScalingUtil.int_SC(48);
    }}
