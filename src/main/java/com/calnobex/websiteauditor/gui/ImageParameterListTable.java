/*
 * Lists a page's image elements in a two-column table: the main column under the alt-text key, and
 * a computed column that shows each image's address. The parent table calls initColumns to build
 * the columns and fillColumnsProperties to describe them. The second reads columns 0 and 1 of the
 * column model, so it relies on initColumns having added exactly these two columns in this order.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.htmlparser.htmlelements.impl.ImageHTMLElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/**
 * The images of a page: the alt text, and the image's address.
 */
public class ImageParameterListTable extends HTMLListParameterListTable<ImageHTMLElement> {

    private static final String ALT_TEXT_KEY = "";
    private static final String IMAGE_KEY = "";

    public ImageParameterListTable() {
        super();
    }

    @Override
    protected void initColumns() {
        addMainColumn(ALT_TEXT_KEY);
        addColumn(new FieldTableColumn<>(new CalculatedStringField<ImageHTMLElement>(IMAGE_KEY) {
            @Override
            public String getObject(ImageHTMLElement element) {
                // When getImageURL is null, the column shows getImageNoUrl instead; otherwise it
                // shows the address in its Unicode form.
                return element.getImageURL() != null ? element.getImageURL().toUnicodeString() : element.getImageNoUrl();
            }
        }, new WebsiteAuditorStringKey(IMAGE_KEY)));
    }

    @Override
    protected void fillColumnsProperties(List<IColumnsProperty> columnsProperties) {
        columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(0).getIdentifier().toString()));
        columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(1).getIdentifier().toString()));
    }
}
