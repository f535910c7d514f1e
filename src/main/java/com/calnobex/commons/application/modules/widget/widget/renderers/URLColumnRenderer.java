/*
 * Renders a cell's value as an HTML link that opens in a new window or tab; a null value gives an
 * empty cell.
 */
package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import org.apache.commons.lang.StringEscapeUtils;

/** Writes a URL cell as a link to that URL. */
public class URLColumnRenderer implements HTMLRenderer {

    @Override
    public String getHTML(Object value, int row, int column) {
        if (value == null) {
            return "";
        }
        // The text is HTML-escaped once, and that one string is used both as the href attribute
        // and as the link's visible text.
        String url = StringEscapeUtils.escapeHtml(value.toString());
        return "<a href=\"" + url + "\" target=\"_blank\">" + url + "</a>";
    }
}
