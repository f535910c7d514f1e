/*
 * Shows the user's stop words in one wrapping text area that fills the form row which the base
 * class lets grow with the panel.
 */
package com.calnobex.commons.application.views;

import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The stop words settings: the user's stop words, one a line. */
public class EditStopWordsPanelView extends StringRecordListPanelView {
    private final JTextArea textArea = new JTextArea(12, 40);

    public EditStopWordsPanelView(Controller controller) {
        // Passing true makes form row 3 grow with the panel's height.
        super("", "", true);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // The area sits in that row and spans both columns.
        builder.add(new JScrollPane(textArea), cc.xyw(1, 3, 2));
    }

    @Override
    public JTextArea getTextArea() {
        return textArea;
    }
}
