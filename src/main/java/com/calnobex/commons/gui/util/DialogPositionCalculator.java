package com.calnobex.commons.gui.util;

import java.awt.GraphicsConfiguration;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComponent;

/** Where a small dialog opens: under the component that opened it (left or right aligned), or at the mouse; kept on screen. */
public final class DialogPositionCalculator {

    private DialogPositionCalculator() {
    }

    /** @return the dialog's place under the invoker, left edges aligned */
    public static Point calculatePositionByInvoker(Window dialog, JComponent invoker) {
        Point p = invoker.getLocationOnScreen();
        return fit(dialog, new Point(p.x, p.y + invoker.getHeight()), invoker.getGraphicsConfiguration());
    }

    /** @return the dialog's place under the invoker, right edges aligned */
    public static Point calculatePositionByInvokerRT(Window dialog, JComponent invoker) {
        Point p = invoker.getLocationOnScreen();
        return fit(dialog, new Point(p.x + invoker.getWidth() - dialog.getWidth(), p.y + invoker.getHeight()),
                invoker.getGraphicsConfiguration());
    }

    /** @return the dialog's place at the mouse pointer */
    public static Point calculatePositionByMouseLocation(Window dialog) {
        PointerInfo pointer = MouseInfo.getPointerInfo();
        Point p = pointer != null ? pointer.getLocation() : new Point(0, 0);
        return fit(dialog, p, pointer != null ? pointer.getDevice().getDefaultConfiguration() : null);
    }

    private static Point fit(Window dialog, Point p, GraphicsConfiguration configuration) {
        if (configuration == null) {
            return p;
        }
        Rectangle screen = configuration.getBounds();
        int x = Math.max(screen.x, Math.min(p.x, screen.x + screen.width - dialog.getWidth()));
        int y = Math.max(screen.y, Math.min(p.y, screen.y + screen.height - dialog.getHeight()));
        return new Point(x, y);
    }
}
