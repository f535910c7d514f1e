/*
 * Shows the page's HTML in a monospaced, line-wrapping text area inside a borderless scroll pane,
 * and holds an UndoManager for callers. Edits to the text area's document are reported to the
 * listener passed in. The manager is not attached to the document here, so it only records edits
 * that the caller feeds it.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/** The page's HTML code in a text area, with the undo history of its edits. */
public class PageContentCodePanelView extends LocalizedPanel {
    private final JTextArea pageCodeTextArea = new JTextArea();
    private final UndoManager undoManager = new UndoManager();

    public PageContentCodePanelView(Controller controller, UndoableEditListener editListener) {
        super(new BorderLayout());
        // The default font size is kept and only the family changes to monospaced, so the code's
        // columns line up.
        pageCodeTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, pageCodeTextArea.getFont().getSize()));
        pageCodeTextArea.setLineWrap(true);
        // The listener is added to the document present now; if the text area's document is
        // replaced later, the new one has no listener.
        pageCodeTextArea.getDocument().addUndoableEditListener(editListener);
        JScrollPane scrollPane = new JScrollPane(pageCodeTextArea);
        scrollPane.setBorder(EMPTY_BORDER);
        add(scrollPane, BorderLayout.CENTER);
    }

    public JTextArea getPageCodeTextArea() {
        return pageCodeTextArea;
    }

    public UndoManager getUndoManager() {
        return undoManager;
    }
}
