package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;

/**
 * The HTTP response code column's renderer as the tables of pages name it; the same as
 * {@link HttpStatusCodeCellRenderer}.
 */
public class HTTPResponseCodeTableCellRenderer extends HttpStatusCodeCellRenderer {
}
