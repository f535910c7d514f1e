/*
 * Lays a text field in the centre of a BorderLayout panel and a subcomponent on its east or west
 * side, starting on the east.
 */
package com.calnobex.commons.gui.subcomptextfield;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A text field with a small component (a button, a swatch) at its left or right end. */
public class SubcompTextField extends JPanel {

    public enum SubcompAlign {
        LEFT, RIGHT
    }

    private final JTextField textField;
    private final JComponent subcomponent;

    public SubcompTextField(JTextField textField, JComponent subcomponent) {
        super(new BorderLayout());
        this.textField = textField;
        this.subcomponent = subcomponent;
        add(textField, BorderLayout.CENTER);
        setSubcompAlign(SubcompAlign.RIGHT);
    }

    public void setSubcompAlign(SubcompAlign align) {
        // Removing first lets the side be changed again; re-adding puts the subcomponent on the
        // new side with a 2-pixel empty border left and right, which replaces any border it had.
        remove(subcomponent);
        subcomponent.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        add(subcomponent, align == SubcompAlign.LEFT ? BorderLayout.WEST : BorderLayout.EAST);
        revalidate();
    }

    public JTextField getTextField() {
        return textField;
    }
}
