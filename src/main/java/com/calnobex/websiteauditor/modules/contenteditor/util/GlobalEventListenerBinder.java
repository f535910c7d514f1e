/*
 * A binder that registers an AWTEventListener with the default toolkit for mouse events across the
 * whole application as soon as it is constructed, and removes the listener when its holder unbinds
 * it.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

public class GlobalEventListenerBinder extends Binder {

    private final AWTEventListener listener;

    public GlobalEventListenerBinder(BinderHolder binderHolder, AWTEventListener listener) {
        super(binderHolder);
        this.listener = listener;
        // MOUSE_EVENT_MASK covers presses, releases, clicks, enters and exits, but not motion or
        // wheel events, which have their own masks.
        Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.MOUSE_EVENT_MASK);
    }

    @Override
    protected void unbind() {
        Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
    }

}
