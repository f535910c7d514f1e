/*
 * Declares the field type for GraphLink values, with a description decoded in a static block and
 * one shared TYPE instance. Both string conversions throw, so values of this type cannot be
 * serialized or read back.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.sitescan.modules.graph.data.GraphLink;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class GraphLinkType extends ElementalType<GraphLink> {

    public static final GraphLinkType TYPE;

    private static final String description;

    static {
        // decodes the description
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 33;
                    break;
                case 1:
                    mask = 85;
                    break;
                case 2:
                    mask = 115;
                    break;
                case 3:
                    mask = 74;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 26;
                    break;
            }
            // Each char is XORed with 125 ^ mask, the mask cycling through seven values by
            // position; applying the same XOR again restores the input.
            chars[index] = (char) (chars[index] ^ (125 ^ mask));
            index++;
        }
        description = new String(chars).intern();
        // Created after description is set, at the end of class initialization.
        TYPE = new GraphLinkType();
    }

    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public Class<GraphLink> getFieldClass() {
        return GraphLink.class;
    }

    @Override
    public String serialize(GraphLink graphLink) throws IOException {
        // UnsupportedOperationException is unchecked, so it escapes despite the IOException
        // clause; deserialize behaves the same.
        throw new UnsupportedOperationException();
    }

    @Override
    public GraphLink deserialize(String s) throws IOException {
        throw new UnsupportedOperationException();
    }
}
