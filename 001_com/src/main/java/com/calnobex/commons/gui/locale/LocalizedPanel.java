package com.calnobex.commons.gui.locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import java.awt.LayoutManager;

/** A panel whose texts come from string keys; the views of the program's panel controllers are built on it. */
public class LocalizedPanel extends JPanel {
    public static final java.awt.Insets EMPTY_INSETS = new java.awt.Insets(0, 0, 0, 0);


    /** The border of parts that draw no border of their own. */
    protected static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

    public LocalizedPanel() {
    }

    public LocalizedPanel(LayoutManager layout) {
        super(layout);
    }
}
