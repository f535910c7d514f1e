/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.view;

import com.calnobex.graph.GephiFloatPoint;
import com.calnobex.graph.listeners.GraphListenersManager;
import com.calnobex.graph.model.GraphDataModel;
import com.calnobex.graph.model.GraphEdge;
import com.calnobex.graph.model.GraphNode;
import com.calnobex.graph.properties.GraphProperties;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Draws a graph model; a click selects a node (or an edge), a right click opens the node's or edge's popup,
 * dragging moves a node or the view, the wheel zooms.
 */
public class GraphPanel extends JComponent {

    /**
     * Pixel distance from an edge's drawn segment within which a click hits it.
     */
    private static final double EDGE_HIT = 4;

    /**
     * Key into GraphListenersManager's per-workspace edge filters.
     */
    private final Object workspaceId;
    private final GraphDataModel model;
    private final GraphProperties properties;
    /**
     * Copy-on-write lists let listeners be added while others are being told.
     */
    private final List<Consumer<Object>> nodeSelectionListeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<Object>> nodeMarkListeners = new CopyOnWriteArrayList<>();
    private final List<BiConsumer<Object, Object>> edgeSelectionListeners = new CopyOnWriteArrayList<>();
    private Function<Object, JComponent> nodePopupFactory;
    private BiFunction<Object, Object, JComponent> edgePopupFactory;
    /**
     * A second way to make an edge answer the pointer; passing this or the manager's filter is
     * enough.
     */
    private BiPredicate<GraphNode, GraphNode> edgeFilter;
    /**
     * Told of a pinned node's new model position after it was dragged and released.
     */
    private BiConsumer<Object, GephiFloatPoint> draggedFixedNodeConsumer;
    /**
     * Ids, not nodes, compared with Objects.equals when painting.
     */
    private Object selected;
    private Object marked;
    /**
     * View transform: screen = model * scale + offset; sx and sy apply it, dragging inverts it.
     */
    private double scale = 1;
    private double offsetX;
    private double offsetY;
    /**
     * Set on the first real size, so the view is fitted once and later resizes keep it.
     */
    private boolean fitted;

