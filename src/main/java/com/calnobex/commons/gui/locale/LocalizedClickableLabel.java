/*
 * A localized label styled as a link, with the link colour, a hand cursor and an optional
 * underline, that turns left clicks into ActionEvents. On each left click while the label is
 * enabled, the listeners are called in the order they were added.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A label shown as a link: a click on it calls its click listeners.
 */
public class LocalizedClickableLabel extends LocalizedLabel {

    /**
     * The list is copy-on-write, so a listener may add or remove listeners during a click without
     * breaking the loop that notifies them.
     */
    private final List<ActionListener> clickListeners = new CopyOnWriteArrayList<>();

    /**
     * @param underlined whether the text shows underlined
     */
    public LocalizedClickableLabel(StringKey key, boolean underlined) {
        super(key);
        setForeground(UiUtil.getLinkColor());
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (underlined) {
            // The underline is a font attribute, derived from the current font so the size and
            // style stay.
            setFont(getFont().deriveFont(Collections.singletonMap(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
        }
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A disabled label sends nothing, and neither does any button other than the left
                // one.
                if (isEnabled() && e.getButton() == MouseEvent.BUTTON1) {
                    // The event's source is this label and its command string is null.
                    ActionEvent event = new ActionEvent(LocalizedClickableLabel.this, ActionEvent.ACTION_PERFORMED, null);
                    for (ActionListener listener : clickListeners) {
                        listener.actionPerformed(event);
                    }
                }
            }
        });
    }

    public void addClickListener(ActionListener listener) {
        clickListeners.add(listener);
    }

    /** The same as {@link #addClickListener}. */
    public void addActionListener(ActionListener listener) {
        addClickListener(listener);
    }

    public void removeClickListener(ActionListener listener) {
        clickListeners.remove(listener);
    }
}
