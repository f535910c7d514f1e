/*
 * Turns each factor type into an OnPageAuditFactor lambda. The ten keyword types pass their
 * matching HTMLTag to the shared statistic context's keywordsInTag, and the body word count goes
 * to its wordCountInBody. The other types parse the page's raw HTML with jsoup on every call. They
 * judge the title and meta description length, duplicate title or description elements, Open Graph
 * tags, structured-data markup, and images with empty alt text. Each HTML-based factor reports
 * NOT_YET_CHECKED when the page has no content.
 */
package com.calnobex.commons.application.modules.audit.page.onpage;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.Anchor;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.OpenGraphAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.statistics.OnePageKeywordStatisticContext;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithTooLongMetaDescriptionAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.factor.onpage.PagesWithTooLongTitleAuditFactor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the on-page factors of the page audit: the keyword factors count through the keyword statistic
 * context, the others read the page's HTML.
 */
public class OnPageAuditFactorFactory {
    /**
     * Shared by every keyword and word-count factor this factory makes; the HTML-based factors do
     * not use it.
     */
    private final OnePageKeywordStatisticContext context;

    public OnPageAuditFactorFactory(OnePageKeywordStatisticContext context) {
        this.context = context;
    }

    public OnPageAuditFactor createPageAuditFactor(OnPageAuditFactoryType factorType) {
        switch (factorType) {
            case KEYWORDS_IN_TITLE:
                return keywordsIn(HTMLTag.TITLE);
            case KEYWORDS_IN_META_DESCRIPTION:
                return keywordsIn(HTMLTag.META_DESCRIPTION);
            case KEYWORDS_IN_META_KWS:
                return keywordsIn(HTMLTag.META_KEYWORDS);
            case KEYWORDS_IN_BODY:
                return keywordsIn(HTMLTag.BODY);
            case KEYWORDS_IN_H1:
                return keywordsIn(HTMLTag.H1);
            case KEYWORDS_IN_H2H6:
                return keywordsIn(HTMLTag.H2H6);
            case KEYWORDS_IN_BOLD:
                return keywordsIn(HTMLTag.BOLD);
            case KEYWORDS_IN_ITALIC:
                return keywordsIn(HTMLTag.ITALIC);
            case KEYWORDS_IN_LINK_ANCHORS:
                return keywordsIn(HTMLTag.LINK);
            case KEYWORDS_IN_ALT_TEXT:
                return keywordsIn(HTMLTag.IMAGE);
            case WORD_COUNT_IN_BODY:
                // The keywords are ignored here; only the body's word count against the
                // competitors is judged.
                return (page, keywords, competitors) -> context.wordCountInBody(page, competitors);
            case TITLE_LENGTH:
                return (page, keywords, competitors) -> {
                    Document document = parse(page);
                    if (document == null) {
                        return new LengthAuditResult(AuditStatusType.NOT_YET_CHECKED, 0);
                    }
                    // jsoup's title() gives the text of the first title element; trimming makes a
                    // blank title measure 0.
                    int length = document.title().trim().length();
                    // A missing or blank title is an ERROR and a title longer than the normal
                    // maximum is a WARNING. A length equal to the maximum is still OK, and one
                    // character more warns.
                    return new LengthAuditResult(length == 0 ? AuditStatusType.ERROR
                            : length > PagesWithTooLongTitleAuditFactor.MAX_NORMAL_TITLE_LENGTH ? AuditStatusType.WARNING : AuditStatusType.OK, length);
                };
            case META_DESCRIPTION_LENGTH:
                return (page, keywords, competitors) -> {
                    Document document = parse(page);
                    if (document == null) {
                        return new LengthAuditResult(AuditStatusType.NOT_YET_CHECKED, 0);
                    }
                    Element meta = document.selectFirst("meta[name=description]");
                    // Only the first meta description is measured. A missing element or content
                    // attribute gives length 0, because jsoup's attr returns an empty string for
                    // an absent attribute, so it is an ERROR.
                    int length = meta == null ? 0 : meta.attr("content").trim().length();
                    return new LengthAuditResult(length == 0 ? AuditStatusType.ERROR
                            : length > PagesWithTooLongMetaDescriptionAuditFactor.MAX_NORMAL_META_DESCRIPTION_LENGTH ? AuditStatusType.WARNING : AuditStatusType.OK, length);
                };
            case DUPLICATE_TITLE_TAG:
                return duplicate("title");
            case DUPLICATE_META_DESCRIPTION_TAG:
                return duplicate("meta[name=description]");
            case OPEN_GRAPH:
                return (page, keywords, competitors) -> {
                    Document document = parse(page);
                    if (document == null) {
                        return new OpenGraphAuditResult(AuditStatusType.NOT_YET_CHECKED, false, null, null, null);
                    }
                    String title = property(document, "og:title");
                    String description = property(document, "og:description");
                    String image = property(document, "og:image");
                    // Any og: property counts as Open Graph markup, not only the three read above,
                    // so a page can be OK while all three values are null.
                    boolean any = !document.select("meta[property^=og:]").isEmpty();
                    // the report tells a page with no Open Graph markup by its INFO status
                    return new OpenGraphAuditResult(any ? AuditStatusType.OK : AuditStatusType.INFO, any, title, description, image);
                };
            case STRUCTURED_DATA_MARKUP_TEC:
                return (page, keywords, competitors) -> {
                    Document document = parse(page);
                    if (document == null) {
                        return new YesNoPageAuditResult(AuditStatusType.NOT_YET_CHECKED, AuditStatusType.OK);
                    }
                    // JSON-LD scripts, microdata (itemscope) and RDFa (typeof, vocab) each count
                    // as structured data. Because the yes status is OK, a page without any of them
                    // reads as "no" with a WARNING.
                    boolean markup = !document.select("script[type=application/ld+json], [itemscope], [typeof], [vocab]").isEmpty();
                    return new YesNoPageAuditResult(markup ? AuditStatusType.OK : AuditStatusType.WARNING, AuditStatusType.OK);
                };
            case EMPTY_ALT_TEXT:
                return (page, keywords, competitors) -> {
                    Document document = parse(page);
                    if (document == null) {
                        return new ListPageAuditResult<Anchor>(AuditStatusType.NOT_YET_CHECKED);
                    }
                    List<Anchor> images = new ArrayList<>();
                    for (Element image : document.select("img")) {
                        // A missing alt and an alt of only spaces both count as empty.
                        if (image.attr("alt").trim().isEmpty()) {
                            // absUrl resolves src against the base URI given at parse time; when
                            // it gives an empty string (no base, or no src), the raw src is kept.
                            images.add(new Anchor(image.absUrl("src").isEmpty() ? image.attr("src") : image.absUrl("src"), image.attr("alt")));
                        }
                    }
                    return new ListPageAuditResult<>(images.isEmpty() ? AuditStatusType.OK : AuditStatusType.WARNING, images);
                };
        }
        // Reached only for a type the switch does not return for; the exception message is the
        // type's name.
        throw new IllegalArgumentException(factorType.name());
    }

