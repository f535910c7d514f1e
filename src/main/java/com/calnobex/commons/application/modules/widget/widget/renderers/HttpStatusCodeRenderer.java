package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;

/** An HTTP status code cell: the code as it is (no grouping), N/A where the resource gave none. */
public class HttpStatusCodeRenderer extends DefaultColumnRenderer {

    public HttpStatusCodeRenderer(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        if (value == null) {
            return formNotYetCheckedString();
        }
        if (value instanceof Integer && (Integer) value <= 0) {
            return formNAString();
        }
        return DataFormatter.escape(String.valueOf(value));
    }
}
