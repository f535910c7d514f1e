package com.calnobex.commons.modules.dynatags;

/**
 * Writes the markup of dynamic tags in report templates: {@code <%name attr="value"%>} for a tag,
 * {@code <%/name%>} for the end of a tag with a body. Attribute values are written with quotes and
 * backslashes escaped; a null value is left out.
 */
public final class TagMarkup {

    public static final String START = "<%";
    public static final String END = "%>";

    private TagMarkup() {
    }

    /**
     * @param attributes attribute names and values, alternately
     */
    public static String tag(String name, Object... attributes) throws TagException {
        StringBuilder builder = new StringBuilder(START).append(name);
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            Object value = attributes[i + 1];
            if (value == null) {
                continue;
            }
            String text = value.toString();
            if (text.contains(END)) {
                throw new TagException(name + ": " + attributes[i] + " holds the tag end " + END);
            }
            builder.append(' ').append(attributes[i]).append("=\"")
                    .append(text.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return builder.append(END).toString();
    }

    public static String endTag(String name) {
        return START + '/' + name + END;
    }
}
