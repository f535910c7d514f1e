/*
 * A check box whose text and tooltip are its value, with two square icons in the given colour:
 * outlined when unchecked and filled when checked. Swing picks between the normal and selected
 * icon by selection state, so the box's colour shows without any custom painting.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/** A page of the TF-IDF chart's legend: its colour and name; checked, its values are drawn. */
public class TfIdfAnalysisInScrollPanelCheckBox extends JCheckBox {

    private final String value;

    public TfIdfAnalysisInScrollPanelCheckBox(String value, boolean selected, Color color) {
        super(value, selected);
        this.value = value;
        setOpaque(false);
        setToolTipText(value);
        setIconTextGap(6);
        setHorizontalTextPosition(RIGHT);
        setIcon(new ColorBoxIcon(color, false));
        setSelectedIcon(new ColorBoxIcon(color, true));
    }

    /** @return the id of the page */
    public String getValue() {
        return value;
    }

    private static final class ColorBoxIcon implements Icon {
        private static final int SIZE = 12;
        private final Color color;
        private final boolean filled;

        private ColorBoxIcon(Color color, boolean filled) {
            this.color = color;
            this.filled = filled;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            if (filled) {
                g.fillRect(x, y, SIZE, SIZE);
            } else {
                // drawRect paints one pixel past the given width and height, so SIZE - 1 keeps the
                // outline inside the same 12 by 12 area that fillRect covers when checked.
                g.drawRect(x, y, SIZE - 1, SIZE - 1);
            }
        }

        @Override
        public int getIconWidth() {
            return SIZE;
        }

        @Override
        public int getIconHeight() {
            return SIZE;
        }
    }
}
