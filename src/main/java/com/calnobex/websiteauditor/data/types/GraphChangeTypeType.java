/*
 * Maps GraphChangeType enum constants to and from their constant names for the typed field
 * framework. It shares a singleton TYPE and passes a description, unmasked when the class loads,
 * to the EnumType constructor.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.EnumType;
import com.calnobex.websiteauditor.data.graph.GraphChangeType;

import java.io.IOException;

public class GraphChangeTypeType extends EnumType<GraphChangeType> {

    /**
     * This field must stay above TYPE. Static fields initialize in textual order and the
     * constructor passes this value to super, so with the order reversed super would receive null.
     */
    private static final String description = decode("");

    public static final GraphChangeTypeType TYPE = new GraphChangeTypeType();

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The position modulo seven selects one of seven keys.
            switch (i % 7) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 84;
                    break;
                case 4:
                    key = 70;
                    break;
                case 5:
                    key = 59;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public GraphChangeTypeType() {
        super(GraphChangeType.class, description);
    }

    @Override
    public String serialize(GraphChangeType value) throws IOException {
        // Stored text is the constant name, so renaming a constant makes previously stored values
        // unreadable.
        return value.name();
    }

    @Override
    public GraphChangeType deserialize(String str) throws IOException {
        // valueOf matches names exactly and throws IllegalArgumentException for an unknown name;
        // that exception is unchecked and is not wrapped in IOException.
        return GraphChangeType.valueOf(str);
    }

}
