/*
 * Builds the description text for a meta-refresh page audit. The localization key joins
 * KEY_PARTS[2], the lowercased audit status name and KEY_PARTS[1]. The page's refresh URL is
 * attached as a fixed extension value named KEY_PARTS[0]. KEY_PARTS is filled once by unpack in
 * the static initializer.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageUsesMetaRefreshAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Locale;

public class PagesWithMetaRefreshRecommendation extends DefaultPageAuditRecommendation {
    /**
     * Holds three key fragments: 2 and 1 wrap the status name, and 0 names the URL extension.
     */
    private static final String[] KEY_PARTS;

    static {
        String[] parts = new String[3];
        unpack("", '\f', 28, parts, 0);
        KEY_PARTS = parts;
    }

    public PagesWithMetaRefreshRecommendation() {
        super(PageAuditFactorType.PAGE_USES_META_REFRESH);
    }


    @Override
    public String getDescriptionText(PageAuditResult result) {
        // Throws ClassCastException if given any other result type.
        PageUsesMetaRefreshAuditResult pageUsesMetaRefreshAuditResult = (PageUsesMetaRefreshAuditResult) result;
        AuditStatusType statusType = pageUsesMetaRefreshAuditResult.getAuditStatusType();

        String description = new WebsiteAuditorStringKey(KEY_PARTS[2] + statusType.name().toLowerCase(Locale.ENGLISH) + KEY_PARTS[1]).
                createExtension(new StringKeyStorage.Fixed(KEY_PARTS[0], pageUsesMetaRefreshAuditResult.getRefreshUrl())).
                getString();
        return description;

    }

    // Decodes the length-prefixed chunks of a packed literal into target from offset on; returns the next free offset
    private static int unpack(String packed, char firstLength, int key, String[] target, int offset) {
        int chunkLength = firstLength;
        int position = 0;
        while (position < packed.length()) {
            // Takes the current chunk of chunkLength chars, starting at position.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // Uses the same XOR scheme as the sibling recommendations, but with this class's
                // own mask table.
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[offset++] = new String(chars).intern();
            position += chunkLength;
            if (position >= packed.length()) {
                return offset;
            }
            // The char following each chunk holds the next chunk's length.
            chunkLength = packed.charAt(position);
            position++;
        }
        return offset;
    }

    /**
     * Cycles through seven fixed values by index modulo 7.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 1;
            case 1:
                return 105;
            case 2:
                return 21;
            case 3:
                return 48;
            case 4:
                return 126;
            case 5:
                return 97;
            default:
                return 106;
        }
    }
}