    public GraphPanel(Object workspaceId, GraphDataModel model, GraphProperties properties) {
        this.workspaceId = workspaceId;
        this.model = model;
        this.properties = properties;
        MouseAdapter mouse = new PointerHandler();
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        addMouseWheelListener(mouse);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public void componentResized(java.awt.event.ComponentEvent e) {
                // A new panel has size 0 and an earlier resetZoom falls back to 800 by 600, so the
                // graph is fitted again once the real size is known.
                if (!fitted && getWidth() > 0 && getHeight() > 0) {
                    fitted = true;
                    resetZoom();
                }
            }
        });
    }

    /** A drawing area of its own size, where the layout around it gives it no more. */
    @Override
    public java.awt.Dimension getPreferredSize() {
        // Falls back to 480 by 360 unless a preferred size was set.
        return isPreferredSizeSet() ? super.getPreferredSize() : new java.awt.Dimension(480, 360);
    }

    public void addGraphNodeSelectionListener(Consumer<Object> listener) {
        nodeSelectionListeners.add(listener);
    }

    public void addGraphNodeMarkListener(Consumer<Object> listener) {
        nodeMarkListeners.add(listener);
    }

    public void addGraphEdgeSelectionListener(BiConsumer<Object, Object> listener) {
        edgeSelectionListeners.add(listener);
    }

    public void setNodePopupFactory(Function<Object, JComponent> factory) {
        this.nodePopupFactory = factory;
    }

    public void setEdgePopupFactory(BiFunction<Object, Object, JComponent> factory) {
        this.edgePopupFactory = factory;
    }

    public void setEdgeFilter(BiPredicate<GraphNode, GraphNode> edgeFilter) {
        this.edgeFilter = edgeFilter;
    }

    public void setDraggedFixedNodeConsumer(BiConsumer<Object, GephiFloatPoint> consumer) {
        this.draggedFixedNodeConsumer = consumer;
    }

    /** Selects the node (none where null) and tells the node selection listeners, as a click on it does. */
    public void setSelected(Object id) {
        // Listeners are told even when the id is unchanged; one that calls setSelected itself
        // would recurse.
        this.selected = id;
        nodeSelectionListeners.forEach(l -> l.accept(id));
        repaint();
    }

    public Object getSelected() {
        return selected;
    }

    /**
     * Null clears the mark; the panel's own pointer handling never calls this.
     */
    public void setMarked(Object id) {
        this.marked = id;
        nodeMarkListeners.forEach(l -> l.accept(id));
        repaint();
    }

    public boolean isMarked() {
        return marked != null;
    }

    /**
     * Fits the whole graph into the panel.
     */
    public void resetZoom() {
        // The box grows by each node's size on every side, a margin so circles at the edge stay
        // inside.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphNode node : model.getNodes()) {
            minX = Math.min(minX, node.x() - node.getSize());
            minY = Math.min(minY, node.y() - node.getSize());
            maxX = Math.max(maxX, node.x() + node.getSize());
            maxY = Math.max(maxY, node.y() + node.getSize());
        }
        // An unsized panel is fitted as if 800 by 600.
        int width = Math.max(1, getWidth() > 0 ? getWidth() : 800);
        int height = Math.max(1, getHeight() > 0 ? getHeight() : 600);
        // Only when there are no nodes: the origin goes to the centre at scale 1.
        if (minX > maxX) {
            scale = 1;
            offsetX = width / 2.0;
            offsetY = height / 2.0;
        } else {
            // Fits to 90% of the tighter dimension, with spans floored at 1: a box of 0 to 400 by
            // 0 to 200 in an 800 by 600 panel gives min(2, 3) * 0.9 = 1.8 and offsetX = 400 - 200
            // * 1.8 = 40.
            scale = Math.min(width / Math.max(1, maxX - minX), height / Math.max(1, maxY - minY)) * 0.9;
            offsetX = width / 2.0 - (minX + maxX) / 2 * scale;
            offsetY = height / 2.0 - (minY + maxY) / 2 * scale;
        }
        repaint();
    }

    /** Zooms by the factor around the panel's centre. */
    public void zoom(double factor) {
        double cx = getWidth() / 2.0;
        double cy = getHeight() / 2.0;
        // Keeps the model point under the panel's centre in place while scale changes.
        offsetX = cx - (cx - offsetX) * factor;
        offsetY = cy - (cy - offsetY) * factor;
        scale *= factor;
        repaint();
    }

    /**
     * The graph drawn as the panel shows it, at the given size.
     */
    public BufferedImage toImage(int width, int height) {
        // The image is at least 1 by 1.
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        double s = scale, ox = offsetX, oy = offsetY;
        // Scales the panel's view to the requested size keeping its proportions: a 400 by 300
        // panel into 800 by 800 gives min(2, 2.67) = 2.
        double k = Math.min(width / (double) Math.max(1, getWidth()), height / (double) Math.max(1, getHeight()));
        // An unsized panel's transform is used as it stands.
        if (getWidth() > 0 && getHeight() > 0) {
            scale = s * k;
            offsetX = ox * k;
            offsetY = oy * k;
        }
        // Paints with the scaled transform in the view fields, which are put back afterwards so
        // the panel's own view is unchanged.
        paintGraph(g, width, height);
        scale = s;
        offsetX = ox;
        offsetY = oy;
        g.dispose();
        return image;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        // A copy, so hints, strokes and composites set while painting do not reach Swing's
        // Graphics.
        Graphics2D g = (Graphics2D) graphics.create();
        paintGraph(g, getWidth(), getHeight());
        g.dispose();
    }

    private void paintGraph(Graphics2D g, int width, int height) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(properties.getBackgroundColor());
        g.fillRect(0, 0, width, height);
        if (properties.isShowEdges()) {
            // Edges go first so node circles cover their ends; an edge missing an end node is
            // skipped.
            for (GraphEdge edge : model.getEdges()) {
                GraphNode s = model.getNode(edge.getSourceId());
                GraphNode t = model.getNode(edge.getTargetId());
                if (s == null || t == null) {
                    continue;
                }
                g.setColor(edge.getColor() == null ? Color.LIGHT_GRAY : edge.getColor());
                // Line width is the edge weight in pixels, at least 0.5, and does not follow the
                // zoom.
                g.setStroke(new BasicStroke((float) Math.max(0.5, edge.getWeight())));
                g.draw(new Line2D.Double(sx(s.x()), sy(s.y()), sx(t.x()), sy(t.y())));
            }
        }
        for (GraphNode node : model.getNodes()) {
            // Pixel radius from size and zoom, at least 2 so far-out nodes stay visible.
            double r = Math.max(2, node.getSize() * scale / 2);
            Ellipse2D circle = new Ellipse2D.Double(sx(node.x()) - r, sy(node.y()) - r, 2 * r, 2 * r);
            // The clamped alpha applies to the fill only; the composite is reset so outlines and
            // labels stay opaque.
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, node.getAlpha()))));
            g.setColor(node.getColor() == null ? Color.GRAY : node.getColor());
            g.fill(circle);
            g.setComposite(AlphaComposite.SrcOver);
            if (node.isPinned()) {
                g.setColor(properties.getNodePinColor());
                g.setStroke(new BasicStroke(1.5f));
                g.draw(circle);
            }
            // A ring 3 pixels outside the circle; a node both selected and marked takes the marked
            // colour.
            if (Objects.equals(node.getId(), selected) || Objects.equals(node.getId(), marked)) {
                g.setColor(Objects.equals(node.getId(), marked) ? properties.getNodeMarkedColor() : properties.getEdgeSelectColor());
                g.setStroke(new BasicStroke(2.5f));
                g.draw(new Ellipse2D.Double(circle.getX() - 3, circle.getY() - 3, circle.getWidth() + 6, circle.getHeight() + 6));
            }
            if (properties.isShowNodeLabels() && node.getLabel() != null && !node.getLabel().isEmpty()) {
                g.setFont(properties.getNodeLabelFont().deriveFont((float) Math.max(8, properties.getNodeLabelFont().getSize() * Math.min(2, scale))));
                g.setColor(properties.getNodeLabelColor());
                // The label sits right of the circle with its baseline through the node's centre.
                g.drawString(node.getLabel(), (float) (sx(node.x()) + r + 2), (float) sy(node.y()));
            }
        }
    }

    private double sx(float x) {
        return x * scale + offsetX;
    }

    private double sy(float y) {
        return y * scale + offsetY;
    }

    /**
     * Hits are tested with a radius of at least 4 pixels; the last match, the node drawn on top,
     * wins.
     */
    private GraphNode nodeAt(int x, int y) {
        GraphNode found = null;
        for (GraphNode node : model.getNodes()) {
            double r = Math.max(4, node.getSize() * scale / 2);
            if (Math.hypot(sx(node.x()) - x, sy(node.y()) - y) <= r) {
                found = node;
            }
        }
        return found;
    }

    /**
     * Returns the first answering edge in the model's order.
     */
    private GraphEdge edgeAt(int x, int y) {
        for (GraphEdge edge : model.getEdges()) {
            GraphNode s = model.getNode(edge.getSourceId());
            GraphNode t = model.getNode(edge.getTargetId());
            if (s == null || t == null) {
                continue;
            }
            // && binds tighter than ||, so an edge answers when the manager accepts it or the
            // local filter is set and passes; the manager accepts every edge of a workspace with
            // no filter.
            boolean answers = GraphListenersManager.getInstance().acceptEdge(workspaceId, s.getId(), t.getId())
                    || edgeFilter != null && edgeFilter.test(s, t);
            if (answers && Line2D.ptSegDist(sx(s.x()), sy(s.y()), sx(t.x()), sy(t.y()), x, y) <= EDGE_HIT) {
                return edge;
            }
        }
        return null;
    }

    /**
     * A factory returning null shows no popup.
     */
    private void showPopup(JComponent content, MouseEvent e) {
        if (content == null) {
            return;
        }
        JPopupMenu popup = new JPopupMenu();
        popup.add(content);
        popup.show(this, e.getX(), e.getY());
    }

    private class PointerHandler extends MouseAdapter {

        private GraphNode dragged;
        private int lastX;
        private int lastY;
        private boolean moved;

        @Override
        public void mousePressed(MouseEvent e) {
            // A press only records the node under the pointer and the start point; selecting waits
            // for a release without movement.
            dragged = nodeAt(e.getX(), e.getY());
            lastX = e.getX();
            lastY = e.getY();
            moved = false;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            // Any drag event, even one pixel, turns the release into no click.
            moved = true;
            if (dragged != null) {
                // The node's centre jumps to the pointer in model coordinates; a pinned node stays
                // pinned there.
                dragged.setPosition((float) ((e.getX() - offsetX) / scale), (float) ((e.getY() - offsetY) / scale));
            } else {
                // Dragging empty space pans the view by the pointer's movement.
                offsetX += e.getX() - lastX;
                offsetY += e.getY() - lastY;
            }
            lastX = e.getX();
            lastY = e.getY();
            repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Only pinned nodes are reported, as only they keep a dragged position against the
            // layout.
            if (dragged != null && moved && dragged.isPinned() && draggedFixedNodeConsumer != null) {
                draggedFixedNodeConsumer.accept(dragged.getId(), new GephiFloatPoint(dragged.x(), dragged.y()));
            }
            if (!moved) {
                click(e);
            }
            dragged = null;
        }

        private void click(MouseEvent e) {
            GraphNode node = nodeAt(e.getX(), e.getY());
            // A node under the pointer wins; edges are searched only where there is none.
            GraphEdge edge = node == null ? edgeAt(e.getX(), e.getY()) : null;
            if (SwingUtilities.isRightMouseButton(e)) {
                if (node != null && nodePopupFactory != null) {
                    showPopup(nodePopupFactory.apply(node.getId()), e);
                } else if (edge != null && edgePopupFactory != null) {
                    showPopup(edgePopupFactory.apply(edge.getSourceId(), edge.getTargetId()), e);
                }
                // A right click never changes the selection.
                return;
            }
            // A left click on an edge tells the edge listeners and leaves the node selection as it
            // was.
            if (edge != null) {
                edgeSelectionListeners.forEach(l -> l.accept(edge.getSourceId(), edge.getTargetId()));
                return;
            }
            // A click on empty space clears the selection by passing null.
            setSelected(node == null ? null : node.getId());
        }

        @Override
        public void mouseWheelMoved(MouseWheelEvent e) {
            // Each wheel step zooms by 1.1 about the pointer: a rotation of -1 gives 1.1 (in), +1
            // gives about 0.909 (out).
            double factor = Math.pow(1.1, -e.getPreciseWheelRotation());
            offsetX = e.getX() - (e.getX() - offsetX) * factor;
            offsetY = e.getY() - (e.getY() - offsetY) * factor;
            scale *= factor;
            repaint();
        }
    }
}
