package com.calnobex.websiteauditor.data.graph;

import java.awt.Color;
import java.io.Serializable;

/**
 * A mark put on a node of the site graph: its text and, where chosen, its colour.
 */
public class LabelGraphNode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;
    private Color color;
    private boolean useColor;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isUseColor() {
        return useColor;
    }

    public void setUseColor(boolean useColor) {
        this.useColor = useColor;
    }
}
