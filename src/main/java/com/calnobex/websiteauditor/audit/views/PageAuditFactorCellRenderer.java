/*
 * Turns a page-audit factor result into the text shown in its value cell. getValueText first
 * answers the not-yet-checked and N/A statuses with their shared localized strings. It then
 * chooses a format by factor type: a count, a length, a status code, a yes/no answer, a byte size
 * or a time in seconds, and otherwise the result's own value. The length, yes/no and time formats
 * read keys and a pattern from STRINGS, which the static block fills once when the class loads.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.PageLinksAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordCountInBodyAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.MillisecondAuditResult;
import com.calnobex.commons.application.modules.audit.page.technical.result.BrokenLinksAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageSizeAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageStatusCodeAuditResult;
import com.calnobex.commons.application.modules.widget.util.ByteSizeFormatUtil;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.views.audit.AuditFactorCellRenderer;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.text.DecimalFormat;

/**
 * Only getValueText is overridden from AuditFactorCellRenderer; the two private helpers serve its
 * yes/no and time branches.
 */
public class PageAuditFactorCellRenderer extends AuditFactorCellRenderer<PageAuditResultView> {
    /**
     * Seven entries: 0 and 1 build the length text, 2 and 3 the no and yes texts, 4 is the
     * DecimalFormat pattern, and 5 and 6 build the seconds text.
     */
    private static final String[] STRINGS;

