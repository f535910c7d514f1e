/*
 * Hides the popup menu, asks whether the user's license allows copying as text, and only then puts
 * the table's selected view rows on the system clipboard as the text toText builds.
 */
package com.calnobex.commons.application.gui.ctable.action;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

/** Copies the selected rows of a table, as shown (visible columns, tab-separated, one row a line), to the clipboard. */
public class CopyTableAction extends AbstractAction {
    private final Controller controller;
    private final AbstractCustomizableTable<?> table;
    private final JPopupMenu popupMenu;

    public CopyTableAction(Controller controller, AbstractCustomizableTable<?> table, JPopupMenu popupMenu) {
        this.controller = controller;
        this.table = table;
        this.popupMenu = popupMenu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The menu is hidden first, so it closes even where the license check ends the action.
        popupMenu.setVisible(false);
        // The supplier casts the application controller to LicenseTypeProvider; if the supplier
        // runs and the controller is not one, a ClassCastException is thrown.
        if (!LicenseTypeUtils.isAllowed(() -> ((LicenseTypeProvider) controller.getApplicationController()).getLicenseType(),
                AbstractLicenseType.COPY_AS_TEXT, controller)) {
            return;
        }
        // A null owner means no callback when another program later takes the clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(toText(table, table.getSelectedRows())), null);
    }

    /** The given view rows of the table as text: cells separated by tabs, rows by line breaks. */
    public static String toText(AbstractCustomizableTable<?> table, int[] rows) {
        StringBuilder text = new StringBuilder();
        for (int row : rows) {
            // The table's own column count is used, so only shown columns are written, in screen
            // order; getClipboardText lets a subclass give a row its own text, as a group row
            // does.
            for (int column = 0; column < table.getColumnCount(); column++) {
                if (column > 0) {
                    text.append('\t');
                }
                text.append(table.getClipboardText(row, column));
            }
            // Each row, the last one too, ends in a line separator: rows {0, 2} with cells a and b
            // give "a0\tb0", a line break, "a2\tb2" and a line break; an empty array gives an
            // empty string.
            text.append(System.lineSeparator());
        }
        return text.toString();
    }
}
