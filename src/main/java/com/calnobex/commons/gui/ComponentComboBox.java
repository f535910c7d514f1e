package com.calnobex.commons.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A combo box whose drop-down is a whole component (a table, a tree) instead of a list: a value field and
 * an arrow button that opens the component under it. The component sets the value when the user picks in it.
 */
public class ComponentComboBox<T extends JComponent> extends JPanel {

    protected final T rendererComponent;
    private final JTextField valueField = new JTextField();
    private final JPopupMenu popup = new JPopupMenu();

    /**
     * @param editable whether the value may also be typed
     */
    public ComponentComboBox(T rendererComponent, boolean editable) {
        super(new BorderLayout());
        this.rendererComponent = rendererComponent;
        valueField.setEditable(editable);
        JButton arrowButton = new BasicArrowButton(BasicArrowButton.SOUTH);
        arrowButton.addActionListener(e -> showPopup());
        add(valueField, BorderLayout.CENTER);
        add(arrowButton, BorderLayout.EAST);
        popup.setLayout(new BorderLayout());
        popup.add(rendererComponent, BorderLayout.CENTER);
        initializeRendererComponent(rendererComponent);
    }

    /** Lets a subclass listen to the drop-down component, once it is made. */
    protected void initializeRendererComponent(T rendererComponent) {
    }

    public T getRendererComponent() {
        return rendererComponent;
    }

    public void showPopup() {
        popup.setPopupSize(new Dimension(Math.max(getWidth(), 300), 250));
        popup.show(this, 0, getHeight());
    }

    public void hidePopup() {
        popup.setVisible(false);
    }

    public Object getValueFieldText() {
        return valueField.getText();
    }

    public void setValueFieldText(String text) {
        valueField.setText(text);
    }

    /** Listens to the picks in the drop-down. */
    public void addActionListener(ActionListener listener) {
        listenerList.add(ActionListener.class, listener);
    }
}
