package com.calnobex.commons.util;

/**
 * Builds indented text line by line: {@link #indent(String)} starts a new line at the current
 * indentation, {@link #append(String)} continues the current line.
 */
public class TabbedStringBuffer {

    private static final String TAB = "\t";
    private static final String NEW_LINE = "\n";

    private final StringBuilder builder = new StringBuilder();
    private int indent;

    /**
     * Starts a new line at the current indentation with the text.
     */
    public TabbedStringBuffer indent(String text) {
        if (builder.length() > 0) {
            builder.append(NEW_LINE);
        }
        for (int i = 0; i < indent; i++) {
            builder.append(TAB);
        }
        builder.append(text);
        return this;
    }

    /**
     * Writes each line of the text as a line of its own at the current indentation.
     */
    public TabbedStringBuffer indentMultiLine(String text) {
        if (text == null) {
            return indent(null);
        }
        for (String line : text.split("\r?\n", -1)) {
            indent(line);
        }
        return this;
    }

    /**
     * Continues the current line with the text.
     */
    public TabbedStringBuffer append(String text) {
        builder.append(text);
        return this;
    }

    public void increaseIndent() {
        indent++;
    }

    public void decreaseIndent() {
        if (indent > 0) {
            indent--;
        }
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
