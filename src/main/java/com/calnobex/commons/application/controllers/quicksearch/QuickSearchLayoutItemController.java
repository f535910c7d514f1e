package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.ctable.quicksearch.QuickSearchTextField;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.LayoutItemSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.JPopupMenu;

/**
 * The quick search of the table that the parent controller shows (its {@link CustomizableTableInfoProvider}):
 * keeps the rows where any column the parent accepts ({@link AvailableColumnsFilter}) holds the text typed,
 * ignoring case.
 */
public class QuickSearchLayoutItemController extends Controller implements LayoutItemSupplier<QuickSearchLayoutItem<?>> {

    private final QuickSearchLayoutItem<?> layoutItem = new QuickSearchLayoutItem<>(new QuickSearchTextField());

    @Override
    protected void initController() {
        layoutItem.getQuickSearchTextField().addSearchFieldListener(text -> applyFilter());
        JPopupMenu menu = new JPopupMenu();
        buildAnyColumns(menu);
        if (menu.getComponentCount() > 0) {
            layoutItem.getQuickSearchTextField().setComponentPopupMenu(menu);
        }
    }

    /** Fills the search field's menu of the columns searched; by default it has none (all columns are searched). */
    protected void buildAnyColumns(JPopupMenu menu) {
    }

    @Override
    public QuickSearchLayoutItem<?> getLayoutItem() {
        return layoutItem;
    }

    /** Filters the table again by the text typed (its rows may have changed). */
    @Override
    public void refreshData() {
        applyFilter();
    }

    /** Empties the search field and shows all rows. */
    public void clearFilter() {
        layoutItem.getQuickSearchTextField().clear();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyFilter() {
        CustomizableTableInfoProvider provider = getProvider(CustomizableTableInfoProvider.class);
        AbstractCustomizableTable table = provider != null ? provider.getCustomizableTable() : null;
        if (table == null) {
            return;
        }
        table.setFilter(createFilter(layoutItem.getQuickSearchTextField().getText(), table.getCustomizibleTableModel().getColumns()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    Predicate<Object> createFilter(String text, List<CustomizableTableColumn> allColumns) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String needle = text.trim().toLowerCase(Locale.ROOT);
        AvailableColumnsFilter columnsFilter = getProvider(AvailableColumnsFilter.class);
        List<CustomizableTableColumn> columns = new ArrayList<>();
        for (CustomizableTableColumn column : allColumns) {
            if (columnsFilter == null || columnsFilter.acceptAvailableColumn(column)) {
                columns.add(column);
            }
        }
        return row -> {
            for (CustomizableTableColumn column : columns) {
                String value = column.convertToString(row);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                    return true;
                }
            }
            return false;
        };
    }
}
