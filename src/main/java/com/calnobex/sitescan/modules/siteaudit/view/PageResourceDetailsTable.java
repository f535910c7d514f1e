/*
 * Shows rows of any type T in three read-only computed columns: page URL, resource URL and HTTP
 * status code. The table never reads a T itself. Each column calls a function the caller passes
 * in, so one table class serves any row type that can yield a page URL, a resource URL and a
 * resource. The status column goes through the resource function, then asks that resource for its
 * code.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Function;

/**
 * The links or images a site audit factor found on pages (broken links, broken images, dofollow external
 * links, images without alt text): the page, the resource's URL and its HTTP status code.
 */
public class PageResourceDetailsTable<T> extends CustomizableTable<T> {

    public PageResourceDetailsTable(Function<T, UnicodeURL> pageUrl, Function<T, UnicodeURL> resourceUrl,
                                    Function<T, IResource> resource) {
        super(new CustomizibleTableModel<>(false));
        // Columns show in the order they are added: page, resource, status. Each takes a title key
        // for its header and a column name.
        addColumn(new CalculatedUnicodeUrlTypeTableColumn<T>(new WebsiteAuditorStringKey("Page URL"), "pageUrl") {
            @Override
            public UnicodeURL getValueAt(T row) {
                return pageUrl.apply(row);
            }
        });
        addColumn(new CalculatedUnicodeUrlTypeTableColumn<T>(new WebsiteAuditorStringKey("Resource URL"), "resourceUrl") {
            @Override
            public UnicodeURL getValueAt(T row) {
                return resourceUrl.apply(row);
            }
        });
        // When the resource function yields null for a row, the cell is empty rather than an
        // error, because the status column then returns null instead of calling getHttpStatusCode.
        addColumn(new CalculatedIntegerTypeTableColumn<T>(new WebsiteAuditorStringKey("HTTP Status Code"), "statusCode") {
            @Override
            public Integer getValueAt(T row) {
                IResource value = resource.apply(row);
                return value != null ? value.getHttpStatusCode() : null;
            }
        });
    }
}
