package com.calnobex.commons.gui.locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import java.awt.LayoutManager;

/** A panel whose texts come from string keys; the views of the program's panel controllers are built on it. */
public class LocalizedPanel extends JPanel {

    /** The border round a panel's content. */
    public static final Border EMPTY_PANEL_BORDER = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    public static final java.awt.Insets EMPTY_INSETS = new java.awt.Insets(0, 0, 0, 0);


    /** The border of parts that draw no border of their own. */
    protected static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

    public LocalizedPanel() {
    }

    public LocalizedPanel(LayoutManager layout) {
        super(layout);
    }

    /** A border layout's place given as an empty name (a hidden text) is taken as the centre. */
    @Override
    protected void addImpl(java.awt.Component component, Object constraints, int index) {
        if (getLayout() instanceof java.awt.BorderLayout && constraints instanceof String && ((String) constraints).isEmpty()) {
            constraints = null;
        }
        super.addImpl(component, constraints, index);
    }
}
