/*
 * Holds an integer value and a percentage, orders and compares instances by the percentage alone,
 * and formats the percentage with an optional value suffix.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.StringUtil;

public class Percent implements Comparable<Object> {
    private final int value;
    private final double percent;
    private static final String valuePrefix;

    static {
        // Decoded once when the class loads and reused by every call to format.
        valuePrefix = decode("");
    }

    // XOR-decodes a string literal with a repeating five-value key
    private static String decode(String encoded) {
        // Each character is XORed with the key picked by its index modulo 5, and the result is
        // interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public Percent(int value, double percent) {
        this.value = value;
        this.percent = percent;
    }

    public int getValue() {
        return value;
    }

    public double getPercent() {
        return percent;
    }

    /**
     * Accepts a Double or a Percent; any other type throws ClassCastException. A NaN percentage
     * compares as greater.
     */
    public int compareTo(Object o) {
        double p;
        if (o instanceof Double) {
            p = (Double) o;
        } else {
            p = ((Percent) o).percent;
        }
        return percent < p ? -1 : (percent == p ? 0 : 1);
    }

    public boolean equals(Object o) {
        // The integer value plays no part in equality, only the percentage does.
        if (o instanceof Percent || o instanceof Double) {
            return compareTo(o) == 0;
        }

        return false;
    }

    public String format(boolean showValue) {
        // NaN and zero percentages both render as an empty string.
        if (Double.isNaN(percent)||(percent==0)) {
            return "";
        }
        String pStr;
        pStr = StringUtil.NUMBER_0_0_FORMAT.format(percent)+"%";
        if (showValue) {
            pStr += valuePrefix + value + ")";
        }

        return pStr;
    }

    public String toString() {
        return format(true);
    }
}
