/*
 * Binds the shared keyword-in-tag widget part to the page title audit factor. Its constructor
 * passes that factor type and the given header and table builders to the base class. It then sets
 * the tag name key, which the base class uses when building the how-to-fix phrase. The key is
 * decoded once, in a static initializer, when the class loads.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderPartBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class KeywordsInTitleWidgetPartBuilder extends KeywordsInSmthWidgetPartBuilder{

    private static final String tagName;

    // Decodes the packed tag name key.
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
            case 0:
                mask = 58;
                break;
            case 1:
                mask = 72;
                break;
            case 2:
                mask = 107;
                break;
            case 3:
                mask = 120;
                break;
            case 4:
                mask = 16;
                break;
            case 5:
                mask = 20;
                break;
            default:
                mask = 102;
                break;
            }
            // Each character is XORed with 86 combined with a mask that cycles every seven
            // positions; position 8, for example, falls in case 1.
            chars[pos] = (char) (chars[pos] ^ (86 ^ mask));
            pos++;
        }
        tagName = new String(chars).intern();
    }

    public KeywordsInTitleWidgetPartBuilder(HeaderPartBuilder headerBuilder, WidgetTableBuilder tableBuilder) {
        super(PageAuditFactorType.KEYWORDS_IN_TITLE, headerBuilder, tableBuilder);
        // Set after the base constructor runs, so the name lookup in the how-to-fix phrase finds a
        // key whenever this part is rendered.
        setTagNameKey(tagName);
    }
}
