/*
 * Writes the markup around HTMLTable.generateHTML's cells: a table of class responsive, odd rows
 * marked by class, and cells tagged with their column name and alignment.
 */
package com.calnobex.commons.application.modules.widget.util.table;

import java.util.Locale;

/** Writes a widget's table as an HTML table that narrows with the page. */
public class ResponsiveHTMLTableVisitor implements HTMLTable.HTMLTableVisitor {

    @Override
    public void appendHeader(StringBuilder html) {
        html.append("<table class=\"responsive\">\n");
    }

    @Override
    public void appendRowStart(StringBuilder html, int rowNumber, boolean odd) {
        html.append(odd ? "<tr class=\"odd\">" : "<tr>");
    }

    @Override
    public void appendCell(StringBuilder html, String field, String value, IHTMLColumn.Size size, IHTMLColumn.Align align,
                           int rowNumber, int columnNumber) {
        // Field and alignment are lowercased with the English locale, so classes stay stable under
        // any default locale; Align.CENTER gives align="center". The value goes in as the column's
        // renderer wrote it.
        html.append("<td class=\"").append(field.toLowerCase(Locale.ENGLISH)).append("\" align=\"")
                .append(align.name().toLowerCase(Locale.ENGLISH)).append("\">").append(value).append("</td>");
    }

    @Override
    public void appendRowFinish(StringBuilder html, int rowNumber, boolean odd) {
        html.append("</tr>\n");
    }

    @Override
    public void appendFooter(StringBuilder html) {
        html.append("</table>\n");
    }
}
