/*
 * Checks that the license allows copying as text, then puts one string per selected row on the
 * system clipboard, each taken from the row's value by the function given at construction.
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
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

/** Copies one value of each selected row (such as its URL), one a line, to the clipboard. */
public class CopyTableColumnAction<E> extends AbstractAction {
    private final Controller controller;
    private final AbstractCustomizableTable<E> table;
    private final Function<E, String> valueFunction;

    public CopyTableColumnAction(Controller controller, AbstractCustomizableTable<E> table, Function<E, String> valueFunction) {
        this.controller = controller;
        this.table = table;
        this.valueFunction = valueFunction;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The supplier casts the application controller to LicenseTypeProvider; if it runs and the
        // controller is not one, a ClassCastException is thrown.
        if (!LicenseTypeUtils.isAllowed(() -> ((LicenseTypeProvider) controller.getApplicationController()).getLicenseType(),
                AbstractLicenseType.COPY_AS_TEXT, controller)) {
            return;
        }
        // A null owner means no callback when another program later takes the clipboard.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(getText()), null);
    }

    /** The selected rows' values, one a line. */
    public String getText() {
        // Values are joined by the platform line separator with none after the last; no selected
        // rows give an empty string, and a function returning null adds the text "null" for that
        // row.
        return table.getSelectedRowsValue().stream().map(valueFunction).collect(Collectors.joining(System.lineSeparator()));
    }
}
