package com.calnobex.commons.application.util;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

/**
 * Hands each divider move of a split pane, as a proportion of its size, to {@link #storeProportional(double)}
 * (which keeps it, in the project for instance), until its holder is unbound.
 */
public abstract class SplitPaneDividerLocationBinder extends Binder {

    private final JSplitPane splitPane;
    private final PropertyChangeListener listener;

    protected SplitPaneDividerLocationBinder(BinderHolder holder, JSplitPane splitPane) {
        super(holder);
        this.splitPane = splitPane;
        this.listener = e -> {
            int size = splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? splitPane.getWidth() : splitPane.getHeight();
            if (size > 0) {
                storeProportional((double) splitPane.getDividerLocation() / size);
            }
        };
        splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
    }

    protected abstract void storeProportional(double value);

    @Override
    protected void unbind() {
        splitPane.removePropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, listener);
    }
}
