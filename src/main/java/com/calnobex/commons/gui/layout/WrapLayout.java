/*
 * Computes FlowLayout sizes as if the components wrap at the container's width, so the container
 * asks for enough height for every line instead of one long row. Both preferred and minimum size
 * walk the visible children and start a new line when the next child would overflow. The heights
 * of the lines are then added up together with the vertical gaps.
 */
package com.calnobex.commons.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/** A flow layout whose preferred size wraps the components into lines of the container's width. */
public class WrapLayout extends FlowLayout {

    public WrapLayout(int align, int hgap, int vgap) {
        super(align, hgap, vgap);
    }

    @Override
    public Dimension preferredLayoutSize(Container target) {
        return layoutSize(target, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container target) {
        return layoutSize(target, false);
    }

    private Dimension layoutSize(Container target, boolean preferred) {
        synchronized (target.getTreeLock()) {
            int targetWidth = target.getSize().width;
            // A container that has not been sized yet has width 0; treating that as unbounded puts
            // every component on one line.
            if (targetWidth == 0) {
                targetWidth = Integer.MAX_VALUE;
            }
            Insets insets = target.getInsets();
            int maxWidth = targetWidth - (insets.left + insets.right + getHgap() * 2);
            int width = 0;
            int height = 0;
            int rowWidth = 0;
            int rowHeight = 0;
            for (Component component : target.getComponents()) {
                if (!component.isVisible()) {
                    continue;
                }
                Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
                // The rowWidth > 0 check keeps a component wider than maxWidth on a line of its
                // own instead of leaving an empty line before it.
                if (rowWidth + size.width > maxWidth && rowWidth > 0) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                rowWidth += size.width + getHgap();
                rowHeight = Math.max(rowHeight, size.height);
            }
            // The last line is never closed inside the loop, so it is counted here.
            width = Math.max(width, rowWidth);
            height += rowHeight;
            return new Dimension(width + insets.left + insets.right + getHgap() * 2,
                    height + insets.top + insets.bottom + getVgap() * 2);
        }
    }
}
