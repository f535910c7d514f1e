package com.calnobex.commons.gui.locale.iconset;

import com.calnobex.commons.gui.util.IconType;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * The icons of a button, one for each of its states.
 */
public interface IButtonIconSet {

    /**
     * @return the icon for the state; the normal icon where the set has none of its own for it
     */
    Icon getIcon(IconType type);

    /**
     * Gives the button this set's icons.
     */
    default void applyTo(AbstractButton button) {
        button.setIcon(getIcon(IconType.NORMAL));
        button.setRolloverIcon(getIcon(IconType.ROLLOVER));
        button.setPressedIcon(getIcon(IconType.PRESSED));
        button.setSelectedIcon(getIcon(IconType.SELECTED));
        button.setDisabledIcon(getIcon(IconType.DISABLED));
    }
}
