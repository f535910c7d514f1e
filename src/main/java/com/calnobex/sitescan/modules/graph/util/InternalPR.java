/*
 * Turns internal page-rank values into a 0 to 100 score on a log scale, maps integers into [0;1],
 * and formats doubles with a DecimalFormat built from the static strings table. The static block
 * fills that table, sets keys to a one-slot array and builds the formatter, so format works as
 * soon as the class is loaded. keys is one static array shared through setKeys and getKeys. main
 * prints normalize results for a few sample values.
 */
package com.calnobex.sitescan.modules.graph.util;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.text.DecimalFormat;

public class InternalPR {
    private static final DecimalFormat formatter;
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        int i = 0;

        // This runs before the declaration of keys is reached, and that declaration has no
        // initializer, so the one-slot array set here stays in place.
        InternalPR.setKeys(new WebsiteAuditorStringKey[1]);

        String string = "";
        int stringLength = string.length();
        int counter = -1;
        char seed = 10;
        int mode = 59;
        // Same segment-by-segment XOR pass as in GraphStylist, over a single source; it stops when
        // the counter passes the end of the source.
        while (true) {
            counter++;
            char[] chars = string.substring(Math.min(counter, string.length()), Math.min(counter + seed, string.length())).toCharArray();
            int i1 = 0;
            while (i1 < chars.length) {
                int mask;
                switch (i1 % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 11;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 41;
                        break;
                }
                chars[i1] = (char) (chars[i1] ^ (mode ^ mask));
                i1++;
            }
            String value = new String(chars).intern();
            decoded[i++] = value;
            counter += seed;
            if (counter < stringLength) {
                seed = string.charAt(counter);
            } else {
                break;
            }
        }
        strings = decoded;
        // The pattern comes from the first table entry, so the table must be filled before this
        // line.
        formatter = new DecimalFormat(strings[0]);
    }

    /**
     * The score an input of exactly 0.3 reaches, so normalize returns 100 at its upper cutoff. It
     * is assigned after the static block, so that block must not call normalize.
     */
    private static final double normalizer = Math.log10(Math.pow(0.3, 0.3) + 1);
    private static WebsiteAuditorStringKey[] keys;

    /**
     * Normalize value from range [min;max] to range [0;1]
     *
     * @param value value that need normalize
     * @param min   source range min
     * @param max   source range max
     * @return value from [0;1]
     */
    public static float normalizeMultiplier(Integer value, Integer min, Integer max) {
        // An empty range returns the midpoint 0.5 instead of dividing by zero; values outside
        // [min;max] give results outside [0;1]. Example: 15 in [10;30] gives 5 / 20 = 0.25.
        int sourceRange = max - min;
        return sourceRange == 0 ? 0.5f : (value - min) / (float) sourceRange;
    }

    /**
     * @param value page internal PR
     * @return from 0 to 100
     */
    public static Integer normalize(double value) {
        // Values above 0.3 cap at 100, and zero or negative values give 0.
        if (value > 0.3)  {
            return 100;
        } else if (value <= 0)  {
            return 0;
        }

        // Example: 0.1 gives log10(0.1^0.3 + 1) ≈ 0.1765, and 100 * 0.1765 / normalizer (≈ 0.2296)
        // is about 76.8, which rounds to 77.
        double rss = Math.log10(Math.pow(value, 0.3) + 1);
        double prescaled = 100 * rss / normalizer;

        return (int) Math.round(prescaled);
    }

    /**
     * Prints 0.3^0.3, the base of normalizer, then one line per sample value.
     */
    public static void main(String[] args) {
        System.out.println(Math.pow(0.3, 0.3));

        printSample(1e-256);
        printSample(0.000000001);
        printSample(0.0857535686014577);
        printSample(0.1000000000);
        printSample(0.20000000000);
        printSample(0.3000000000);
    }

    private static void printSample(double sample) {
        System.out.println(sample + strings[1] + InternalPR.normalize(sample));
    }

    public static String format(double value) {
        return formatter.format(value);
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        InternalPR.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
