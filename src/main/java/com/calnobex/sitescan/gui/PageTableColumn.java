/*
 * A String table column whose value for each row comes from a function the caller supplies.
 * Whether it sorts and whether its cells take clicks are fixed for each instance. It is registered
 * as ColumnType.URL under the key of WebsiteAuditorPage.FILE_NAME, whatever its display name. A
 * static marker string is shared by all instances through its getter and setter.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.function.Function;

/**
 * The URL column of a table of pages or resources of the project. Workspaces name it by the key of the
 * pages' file name field.
 */
public class PageTableColumn<T> extends CalculatedTypeTableColumn<T, String> {

    /**
     * Static, so all columns of any row type share one value, read and written only through the
     * accessors below.
     */
    private static String marker;

    private final ProviderFinder providerFinder;
    private final Function<T, String> urlFunction;
    private final boolean sortable;
    private final boolean editable;

    public PageTableColumn(ProviderFinder providerFinder, StringKey name, Function<T, String> urlFunction) {
        // Both sortable and editable by default.
        this(providerFinder, name, urlFunction, true, true);
    }

    /**
     * @param editable whether the cell takes clicks (the URL opens in the browser)
     */
    public PageTableColumn(ProviderFinder providerFinder, StringKey name, Function<T, String> urlFunction, boolean sortable, boolean editable) {
        // Every PageTableColumn uses the same key, whatever name is passed.
        super(ElementalType.getType(String.class), name, WebsiteAuditorPage.FILE_NAME.getKey(), ColumnType.URL);
        this.providerFinder = providerFinder;
        this.urlFunction = urlFunction;
        this.sortable = sortable;
        this.editable = editable;
    }

    public static String getMarker() {
        return marker;
    }

    public static void setMarker(String marker) {
        PageTableColumn.marker = marker;
    }

    public ProviderFinder getProviderFinder() {
        return providerFinder;
    }

    @Override
    public String getValueAt(T row) {
        // A null row gives null without calling the function, so the function need not handle
        // null.
        return row != null ? urlFunction.apply(row) : null;
    }

    @Override
    public Class<String> getColumnClass() {
        return String.class;
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }

    @Override
    public boolean isCellEditable(T row) {
        // Every row gets the same answer; the row itself is not examined.
        return editable;
    }
}
