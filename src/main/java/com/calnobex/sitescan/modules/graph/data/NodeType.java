package com.calnobex.sitescan.modules.graph.data;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * The field type of the graph's page table rows; they are shown only, never stored.
 */
public class NodeType extends ElementalType<Node> {

    public static final NodeType TYPE = new NodeType();

    @NotNull
    public String getDescription() {
        return "";
    }

    @Override
    public Class<Node> getFieldClass() {
        return Node.class;
    }

    @Override
    public String serialize(Node node) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Node deserialize(String s) throws IOException {
        throw new UnsupportedOperationException();
    }
}
