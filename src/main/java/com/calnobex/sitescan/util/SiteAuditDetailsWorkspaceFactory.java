package com.calnobex.sitescan.util;

import com.calnobex.commons.application.data.ctable.WorkspaceBuilderImpl;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;

public class SiteAuditDetailsWorkspaceFactory {

    // Column names and messages, kept encoded in the class and decoded once at load time
    private static final String[] strings;

    static {
        String[] decoded = new String[71];
        int count = decodeChunks("", '\r', 64, decoded, 0);
        decodeChunks("", '\u0007', 34, decoded, count);
        strings = decoded;
    }

    // Splits the encoded text into chunks (each one after the first is preceded by its length
    // as a char), decodes every chunk and appends it to target; returns the new count.
    private static int decodeChunks(String encoded, int firstLength, int mask, String[] target, int count) {
        int position = 0;
        int chunkLength = firstLength;
        while (true) {
            char[] chars = encoded.substring(position, Math.min(position + chunkLength, encoded.length())).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] = (char) (chars[index] ^ (mask ^ keyAt(index)));
            }
            target[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= encoded.length()) {
                return count;
            }
            chunkLength = encoded.charAt(position);
            position++;
        }
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 114;
            case 1:
                return 35;
            case 2:
                return 99;
            case 3:
                return 108;
            case 4:
                return 117;
            case 5:
                return 102;
            default:
                return 78;
        }
    }

    public static IWorkspace createWorkspace(SiteAuditFactorType type) {
        switch (type.getSiteAuditFactorType().getResultType()) {
            case PAGES:
                return createPageWorkspace(type);
            case DOMAIN:
                throw new IllegalArgumentException(strings[29]);
            case RESOURCES:
                return createHreflangWorkspace(type);
            default:
                throw new IllegalArgumentException(strings[60] + type);
        }
    }

    private static IWorkspace createHreflangWorkspace(SiteAuditFactorType type) {
        assert type.getSiteAuditFactorType().getResultType() == SiteAuditResultType.RESOURCES;
        switch (type) {
            case PAGES_WITHOUT_HREFLANG_TAGS:
                return createPagesWithoutHreflangWorkspace();
            case LOCALIZATIONS:
                return createLocalizationsWorkspace();
            case PAGES_WITH_HREFLANG_TAGS:
                return createPagesWithHreflangWorkspace();
            case WRONG_HREFLANG_VALUES:
                return createWrongHreflangValuesWorkspace();
            case WRONG_URLS:
                return createWrongUrlsWorkspace();
            case MULTIPLE_HREFLANG_VALUES:
                return createMultipleHreflangValuesWorkspace();
            case INCOMPLETE_HREFLANG_VALUES:
                return createIncompleteHreflangValuesWorkspace();
            case NO_RETURN_HREFLANG_LINKS:
                return createNoReturnHreflangLinksWorkspace();
            case NON_CANONICAL_PAGES_WITH_HREFLANG_TAGS:
                return createNonCanonicalHreflangWorkspace();
            case NO_X_DEFAULT_HREFLANG_VALUE:
                return createNoDefaultHreflangWorkspace();
            case PAGES_RESTRICTED_FROM_INDEXING:
                return createRestrictedIndexingWorkspace();
            case PAGES_4XX_STATUS_CODE:
                return create4xxStatusWorkspace();
            case PAGES_5XX_STATUS_CODE:
                return create5xxStatusWorkspace();
            default:
                throw new IllegalArgumentException(type + strings[33]);
        }
    }

    private static IWorkspace createPageWorkspace(SiteAuditFactorType factorType) {
        assert factorType.getSiteAuditFactorType().getResultType() == SiteAuditResultType.PAGES;
        switch (factorType) {
            case EMPTY_TITLE_TAG:
                return createEmptyTitleWorkspace();
            case DUPLICATE_TITLES:
                return createDuplicateTitlesWorkspace();
            case TOO_LONG_TITLES:
                return createTooLongTitlesWorkspace();
            case EMPTY_META_DESCRIPTION:
                return createEmptyMetaDescriptionWorkspace();
            case DUPLICATE_META_DESCRIPTION:
                return createDuplicateMetaDescriptionWorkspace();
            case TOO_LONG_META_DESCRIPTION:
                return createTooLongMetaDescriptionWorkspace();
            case DYNAMIC_URLS:
                return createDynamicUrlsWorkspace();
            case TOO_LONG_URLS:
                return createTooLongUrlsWorkspace();
            case BROKEN_LINKS:
                return createBrokenLinksWorkspace();
            case PAGES_WITH_BROKEN_IMAGES:
                return createBrokenImagesWorkspace();
            case PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS:
                return createDofollowExternalLinksWorkspace();
            case PAGES_WITH_EMPTY_ALT_TEXT:
                return createEmptyAltTextWorkspace();
            case PAGES_WITH_EXCESSIVE_NUMBER_OF_LINKS:
                return createExcessiveLinksWorkspace();
            case PAGES_WITH_301_REDIRECT:
                return create301RedirectWorkspace();
            case PAGES_WITH_302_REDIRECT:
                return create302RedirectWorkspace();
            case PAGES_WITH_META_REFRESH:
                return createMetaRefreshWorkspace();
            case PAGES_WITH_REL_CANONICAL:
                return createRelCanonicalWorkspace();
            case PAGES_WITH_DUPLICATE_REL_CANONICAL:
                return createDuplicateRelCanonicalWorkspace();
            case PAGES_WITH_EXCESSIVE_REDIRECTS:
                return createExcessiveRedirectsWorkspace();
            case PAGES_WITH_FRAMES:
                return createFramesWorkspace();
            case PAGES_WITH_W3C_CSS_ERRORS_AND_WARNINGS:
                return createW3cCssErrorsWorkspace();
            case PAGES_WITH_W3C_HTML_ERRORS_AND_WARNINGS:
                return createW3cHtmlErrorsWorkspace();
            case PAGES_WITH_BLOCKED_MIXED_CONTENT:
                return createBlockedMixedContentWorkspace();
            case TOO_BIG_PAGES:
                return createTooBigPagesWorkspace();
            default:
                throw new IllegalArgumentException(factorType + strings[4]);
        }
    }

    private static IWorkspace create4xxStatusWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[44])
                .addColumn(strings[63])
                .addColumn(strings[27])
                .addColumn(strings[65])
                .addColumn(strings[39])
                .setSortingColumn(strings[63])
                .create();
    }

    private static IWorkspace create5xxStatusWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[44])
                .addColumn(strings[63])
                .addColumn(strings[27])
                .addColumn(strings[9])
                .addColumn(strings[39])
                .setSortingColumn(strings[63])
                .create();
    }

    private static IWorkspace createRestrictedIndexingWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[30])
                .addColumn(strings[34])
                .addColumn(strings[52])
                .addColumn(strings[11])
                .setSortingColumn(strings[44])
                .create();
    }

    private static IWorkspace create302RedirectWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[58])
                .addColumn(strings[39])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace create301RedirectWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[53])
                .addColumn(strings[39])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createExcessiveRedirectsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[46])
                .addColumn(strings[41])
                .setSortingColumn(strings[6])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createBlockedMixedContentWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[35])
                .setSortingColumn(strings[10])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createMetaRefreshWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[68])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createRelCanonicalWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[7])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createDuplicateRelCanonicalWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createFramesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createW3cHtmlErrorsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[15])
                .setSortingColumn(strings[48])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createW3cCssErrorsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[18])
                .setSortingColumn(strings[47])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createTooBigPagesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[43])
                .setSortingColumn(strings[26])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createDynamicUrlsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[45])
                .addColumn(strings[66])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createTooLongUrlsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[14])
                .setSortingColumn(strings[2])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createBrokenLinksWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[32])
                .addColumn(strings[25])
                .addColumn(strings[63])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createExcessiveLinksWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[31])
                .addColumn(strings[51])
                .addColumn(strings[0])
                .setSortingColumn(strings[1])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createDofollowExternalLinksWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[28])
                .addColumn(strings[67])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createBrokenImagesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[40])
                .addColumn(strings[63])
                .addColumn(strings[69])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createEmptyAltTextWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[17])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createLocalizationsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[54])
                .addColumn(strings[22])
                .addColumn(strings[49])
                .setSortingColumn(strings[54])
                .create();
    }

    private static IWorkspace createPagesWithHreflangWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[54])
                .addColumn(strings[12])
                .addColumn(strings[20])
                .addColumn(strings[70])
                .setSortingColumn(strings[54])
                .create();
    }

    private static IWorkspace createWrongHreflangValuesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[59])
                .addColumn(strings[54])
                .addColumn(strings[8])
                .addColumn(strings[5])
                .setSortingColumn(strings[59])
                .create();
    }

    private static IWorkspace createWrongUrlsWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[59])
                .addColumn(strings[54])
                .addColumn(strings[21])
                .addColumn(strings[19])
                .setSortingColumn(strings[59])
                .create();
    }

    private static IWorkspace createMultipleHreflangValuesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[59])
                .addColumn(strings[54])
                .addColumn(strings[8])
                .addColumn(strings[5])
                .setSortingColumn(strings[8])
                .create();
    }

    private static IWorkspace createNoReturnHreflangLinksWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[16])
                .addColumn(strings[3])
                .addColumn(strings[61])
                .setSortingColumn(strings[59])
                .create();
    }

    private static IWorkspace createIncompleteHreflangValuesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[59])
                .addColumn(strings[54])
                .addColumn(strings[8])
                .addColumn(strings[5])
                .setSortingColumn(strings[59])
                .create();
    }

    private static IWorkspace createNonCanonicalHreflangWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[59])
                .addColumn(strings[24])
                .addColumn(strings[36])
                .addColumn(strings[23])
                .setSortingColumn(strings[59])
                .create();
    }

    private static IWorkspace createNoDefaultHreflangWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[59])
                .addColumn(strings[64])
                .addColumn(strings[20])
                .setSortingColumn(strings[59])
                .create();
    }

    private static IWorkspace createPagesWithoutHreflangWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[63])
                .addColumn(strings[38])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createEmptyTitleWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createDuplicateTitlesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .setSortingColumn(strings[62])
                .create();
    }

    private static IWorkspace createTooLongTitlesWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[55])
                .setSortingColumn(strings[42])
                .setAscending(false)
                .create();
    }

    private static IWorkspace createEmptyMetaDescriptionWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .setSortingColumn(strings[37])
                .create();
    }

    private static IWorkspace createDuplicateMetaDescriptionWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[13])
                .setSortingColumn(strings[56])
                .create();
    }

    private static IWorkspace createTooLongMetaDescriptionWorkspace() {
        return new WorkspaceBuilderImpl()
                .addColumn(strings[37])
                .addColumn(strings[62])
                .addColumn(strings[56])
                .addColumn(strings[57])
                .setSortingColumn(strings[50])
                .setAscending(false)
                .create();
    }
}
