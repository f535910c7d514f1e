/*
 * Holds one audited page as a database-backed record whose URL, raw content and popularity map of
 * search engine factors sit in fields keyed by static field objects, while parsed HTML is kept
 * only in memory. getPageData parses lazily: the first call loads the content through
 * PageContentLoader and hands the resulting list to the subclass's parsePageData, and later calls,
 * getTags and isValid reuse the cached PageData. Factor lookups read the popularity map and turn
 * some values into display text. Other package code reaches the binder holder and injects parsed
 * data through static accessors.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.audit.page.IAuditPage;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.URLValueField;
import com.calnobex.commons.gui.renderers.AlexaRankTableCellRenderer;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;

import java.net.MalformedURLException;
import java.util.List;

import org.htmlparser.util.ParserException;

public abstract class Page extends RecordBean implements IAuditPage {
    /**
     * Must stay the first static declaration: the field keys below index into this array during
     * class initialization, which runs in textual order, so moving it lower would leave them
     * reading a null array.
     */
    private static final String[] STRINGS = {decode(""), decode(""), decode(""), decode(""), decode("")};

    public static final URLValueField<Page> PAGE_URL_FIELD = new URLValueField<Page>(STRINGS[3], Page.class);
    public static final StringValueField<Page> PAGE_CONTENT_FIELD = new StringValueField<Page>(STRINGS[2], Page.class);
    public static final PopularityMapField<Page> PROPERTY_POPULARITY_MAP = new PopularityMapField<Page>(STRINGS[4], Page.class);

    /**
     * Each page owns its own binder holder; it is not stored in the record and other package code
     * reaches it through getBinderHolder.
     */
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Parsed HTML, cached in memory only; it is null until getPageData parses it or setPageData
     * injects it, and isValid reports exactly that state.
     */
    private PageData pageData;
    /**
     * Global switch shared by all pages, read by getFactorValue and by
     * SiteScanSpiderSettings.createExtensionsString.
     */
    public static boolean useRawFactorValue;
    public static boolean controlFlag;

    /**
     * Sets no fields itself, unlike the constructor below, so URL and popularity map are not
     * initialized here.
     */
    protected Page(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Starts a new page: stores the URL and a fresh popularity map that is given this page.
     */
    protected Page(Record record, UnicodeURL pageUrl) {
        super(record);

        set(PAGE_URL_FIELD, pageUrl);
        set(PROPERTY_POPULARITY_MAP, new PopularityMap(this));
    }

    public UnicodeURL getPageUrl() {
        return get(PAGE_URL_FIELD);
    }

    public void setPageContent(String pageContent) {
        set(PAGE_CONTENT_FIELD, pageContent);
    }

    public String getPageContent() {
        return get(PAGE_CONTENT_FIELD);
    }

    @Override
    public PopularityMap getPopularityMap() {
        return get(PROPERTY_POPULARITY_MAP);
    }

    /**
     * Returns the home page of the stored URL as Unicode text; a URL that cannot be turned into a
     * home page raises MalformedURLException to the caller.
     */
    public String getDomain() throws MalformedURLException {
        return UnicodeURLUtil.getHomePage(get(PAGE_URL_FIELD)).toUnicodeString();
    }

    public double getSiteLoadTime() {
        SearchEngineFactor factor = (SearchEngineFactor) getPopularityMap().get(SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME);

        // With no load-time factor in the map the method returns -2 instead of reading a value.
        if (factor == null) {
            return -2;
        }

        SiteLoadTime loadTime = (SiteLoadTime) factor.getFactorValue();
        return loadTime.getSiteLoadTimeInSec();
    }

    /**
     * Looks the factor up in the popularity map and returns its value, changed in two cases:
     * Boolean factors of the directories group become STRINGS[0] for true or STRINGS[1] for false,
     * and the ALEXA factor becomes its rank text from AlexaRankTableCellRenderer; any other value
     * is returned as stored.
     */
    public <T extends Comparable> Object getFactorValue(SearchEngineFactorType<T> factorType) {
        Class<T> clazz = factorType.getFieldType();
        PopularityMap popularityMap = getPopularityMap();
        SearchEngineFactor<T> factor = popularityMap.getFactor(factorType);
        Object value = factor.getFactorValue();
        if ((clazz == Boolean.class) && (factorType.getFactorGroupType() == SearchEngineFactorType.FactorGroupType.DIRECTORIES)) {
            value = ((Boolean) value).booleanValue() ? STRINGS[0] : STRINGS[1];
            if (!Page.useRawFactorValue) {
                return value;
            }
        }
        if (factorType == SearchEngineFactorsList.ALEXA) {
            value = AlexaRankTableCellRenderer.getAlexaRankStr((AlexaPopularityResult) value);
        }
        return value;
    }

    public final boolean isValid() {
        return this.pageData != null;
    }

    /**
     * While nothing is cached, loads the content as a list of strings through PageContentLoader
     * via ThreadSafeUtil.invokeWaitAndReturn and lets the subclass parse it; if that wait is
     * interrupted nothing is cached and null is returned, so the next call tries again.
     */
    public PageData getPageData() throws ParserException {
        if (!isValid()) {
            try {
                List<String> result = (List) ThreadSafeUtil.invokeWaitAndReturn(new PageContentLoader(this));

                this.pageData = parsePageData(result);
            } catch (InterruptedException e) {
            }
        }

        return this.pageData;
    }

    /**
     * Triggers the lazy parse in getPageData first, then asks the parsed data for the element info
     * of one tag.
     */
    public HTMLElementInfo<?> getTags(HTMLTag tag) throws ParserException {
        PageData pageData = getPageData();
        return pageData.getHTMLElementInfo(tag);
    }

    /**
     * Subclasses build PageData from the strings PageContentLoader returned; the result is cached,
     * so this runs once per page unless it returns null.
     */
    protected abstract PageData parsePageData(List<String> paramList) throws ParserException;

    protected List<Field> createFields() {
        return new PageFieldList(this);
    }

    /**
     * Package-level static accessors expose private state: the binder holder, and direct injection
     * of parsed data, which makes isValid true and skips loading; setPageData returns its argument
     * so calls can be chained.
     */
    static BinderHolder getBinderHolder(Page page) {
        return page.binderHolder;
    }

    static PageData setPageData(Page page, PageData pageData) {
        page.pageData = pageData;
        return pageData;
    }

    // Decodes a string constant: every character is XORed with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The key cycles with the position, e.g. the character at index 7 uses 7 % 5 = 2, key
            // 64; XOR is its own inverse, so applying the same key twice restores a character.
            switch (index % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }
}
