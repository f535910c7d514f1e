/*
 * Holds the two shared color schemas of the site graph, light and dark, as constants. The class
 * cannot be instantiated.
 */
package com.calnobex.sitescan.modules.graph.data;

import java.awt.Color;

/**
 * The site graph's light and dark color schemas.
 */
public final class GraphStyles {

    /**
     * In both schemas the label outline color equals the background color.
     */
    public static final GraphStyleSchema DEFAULT_SCHEMA = new GraphStyleSchema(Color.WHITE, new Color(0x263238),
            Color.WHITE, new Color(0xB0BEC5), new Color(0xECEFF1));

    public static final GraphStyleSchema DARK_SCHEMA = new GraphStyleSchema(new Color(0x1E1E24), new Color(0xECEFF1),
            new Color(0x1E1E24), new Color(0x546E7A), new Color(0x2E3440));

    private GraphStyles() {
    }
}
