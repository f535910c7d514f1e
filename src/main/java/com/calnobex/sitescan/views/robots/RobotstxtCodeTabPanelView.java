/*
 * Wraps a read-only monospaced text area in a scroll pane that fills the panel, and whoever fills
 * in the text reaches the area through getTextArea.
 */
package com.calnobex.sitescan.views.robots;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The robots.txt tab that shows the file's text as the rules make it.
 */
public class RobotstxtCodeTabPanelView extends LocalizedPanel {

    private final JTextArea textArea = new JTextArea();

    public RobotstxtCodeTabPanelView() {
        super(new BorderLayout());
        textArea.setEditable(false);
        // Keeps the default font's size and swaps only the family to monospaced.
        textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, textArea.getFont().getSize()));
        add(new JScrollPane(textArea), BorderLayout.CENTER);
    }

    public JTextArea getTextArea() {
        return textArea;
    }
}
