/*
 * Holds the fixed colors of the site graph view and builds the functions that turn a page metric
 * into a node color. Five colors come from the constructor and differ between schemas. The other
 * colors are constants shared by every schema, and each call to one of their getters builds a new
 * Color. Every metric function clamps its input, so an out-of-range value still maps to the first
 * or last color of its palette.
 */
package com.calnobex.sitescan.modules.graph.data;

import java.awt.Color;
import java.util.function.Function;

/**
 * Colors of the site graph: background, labels, edges, and the node colors of each analyze method.
 */
public class GraphStyleSchema {

    /**
     * Ordered from the shallowest depth at index 0 to the deepest. Every depth at or past the last
     * index gets the last color.
     */
    private static final Color[] CLICK_DEPTH_COLORS = {
            new Color(0x1565C0), new Color(0x1E88E5), new Color(0x42A5F5), new Color(0x4DB6AC),
            new Color(0x9CCC65), new Color(0xFFCA28), new Color(0xFF8A65)
    };

    private final Color background;
    private final Color textLabel;
    private final Color textLabelOutline;
    private final Color defaultEdge;
    private final Color unselectedEdge;

    public GraphStyleSchema(Color background, Color textLabel, Color textLabelOutline, Color defaultEdge, Color unselectedEdge) {
        this.background = background;
        this.textLabel = textLabel;
        this.textLabelOutline = textLabelOutline;
        this.defaultEdge = defaultEdge;
        this.unselectedEdge = unselectedEdge;
    }

    /** From the light color at 0 to the dark one at 1. */
    private static Color gradient(Color light, Color dark, float value) {
        // Clamps to [0, 1] so no channel can go below 0 or above 255, which the Color constructor
        // rejects. Each channel is interpolated on its own and rounded. For example, red 0xBB
        // (187) to 0x0D (13) at 0.5 gives round(187 - 87) = 100.
        float v = Math.max(0f, Math.min(1f, value));
        return new Color(Math.round(light.getRed() + (dark.getRed() - light.getRed()) * v),
                Math.round(light.getGreen() + (dark.getGreen() - light.getGreen()) * v),
                Math.round(light.getBlue() + (dark.getBlue() - light.getBlue()) * v));
    }

    public Color getDefaultBackgroundColor() { return background; }
    public Color getTextLabelColor() { return textLabel; }
    public Color getTextLabelOutlineColor() { return textLabelOutline; }
    public Color getDefaultEdgeColor() { return defaultEdge; }
    public Color getUnselectedEdgeColor() { return unselectedEdge; }
    public Color getMarkNodeColor() { return new Color(0xFF6F00); }
    /**
     * Pins share the label color, so they follow the schema's light or dark text.
     */
    public Color getNodePinColor() { return textLabel; }
    public Color getEdgeSelectColor() { return new Color(0x2962FF); }
    public Color getStrongEdgeSelectedColor() { return new Color(0x2962FF); }
    public Color getWeakEdgeSelectedColor() { return new Color(0x90A4AE); }
    public Color getBrokenEdgeSelectedColor() { return new Color(0xE53935); }
    public Color getBrokenNodeColor() { return new Color(0xE53935); }
    public Color getRedirectNodeColor() { return new Color(0xFFA000); }
    public Color getNoTagsColor() { return new Color(0xB0BEC5); }
    public Color getClickDepthNAColor() { return new Color(0x9E9E9E); }
    public Color getInternalPrNAColor() { return new Color(0x9E9E9E); }
    public Color getInLinkPrNAColor() { return new Color(0x9E9E9E); }
    public Color getPageViewsNAColor() { return new Color(0x9E9E9E); }

    /** By click depth: the deeper, the further along the palette. */
    public Function<Number, Color> getClickDepthColorFunction() {
        // The depth is truncated by intValue and clamped to the palette. Depth 3 gives the fourth
        // color, depth 6 and beyond give the seventh, and negative depths give the first.
        return depth -> CLICK_DEPTH_COLORS[Math.max(0, Math.min(CLICK_DEPTH_COLORS.length - 1, depth.intValue()))];
    }

    /** By the page's share of the internal PageRank range, from 0 to 1. */
    public Function<Number, Color> getInternalPRColorFunction() {
        return value -> gradient(new Color(0xBBDEFB), new Color(0x0D47A1), value.floatValue());
    }

    /** By the page's InLink Rank, from 0 to 100. */
    public Function<Number, Color> getInLinkPRColorFunction() {
        // Divides by 100 to bring the rank into the gradient's 0 to 1 range. A rank of 40 gives
        // 0.4 of the way from light green to dark green.
        return value -> gradient(new Color(0xC8E6C9), new Color(0x1B5E20), value.floatValue() / 100f);
    }

    /** By the page's share of the page views range, from 0 to 1. */
    public Function<Number, Color> getPageViewsColorFunction() {
        return value -> gradient(new Color(0xFFE0B2), new Color(0xE65100), value.floatValue());
    }
}
