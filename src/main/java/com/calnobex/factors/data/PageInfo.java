package com.calnobex.factors.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * What a crawl found out about one page (title, meta tags, redirect, size, counts), keyed by
 * {@link PageInfoKeys}. A page whose content could not be read has its info marked n/a.
 */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<PageInfoKeys, Object> values = new EnumMap<>(PageInfoKeys.class);
    private boolean na;
    private boolean nyc;

    public PageInfo() {
    }

    /** Whether the page has not been checked yet (it has no info). */
    public static boolean isNyc(PageInfo pageInfo) {
        return pageInfo == null || pageInfo.nyc;
    }

    /** Marks the info as standing for a page that has not been checked yet. */
    public void setNYC(boolean nyc) {
        this.nyc = nyc;
    }

    public Object get(PageInfoKeys key) {
        return values.get(key);
    }

    public PageInfo put(PageInfoKeys key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public boolean isNa() {
        return na;
    }

    public void setNa(boolean na) {
        this.na = na;
    }

    public boolean isRedirect() {
        return getRedirectUrl() != null;
    }

    /** @return the page's title; null where the page has none */
    public String getTitle() {
        return found((String) get(PageInfoKeys.title));
    }

    private static String found(String value) {
        return IFactorParser.NOT_FOUND.equals(value) ? null : value;
    }

    public Integer getTitleLength() {
        String title = getTitle();
        return title == null ? null : title.length();
    }

    /** @return the page's meta description; null where the page has none */
    public String getDescription() {
        return found((String) get(PageInfoKeys.description));
    }

    public String getKeywords() {
        return (String) get(PageInfoKeys.keywords);
    }

    public String getOgTitle() {
        return (String) get(PageInfoKeys.og_title);
    }

    public String getOgDescription() {
        return (String) get(PageInfoKeys.og_description);
    }

    public UnicodeURL getRedirectUrl() {
        return (UnicodeURL) get(PageInfoKeys.redirect_url);
    }

    public UnicodeURL getMetaRefreshUrl() {
        return (UnicodeURL) get(PageInfoKeys.meta_refresh_url);
    }

    public UnicodeURL getCanonicalUrl() {
        return (UnicodeURL) get(PageInfoKeys.canonical_url);
    }

    public Integer getClickDepth() {
        return (Integer) get(PageInfoKeys.click_depth);
    }

    public void setClickDepth(Integer clickDepth) {
        put(PageInfoKeys.click_depth, clickDepth);
    }

    public Long getFullSize() {
        return (Long) get(PageInfoKeys.full_size);
    }

    public Integer getFrames() {
        return (Integer) get(PageInfoKeys.frames);
    }

    public Integer getBodyWordsCount() {
        return (Integer) get(PageInfoKeys.body_words_count);
    }

    /** The number of broken links on the page. */
    public Integer getBrokenLinksPage() {
        return (Integer) get(PageInfoKeys.broken_links_page);
    }

    /** The number of the site's links to the page, once the crawl's pages are joined. */
    public Integer getLinksToPage() {
        return (Integer) get(PageInfoKeys.links_to_page);
    }

    /** The structured data (microdata, RDFa, JSON-LD) the page holds. */
    public StructuredDataMarkup getStructuredDataMarkup() {
        return (StructuredDataMarkup) get(PageInfoKeys.structured_data_markup);
    }

    public Integer getLinksFromPage() {
        return (Integer) get(PageInfoKeys.links_from_page);
    }

    public Integer getH1Count() {
        return (Integer) get(PageInfoKeys.h1_count);
    }

    public Integer getH2H6Count() {
        return (Integer) get(PageInfoKeys.h2h6_count);
    }

    /** The charset the page was read in. */
    public String getCharset() {
        return (String) get(PageInfoKeys.charset);
    }

    /** Whether the charset the server names differs from the one the page's meta tag names. */
    public BooleanResult isConflictingCharacterEncoding() {
        return toBooleanResult(PageInfoKeys.conflicting_character_encoding);
    }

    public Integer getDescriptionLength() {
        String description = getDescription();
        return description == null ? null : description.length();
    }

    public Integer getKeywordsLength() {
        String keywords = getKeywords();
        return keywords == null ? null : keywords.length();
    }

    public Integer getImagesCount() {
        return (Integer) get(PageInfoKeys.image_count);
    }

    public Integer getImagesWithEmptyAltTextCount() {
        return (Integer) get(PageInfoKeys.images_with_empty_alt_text);
    }

    public Integer getInternalLinksFromPage() {
        return (Integer) get(PageInfoKeys.internal_links_from_page);
    }

    public Integer getExternalLinksFromPage() {
        return (Integer) get(PageInfoKeys.external_links_from_page);
    }

    public Integer getNofollowInternalLinks() {
        return (Integer) get(PageInfoKeys.nofollow_internal_links);
    }

    public Integer getNofollowExternalLinks() {
        return (Integer) get(PageInfoKeys.nofollow_external_links);
    }

    public Integer getNofollowLinks() {
        Integer internal = getNofollowInternalLinks();
        Integer external = getNofollowExternalLinks();
        return internal == null && external == null ? null : (internal == null ? 0 : internal) + (external == null ? 0 : external);
    }

    public String getOgImage() {
        return (String) get(PageInfoKeys.og_image);
    }

    /** The number of broken images on the page, once the crawl's results are joined. */
    public Integer getBrokenImagesCount() {
        return (Integer) get(PageInfoKeys.broken_images);
    }

    public BooleanResult isDuplicateTitleTag() {
        return toBooleanResult(PageInfoKeys.duplicate_title_tag);
    }

    public BooleanResult isDuplicateMetaDescriptionTag() {
        return toBooleanResult(PageInfoKeys.duplicate_description_tag);
    }

    public BooleanResult isDuplicateCanonical() {
        return toBooleanResult(PageInfoKeys.duplicate_rel_canonical);
    }

    /** The recorded yes or no; n/a where nothing is recorded. */
    private BooleanResult toBooleanResult(PageInfoKeys key) {
        Object value = get(key);
        return value instanceof BooleanResult ? (BooleanResult) value
                : value instanceof Boolean ? BooleanResult.of((Boolean) value) : BooleanResult.NA;
    }

    @Override
    public String toString() {
        return (na ? "n/a " : "") + values;
    }
}
