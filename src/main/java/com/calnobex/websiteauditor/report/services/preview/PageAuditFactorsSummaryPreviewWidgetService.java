package com.calnobex.websiteauditor.report.services.preview;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInBodyAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.OpenGraphAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordCountInBodyAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.BlockedMixedContentListAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.DofollowExternalLinksAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LinksOnPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LocalizationPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageStatusCodeAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageUsesCanonicalAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageUsesMetaRefreshAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.ResourceRestrictedAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.RestrictedMethodType;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.W3CValidationAuditResult;
import com.calnobex.websiteauditor.report.services.IPageAuditFactorsSummaryWidgetService;

import java.util.Arrays;
import java.util.Collections;

public class PageAuditFactorsSummaryPreviewWidgetService implements IPageAuditFactorsSummaryWidgetService {

    private static final String[] messages;
    
    private static AuditStatusType int2Status(int x) {
        switch (x % 4) {
            case 0:
                return AuditStatusType.ERROR;
            case 1:
                return AuditStatusType.WARNING;
            case 2:
                return AuditStatusType.INFO;
            case 3:
                return AuditStatusType.OK;
            default:
                return null;
        }
    }
    
    @Override
    public PageAuditResult getPagesAuditResult(PageAuditFactorType factor) {
        AuditStatusType status = int2Status(Arrays.binarySearch(PageAuditFactorType.values(), factor));
        
        ImportantKeywordsAdvice advice = new ImportantKeywordsAdvice(null, 0L, Collections.emptyList(), false, false, false);
        KeywordsInTagAuditResult keywordsInTagResult = new KeywordsInTagAuditResult(status, advice, Collections.emptySet(), 0.0, 0, 0);
        YesNoPageAuditResult yesNoResult = new YesNoPageAuditResult(status, AuditStatusType.NOT_YET_CHECKED);

        switch (factor){

            case MOBILE_FRIENDLY:
            case CONFLICTING_CHARACTER_ENCODING:
            case DUPLICATE_META_DESCRIPTION_TAG:
            case DUPLICATE_REL_CANONICAL_CODE:
            case DUPLICATE_TITLE_TAG:
            case PAGE_USES_FRAMES:
            case STRUCTURED_DATA_MARKUP_TEC:
            case DYNAMIC_URL:
                return yesNoResult;
            case KEYWORDS_IN_META_DESCRIPTION:
            case KEYWORDS_IN_META_KWS:
            case KEYWORDS_IN_TITLE:
            case KEYWORDS_IN_BOLD:
            case KEYWORDS_IN_ALT_TEXT:
            case KEYWORDS_IN_H1:
            case KEYWORDS_IN_H2H6:
            case KEYWORDS_IN_ITALIC:
            case KEYWORDS_IN_LINK_ANCHORS:
                return keywordsInTagResult;

            case TITLE_LENGTH:
            case META_DESCRIPTION_LENGTH:
            case URL_LENGTH:
                return new LengthAuditResult(status, 0);

            case KEYWORDS_IN_BODY:
                return new KeywordsInBodyAuditResult(status, advice, Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), false, 0, 0, 0);

            case W3C_CSS_ERRORS_WARNINGS:
            case W3C_HTML_ERRORS_WARNINGS:
                return new W3CValidationAuditResult(status, 0, 0);

            case WORD_COUNT_IN_BODY:
                return new WordCountInBodyAuditResult(status, 0, 0, 0, false);

            case BROKEN_LINKS:
            case BROKEN_RESOURCES:
            case RESOURCES_RESTRICTED_FROM_INDEXING:
            case EMPTY_ALT_TEXT:
                return new ListPageAuditResult(status, Collections.emptyList());

            case OPEN_GRAPH:
                return new OpenGraphAuditResult(status, true, null, null, null);

            case PAGE_RESTRICTED_FROM_INDEXING:
                return new ResourceRestrictedAuditResult(status, new RestrictedMethodType[]{}, new AuditStatusType[]{AuditStatusType.NOT_YET_CHECKED});

            case PAGE_USES_META_REFRESH:
                return new PageUsesMetaRefreshAuditResult(status, null, new AuditStatusType[]{AuditStatusType.NOT_YET_CHECKED});

            case PAGE_USES_REL_CANONICAL:
                return new PageUsesCanonicalAuditResult(status, null, new AuditStatusType[]{AuditStatusType.NOT_YET_CHECKED});

            case PAGE_STATUS_CODE:
                return new PageStatusCodeAuditResult(status, 0, null);

            case LOCALIZATION:
                return new LocalizationPageAuditResult(AuditStatusType.OK, messages[0], Collections.emptyList());

            case BLOCKED_MIXED_CONTENT:
                return new BlockedMixedContentListAuditResult(status);

            case NUMBER_OF_LINKS_ON_PAGE:
                return new LinksOnPageAuditResult(status, Collections.emptyList());

            case DOFOLLOW_EXT_LINKS_OM_PAGE:
                return new DofollowExternalLinksAuditResult(status, Collections.emptyList());

            case GOOGLE_PAGE_SPEED_DESKTOP:
            case GOOGLE_PAGE_SPEED_MOBILE:
                return new PageSpeedResult(status, new GooglePageSpeed(1f));

            default:
                throw new IllegalArgumentException(messages[1] + factor);
        }
    
    }
    
    // Decodes the message table: the encoded text is a sequence of length-prefixed chunks XOR-masked with a 7-byte key.
    static {
        String[] decoded = new String[2];
        int index = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u0005';
        int position = -1;
        while (position + 1 < encodedLength) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 118;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 12;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (124 ^ mask));
                j++;
            } while (j < chars.length);
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        messages = decoded;
    }
}
