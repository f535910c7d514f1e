/*
 * Stores a record's tags as one comma-separated string, empty by default. split and join convert
 * between that string and a list of trimmed, non-blank tags.
 */
package com.calnobex.commons.application.data.tag;

import com.calnobex.commons.data.field.StringValueField;

import java.util.ArrayList;
import java.util.List;

/**
 * A field holding a record's tags as one string, the tags separated by commas.
 */
public class TagsValueField<R> extends StringValueField<R> {

    public static final char SEPARATOR = ',';

    public TagsValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass, "");
    }

    public static List<String> split(String tags) {
        List<String> result = new ArrayList<>();
        if (tags != null) {
            // Example: " a, ,b," splits to ["a", "b"]. Blank pieces give no tags, and a null
            // string gives an empty list.
            for (String tag : tags.split(String.valueOf(SEPARATOR))) {
                if (!tag.trim().isEmpty()) {
                    result.add(tag.trim());
                }
            }
        }
        return result;
    }

    public static String join(List<String> tags) {
        StringBuilder result = new StringBuilder();
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (result.length() > 0) {
                    result.append(SEPARATOR);
                }
                // Commas inside a tag become spaces, so the tag can't break in two when split
                // again. Example: ["x,y"] joins to "x y".
                result.append(tag.trim().replace(SEPARATOR, ' '));
            }
        }
        return result.toString();
    }
}
