package com.calnobex.commons.gui.locale;

import javax.swing.JTextField;

/**
 * A text field of the program's views.
 */
public class LocalizedTextField extends JTextField {

    public LocalizedTextField() {
    }
}
