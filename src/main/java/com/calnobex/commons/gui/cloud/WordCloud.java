package com.calnobex.commons.gui.cloud;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Words drawn in lines, each in a size by its weight (the heaviest the biggest), wrapped to the component's width.
 * The key's text is the cloud's tool tip.
 */
public class WordCloud extends JComponent {

    private static final float MIN_SIZE = 11f;
    private static final float MAX_SIZE = 26f;
    private static final Color[] COLORS = {new Color(0x2F80ED), new Color(0x27AE60), new Color(0x9B51E0), new Color(0xF2994A)};

    private final List<Pair<String, Integer>> words = new ArrayList<>();

    public WordCloud(StringKey key) {
        String tooltip = key != null ? key.getString() : null;
        setToolTipText(tooltip == null || tooltip.isEmpty() ? null : tooltip);
    }

    public void setWords(PairArrayList<String, Integer> words) {
        this.words.clear();
        this.words.addAll(words);
        revalidate();
        repaint();
    }

    private float sizeOf(int weight, int min, int max) {
        return max == min ? (MIN_SIZE + MAX_SIZE) / 2 : MIN_SIZE + (MAX_SIZE - MIN_SIZE) * (weight - min) / (max - min);
    }

    /** Lays the words out in lines of the width given; draws them where a graphics is given; returns the height. */
    private int layout(Graphics2D g, int width) {
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (Pair<String, Integer> word : words) {
            min = Math.min(min, word.getB());
            max = Math.max(max, word.getB());
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int gap = 8;
        Font base = getFont() != null ? getFont() : new Font(Font.SANS_SERIF, Font.PLAIN, 12);
        for (int i = 0; i < words.size(); i++) {
            Pair<String, Integer> word = words.get(i);
            Font font = base.deriveFont(Font.BOLD, sizeOf(word.getB(), min, max));
            FontMetrics metrics = getFontMetrics(font);
            int wordWidth = metrics.stringWidth(word.getA());
            if (x > 0 && x + wordWidth > width) {
                x = 0;
                y += lineHeight + 4;
                lineHeight = 0;
            }
            lineHeight = Math.max(lineHeight, metrics.getHeight());
            if (g != null) {
                g.setFont(font);
                g.setColor(COLORS[i % COLORS.length]);
                g.drawString(word.getA(), x, y + metrics.getAscent());
            }
            x += wordWidth + gap;
        }
        return y + lineHeight;
    }

    @Override
    public Dimension getPreferredSize() {
        int width = getWidth() > 0 ? getWidth() : 280;
        return new Dimension(width, Math.max(20, layout(null, width)));
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        layout(g2, getWidth());
        g2.dispose();
    }
}
