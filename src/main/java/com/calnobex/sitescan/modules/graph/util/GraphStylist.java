/*
 * Applies visual styling to graph edges and nodes: colors come from the GraphStyleSchema held in
 * one field, while weights, alpha and sizes are fixed numbers or linear formulas in this class.
 * Each branch is chosen by comparing an edge or node attribute with an entry of the static strings
 * table. setStyleSchema has to be called before any method that reads a color;
 * updateNodeSelectedMode and updateNodeAllMode only set alpha and work without a schema. The
 * metric methods take a mapper that pulls one value from the node, then set both size and color
 * from that value.
 */
package com.calnobex.sitescan.modules.graph.util;

import com.calnobex.graph.model.GraphEdge;
import com.calnobex.graph.model.GraphNode;
import com.calnobex.sitescan.modules.graph.data.GraphStyleSchema;

import java.awt.Color;
import java.util.Objects;
import java.util.function.Function;

public class GraphStylist {
    private GraphStyleSchema styleSchema;

    /**
     * Replaces the schema for all later calls; nodes and edges already styled keep their old
     * colors until they are styled again.
     */
    public void setStyleSchema(GraphStyleSchema styleSchema) {
    	this.styleSchema = styleSchema;
	}
    
    /**
     * Only an edge whose attribute at strings[3] equals Boolean true is highlighted by type; any
     * other value, including a missing attribute, turns it gray at weight 0.5. A selected edge
     * whose type matches none of the four entries gets the default all-mode style instead.
     */
    public void updateEdgeSelectedMode(GraphEdge edge) {
        if (Objects.equals(edge.getAttribute(strings[3]), true)) {
            Object edgeType = edge.getAttribute(strings[1]);
            if (Objects.equals(edgeType, strings[6])) {
                highlightStrongEdge(edge);
            } else if (Objects.equals(edgeType, strings[5])) {
                highlightRedirectEdge(edge);
            } else if (Objects.equals(edgeType, strings[9])) {
                highlightWeakEdge(edge);
            } else if (Objects.equals(edgeType, strings[8])) {
                highlightBrokenEdge(edge);
            } else {
                updateEdgeAllMode(edge);
            }
        } else {
            highlightGrayEdge(edge);
        }
    }

    private void highlightStrongEdge(GraphEdge edge) {
        edge.setColor(styleSchema.getStrongEdgeSelectedColor());
        edge.setWeight(1.0);
    }

    /**
     * Redirect edges reuse the schema's redirect node color rather than an edge-specific color.
     */
    private void highlightRedirectEdge(GraphEdge edge) {
        edge.setColor(styleSchema.getRedirectNodeColor());
        edge.setWeight(1.0);
    }

    /**
     * In selected mode, weak and gray edges are the only ones drawn at weight 0.5.
     */
    private void highlightWeakEdge(GraphEdge edge) {
        edge.setColor(styleSchema.getWeakEdgeSelectedColor());
        edge.setWeight(0.5);
    }

    private void highlightBrokenEdge(GraphEdge edge) {
        edge.setColor(styleSchema.getBrokenEdgeSelectedColor());
        edge.setWeight(1.0);
    }

    private void highlightGrayEdge(GraphEdge edge) {
        edge.setColor(styleSchema.getUnselectedEdgeColor());
        edge.setWeight(0.5);
    }

    /**
     * Every edge gets the default color; weight is 0.5 only when the attribute at strings[12]
     * equals strings[0], and 1.0 otherwise, including when the attribute is missing.
     */
    public void updateEdgeAllMode(GraphEdge edge) {
        edge.setColor(styleSchema.getDefaultEdgeColor());
        edge.setWeight(Objects.equals(edge.getAttribute(strings[12]), strings[0]) ? 0.5 : 1.0);
    }

    /**
     * Nodes whose attribute at strings[2] equals strings[13] fade to alpha 0.2; all others,
     * including nodes without the attribute, become fully opaque.
     */
    public void updateNodeSelectedMode(GraphNode node) {
        if (Objects.equals(node.getAttribute(strings[2]), strings[13])) {
            node.setAlpha(0.2f);
        } else {
            node.setAlpha(1f);
        }
    }

    public void updateNodeAllMode(GraphNode node) {
        node.setAlpha(1f);
    }

    /**
     * A null from the mapper means no tag color applies, so the node falls back to the schema's
     * no-tags color.
     */
    public void updateNodeByColor(GraphNode node, Function<GraphNode, Color> mapper) {
        Color color = mapper.apply(node);
        node.setColor(color == null ? styleSchema.getNoTagsColor() : color);
    }
    
