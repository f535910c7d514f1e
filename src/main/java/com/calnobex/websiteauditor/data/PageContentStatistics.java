/*
 * Stores word-count statistics for page content as a database record with a single integer field,
 * the body word count, read and written through a getter and setter.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;

public class PageContentStatistics extends RecordBean {
    /**
     * Declared without initializers and assigned in the static block at the end, which first
     * decodes the key and then builds the field from it.
     */
    private static final IntegerValueField<PageContentStatistics> bodyWordCountField;
    private static final String bodyWordCountKey;

    public PageContentStatistics(Database database, Identifier id) {
        super(database, id);
    }

    public PageContentStatistics(Record record) {
        super(record);
    }

    public Integer getBodyWordCount() {
        return get(bodyWordCountField);
    }

    public void setBodyWordCount(Integer bodyWordCount) {
        set(bodyWordCountField, bodyWordCount);
    }

    // Decodes a string constant: every character is XORed with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // Key example: index 6 uses 6 % 5 = 1, key 106; XOR twice returns the original
            // character.
            switch (index % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }

    static {
        bodyWordCountKey = decode("");
        bodyWordCountField = new IntegerValueField<PageContentStatistics>(bodyWordCountKey, PageContentStatistics.class, null);
    }
}
