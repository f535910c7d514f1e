package com.calnobex.commons.application.modules.blockermanager.ui;

import com.calnobex.commons.gui.util.IconSize;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Holds a button that a task lock makes unusable while the task runs (the rebuild button while the
 * project is rebuilt).
 */
public class ButtonLockHolder<B extends AbstractButton> {

    private final B button;
    private final IconSize iconSize;
    private boolean locked;

    public ButtonLockHolder(B button, IconSize iconSize) {
        this.button = button;
        this.iconSize = iconSize;
    }

    public B getButton() {
        return button;
    }

    public IconSize getIconSize() {
        return iconSize;
    }

    public void addActionListener(ActionListener listener) {
        button.addActionListener(listener);
    }

    public void lock(boolean locked) {
        this.locked = locked;
        button.setEnabled(!locked);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setOpaque(boolean opaque) {
        getButton().setOpaque(opaque);
    }
}