    /**
     * Size always follows click depth, but color checks node type first: a broken or redirect node
     * keeps its type color even when its depth is known, and only after that does notAvailable
     * select the NA color. Example: depth 2 gives size 15 and whatever color the schema function
     * returns for 2.
     */
    public void updateNodeByClickDepth(GraphNode node, Function<GraphNode, Integer> mapper, Integer notAvailable) {
        Object nodeType = node.getAttribute(strings[10]);
        Integer clickDepth = mapper.apply(node);
        
        node.setSize(clickDepthSize(clickDepth));
        if (Objects.equals(nodeType, strings[11])) {
            node.setColor(styleSchema.getBrokenNodeColor());
        } else if (Objects.equals(nodeType, strings[7])) {
            node.setColor(styleSchema.getRedirectNodeColor());
        } else if (Objects.equals(clickDepth, notAvailable)) {
        	node.setColor(styleSchema.getClickDepthNAColor());
        } else {
        	node.setColor((Color) styleSchema.getClickDepthColorFunction().apply(clickDepth));
        }
    }

    /**
     * A value equal to notAvailable is drawn at the minimum size 6 with the NA color; otherwise
     * size grows linearly, so 0.5 gives 6 + 0.5 * 24 = 18.
     */
    public void updateNodeByInternalPr(GraphNode node, Function<GraphNode, Float> mapper, float notAvailable) {
        float pageRank = mapper.apply(node);
        if (pageRank == notAvailable) {
            node.setSize(internalPrSize(0));
            node.setColor(styleSchema.getInternalPrNAColor());
        } else {
            node.setSize(internalPrSize(pageRank));
            node.setColor((Color) styleSchema.getInternalPRColorFunction().apply(pageRank));
        }
    }

    /**
     * Both null and notAvailable get size inLinkSize(50) = 6 + 0.5 * 29 = 20.5, the middle of the
     * 6 to 35 range, with the NA color; a count of 100 gives 35.
     */
    public void updateNodeByInLinkRank(GraphNode node, Function<GraphNode, Integer> mapper, Integer notAvailable) {
        Integer inLinks = mapper.apply(node);
        if (inLinks == null || Objects.equals(inLinks, notAvailable)) {
            node.setSize(inLinkSize(50));
            node.setColor(styleSchema.getInLinkPrNAColor());
        } else {
            node.setSize(inLinkSize(inLinks));
            node.setColor((Color) styleSchema.getInLinkPRColorFunction().apply(inLinks));
        }
    }

    public void updateNodeByPageViews(GraphNode node, Function<GraphNode, Float> mapper, float notAvailable) {
        Float pageViews = mapper.apply(node);
        if (pageViews == null || Objects.equals(pageViews, notAvailable)) {
            node.setSize(pageViewSize(0));
            node.setColor(styleSchema.getPageViewsNAColor());
        } else {
            // With assertions enabled, a value outside [0;1] fails with a message built from the
            // node id and the value.
            assert (pageViews >= 0 && pageViews <= 1) : node.getId() + strings[4] + pageViews;

            node.setSize(pageViewSize(pageViews));
            node.setColor((Color) styleSchema.getPageViewsColorFunction().apply(pageViews));
        }
    }
    
    /** Node size by click depth */
    private float clickDepthSize(int clickDepth) {
        // Depths 0 to 3 get decreasing sizes; every other value, including negative ones, gets the
        // minimum 6.
        switch (clickDepth) {
        case 0:
            return 35f;
        case 1:
            return 20f;
        case 2:
            return 15f;
        case 3:
            return 10f;
        default:
            return 6f;
        }
    }

    /**
     * Maps a rank in [0;1] linearly onto sizes 6 to 30.
     */
    private float internalPrSize(float pageRank) {
        return 6 + pageRank * (30 - 6);
    }

    /**
     * Dividing by 100 reads counts on a 0 to 100 scale, so 0 gives 6 and 100 gives 35; counts
     * above 100 give sizes beyond 35.
     */
    private float inLinkSize(int inLinks) {
        return 6 + (inLinks / 100f) * (35 - 6);
    }

    /**
     * Same 6 to 30 linear mapping as internalPrSize, applied to page views in [0;1].
     */
    private float pageViewSize(float objectValue) {
        return 6 + objectValue * (30 - 6);
    }
    private static final String[] strings;

    static {
        // Fills the 14-slot table read by the methods above; it runs once when the class loads,
        // before any instance can use strings.
        String[] decoded = new String[14];
        int i = 0;
        String string = "";
        int stringLength = string.length();
        int counter = -1;
        char seed = 4;
        int mode = 97;
        boolean lastBlock = false;
        // Each pass XORs one segment with mode ^ a mask picked by position modulo 7, stores it,
        // then reads the next segment's length from the character right after it; when the first
        // source runs out, the loop restarts on the second source with its own seed and mode, and
        // lastBlock ends it after that.
        while (true) {
            counter++;
            char[] c = string.substring(Math.min(counter, string.length()), Math.min(counter + seed, string.length())).toCharArray();
            int k = 0;
            while (k < c.length) {
                int mask;
                switch (k % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 42;
                        break;
                    case 4:
                        mask = 122;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 81;
                        break;
                }
                c[k] = (char) (c[k] ^ (mode ^ mask));
                k++;
            }
            decoded[i++] = new String(c).intern();
            counter += seed;
            if (counter < stringLength) {
                seed = string.charAt(counter);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // second encoded block uses its own key and first segment length
            string = "";
            stringLength = string.length();
            counter = -1;
            seed = 8;
            mode = 20;
            lastBlock = true;
        }
        strings = decoded;
    }
}
