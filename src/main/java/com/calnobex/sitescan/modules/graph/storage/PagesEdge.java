package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.UnicodeURL;

public final class PagesEdge {

    private final UnicodeURL source;
    private final UnicodeURL target;
    private final EdgeType type;
    
    private boolean directed;

    public PagesEdge(UnicodeURL source, UnicodeURL target, EdgeType type, boolean directed) {
        this.source = source;
        this.target = target;
        this.type = type;
        this.directed = directed;
    }

    public UnicodeURL getSource() {
        return source;
    }

    public UnicodeURL getTarget() {
        return target;
    }

    public EdgeType getType() {
        return type;
    }

    public boolean isDirected() {
        return directed;
    }

    @Override
    public int hashCode() {
        return source.hashCode() * target.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
    	if (!(obj instanceof PagesEdge)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        PagesEdge e = (PagesEdge) obj;
        if (e.directed == directed && type.equals(e.type)) {
            // undirected edges also match with swapped ends
            return source.equals(e.source) && target.equals(e.target)
                    || !directed && source.equals(e.target) && target.equals(e.source);
        }
        return false;
    }
    
    @Override
    public String toString() {
        return STRINGS[0] + (directed ? STRINGS[1] : STRINGS[5]) + STRINGS[3] + source + STRINGS[2] + target
                + STRINGS[4] + type + '}';
    }

    private static final String[] STRINGS;

    // length-prefixed encoded string table, decoded in two parts with different keys
    static {
        String[] strings = new String[6];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int segmentLength = '\t';
        int pos = -1;
        int key = 81;
        boolean lastPart = false;
        while (true) {
            pos++;
            strings[count++] = decode(data.substring(Math.min(pos, data.length()), Math.min(pos + segmentLength, data.length())), key);
            if ((pos += segmentLength) < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            data = "";
            dataLength = "".length();
            segmentLength = '\u0007';
            pos = -1;
            key = 107;
        }
        STRINGS = strings;
    }

    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 50;
                    break;
                case 1:
                    mask = 59;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 71;
                    break;
                case 4:
                    mask = 102;
                    break;
                case 5:
                    mask = 123;
                    break;
                default:
                    mask = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
        }
        return new String(chars).intern();
    }

}
