package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageStatusCodeAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Locale;

public class PageStatusCodeRecommendation
        extends DefaultPageAuditRecommendation<PageStatusCodeAuditResult> {
    private static final String[] KEY_PARTS;

    static {
        String[] parts = new String[15];
        int count = unpack("", '\u0006', 10, parts, 0);
        unpack("", '\u001b', 71, parts, count);
        KEY_PARTS = parts;
    }

    public PageStatusCodeRecommendation() {
        super(PageAuditFactorType.PAGE_STATUS_CODE);
    }

    @Override
    public String getDescriptionText(PageStatusCodeAuditResult result) {
        AuditStatusType statusType = result.getAuditStatusType();
        String statusCodeString = getStatusCodeHint(result);

        UnicodeURL redirectUrl = result.getRedirectUrl();

        String url = redirectUrl != null ? redirectUrl.toUnicodeString() : "";

        String description = new WebsiteAuditorStringKey(KEY_PARTS[13] + statusType.name().toLowerCase(Locale.ENGLISH) + statusCodeString + KEY_PARTS[0]).
                createExtension(new StringKeyStorage.Fixed(KEY_PARTS[7], url)).
                getString();
        return description;

    }

    @Override
    public String getHowToFixText(PageStatusCodeAuditResult result) {
        String statusCodeString = getStatusCodeHint(result);

        String howToFix = new WebsiteAuditorStringKey(KEY_PARTS[14] + statusCodeString + KEY_PARTS[4]).
                getString();
        return howToFix;
    }

    private static String getStatusCodeHint(PageStatusCodeAuditResult result) {
        String statusCodeString = "";
        UnicodeURL redirectUrl = result.getRedirectUrl();
        int statusCode = result.getStatusCode();
        if ((statusCode >= 100) && (statusCode != 200) && (statusCode < 300)) {
            statusCodeString = KEY_PARTS[12];
            return statusCodeString;
        }
        if (statusCode == 301) {
            statusCodeString = KEY_PARTS[11];
            if (redirectUrl != null) {
                statusCodeString += KEY_PARTS[8];
            }
            return statusCodeString;
        }
        if ((statusCode >= 300) && (statusCode < 400)) {
            statusCodeString = KEY_PARTS[3];
            if (redirectUrl != null) {
                statusCodeString += KEY_PARTS[8];
            }
            return statusCodeString;
        }
        if ((statusCode >= 400) && (statusCode < 500)) {
            statusCodeString = KEY_PARTS[1];
            return statusCodeString;
        }
        if ((statusCode >= 500) && (statusCode < 600)) {
            statusCodeString = KEY_PARTS[10];
            return statusCodeString;
        }
        assert ((StatusCodeConstants.isSpecialCode(statusCode)) || (statusCode == 200) || (statusCode > 599));
        return statusCodeString;
    }

    @Override
    public String getStatusText(PageStatusCodeAuditResult result) {
        AuditStatusType statusType = result.getAuditStatusType();

        UnicodeURL redirectUrl = result.getRedirectUrl();
        int statusCode = result.getStatusCode();
        String status = "";
        if ((statusCode >= 300) && (statusCode < 400)) {
            status = KEY_PARTS[6];
            if (redirectUrl != null) {
                status += KEY_PARTS[5];
            }
        }
        String description = new WebsiteAuditorStringKey(KEY_PARTS[2] + statusType.name().toLowerCase(Locale.ENGLISH) + status + KEY_PARTS[9]).
                getString();
        return description;
    }

    // Decodes the length-prefixed chunks of a packed literal into target from offset on; returns the next free offset
    private static int unpack(String packed, char firstLength, int key, String[] target, int offset) {
        int chunkLength = firstLength;
        int position = 0;
        while (position < packed.length()) {
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[offset++] = new String(chars).intern();
            position += chunkLength;
            if (position >= packed.length()) {
                return offset;
            }
            chunkLength = packed.charAt(position);
            position++;
        }
        return offset;
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 66;
            case 1:
                return 83;
            case 2:
                return 37;
            case 3:
                return 120;
            case 4:
                return 103;
            case 5:
                return 22;
            default:
                return 96;
        }
    }
}