    private OnPageAuditFactor keywordsIn(HTMLTag tag) {
        // The tag is captured in the lambda, so each keyword factor is bound to one part of the
        // page.
        return (page, keywords, competitors) -> context.keywordsInTag(tag, page, keywords, competitors);
    }

    /** A page holds the element more than once: yes is a warning. */
    private static OnPageAuditFactor duplicate(String selector) {
        // WARNING is the yes status, so YesNoPageAuditResult picks OK as the no status.
        return (page, keywords, competitors) -> {
            Document document = parse(page);
            if (document == null) {
                return new YesNoPageAuditResult(AuditStatusType.NOT_YET_CHECKED, AuditStatusType.WARNING);
            }
            // Two or more matches make a duplicate. None or one pass, so a page without the
            // element passes here and only the length factors flag it.
            boolean duplicate = document.select(selector).size() > 1;
            return new YesNoPageAuditResult(duplicate ? AuditStatusType.WARNING : AuditStatusType.OK, AuditStatusType.WARNING);
        };
    }

    private static String property(Document document, String property) {
        Element meta = document.selectFirst("meta[property=" + property + "]");
        // Only the first matching meta tag is read. A missing tag gives null, while a tag without
        // content gives an empty string.
        return meta == null ? null : meta.attr("content");
    }

    private static Document parse(IAuditPage page) {
        String content = page.getContent();
        if (content == null) {
            return null;
        }
        // The page URL in ASCII form becomes the base URI, so absUrl can resolve relative image
        // sources; without a URL the base is empty.
        return Jsoup.parse(content, page.getUrl() == null ? "" : page.getUrl().toAsciiString());
    }
}
