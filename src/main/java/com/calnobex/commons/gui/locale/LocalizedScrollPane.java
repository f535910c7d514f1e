package com.calnobex.commons.gui.locale;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A scroll pane around a localized component, with or without the look and feel's border.
 */
public class LocalizedScrollPane extends JScrollPane {

    public LocalizedScrollPane(Component view, boolean withBorder) {
        super(view);
        if (!withBorder) {
            setBorder(BorderFactory.createEmptyBorder());
        }
    }
}
