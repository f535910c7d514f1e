package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor;
import com.calnobex.commons.application.util.ValidatorW3OrgStatus;
import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.factors.data.ValidatorResult;
import com.calnobex.websiteauditor.data.api.IPage;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * The editor of a page's HTML validation cell: a click opens the validator's report on the page in the web
 * browser. The validator's address is the "validator.html.url" setting (a system property), to which the
 * page's encoded URL is appended.
 */
public class W3OValidatorCellEditor extends ClickableTableCellEditor {

    public static final String VALIDATOR_URL_PROPERTY = "validator.html.url";

    /**
     * @return the validator's address, the page's URL to be appended; null where none is set
     */
    protected String getValidatorUrl() {
        return System.getProperty(VALIDATOR_URL_PROPERTY);
    }

    /**
     * @return the page of the table's view row
     */
    protected IPage getPage(JTable table, int row) {
        Object value = table instanceof AbstractCustomizableTable ? ((AbstractCustomizableTable<?>) table).getCustomizibleTableModel().getRow(row) : null;
        return value instanceof IPage ? (IPage) value : null;
    }

    /**
     * @return the address of the validator's report on the page
     */
    public String getReportUrl(IPage page) {
        try {
            return getValidatorUrl() + URLEncoder.encode(page.getUrl().toAsciiString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void actionPerformed(JTable table, ActionEvent e, int row, int column) {
        IPage page = getPage(table, row);
        if (page != null && page.getUrl() != null && getValidatorUrl() != null) {
            Platform.openURL(getReportUrl(page));
        }
    }

    @Override
    protected IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
        return new LinkRenderer();
    }

    /**
     * @return the text of a validation result
     */
    public static String format(Object value) {
        if (value instanceof ValidatorResult) {
            ValidatorResult<?> result = (ValidatorResult<?>) value;
            return ValidatorW3OrgStatus.getResultStatus(result.getTitle(), result.getErrorCount(), result.getWarningCount());
        }
        return value != null ? value.toString() : "";
    }

    private static class LinkRenderer extends DefaultTableCellRenderer implements IClickableTableCellRenderer {
        @Override
        public boolean isClickable(Object value) {
            return value instanceof ValidatorResult;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setForeground(null);
            super.getTableCellRendererComponent(table, format(value), isSelected, hasFocus, row, column);
            if (!isSelected && isClickable(value)) {
                setForeground(UiUtil.getLinkColor());
            }
            setCursor(isClickable(value) ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
            return this;
        }
    }
}
