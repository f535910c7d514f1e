/*
 * Describes a hreflang issue that is fully described by its type and carries no extra value. Any
 * HreflangIssueType passed in is stored and returned by getType. toString appends the type and a
 * closing ']' to PREFIX, which the static initializer builds once per class load.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

public class SimpleHreflangIssue implements HreflangIssue {
    private final HreflangIssueType type;
    private static final String PREFIX;

    // decodes the prefix string at class load
    static {
        // Every char of the literal is XORed with 26 ^ mask, where the mask cycles by index % 7.
        // Example: index 0 uses 26 ^ 18 = 8.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 12;
                    break;
                case 3:
                    mask = 119;
                    break;
                case 4:
                    mask = 113;
                    break;
                case 5:
                    mask = 124;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (26 ^ mask));
            index++;
        }
        // PREFIX is interned and shared by all instances.
        PREFIX = new String(chars).intern();
    }

    public SimpleHreflangIssue(HreflangIssueType type) {
        this.type = type;
    }

    @Override
    public HreflangIssueType getType() {
        return type;
    }

    @Override
    public String toString() {
        // type goes through string conversion, so a null type prints as "null".
        return PREFIX +
            type  +
            ']'
            ;
    }
}
