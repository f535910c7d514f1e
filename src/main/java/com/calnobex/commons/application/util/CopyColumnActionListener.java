/*
 * Copies one text for each selected row of a customizable table to the system clipboard, with the
 * rows joined by newlines.
 */
package com.calnobex.commons.application.util;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Function;
import java.util.stream.Collectors;

/** Copies one value of each selected row of a table (one a line) to the clipboard. */
public class CopyColumnActionListener implements ActionListener {

    private final java.util.function.Supplier<String> text;

    public <T> CopyColumnActionListener(AbstractCustomizableTable<T> table, Function<? super T, String> value) {
        // The selection is read when the action fires, not when the listener is built; two
        // selected rows giving "a" and "b" produce "a\nb".
        this.text = () -> table.getSelectedRowsValue().stream().map(value).collect(Collectors.joining("\n"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String text = this.text.get();
        // With no row selected the joined text is empty, and the clipboard is left as it was.
        if (!text.isEmpty()) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
        }
    }
}
