/*
 * Specializes the keyword-in-tag widget part for the meta keywords audit factor. It passes that
 * factor type and the given header and table builders to the base builder, and changes only how
 * message keys are chosen. The advice key gets one of two suffixes, depending on the result's
 * over-optimization flag. The count key gets a suffix when no keywords were counted. Both suffixes
 * come from a static table filled once, when the class loads.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderPartBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.util.errorproof.UnexpectedExceptionHandlerFactory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class KeywordsInMetaKeywordsWidgetParBuilder extends KeywordsInSmthWidgetPartBuilder<KeywordsInTagAuditResult>{

    public KeywordsInMetaKeywordsWidgetParBuilder(HeaderPartBuilder headerBuilder, WidgetTableBuilder tableBuilder) {
        super(PageAuditFactorType.KEYWORDS_IN_META_KWS, headerBuilder, tableBuilder);
    }

    @Override
    protected String getHowToFixPhrase(KeywordsInTagAuditResult result) {
        // Uses the base class's default phrase for the current result instead of the element-name
        // phrase that KeywordsInSmthWidgetPartBuilder builds.
        return getDefaultHowToFixPhrase(getResult());
    }

    @Override
    protected String getAdviceKey() {
        // An over-optimized result appends the first stored suffix to the base advice key; any
        // other result appends the second.
        return getResult().getKeywordsAdvice().isOverOptimization() ? super.getAdviceKey() + decodedStrings2[0] : super.getAdviceKey() + decodedStrings2[1];
    }

    @Override
    protected String getCountKey() {
        try{
            // A count above zero keeps the base key. For example, 3 keywords yields the plain key,
            // while 0 keywords yields the base key plus the third stored suffix.
            if (getResult().getKeywordsCount() > 0) {
                return super.getCountKey();
            }
            return super.getCountKey() + decodedStrings2[2];
        }catch(Exception e){
            UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(e);
            return super.getCountKey();
        }
    }

    private static final String[] decodedStrings2;

    // Decodes the packed string constants.
    static {
        String[] strings = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0011';
        int offset = -1;
        while (offset + 1 < packedLength) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 83;
                    break;
                case 3:
                    mask = 105;
                    break;
                case 4:
                    mask = 60;
                    break;
                case 5:
                    mask = 83;
                    break;
                default:
                    mask = 38;
                    break;
                }
                chars[pos] = (char) (chars[pos] ^ (70 ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            // The character just after each chunk holds the length of the next chunk; once the
            // offset reaches the end of the packed text, the loop stops.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
            } else {
                break;
            }
        }
        decodedStrings2 = strings;
    }
}
