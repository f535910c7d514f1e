/*
 * Lists a page's italic elements in a two-column table: the main column under the text key, and a
 * computed column that holds the name of each element's type. Either constructor passes straight
 * to the parent, with or without a controller. fillColumnsProperties reads columns 0 and 1 of the
 * column model, so it relies on initColumns having added the main column first and then the type
 * column.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.htmlelements.impl.ItalicHTMLElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/**
 * The italic texts of a page, with the tag each stands in.
 */
public class ItalicParameterListTable extends HTMLListParameterListTable<ItalicHTMLElement> {

    private static final String TEXT_KEY = "";
    private static final String TYPE_KEY = "";

    public ItalicParameterListTable() {
        super();
    }

    public ItalicParameterListTable(Controller controller) {
        super(controller);
    }

    @Override
    protected void initColumns() {
        addMainColumn(TEXT_KEY);
        addColumn(new FieldTableColumn<>(new CalculatedStringField<ItalicHTMLElement>(TYPE_KEY) {
            @Override
            public String getObject(ItalicHTMLElement element) {
                // Shows the enum constant's name as it is, not a localized label. A null type
                // would throw a NullPointerException here.
                return element.getType().name();
            }
        }, new WebsiteAuditorStringKey(TYPE_KEY)));
    }

    @Override
    protected void fillColumnsProperties(List<IColumnsProperty> columnsProperties) {
        columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(0).getIdentifier().toString()));
        columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(1).getIdentifier().toString()));
    }
}
