/*
 * Base for producing the short status text shown for an audit result. Subclasses implement
 * formGrayText. The static helpers map a NOT_YET_CHECKED status to a fixed text and an N_A status
 * to a localized common string, and they read a string table that is built once when the class
 * loads.
 */
package com.calnobex.auditcommon.report.util;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;

public abstract class GrayTextBuilder<Result extends AuditResult> {
    public abstract String formGrayText(Result result);

    protected static <Result extends AuditResult> String getStatusText(ReportWidgetLocalizer localizer, Result result) {
        if (result.getAuditStatusType() == AuditStatusType.NOT_YET_CHECKED)
            return getNotCheckedText();
        else if (result.getAuditStatusType() == AuditStatusType.N_A)
            return getNotApplicableText(localizer);
        // Any other status yields null, which leaves the caller to build its own text.
        return null;
    }

    protected static String getNotApplicableText(ReportWidgetLocalizer localizer) {
        // The first table entry is used as a key into the localizer's common strings and is not
        // shown directly.
        return localizer.getCommonString(texts[0]);
    }

    private static final String[] texts;

    // Decodes the XOR-obfuscated string table.
    static {
        String[] encoded = new String[] {
                "",
                ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] ca = encoded[i].toCharArray();
            for (int index = 0; index < ca.length; index++) {
                int k;
                switch (index % 5) {
                    case 1:
                        k = 112;
                        break;
                    case 2:
                        k = 125;
                        break;
                    case 3:
                        k = 127;
                        break;
                    case 0:
                        k = 113;
                        break;
                    default:
                        k = 55;
                }
                ca[index] = (char) (ca[index] ^ k);
            }
            decoded[i] = new String(ca).intern();
        }
        texts = decoded;
    }

    protected static String getNotCheckedText() {
        // Returned as stored, without passing through a localizer.
        return texts[1];
    }

    protected static String wrapText(String text) {
        return "" + text + "";
    }
}
