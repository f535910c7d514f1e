package com.calnobex.commons.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;

/** Shows the tool tip of the component under the pointer at once, and restores the usual delay on leaving. */
public class QuickTooltipListener extends MouseAdapter {

    private int initialDelay = -1;

    @Override
    public void mouseEntered(MouseEvent e) {
        initialDelay = ToolTipManager.sharedInstance().getInitialDelay();
        ToolTipManager.sharedInstance().setInitialDelay(0);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (initialDelay >= 0) {
            ToolTipManager.sharedInstance().setInitialDelay(initialDelay);
        }
    }
}
