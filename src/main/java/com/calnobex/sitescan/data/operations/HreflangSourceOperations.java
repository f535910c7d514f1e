/*
 * Provides filter operations over HreflangSource values, built on EnumOperations with
 * HreflangSource.HTML passed to the base constructor. The constructor builds six operations, and
 * getQuickFilterOperations returns them in a fixed order. Each operation gets this object, one
 * entry of the static keys table as a plain string, and another entry wrapped in a
 * CommonsStringKey. The table is filled by the static initializer when the class loads, so it is
 * ready before any constructor reads it.
 */
package com.calnobex.sitescan.data.operations;

import com.calnobex.commons.application.data.operations.EnumOperations;
import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.type.HreflangSourceType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListCellRenderer;

public class HreflangSourceOperations extends EnumOperations<HreflangSource> {
    private final Operation<HreflangSource> containsOperation;
    private final Operation<HreflangSource> notContainsOperation;
    private final Operation<HreflangSource> equalsOperation;
    private final Operation<HreflangSource> notEqualsOperation;
    private final Operation<HreflangSource> startsWithOperation;
    private final Operation<HreflangSource> endsWithOperation;
    /**
     * Filled once by the static initializer. The constructor reads all twelve of its indices, 0 to
     * 11, each exactly once.
     */
    private static final String[] keys;

    public HreflangSourceOperations() {
        super(HreflangSourceType.TYPE, new DefaultListCellRenderer(), HreflangSource.HTML);
        // Each operation pairs two table entries by index. Swapping an index changes which string
        // an operation receives.
        containsOperation = new ContainsOperation2(this, keys[2], new CommonsStringKey(keys[10]));
        notContainsOperation = new NotContainsOperation(this, keys[3], new CommonsStringKey(keys[6]));
        equalsOperation = new EqualsOperation(this, keys[9], new CommonsStringKey(keys[0]));
        notEqualsOperation = new NotEqualsOperation(this, keys[7], new CommonsStringKey(keys[5]));
        startsWithOperation = new StartsWithOperation2(this, keys[11], new CommonsStringKey(keys[4]));
        endsWithOperation = new EndsWithOperation2(this, keys[8], new CommonsStringKey(keys[1]));
    }

    
    public List<Operation<HreflangSource>> getQuickFilterOperations() {
        String[] labels = StatusColumn.getCachedStrings();
        // Arrays.asList gives a fixed-size list over a fresh array on each call, so callers cannot
        // add or remove entries. The order matches the order the fields are declared in.
        List list = Arrays.asList(new Operation[]{this.containsOperation, this.notContainsOperation, this.equalsOperation, this.notEqualsOperation, this.startsWithOperation, this.endsWithOperation});
        if (labels == null) {
            WebsiteAuditorStringKey.setCachedString("");
        }
        return list;
    }


    // Decodes the string table: length-prefixed chunks, each XOR-ed with a key and a 7-value pattern
    static {
        // The twelve slots match the twelve indices the constructor reads. More than twelve chunks
        // in all would throw ArrayIndexOutOfBoundsException at the next store.
        String[] decoded = new String[12];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // Only the first chunk's length is set here. Each later length is read from the data as
        // the char right after the previous chunk.
        char chunkLength = '\u0010';
        int key = 102;
        boolean secondPart = false;
        int position = -1;
        while (true) {
            position++;
            // Math.min clamps both ends, so a chunk running past the end of the data is cut short
            // instead of throwing.
            char[] chars = data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 93;
                        break;
                    case 1:
                        mask = 82;
                        break;
                    case 2:
                        mask = 126;
                        break;
                    case 3:
                        mask = 55;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 45;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                // Each char is XOR-ed with the key combined with the mask for its place, so the
                // same char gives different results at different places in a chunk.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            // intern() makes equal strings share one instance.
            decoded[count++] = new String(chars).intern();
            // Example: the first pass reads 16 chars starting at 0 and moves position to 16. The
            // char there gives the next length, and the next pass starts at 17 after position++.
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
            } else if (!secondPart) {
                secondPart = true;
                data = "";
                dataLength = data.length();
                chunkLength = '\u0012';
                key = 41;
                position = -1;
            } else {
                // The loop ends only after both data strings are used up.
                break;
            }
        }
        keys = decoded;
    }
}
