/*
 * Builds the program's standard Swing components in one place, mostly the localized kinds whose
 * text or tool tip comes from a StringKey. Each method makes a new component, applies its styling
 * (a bold derived font, a grey foreground, a transparent background or a name) and returns it.
 * Nothing is cached or shared between calls except the description colour.
 */
package com.calnobex.commons.gui.factory;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Makes the program's common components in their usual look: bold check boxes and labels, grey
 * description labels, text fields.
 */
public final class ComponentFactory {

    /**
     * Shared by both descriptionLabel overloads so that all description texts look the same.
     */
    private static final Color DESCRIPTION_COLOR = Color.GRAY;

    private ComponentFactory() {
    }

    public static LocalizedCheckBox createBoldCheckBox(StringKey key) {
        LocalizedCheckBox checkBox = new LocalizedCheckBox(key);
        checkBox.setFont(bold(checkBox));
        // Made non-opaque so the check box shows its parent's background instead of painting its
        // own.
        checkBox.setOpaque(false);
        return checkBox;
    }

    public static LocalizedCheckBox createCheckBox(StringKey key, String name) {
        LocalizedCheckBox checkBox = new LocalizedCheckBox(key);
        // The name is not displayed; the key supplies the visible text.
        checkBox.setName(name);
        checkBox.setOpaque(false);
        return checkBox;
    }

    public static LocalizedLabel boldLabel(StringKey key) {
        LocalizedLabel label = new LocalizedLabel(key);
        label.setFont(bold(label));
        return label;
    }

    public static LocalizedLabel boldLabel(StringKey key, float size) {
        // The font is made bold first and then resized. deriveFont(float) keeps the style, so the
        // result is bold at the given size, for example 14f.
        LocalizedLabel label = boldLabel(key);
        label.setFont(label.getFont().deriveFont(size));
        return label;
    }

    public static LocalizedLabel boldLabel(String text) {
        // The label starts from the empty-key constructor, and the literal text set next replaces
        // the key's text.
        LocalizedLabel label = new LocalizedLabel();
        label.setText(text);
        label.setFont(bold(label));
        return label;
    }

    public static LocalizedLabel descriptionLabel(StringKey key) {
        LocalizedLabel label = new LocalizedLabel(key);
        label.setForeground(DESCRIPTION_COLOR);
        return label;
    }

    public static LocalizedLabel descriptionLabel(String text) {
        LocalizedLabel label = new LocalizedLabel();
        label.setText(text);
        label.setForeground(DESCRIPTION_COLOR);
        return label;
    }

    /** A text field whose tool tip is the key's text. */
    public static LocalizedTextField createTextField(StringKey toolTipKey) {
        LocalizedTextField textField = new LocalizedTextField();
        // A null key leaves the field without a tool tip.
        textField.setToolTipText(toolTipKey != null ? toolTipKey.getString() : null);
        return textField;
    }

    public static LocalizedTextField createTextField(String name) {
        LocalizedTextField textField = new LocalizedTextField();
        textField.setName(name);
        return textField;
    }

    public static JPasswordField createPasswordField(String name) {
        JPasswordField passwordField = new JPasswordField();
        passwordField.setName(name);
        return passwordField;
    }

    /** Makes the (editable) combo box's editor a text field and returns it, so its text can be read and set. */
    public static JTextField createTextFieldWithComboBox(JComboBox<String> comboBox, StringKey toolTipKey) {
        // The combo box must be made editable first, because a non-editable combo box does not
        // show its editor component.
        comboBox.setEditable(true);
        Component editor = comboBox.getEditor().getEditorComponent();
        // When the look and feel's editor is not a JTextField, a detached new field is returned,
        // so text set on it does not reach the combo box.
        JTextField textField = editor instanceof JTextField ? (JTextField) editor : new JTextField();
        textField.setToolTipText(toolTipKey != null ? toolTipKey.getString() : null);
        return textField;
    }

    public static <T> LocalizedComboBox<T> createComboBox(StringKey key) {
        return new LocalizedComboBox<>(key);
    }

    public static LocalizedButton createButton(StringKey key) {
        return new LocalizedButton(key);
    }

    public static LocalizedButton createButton(StringKey key, IButtonIconSet iconSet) {
        return new LocalizedButton(key, iconSet);
    }

    /** Makes the buttons exclusive: selecting one unselects the others. */
    public static ButtonGroup groupButtons(AbstractButton[] buttons) {
        // Each button joins the same group; an empty array gives an empty group.
        ButtonGroup group = new ButtonGroup();
        for (AbstractButton button : buttons) {
            group.add(button);
        }
        return group;
    }

    private static Font bold(Component component) {
        // Derived from the component's current font, so the family and size stay and only the
        // style becomes bold.
        return component.getFont().deriveFont(Font.BOLD);
    }
}
