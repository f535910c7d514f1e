package com.calnobex.commons.application.util;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Runs an action each time the user moves the divider of a split pane by hand (drags it and lets it go),
 * until its holder is unbound; moves made by the code don't run it.
 */
public class ManualDividerLocationBinder extends Binder {

    private final JSplitPane splitPane;
    private final MouseListener listener;

    public ManualDividerLocationBinder(BinderHolder holder, JSplitPane splitPane, Runnable onManualMove) {
        super(holder);
        this.splitPane = splitPane;
        this.listener = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                onManualMove.run();
            }
        };
        if (splitPane.getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) splitPane.getUI()).getDivider().addMouseListener(listener);
        }
    }

    @Override
    protected void unbind() {
        if (splitPane.getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) splitPane.getUI()).getDivider().removeMouseListener(listener);
        }
    }
}