    // Decodes the string constants used by this class.
    static {
        // The array is filled slot by slot, and STRINGS is assigned only once all seven slots are
        // written.
        String[] decoded = new String[7];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        // step records which slot the current string belongs to; it starts at -1 so the first pass
        // falls to the default branch and writes slot 0.
        int step = -1;
        outer: while (true) {
            int currentStep = step;
            char[] buffer = encoded.toCharArray();
            int length = buffer.length;
            int position = 0;
            int limit = length;
            int state;
            // State 0 changes one character and state 1 checks whether every character is done;
            // the loop alternates between them until the check succeeds.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The key for each character depends only on its position modulo 5, so the
                        // same five keys repeat along the string.
                        switch (position % 5) {
                            case 0:
                                key = 15;
                                break;
                            case 1:
                                key = 120;
                                break;
                            case 2:
                                key = 87;
                                break;
                            case 3:
                                key = 87;
                                break;
                            default:
                                key = 119;
                                break;
                        }
                        // The XOR is applied in place on the array from toCharArray, which is a
                        // new array, so encoded itself is not changed.
                        work[at] = (char) (ch ^ key);
                        position++;
                        // Any non-zero limit leaves after one character, so each pass of the
                        // middle loop changes exactly one character before state 1 checks the
                        // count again.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once position reaches limit, every character has been changed and the buffer
                // becomes a string.
                if (limit <= position) {
                    // intern returns the canonical pooled instance for this text.
                    String value = new String(buffer).intern();
                    // currentStep chains the slots: the default branch (-1) writes slot 0, step 0
                    // writes slot 1, and so on until step 5 writes slot 6.
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            target[index] = value;
                            // Published only here, after slot 6 is written, so STRINGS is never
                            // seen partly filled.
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

	@Override
    protected String getValueText(PageAuditResultView pageAuditResultView) {
        // Status is checked before the factor type, so unchecked and N/A results never reach the
        // casts below.
        AuditStatusType statusType = pageAuditResultView.getAuditResult().getAuditStatusType();
        if (statusType == AuditStatusType.NOT_YET_CHECKED) {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        }
        if (statusType == AuditStatusType.N_A) {
            return LocalizedStringUtil.NA_STRING.getString();
        }

        // Each branch casts the result to one result class; the result for a factor listed there
        // must be of that class, or the cast throws ClassCastException.
        PageAuditFactorType type = pageAuditResultView.getPageAuditFactorType();
        PageAuditResult result = pageAuditResultView.getAuditResult();
        if (type == PageAuditFactorType.KEYWORD_IN_TITLE ||
                type == PageAuditFactorType.KEYWORD_IN_META_TAGS_AUDIT_FACTOR ||
                type == PageAuditFactorType.KEYWORD_DENSITY_AND_PROMINENCE_AUDIT_FACTOR ||
                type == PageAuditFactorType.KEYWORD_IN_H1_TAG ||
                type == PageAuditFactorType.KEYWORD_IN_H2_TAG ||
                type == PageAuditFactorType.KEYWORD_IN_H3_TAG ||
                type == PageAuditFactorType.KEYWORD_IN_IMG_ALT_ATTRIBUTE ||
                type == PageAuditFactorType.IMAGES_WITHOUT_ALTERNATIVE_TEXT ||
                type == PageAuditFactorType.INTERNAL_LINKS_PAGE_STRENGTH_AUDIT_FACTOR ||
                type == PageAuditFactorType.KEYWORD_IN_ANCHOR_AUDIT_FACTOR) {

            // Ten factor types, including the images-without-alt and internal-links-strength ones,
            // share KeywordsInTagAuditResult and show only its keyword count.
            return String.valueOf(((KeywordsInTagAuditResult) result).getKeywordsCount());
        } else if (type == PageAuditFactorType.WORD_COUNT_IN_BODY_AUDIT_FACTOR) {
            return String.valueOf(((WordCountInBodyAuditResult) result).getWordsCount());
        } else if (type == PageAuditFactorType.META_DESCRIPTION_AUDIT_FACTOR ||
                type == PageAuditFactorType.PAGE_TITLE_AUDIT_FACTOR ||
                type == PageAuditFactorType.META_KEYWORDS_AUDIT_FACTOR) {

            LengthAuditResult lengthAuditResult = (LengthAuditResult)result;
            // The length is attached to the key in STRINGS[0] as a Fixed entry named by STRINGS[1]
            // before the string is read.
            return new WebsiteAuditorStringKey(STRINGS[0]).createExtension(new Fixed(STRINGS[1], lengthAuditResult.getLength())).getString();
        } else if (type == PageAuditFactorType.PAGE_STATUS_CODE_AUDIT_FACTOR) {
            return String.valueOf(((PageStatusCodeAuditResult) result).getStatusCode());
        } else if (type == PageAuditFactorType.BROKEN_LINKS_AUDIT_FACTOR) {
            return String.valueOf(((BrokenLinksAuditResult) result).getBrokenLinksCount());
        } else if (type == PageAuditFactorType.EXTERNAL_LINKS_AUDIT_FACTOR ||
                type == PageAuditFactorType.IMAGE_LINKS_AUDIT_FACTOR ||
                type == PageAuditFactorType.INTERNAL_LINKS_AUDIT_FACTOR) {
            // Link factors show how many anchors were found; for example, 12 internal links show
            // as "12".
            return String.valueOf(((PageLinksAuditResult) result).getAnchors().size());
        } else if (type == PageAuditFactorType.INDEXED_IN_GOOGLE_AUDIT_FACTOR ||
                type == PageAuditFactorType.PAGES_IN_GOOGLE_CACHE_AUDIT_FACTOR ||
                type == PageAuditFactorType.URL_IN_GOOGLE_VIA_AUDIT_FACTOR ||
                type == PageAuditFactorType.GOOGLE_CACHE_SIZE_AUDIT_FACTOR ||
                type == PageAuditFactorType.GOOGLE_INDEX_AUDIT_FACTOR ||
                type == PageAuditFactorType.SITE_OPENS_AUDIT_FACTOR ||
                type == PageAuditFactorType.PAGE_IN_SITE_INDEX_AUDIT_FACTOR ||
                type == PageAuditFactorType.BROWSER_APPEARANCE_AUDIT_FACTOR ||
                type == PageAuditFactorType.CAN_BE_VIEWED_IN_OPERA_AUDIT_FACTOR ||
                type == PageAuditFactorType.CODE_WITHOUT_MALFORMATIONS ||
                type == PageAuditFactorType.CSS_WITHOUT_MALFORMATIONS ||
                type == PageAuditFactorType.WEBSITE_DOCUMENTS_IN_DIFFERENT_FOLDERS_AUDIT_FACTOR ||
                type == PageAuditFactorType.WEBSITE_DOCUMENTS_ARE_PUT_IN_FOLDERS_WITH_4_OR_MORE_ELEMENTS_AUDIT_FACTOR ||
                type == PageAuditFactorType.WEBSITE_DOCUMENTS_ARE_PUT_IN_LOWER_CASE_AUDIT_FACTOR) {
            // Fourteen factor types answer yes or no; getYesNoText decides which from the result's
            // own yes and no statuses.
            return getYesNoText((YesNoPageAuditResult) result);
        } else if (type == PageAuditFactorType.PAGE_SIZE_AUDIT_FACTOR) {
            // Byte counts go through ByteSizeFormatUtil rather than String.valueOf, so the size is
            // shown formatted.
            return ByteSizeFormatUtil.format(((PageSizeAuditResult) result).getPageSize());
        } else if (type == PageAuditFactorType.LOADED_IN_NN_MILLISECONDS_AUDIT_FACTOR) {
            long millisecond = ((MillisecondAuditResult) result).getMillisecond();

            return formatMilliseconds(millisecond);
        }
        
        // Any factor type not listed above falls back to the result's generic value.
        return String.valueOf(result.getResultValue());
    }

    private String formatMilliseconds(long millisecond) {
        // Float division keeps the fraction: 1500 milliseconds becomes 1.5 before the STRINGS[4]
        // pattern formats it.
        String seconds = new DecimalFormat(STRINGS[4]).format(millisecond / 1000.0F);
        // The formatted seconds string is attached to the key STRINGS[6] as a Fixed entry named by
        // STRINGS[5].
        return new WebsiteAuditorStringKey(STRINGS[6]).createExtension(new Fixed(STRINGS[5], seconds)).getString();
    }

    private String getYesNoText(YesNoPageAuditResult result) {
        AuditStatusType auditStatusType = result.getAuditStatusType();
        AuditStatusType[] yesStatusTypes = result.getYesStatusTypes();
        AuditStatusType noStatusType = result.getNoStatusType();
        
        // Yes is checked first, so a status in the yes list wins even if it also equals the no
        // status.
        if (Util.contains(yesStatusTypes,auditStatusType)) {
            return new WebsiteAuditorStringKey(STRINGS[3]).getString();
        } else if (auditStatusType == noStatusType) {
            return new WebsiteAuditorStringKey(STRINGS[2]).getString();
        } else {
            // A status that is neither yes nor no has no text, so the call throws
            // IllegalArgumentException instead of returning one. NOT_YET_CHECKED and N_A never get
            // here from getValueText, which returns for them first.
            throw new IllegalArgumentException();
        }
    }
}
