/*
 * Renders a table cell for a robots check result as escaped HTML text. The cell names each check
 * that blocks the resource, fully or partly, in a fixed order. Any other value is shown with the
 * not-yet-checked marker.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;

/** A robots restrictions cell: the restrictions (robots.txt, meta noindex, X-Robots-Tag) that disallow the resource, or that none do. */
public class RobotsRestrictionsRenderer extends DefaultColumnRenderer {

    public RobotsRestrictionsRenderer(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        // A null or any non-RobotsResult value shows the not-yet-checked marker rather than
        // failing the cast.
        if (!(value instanceof RobotsResult)) {
            return formNotYetCheckedString();
        }
        RobotsResult result = (RobotsResult) value;
        StringBuilder restrictions = new StringBuilder();
        // The append order fixes the text order. For example, robots.txt DISALLOW plus
        // X-Robots-Tag PARTIALLY_DISALLOW gives "robots.txt, X-Robots-Tag".
        append(restrictions, "robots.txt", result.getRobotsResult());
        append(restrictions, "noindex", result.getNoIndexResult());
        append(restrictions, "X-Robots-Tag", result.getXRobotsResult());
        // When no check blocks, the cell shows "-". The text is escaped because the cell is HTML.
        return DataFormatter.escape(restrictions.length() == 0 ? "-" : restrictions.toString());
    }

    private static void append(StringBuilder restrictions, String name, RobotsStatus status) {
        // Only the two disallowing statuses add a name; every other status, null included, adds
        // nothing. A separator goes before every name but the first.
        if (status == RobotsStatus.DISALLOW || status == RobotsStatus.PARTIALLY_DISALLOW) {
            restrictions.append(restrictions.length() == 0 ? "" : ", ").append(name);
        }
    }
}
