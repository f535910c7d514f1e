package com.calnobex.websiteauditor.data.graph;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a project keeps of its site graph: its settings, the what-if changes made, the marks put on
 * nodes and the nodes pinned to a position.
 */
public class GraphProjectData extends RecordBean {

    private GraphSettings settings = new GraphSettings();
    private ArrayList<GraphChange> changes = new ArrayList<>();
    private LinkedHashMap<UnicodeURL, LabelGraphNode> labels = new LinkedHashMap<>();
    private LinkedHashMap<UnicodeURL, FloatPoint> pins = new LinkedHashMap<>();
    private boolean graphModuleStarted;

    public GraphProjectData(Database database, Identifier id) {
        super(database, id);
    }

    public GraphProjectData(Record owner) {
        super(owner);
    }

    public GraphSettings getSettings() {
        return settings;
    }

    public List<GraphChange> getChanges() {
        return changes;
    }

    public Map<UnicodeURL, LabelGraphNode> getLabelMap() {
        return labels;
    }

    public LabelGraphNode getLabel(UnicodeURL url) {
        return labels.get(url);
    }

    /**
     * @return the node's mark, made empty where it has none
     */
    public LabelGraphNode createLabel(UnicodeURL url) {
        return labels.computeIfAbsent(url, u -> new LabelGraphNode());
    }

    public void removeLabel(UnicodeURL url) {
        labels.remove(url);
    }

    public void clearAllLabels() {
        labels.clear();
    }

    /**
     * Pins the node to the position; a null position unpins it.
     */
    public void pinNode(UnicodeURL url, FloatPoint point) {
        if (point == null) {
            pins.remove(url);
        } else {
            pins.put(url, point);
        }
    }

    public FloatPoint getPin(UnicodeURL url) {
        return pins.get(url);
    }

    public Set<UnicodeURL> getPinedUrl() {
        return new HashSet<>(pins.keySet());
    }

    public boolean isGraphModuleFirstStart() {
        return !graphModuleStarted;
    }

    public void setGraphModuleStarted() {
        graphModuleStarted = true;
    }
}
