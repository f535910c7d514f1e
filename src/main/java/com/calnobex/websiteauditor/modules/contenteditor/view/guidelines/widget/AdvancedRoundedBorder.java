/*
 * Draws a rounded border as a colored ring over a white ground, and also paints white the area
 * outside the rounded corners. All sizes are scaled through ScalingUtil. The insets reserve the
 * ring plus one extra unit inside it. Painting fills three layers in order, so each later layer
 * covers the edges of the one before it.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Objects;

import javax.swing.border.AbstractBorder;

public class AdvancedRoundedBorder extends AbstractBorder {

    /**
     * Filled once at class load by decodeMessages; index 1 is the message for a null color and
     * index 0 the message for a bad radius.
     */
    private static final String[] messages = decodeMessages();
    private final int arcRadius;
    private static final int unitWidth = ScalingUtil.int_SC(1);
    private static final int doubleWidth = ScalingUtil.int_SC(2);
    /**
     * Ring width plus one unit: at scale 1 that is 2 + 1 = 3 pixels per side, so content sits one
     * pixel inside the ring.
     */
    private static final int borderInset = unitWidth + doubleWidth;

    private final Color color;

    public AdvancedRoundedBorder(Color color) {
        this(color, 2);
    }

    public AdvancedRoundedBorder(Color color, int radius) {

        Objects.requireNonNull(color, messages[1]);
        // The radius is checked before scaling, and only the scaled value is stored, so the
        // default of 2 becomes ScalingUtil.int_SC(2).
        if (radius < 1) {
            throw new IllegalArgumentException(messages[0]);
        }

        this.color = color;
        this.arcRadius = ScalingUtil.int_SC(radius);
    }

    @Override
    public Insets getBorderInsets(Component component, Insets insets) {
        insets.set(borderInset, borderInset, borderInset, borderInset);
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2d = (Graphics2D) g;

        // A component that has not yet been added to a container gets no border painted at all.
        if (c.getParent() == null) {
            return;
        }
        Shape clip = g2d.getClip();

        Shape borderShape = new RoundRectangle2D.Double(
                x + borderInset, y + borderInset,
                width - 2 * borderInset, height - 2 * borderInset,
                arcRadius, arcRadius
        );

        Area borderHole = new Area(borderShape);

        Shape componentShape = new RoundRectangle2D.Double(
                x + doubleWidth, y + doubleWidth,
                width - 2 * doubleWidth, height - 2 * doubleWidth,
                arcRadius, arcRadius
        );

        Area clipShape = new Area(componentShape);
        clipShape.subtract(borderHole);

        // First layer: a white fill of the rounded rectangle inset by the ring width, so for a
        // 100-pixel-wide component at scale 1 it spans x+2 to x+98.
        g2d.setColor(Color.WHITE);
        g2d.fill(componentShape);

        borderShape = new RoundRectangle2D.Double(
                x + doubleWidth, y + doubleWidth,
                width - 2 * doubleWidth, height - 2 * doubleWidth,
                arcRadius, arcRadius
        );

        Area borderRing = new Area(borderShape);

        Shape componentShape2 = new RoundRectangle2D.Double(x, y, width, height, arcRadius, arcRadius);

        Area clipShape2 = new Area(componentShape2);
        // Second layer: the full rounded rectangle minus that inner one leaves a ring doubleWidth
        // thick, which is drawn in the border color.
        clipShape2.subtract(borderRing);

        g2d.setColor(color);
        g2d.fill(clipShape2);

        borderShape = new RoundRectangle2D.Double(x, y, width, height, arcRadius, arcRadius);

        Area borderCorners = new Area(borderShape);

        Shape fullClip = new Rectangle2D.Double(x, y, width, height);

        Area componentClip = new Area(fullClip);
        // Third layer: the bounding rectangle minus its rounded version leaves only the four
        // corner slivers, which are painted white outside the curve.
        componentClip.subtract(borderCorners);

        g2d.setColor(Color.WHITE);
        g2d.fill(componentClip);

        g2d.setClip(clip);
    }

    // Decodes the length-prefixed chunks of the encoded text into the message strings.
    private static String[] decodeMessages() {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 24;
        int index = -1;
        // The first chunk is 24 chars long. After each chunk, the char at the next index gives the
        // length of the following chunk, and the loop's pre-increment then steps past that length
        // char.
        while (++index < encodedLength) {
            char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 7) {
                    case 0:
                        key = 26;
                        break;
                    case 1:
                        key = 8;
                        break;
                    case 2:
                        key = 105;
                        break;
                    case 3:
                        key = 26;
                        break;
                    case 4:
                        key = 33;
                        break;
                    case 5:
                        key = 35;
                        break;
                    default:
                        key = 124;
                        break;
                }
                // Each char is XORed with 31 combined with a key chosen by its position modulo 7,
                // so the key sequence repeats every 7 chars within a chunk.
                chars[position] = (char) (chars[position] ^ (31 ^ key));
                position++;
            }
            decoded[count++] = new String(chars).intern();
            if ((index += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(index);
                continue;
            }
            return decoded;
        }
        return decoded;
    }
}
