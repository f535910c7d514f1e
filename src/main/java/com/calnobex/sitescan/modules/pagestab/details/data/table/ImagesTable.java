/*
 * Builds the table of a page's images, one row per PageContainer of an ImageResourceSource, with
 * three columns: the image URL, its HTTP status and its alt text. The constructor adds the columns
 * first and then applies a default view that names columns by their id strings. The nested
 * alt-text column reads its value straight from the row's resource source.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.websiteauditor.data.ImageResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;

/** The images of a page: URL, HTTP status and alt text. */
public class ImagesTable extends CustomizableTable<PageContainer<ImageResourceSource>> {

    public ImagesTable(Controller controller) {
        super(new CustomizibleTableModel());

        // The same renderer class serves for both display and editing. The predicate marks a row
        // as trial only when the row has a resource and that resource reports isTrial, so a row
        // with a null resource is never treated as trial.
        addColumn(new ResourceUrlColumn(controller, DetailsColumnName.IMAGE_URL.name()),
                new UpgradePagesTableCellEditorAndRenderer(
                        controller,
                        new PairUrlStringRenderer(),
                        new PairUrlStringRenderer(),
                        container -> null != container.getResource() && container.getResource().isTrial()));
        addColumn(new StatusColumn()).setCellRenderer(new HttpStatusCodeCellRenderer());
        addColumn(new AltTextColumn());

        // The view has to come after all columns are added, since it refers to them by id string.
        applyView(new WorkspaceImpl(
                Arrays.asList(new IColumnsProperty[]{
                        new ColumnsPropertyImpl(DetailsColumnName.RECOURSE_URL.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.STATUS_CODE.name()),
                        new ColumnsPropertyImpl(DetailsColumnName.ANCHOR_TEXT.name())
                }),
                true,
                DetailsColumnName.RECOURSE_URL.name(),
                true,
                null
        ));
    }

    /** The image's alt text. */
    public static class AltTextColumn extends CustomizableTableColumn<PageContainer<ImageResourceSource>, String> {

        public AltTextColumn() {
            super(new WebsiteAuditorStringKey(DetailsColumnName.ANCHOR_TEXT.name()), DetailsColumnName.ANCHOR_TEXT.name());
        }

        public Class<String> getColumnClass() {
            return String.class;
        }

        @Override
        public String getValueAt(PageContainer<ImageResourceSource> container) {
            // Expects every row to have a resource source; a null alt text is passed through as
            // the cell value.
            return container.getResourceSource().getAltText();
        }

        @Override
        public int compare(String o1, String o2) {
            return Util.compare(o1, o2);
        }
    }
}
