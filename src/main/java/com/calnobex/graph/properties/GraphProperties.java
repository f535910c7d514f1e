/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.properties;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

/**
 * Drawing settings of a graph panel; the panel reads those it uses, the others are kept.
 */
public class GraphProperties {

    /**
     * Settings with no typed field, stored under a string key; get is their only reader and gives
     * null for any key never set.
     */
    private final Map<String, Object> values = new HashMap<>();
    /**
     * Fills the whole drawing area, in the panel and in exported images.
     */
    private Color backgroundColor = Color.WHITE;
    private Color nodeLabelColor = Color.DARK_GRAY;
    /**
     * Colours the ring of a marked node; it wins over the selection colour when a node is both.
     */
    private Color nodeMarkedColor = Color.ORANGE;
    private Color nodePinColor = Color.BLACK;
    private Color edgeSelectColor = Color.BLUE;
    /**
     * The panel scales this font's size by the zoom, up to two times and never below 8 points.
     */
    private Font nodeLabelFont = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    /**
     * False hides every label, whatever each node holds.
     */
    private boolean showNodeLabels = true;
    /**
     * False stops edges being drawn, yet they still answer the pointer.
     */
    private boolean showEdges = true;

    /**
     * A later value under the same key replaces the earlier one.
     */
    private void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Gives the value as stored: a Float for the width and gap setters, a Boolean for the flag
     * setters, a Color or Font for the others.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public void setEdgeRadius(float value) { put("edgeRadius", value); }
    public void setNodeLabelProportionalSize(boolean value) { put("nodeLabelProportionalSize", value); }
    public void setShowNodeLabels(boolean value) { showNodeLabels = value; }
    public void setNodeLabelOutlineSize(float value) { put("nodeLabelOutlineSize", value); }
    public void setNodeLabelOutlineOpacity(float value) { put("nodeLabelOutlineOpacity", value); }
    public void setNodeLabelFont(Font value) { nodeLabelFont = value; }
    public void setShowEdges(boolean value) { showEdges = value; }
    public void setNodeBorderWidth(float value) { put("nodeBorderWidth", value); }
    public void setNodeSelectBorderWidth(float value) { put("nodeSelectBorderWidth", value); }
    public void setNodeSelectBorderOutGap(float value) { put("nodeSelectBorderOutGap", value); }
    public void setNodeSelectBorderInGap(float value) { put("nodeSelectBorderInGap", value); }
    /**
     * This flag setter and setEdgeOriginalColor only ever store true.
     */
    public void setNodeSelectUseNodeColor() { put("nodeSelectUseNodeColor", true); }
    public void setNodeMarkedBorderWidth(float value) { put("nodeMarkedBorderWidth", value); }
    public void setNodeMarkedBorderOutGap(float value) { put("nodeMarkedBorderOutGap", value); }
    public void setNodeMarkedBorderInGap(float value) { put("nodeMarkedBorderInGap", value); }
    public void setEdgeSelectWidthMultiplier(float value) { put("edgeSelectWidthMultiplier", value); }
    public void setNodePinWidth(float value) { put("nodePinWidth", value); }
    public void setNodeSelectPinWidth(float value) { put("nodeSelectPinWidth", value); }
    public void setEdgeSelectArrayWidthMultiplier(float value) { put("edgeSelectArrayWidthMultiplier", value); }
    public void setEdgeOriginalColor() { put("edgeOriginalColor", true); }
    public void setBackgroundColor(Color value) { backgroundColor = value; }
    public void setNodeMarkedColor(Color value) { nodeMarkedColor = value; }
    public void setNodePinColor(Color value) { nodePinColor = value; }
    /**
     * The panel draws the ring around the selected node in this colour.
     */
    public void setEdgeSelectColor(Color value) { edgeSelectColor = value; }
    public void setNodeLabelOutlineColor(Color value) { put("nodeLabelOutlineColor", value); }
    public void setNodeLabelColor(Color value) { nodeLabelColor = value; }

    public Color getBackgroundColor() { return backgroundColor; }
    public Color getNodeLabelColor() { return nodeLabelColor; }
    public Color getNodeMarkedColor() { return nodeMarkedColor; }
    public Color getNodePinColor() { return nodePinColor; }
    public Color getEdgeSelectColor() { return edgeSelectColor; }
    public Font getNodeLabelFont() { return nodeLabelFont; }
    public boolean isShowNodeLabels() { return showNodeLabels; }
    public boolean isShowEdges() { return showEdges; }
}
