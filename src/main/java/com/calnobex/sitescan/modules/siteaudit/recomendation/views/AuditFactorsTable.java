/*
 * Shows audit result views in a single-column Swing table, grouped under category header rows. The
 * table model flattens a category-to-views map into one list in which each category row is
 * followed by its sorted views. The selection model and hover model stop category rows from
 * becoming the selected or hovered row. The key listener records the last arrow direction in
 * shared fields, and the selection model reads them to skip over a category row in that direction.
 * setData captures the selected view before a reload and selects it again afterwards.
 */
package com.calnobex.sitescan.modules.siteaudit.recomendation.views;

import com.calnobex.auditcommon.data.audit.AuditFactorCategory;
import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.gui.ctable.AbstractTable;
import com.calnobex.commons.gui.ctable.DefaultHoverTableModel;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.stream.Collectors;

import javax.swing.DefaultListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class AuditFactorsTable<T extends AuditFactorCategory, K extends IAuditResultView> extends AbstractTable {

    public static final int CATEGORY_ROW_HEIGHT = ScalingUtil.int_SC(40);
    /**
     * Applied to every row in the constructor.
     */
    private static final int rowHeight = ScalingUtil.int_SC(30);
    private final SiteAuditCategoryCellRenderer categoryRenderer;
    private final TableCellRenderer defaultRenderer;
    private static WebsiteAuditorStringKey[] keys;
	/**
	 * Written by FactorKeyListener and read by FactorSelectionModel; an Up or Down press sets one
	 * flag and clears the other, and both stay false until the first press.
	 */
	private boolean moveUp;
	private boolean moveDown;

    static {
        setKeys(null);
    }

    /**
     * The model starts empty until setData is called; the selection model, key listener and hover
     * model installed here are what keep category rows out of selection and hover.
     */
    public AuditFactorsTable(final TableCellRenderer defaultRenderer) {
        super(new AuditTableModel());
        WebsiteAuditorStringKey[] keys = getKeys();
        this.defaultRenderer = defaultRenderer;
        setBackground(Color.white);
        setTableHeader(null);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setSelectionModel(new FactorSelectionModel());
        addKeyListener(new FactorKeyListener());
        setRowHeight(rowHeight);
        setHoverTableModel(new FactorHoverModel());
        categoryRenderer = new SiteAuditCategoryCellRenderer();
        if (keys != null) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    /**
     * The cast holds as long as the AuditTableModel passed to super in the constructor is not
     * replaced.
     */
    @Override
	public AuditTableModel<T, K> getModel() {
        return (AuditTableModel<T, K>) super.getModel();
    }

    /**
     * With only one column, the choice depends only on whether the row holds a category or a view.
     */
    @Override
	public TableCellRenderer getCellRenderer(int row, int col) {
        if (isCategoryRow(row)) {
            return categoryRenderer;
        }

        return defaultRenderer;
    }

    /**
     * Reloading the model can drop the JTable selection, so the selected view is read first and
     * then matched by equality in the new rows.
     */
    public void setData(Map<T, Collection<K>> data) {
        K selectedSiteAuditResultView = getSelectedFactor();
        getModel().setData(data);
        selectView(selectedSiteAuditResultView);
    }

    /**
     * Selects the first row whose PageAuditResultView has this factor type; if no row matches, the
     * selection is left as it is.
     */
    public void selectRow(PageAuditFactorType pageAuditFactorType) {
		getModel().getSiteAuditResultViewRowIndex(pageAuditFactorType).ifPresent((i) -> getSelectionModel().setSelectionInterval(i, i));
    }

    @SuppressWarnings("unchecked")
	private void selectView(K view) {
        WebsiteAuditorStringKey[] keys = getKeys();
        int rowCount = getModel().getRowCount();
        if (rowCount > 1) {
            if (view != null) {
                AuditTableModel<T, K> model = getModel();

                for(int i = 0; i < rowCount; ++i) {
                    if (!model.isCategoryRow(i)) {
                        K resultView = (K)model.getRow(i);
                        if (Objects.equals(view, resultView)) {
                            this.getSelectionModel().setSelectionInterval(i, i);
                            return;
                        }
                    }

                    if (keys != null) {
                        break;
                    }
                }

                this.getSelectionModel().setSelectionInterval(1, 1);
                if (keys == null) {
                    return;
                }
            }

            this.getSelectionModel().setSelectionInterval(1, 1);
        }

    }

    @SuppressWarnings("unchecked")
	public K getSelectedFactor() {
        int selectedRow = getSelectedRow();
        if (selectedRow == -1) {
            return null;
        }
        Object row = getModel().getRow(selectedRow);
        return (K) row;
    }

    private boolean isCategoryRow(int row) {
        return getModel().isCategoryRow(row);
    }

    public static class AuditTableModel<T extends AuditFactorCategory, K extends IAuditResultView> extends AbstractTableModel {
        /**
         * Holds category objects and views interleaved; it stays an empty immutable list until the
         * first setData.
         */
        private List<Object> rows = Collections.emptyList();

        public void setData(Map<T, Collection<K>> data) {
            // A new list replaces the old one instead of being cleared in place.
            rows = new ArrayList<>();
            // Categories are ordered with Util.compare and views by their natural order, so the
            // views must be Comparable for sorted() to succeed. For example, {B:[b2,b1], A:[a1]}
            // becomes [A, a1, B, b1, b2].
            data.entrySet().stream()
                    .sorted((e1, e2) -> Util.compare(e1.getKey(), e2.getKey()))
                    .forEachOrdered(e -> {
                        rows.add(e.getKey());
                        rows.addAll(
                                e.getValue()
                                        .stream()
                                        .sorted()
                                        .collect(Collectors.toList())
                        );
                    });
            fireTableDataChanged();
        }

        /**
         * A row is treated as a category purely by the type of the object stored in it.
         */
        boolean isCategoryRow(int row) {
            Object o = rows.get(row);
            return o instanceof AuditFactorCategory;
        }

        /**
         * Returns the index of the first view whose factor type and result type are both == to the
         * given view's; non-matching rows and rows of other types are skipped.
         */
        public OptionalInt getSiteAuditResultViewRowIndex(final SiteAuditResultView view) {
            WebsiteAuditorStringKey[] keys = AuditFactorsTable.getKeys();
            int size = rows.size();
            int i = 0;

            while (i < size) {
                Object object = rows.get(i);
                if (object instanceof SiteAuditResultView) {
                    SiteAuditResultView resultView = (SiteAuditResultView)object;
                    if (resultView.getSiteAuditFactorType() == view.getSiteAuditFactorType() && resultView.getSiteAuditResultType() == view.getSiteAuditResultType()) {
                        return OptionalInt.of(i);
                    }
                }

                ++i;
                if (keys != null) {
                    break;
                }
            }

            return OptionalInt.empty();
        }

        /**
         * Same scan as the overload above, but it matches only PageAuditResultView rows, and only
         * on factor type.
         */
        public OptionalInt getSiteAuditResultViewRowIndex(final PageAuditFactorType factorType) {
            WebsiteAuditorStringKey[] keys = AuditFactorsTable.getKeys();
            int size = rows.size();
            int i = 0;

            while (i < size) {
                Object object = rows.get(i);
                if (object instanceof PageAuditResultView) {
                    PageAuditResultView resultView = (PageAuditResultView)object;
                    if (resultView.getPageAuditFactorType() == factorType) {
                        return OptionalInt.of(i);
                    }
                }

                ++i;
                if (keys != null) {
                    break;
                }
            }

            return OptionalInt.empty();
        }

        public Object getRow(int row) {
            return rows.get(row);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return rows.get(rowIndex);
        }
    }

    private class FactorSelectionModel extends DefaultListSelectionModel {

        private FactorSelectionModel() {
            setSelectionMode(SINGLE_SELECTION);
        }

        @Override
        public void setSelectionInterval(int index0, int index1) {
            WebsiteAuditorStringKey[] keys = AuditFactorsTable.getKeys();
            if (!AuditFactorsTable.this.isCategoryRow(index0)) {
                super.setSelectionInterval(index0, index0);
                if (keys == null) {
                    return;
                }
            }

            // category rows are skipped in the direction of the last arrow key
            if(AuditFactorsTable.this.moveUp) {
                int i = index0;
                do {
                    if (--i < 0) {
                        return;
                    }
                } while (AuditFactorsTable.this.isCategoryRow(i));
                super.setSelectionInterval(i, i);
                if (keys == null) {
                    return;
                }
            }

            if(AuditFactorsTable.this.moveDown) {
                int i = index0;
                do {
                    i++;
                    if (i >= AuditFactorsTable.this.getModel().getRowCount()) {
                        return;
                    }
                } while (AuditFactorsTable.this.isCategoryRow(i));
                super.setSelectionInterval(i, i);
            }
        }

        @Override
        public void removeSelectionInterval(int index0, int index1) {
        }
    }

    private class FactorKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            WebsiteAuditorStringKey[] keys = AuditFactorsTable.getKeys();
            if(e.getKeyCode() == KeyEvent.VK_UP) {
                AuditFactorsTable.this.moveUp = true;
                AuditFactorsTable.this.moveDown = false;
                if (keys == null) {
                    return;
                }
            }

            if(e.getKeyCode() == KeyEvent.VK_DOWN) {
                AuditFactorsTable.this.moveDown = true;
                AuditFactorsTable.this.moveUp = false;
            }

        }

    }

    private class FactorHoverModel extends DefaultHoverTableModel {

        @Override
        public void setHoverRow(int row) {
            if (row == -1 || !AuditFactorsTable.this.isCategoryRow(row)) {
                super.setHoverRow(row);
            }
        }
    }

    /**
     * The field is static, so the value set here is shared by every table instance and by the
     * model's lookups.
     */
    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        AuditFactorsTable.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
