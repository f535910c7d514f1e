/*
 * Builds the table of links and tags that point to a page, one row per ToPageData: the page the
 * link sits on, the anchor text, whether it is followed, and the resource source column. The
 * constructor adds the four columns and then applies a default view that names them by id in the
 * same order. Each column's id must therefore match one listed there. Each nested column reads one
 * field of ToPageData and compares values with Util.compare.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceSourceTableColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.ToPageData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;

/** The links and tags to a page from the project's other pages: linking page, anchor text, follow, and the tag it is found in. */
public class LinksToPageTable extends CustomizableTable<ToPageData> {

    public LinksToPageTable(Controller controller) {
        super(new CustomizibleTableModel());

        addColumn(new FromPageColumn());
        addColumn(new AnchorTextColumn());
        addColumn(new FollowColumn());
        addColumn(new ResourceSourceTableColumn());

        // The ids listed here are the same names the column constructors pass, for example
        // RECOURSE_URL for FromPageColumn and FOLLOW for FollowColumn.
        applyView(new WorkspaceImpl(
                Arrays.asList(new IColumnsProperty[]{
                        new ColumnsPropertyImpl(DetailsColumnName.RECOURSE_URL.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.ANCHOR_TEXT.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.FOLLOW.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.FOUND_IN.name())
                }),
                true,
                DetailsColumnName.RECOURSE_URL.name(),
                true,
                null
        ));
    }

    /** The page the link is on. */
    public static class FromPageColumn extends CustomizableTableColumn<ToPageData, UnicodeURL> {

        public FromPageColumn() {
            // The header text key and the column id are built from the same enum name.
            super(new WebsiteAuditorStringKey(DetailsColumnName.RECOURSE_URL.name()), DetailsColumnName.RECOURSE_URL.name());
        }

        public Class<UnicodeURL> getColumnClass() {
            return UnicodeURL.class;
        }

        @Override
        public UnicodeURL getValueAt(ToPageData data) {
            return data.getFromPage();
        }

        @Override
        public int compare(UnicodeURL o1, UnicodeURL o2) {
            return Util.compare(o1, o2);
        }

        @Override
        protected String toString(UnicodeURL url) {
            // Sorting compares the UnicodeURL objects, while display uses their Unicode form; a
            // null URL shows as an empty cell rather than failing.
            return url == null ? "" : url.toUnicodeString();
        }
    }

    /** The link's anchor text. */
    public static class AnchorTextColumn extends CustomizableTableColumn<ToPageData, String> {

        public AnchorTextColumn() {
            super(new WebsiteAuditorStringKey(DetailsColumnName.ANCHOR_TEXT.name()), DetailsColumnName.ANCHOR_TEXT.name());
        }

        public Class<String> getColumnClass() {
            return String.class;
        }

        @Override
        public String getValueAt(ToPageData data) {
            return data.getAnchorText();
        }

        @Override
        public int compare(String o1, String o2) {
            return Util.compare(o1, o2);
        }
    }

    /** Whether the link is followed; none for tags that are no links. */
    public static class FollowColumn extends CustomizableTableColumn<ToPageData, Boolean> {

        public FollowColumn() {
            // ColumnType.BOOLEAN marks the column as boolean for the table, which matches the
            // Boolean column class.
            super(new WebsiteAuditorStringKey(DetailsColumnName.FOLLOW.name()), DetailsColumnName.FOLLOW.name(), ColumnType.BOOLEAN);
        }

        public Class<Boolean> getColumnClass() {
            return Boolean.class;
        }

        @Override
        public Boolean getValueAt(ToPageData data) {
            // Followed is the negation of nofollow, but only for resource sources whose type is a
            // link type. For any other type the value is null, so the cell shows neither true nor
            // false. For example, a link with nofollow false shows true.
            return data.getResourceSource().getResourceSourceType().isLinkType() ? !data.isNofollow() : null;
        }

        @Override
        public int compare(Boolean o1, Boolean o2) {
            // Util.compare also receives the null values of non-link rows.
            return Util.compare(o1, o2);
        }
    }
}
