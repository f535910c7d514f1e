package com.calnobex.commons.gui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** A popup menu listener that acts on some of the events only. */
public class PopupMenuAdapter implements PopupMenuListener {

    /** Runs the action each time the menu is about to show (to enable its items). */
    public static PopupMenuAdapter popupWillBecomeVisibleAction(Runnable action) {
        return new PopupMenuAdapter() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                action.run();
            }
        };
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
