/*
 * Builds the model a website-audit report template reads for one page of a project, comparing that
 * page with the competitor pages found for each of its important keywords. The constructor walks
 * every keyword's competitor list once to fix the load-time range, the average competitor content
 * size, the set of important words with their word forms and the words shared between queries, and
 * then registers the named conditions. The report methods compute competitor averages per tag on
 * demand from those same lists (word counts, keyword density, uses, prominence, tag counts, factor
 * values) and compare the page against them. A comparison becomes either a -1/0/1 result through
 * getResult or a rating colour through getRatingColor, and both use the same bands one third of
 * the average wide. A condition is fetched by name with getCondition, which stores the value its
 * getIcon call will judge; getScoreRelative caches its ranking on the first call.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.io.utils.stringkey.PopularityStringKey;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.util.IconComposition;
import com.calnobex.htmlparser.dictionaries.Dictionaries;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.data.Age;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.util.RecordUtil;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.ctable.CacheTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedAgeUtil;
import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.io.searchengine.HttpResponseCodeSubLinks;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorType.URLGroupType;
import com.calnobex.commons.localization.data.Language;
import com.calnobex.commons.localization.util.CachedLocalizedString;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.Localization;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.HtmlUtil;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordInfo;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.StringTokenizer;

import org.htmlparser.util.ParserException;

/**
 * Data for the website auditor result report
 */
public class WebsiteAuditorReportData extends ReportData {
    /**
     * Set once in the constructor; the domain of this project decides which links count as
     * internal.
     */
    private WebsiteAuditorProject project;
    /**
     * The audited page; its tags, keywords, popularity map and broken links feed nearly every
     * method below.
     */
    private WebsiteAuditorPage page;
    /**
     * Mean of the positive competitor load times, or -1 when no competitor had a positive load
     * time.
     */
    private double averageLoadTime;
    /**
     * Starts at 0 and is raised by every positive competitor load time and by the page's own load
     * time.
     */
    private double maxLoadTime;
    /**
     * Midpoint between minLoadTime and maxLoadTime, used as the middle colour stop in
     * getLoadSpeedColor.
     */
    private double midLoadTime;
    /**
     * Starts at the value of Integer.MAX_VALUE, so the first positive load time replaces it; if
     * none is positive it keeps this value.
     */
    private double minLoadTime = 2.147483647E09;
    /**
     * Mean content length, in characters, over all competitor pages of all keywords; 0 when their
     * content is empty in total.
     */
    private double averageCompetitorsSize;
    /**
     * Text returned by getCompetitorsAvgFactorValue when no competitor page carries the factor.
     */
    private static CachedLocalizedString noValueMessage;
    /**
     * Whole keyword queries plus the dictionary word forms of each query; highlightTerms marks
     * these in page text.
     */
    private Set<String> importantWords;
    /**
     * Lowercased words that also appeared in an earlier query, filled in the constructor and
     * returned live by getImportantWordsDuplicates.
     */
    private Set<String> duplicateWords;
    /**
     * Page ranking factor types for the project's chosen factor list; the statistics and social
     * lists are filtered from it.
     */
    private SearchEngineFactorType<?>[] rankingFactorsTypes;
    /**
     * Filled by registerConditions; getCondition reads it, and an unknown name yields null there,
     * so setValue then throws NullPointerException.
     */
    private Map<String, WebsiteAuditorReportData.Condition> conditionsByName = new HashMap<String, WebsiteAuditorReportData.Condition>();
    /**
     * Icon file names picked by competitor order in getIconDescriptions; the array has ten
     * entries, so a valid index runs 0 to 9.
     */
    private static final String[] competitorColorIcons;
    /**
     * Built last in the constructor from the page data and keywords; answers prominence and
     * optimization-rate queries.
     */
    private PageOptimizationUtility optimizationUtility;

    /**
     * All tags except H2-H6 and italic
     */
    private static final List<HTMLTag> importantTags;
    /**
     * Distinct keyword scores in sorted order, built on the first getScoreRelative call and reused
     * after that, whatever list a later call passes.
     */
    private List<Integer> scoreRelatives;

    // encoded string table
    private static final String[] STRINGS = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    static {
        // The message key is wrapped in a cached localized string, so the text is resolved when
        // getString is called.
        noValueMessage = new CachedLocalizedStringKey(new CommonsStringKey(STRINGS[71]));
        competitorColorIcons = new String[]{decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars(""))};
        // Copied into an ArrayList because the list from Arrays.asList cannot shrink and the next
        // two lines remove entries.
        importantTags = new ArrayList<HTMLTag>(Arrays.asList(HTMLTag.values()));
        importantTags.remove(HTMLTag.H2H6);
        importantTags.remove(HTMLTag.ITALIC);
    }

    /**
     * Returns the shared static list itself, not a copy, so a caller that changes it changes it
     * for every report.
     */
    public static List<HTMLTag> getImportantValues() {
        return importantTags;
    }

    /**
     * A new array on each call, in report order; isNoCompetitorsNoElements() checks these ten tags
     * one by one.
     */
    public static HTMLTag[] getTags() {
        return new HTMLTag[]{HTMLTag.TITLE, HTMLTag.META_DESCRIPTION, HTMLTag.META_KEYWORDS, HTMLTag.H1, HTMLTag.H2H6, HTMLTag.BOLD, HTMLTag.ITALIC, HTMLTag.LINK, HTMLTag.IMAGE, HTMLTag.BODY};
    }

    /** @return the report data of the page, and of its project, that the finder's controller works on */
    public static ReportData getReportData(ProviderFinder finder) {
        // The project provider must hold a WebsiteAuditorProject, otherwise this cast throws
        // ClassCastException.
        WebsiteAuditorProject project = (WebsiteAuditorProject) finder.getNotNullProvider(ProjectInfoProvider.class).getProject();
        WebsiteAuditorPage page = finder.getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
        // Company details come from the application parameters, while customer details come from
        // the project's report data.
        WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) ApplicationControllerImpl.getInstance().getParameters();
        return new WebsiteAuditorReportData(project, page, project.getReportProjectData().getCustomerInformation(),
                parameters.getReportApplicationData().getCompanyInformation());
    }

    /**
     * Does all the one-off work: load-time range and average, average competitor size, important
     * and duplicate words, factor types, conditions and the optimization helper, in that order.
     */
    public WebsiteAuditorReportData(WebsiteAuditorProject project, WebsiteAuditorPage page, PersonInformation principalPerson, PersonInformation companyLogo) {
        // The base report gets three report names from the string table, the project domain and
        // the two person records.
        super(new String[]{STRINGS[69], STRINGS[70], STRINGS[68]}, project.getDomain(), principalPerson, companyLogo);
        boolean controlFlag = Page.controlFlag;
        this.project = project;
        this.page = page;
        // Sum and count of positive competitor load times, used for averageLoadTime after the
        // loop.
        double avgLoadTime = 0.0D;
        int loadTimeCount = 0;
        // Sum of competitor content lengths and count of competitor pages, used for
        // averageCompetitorsSize.
        double mainCSSSize = 0.0D;
        int countCSSSize = 0;
        Iterator keywordIterator = page.getImportantKeywords().getList().iterator();

        double difference;
        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            List competitorsList = keyword.getCompetitorsPages().getList();
            // Counts every competitor page, including ones with empty content, so those pages
            // still weigh in the size average.
            countCSSSize += competitorsList.size();
            Iterator pageIterator = competitorsList.iterator();

            while (pageIterator.hasNext()) {
                CompetitorPage competitorPage = (CompetitorPage) pageIterator.next();
                // Content length in characters, not bytes.
                mainCSSSize += competitorPage.getPageContent().length();
                difference = competitorPage.getSiteLoadTime();
                // Only positive load times count, so an unmeasured page with 0 neither drags
                // minLoadTime to 0 nor lowers the average.
                if (difference > 0.0D) {
                    this.maxLoadTime = Math.max(this.maxLoadTime, difference);
                    this.minLoadTime = Math.min(this.minLoadTime, difference);
                    avgLoadTime += difference;
                    ++loadTimeCount;
                }

                if (controlFlag) {
                    break;
                }
            }

            if (controlFlag) {
                break;
            }
        }

        // Example: competitor times 1.0 and 3.0 give (1.0 + 3.0) / 2 = 2.0; with no positive time
        // the field becomes -1.
        this.averageLoadTime = avgLoadTime != 0.0D && loadTimeCount != 0 ? avgLoadTime / (double) loadTimeCount : -1.0D;
        // Example: two competitor pages of 1000 and 3000 characters give 2000; an all-empty total
        // gives 0 and avoids dividing by zero pages.
        this.averageCompetitorsSize = mainCSSSize != 0.0D ? mainCSSSize / (double) countCSSSize : 0.0D;
        double pageLoadTime = page.getSiteLoadTime();
        // The page's own load time widens the min/max range used for colouring but does not enter
        // the competitor average.
        if (pageLoadTime > 0.0D) {
            this.maxLoadTime = Math.max(this.maxLoadTime, pageLoadTime);
            this.minLoadTime = Math.min(this.minLoadTime, pageLoadTime);
        }

        // Example: min 1.0 and max 5.0 give (5 - 1) / 2 + 1 = 3.0; with no positive time at all,
        // max 0 and the untouched min give a midpoint of about 1.07E9.
        this.midLoadTime = (this.maxLoadTime - this.minLoadTime) / 2.0D + this.minLoadTime;
        List keywords = page.getImportantKeywords().getKeywordsList();
        // importantWords starts with the whole queries; word forms are added per query below.
        this.importantWords = new HashSet();
        this.duplicateWords = new HashSet();
        this.importantWords.addAll(keywords);
        HashSet stem = new HashSet();
        Iterator queryIterator = keywords.iterator();

        while (queryIterator.hasNext()) {
            String query = (String) queryIterator.next();
            // Queries are lowercased before splitting, so duplicates are found regardless of case.
            List words = StringUtil.getKeywords(query.toLowerCase());
            Iterator wordIterator = words.iterator();

            while (wordIterator.hasNext()) {
                String keyword1 = (String) wordIterator.next();
                // A word counts as a duplicate only if an earlier query contained it, because stem
                // is extended after this check; for example "cheap shoes" followed by "red shoes"
                // marks "shoes".
                if (stem.contains(keyword1)) {
                    this.duplicateWords.add(keyword1);
                }

                if (controlFlag) {
                    break;
                }
            }

            // Added after the duplicate check, so a word that repeats inside one query alone is
            // not marked.
            stem.addAll(words);
            // Each entry is a set of dictionary forms for the query's words; all of them become
            // important words for highlighting.
            Iterator formsIterator = Dictionaries.getPhraseWithForms(words).iterator();

            while (formsIterator.hasNext()) {
                Set forms = (Set) formsIterator.next();
                this.importantWords.addAll(forms);
                if (controlFlag) {
                    break;
                }
            }

            if (controlFlag) {
                break;
            }
        }

        // Depends on the project's chosen factor list, so projects with different lists get
        // different statistics and social sections.
        this.rankingFactorsTypes = SearchEngineFactorsList.getInstance().getPageRankingFactors(project.getUseSearchEngineFactorList());
        this.registerConditions();

        // A ParserException is rethrown unchecked, so the constructor declares no checked
        // exception but fails as a whole when the page data cannot be parsed.
        try {
            this.optimizationUtility = new PageOptimizationUtility(page.getPageData(), page.getImportantKeywords());
        } catch (ParserException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Narrows the base type so templates get the website-audit project directly.
     */
    @Override
    public WebsiteAuditorProject getProject() {
        return this.project;
    }

    public WebsiteAuditorPage getPage() {
        return this.page;
    }

    /**
     * Same lookup as the instance method getTag, offered statically.
     */
    public static HTMLTag getTagType(String tagName) {
        return HTMLTag.byTagName(tagName);
    }

    public boolean isEmpty(String text) {
        return StringUtil.isEmpty(text);
    }

    /**
     * Report data is shown only when the current license allows the page report data feature.
     */
    @Override
    public boolean isShowData() {
        return LicenseType.getLicenseType().isAllowed(SiteScanLicenseType.PAGE_REPORT_DATA);
    }

    public List<Advice> getAdvices(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ArrayList advices = new ArrayList();
        String advice = null;
        Iterator keywordIterator = this.getPage().getImportantKeywords().getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            Color color = getRatingColor((double) MathUtil.random(2, 10), (double) MathUtil.random(2, 10));
            advice = importantKeyword.getQuery() + STRINGS[12] + StringUtil.getRandomWord(20, 30);
            advices.add(new Advice(advice, color));
            if (controlFlag) {
                break;
            }
        }

        return advices;
    }

    /**
     * Returns one advice for the tag's word count against the competitor average, then one advice
     * per keyword for its density in that tag, each with its rating colour.
     */
    public List<Advice> getToDoList(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords keywords = this.getPage().getImportantKeywords();
        // Sized for the word-count advice plus one advice per keyword.
        ArrayList advices = new ArrayList(keywords.size() + 1);
        HTMLElementInfo pageElement = this.getPage().getTags(tag);
        int tagWordsCount = pageElement.getWordsCount();
        long compTagWordsCount = this.getCompetitorsAvgTotalTagWordsCount(tag);
        String str = null;
        // getResult maps 1, -1 and 0 onto the labels at STRINGS[2], STRINGS[0] and STRINGS[3].
        int result = this.getResult((double) tagWordsCount, (double) compTagWordsCount);
        if (result == 1) {
            str = STRINGS[2];
        } else if (result == -1) {
            str = STRINGS[0];
        } else {
            str = STRINGS[3];
        }

        // The char ' ' is appended to a String here, so it adds a space character rather than a
        // number.
        String advice = STRINGS[4] + tagWordsCount + ' ' + str;
        advices.add(new Advice(advice, getRatingColor((double) tagWordsCount, (double) compTagWordsCount)));
        Iterator keywordIterator = keywords.getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            // Keyword density of the page's tag is compared with the competitors' average density
            // for the same tag and keyword.
            double tagDensity = pageElement.getKeywordDensity(importantKeyword.getQuery());
            double compTagDensity = this.getCompetitorsAvgTagKeywordDensity(tag, importantKeyword);
            result = this.getResult(tagDensity, compTagDensity);
            if (result == 1) {
                str = STRINGS[2];
            } else if (result == -1) {
                str = STRINGS[0];
            } else {
                str = STRINGS[3];
            }

            advice = importantKeyword.getQuery() + STRINGS[1] + str;
            advices.add(new Advice(advice, getRatingColor(tagDensity, compTagDensity)));
            if (controlFlag) {
                break;
            }
        }

        return advices;
    }

    /**
     * Bands are one third of max wide: above max, up to max + max/3 gives 1, beyond max + 2*max/3
     * gives -1, in between 0; at or below max, down to max - max/3 gives 1, below max - 2*max/3
     * gives -1, in between 0. Example with max 9: data 11 gives 1, 14 gives 0, 16 gives -1, 7
     * gives 1, 4 gives 0, 2 gives -1. With max 0, data 0 gives 1 and any positive data gives -1.
     */
    public int getResult(double data, double max) {
        double stp = max / 3.0D;
        int result;
        if (data > max) {
            result = data <= max + stp ? 1 : (data > max + stp * 2.0D ? -1 : 0);
            if (!Page.controlFlag) {
                return result;
            }
        }
        result = data >= max - stp ? 1 : (data < max - stp * 2.0D ? -1 : 0);
        return result;
    }

    /**
     * The wrapper supplies its single keyword as the string to measure and its parent query for
     * the competitor lists.
     */
    public int getDensityResult(double data, double max, WebsiteAuditorReportData.ImportantKeywordWrapper keyword, final HTMLTag tag) throws ParserException {
        return this.getDensityResult(data, max, keyword.getParent(), keyword.toString(), tag);
    }

    public int getDensityResult(double data, double max, ImportantKeyword keyword, final HTMLTag tag) throws ParserException {
        return this.getDensityResult(data, max, keyword, keyword.getQuery(), tag);
    }

    /**
     * Returns 1 outright when hasOptimalDensity holds, that is competitors average zero density
     * and the page's density and count stay within the tag's limits; otherwise the banded result.
     */
    public int getDensityResult(double data, double max, ImportantKeyword keyword, String keywordStr, final HTMLTag tag) throws ParserException {
        return hasOptimalDensity(keyword, this.getPage(), tag, keywordStr) ? 1 : this.getResult(data, max);
    }

    /**
     * Wrapper form of the keyword-aware getResult below, measuring the wrapped keyword string.
     */
    public int getResult(double data, double max, WebsiteAuditorReportData.ImportantKeywordWrapper keyword, final HTMLTag tag) throws ParserException {
        return this.getResult(data, max, keyword.getParent(), keyword.toString(), tag);
    }

    public int getResult(double data, double max, ImportantKeyword keyword, final HTMLTag tag) throws ParserException {
        return this.getResult(data, max, keyword, keyword.getQuery(), tag);
    }

    /**
     * Simple tags return 1 whenever the competitors' average prominence rounds to 0; other tags
     * return 1 when hasOptimalUses holds; otherwise the plain banded comparison decides.
     */
    public int getResult(double data, double max, ImportantKeyword keyword, String keywordStr, final HTMLTag tag) throws ParserException {
        if (tag.isSimple()) {
            if (hasNoProminence(keyword, keywordStr, tag)) {
                return 1;
            }
        } else if (hasOptimalUses(keyword, this.getPage(), keywordStr, tag)) {
            return 1;
        }

        return this.getResult(data, max);
    }

    /**
     * Marks every query and word form collected in the constructor.
     */
    public String highlightTerms(String body) {
        return HtmlUtil.highlight(body, this.importantWords);
    }

    public String highlight(String body) {
        return this.highlightTerms(body);
    }

    /**
     * Each count comes from the lowercased body and lowercased word, so matching ignores case;
     * values keep the order of importantWords.
     */
    public IndexedParameterSet getWords(String bodyText, String[] importantWords) {
        boolean controlFlag = Page.controlFlag;
        int[] importantValues = new int[importantWords.length];

        for (int i = 0; i < importantWords.length; ++i) {
            // The body is lowercased again for each word; the result array index matches the index
            // in importantWords.
            importantValues[i] = StringUtil.containsCount(bodyText.toLowerCase(), importantWords[i].toLowerCase());
            if (controlFlag) {
                break;
            }
        }

        // The total is the whitespace-token count of the original text.
        return new IndexedParameterSet(countWords(bodyText), importantValues);
    }

    /**
     * StringTokenizer splits on space, tab, newline, carriage return and form feed, so "a  b\tc"
     * gives 3 and an empty string gives 0.
     */
    private static int countWords(String text) {
        boolean controlFlag = Page.controlFlag;
        int count = 0;
        StringTokenizer stringTokenizer = new StringTokenizer(text);

        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
            ++count;
            if (controlFlag) {
                break;
            }
        }

        return count;
    }

    /**
     * Sorts with ascending set to true.
     */
    public List<HTMLPageKeywordInfo> sort(List<HTMLPageKeywordInfo> infos, String tagName) {
        return this.sort(infos, tagName, true);
    }

    /**
     * Maps a column name, compared ignoring case, to one HTMLPageKeywordInfo field and sorts by
     * it; the first matching name wins and an unknown name throws IllegalArgumentException.
     */
    public List<HTMLPageKeywordInfo> sort(List<HTMLPageKeywordInfo> infos, String tagName, boolean ascending) {
        boolean controlFlag = Page.controlFlag;
        Field field;
        if (STRINGS[43].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.KEYWORD_FIELD;
            if (!controlFlag) {
                // The negation of ascending is what RecordUtil.sort receives as its third
                // argument.
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[45].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.KEYWORD_SCORE_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[37].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.TOTAL_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[44].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.TOTAL_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[46].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.TITLE_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[47].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.TITLE_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[58].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.META_DESCRIPTION_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[50].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.META_DESCRIPTION_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[40].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.META_KEYWORDS_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[53].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.META_KEYWORDS_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[51].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.H1_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[41].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.H1_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[42].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.H2_H6_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[38].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.H2_H6_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[56].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.LINKS_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[48].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.LINKS_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[49].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.BOLD_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[57].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.BOLD_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[34].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.ITALIC_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[55].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.ITALIC_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[36].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.IMAGE_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[52].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.IMAGE_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[35].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.BODY_PERCENT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        if (STRINGS[54].equalsIgnoreCase(tagName)) {
            field = HTMLPageKeywordInfo.BODY_COUNT_FIELD;
            if (!controlFlag) {
                return RecordUtil.sort(infos, field, !ascending);
            }
        }

        throw new IllegalArgumentException(STRINGS[39] + tagName);
    }

    /**
     * subList returns a view of the sorted list; maxSize above the size yields the whole list and
     * a negative maxSize throws.
     */
    public List<HTMLPageKeywordInfo> sort(List<HTMLPageKeywordInfo> infos, String tagName, boolean isAscending, int maxSize) {
        List keywordInfos = this.sort(infos, tagName, isAscending);
        return keywordInfos.subList(0, Math.min(keywordInfos.size(), maxSize));
    }

    /**
     * Returns the rank of info's score among distinct competitor scores divided by their count;
     * example: distinct scores 10, 20, 30, 40 and a score of 30 give 2 / 4 = 0.5, a score not in
     * the list gives -1 / 4.
     */
    public double getScoreRelative(List<HTMLPageKeywordInfo> compList, HTMLPageKeywordInfo info) {
        boolean controlFlag = Page.controlFlag;
        // Built only once per report object, so the first compList passed decides the ranking for
        // all later calls.
        if (this.scoreRelatives == null) {
            List elements = this.sort(compList, STRINGS[45]);
            this.scoreRelatives = new ArrayList();
            Iterator elementIterator = elements.iterator();

            while (elementIterator.hasNext()) {
                HTMLPageKeywordInfo item = (HTMLPageKeywordInfo) elementIterator.next();
                // Equal scores are kept once, so ties share one rank.
                if (!this.scoreRelatives.contains(item.getScore())) {
                    this.scoreRelatives.add(item.getScore());
                }

                if (controlFlag) {
                    break;
                }
            }
        }

        // An empty first list leaves the cache empty, and the division becomes -1.0 / 0.0, that is
        // negative infinity.
        return (double) this.scoreRelatives.indexOf(info.getScore()) / (double) this.scoreRelatives.size();
    }

    /**
     * Sorts on every call by the column named from the tag name plus a fixed suffix; that name
     * must be one sort knows. Example: info third of five entries gives 2 / 5 = 0.4, and info
     * missing gives -1 / 5.
     */
    public double getPercentRelative(List<HTMLPageKeywordInfo> compList, HTMLPageKeywordInfo info, HTMLTag tag) {
        List elements = this.sort(compList, tag.getTagName() + STRINGS[63]);
        return (double) elements.indexOf(info) / (double) elements.size();
    }

    /**
     * Four slots in the order Google, Yahoo, Bing, Yandex; a slot is null when the page has no
     * value for that factor.
     */
    public Long[] getFactorCacheDate() {
        boolean controlFlag = Page.controlFlag;
        Long[] cacheDate = new Long[4];
        int counter = 0;
        SearchEngineFactorType[] factorTypes = this.getCacheDateFactorTypes();
        int length = factorTypes.length;

        for (int i = 0; i < length; ++i) {
            SearchEngineFactorType factorType = factorTypes[i];
            // The factor value is cast to Long, so each cache-date factor must store a Long.
            cacheDate[counter++] = (Long) this.getPageFactorValue(factorType);
            if (controlFlag) {
                break;
            }
        }

        return cacheDate;
    }

    /**
     * One new array per call; used both to fill cache dates and to keep those factors out of the
     * statistics list.
     */
    private SearchEngineFactorType[] getCacheDateFactorTypes() {
        return new SearchEngineFactorType[]{SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE};
    }

    public String formatCacheDate(Long date) {
        return CacheTableCellRenderer.format(date);
    }

    /**
     * The Long is unboxed, so a null date throws NullPointerException; the age text is localized
     * to the report language.
     */
    public String formatDifferenceCacheDate(Long date) {
        return LocalizedAgeUtil.toString(new Age(new Date(date.longValue())), this.getLanguageId());
    }

    /**
     * Keeps outside-page and indexation factors except the four cache-date ones, which have their
     * own block, then orders them as the full ranking factor list does.
     */
    public List<SearchEngineFactorType<?>> getPageStatisticsFactorsTypes() {
        boolean controlFlag = Page.controlFlag;
        ArrayList result = new ArrayList();
        SearchEngineFactorType[] factorTypes = this.rankingFactorsTypes;
        int length = factorTypes.length;

        for (int i = 0; i < length; ++i) {
            SearchEngineFactorType factorType = factorTypes[i];
            if ((factorType.getUrlGroupType() == URLGroupType.OUTSIDE_PAGE || factorType.getUrlGroupType() == URLGroupType.INDEXATION) && (!Util.contains(this.getCacheDateFactorTypes(), factorType) || controlFlag)) {
                result.add(factorType);
            }

            if (controlFlag) {
                break;
            }
        }

        ArrayList searchEnginesFactors = new ArrayList(SearchEngineFactorsList.getInstance().getAllRankingFactorsTypes());
        Collections.sort(result, new StatisticsFactorComparator(this, searchEnginesFactors));
        return result;
    }

    /**
     * Keeps page social media factors and orders them as the full ranking factor list does.
     */
    public List<SearchEngineFactorType<?>> getSocialFactorsTypes() {
        boolean controlFlag = Page.controlFlag;
        ArrayList result = new ArrayList();
        SearchEngineFactorType[] factorTypes = this.rankingFactorsTypes;
        int length = factorTypes.length;

        for (int i = 0; i < length; ++i) {
            SearchEngineFactorType factorType = factorTypes[i];
            if (factorType.getUrlGroupType() == URLGroupType.PAGE_SOCIAL_MEDIA) {
                result.add(factorType);
            }

            if (controlFlag) {
                break;
            }
        }

        ArrayList searchEnginesFactors = new ArrayList(SearchEngineFactorsList.getInstance().getAllRankingFactorsTypes());
        Collections.sort(result, new SocialFactorComparator(this, searchEnginesFactors));
        return result;
    }

    /**
     * Returns null when the page's popularity map has no entry for the type; the cast to T is
     * unchecked.
     */
    public <T extends Comparable<T>> T getPageFactorValue(SearchEngineFactorType<T> factorType) {
        SearchEngineFactor factor = this.page.getPopularityMap().getFactor(factorType);
        return factor != null ? (T) factor.getFactorValue() : null;
    }

    /**
     * Looks up a localized name built from the factor type; if that key is missing, retries with a
     * second key suffix, and a miss there propagates.
     */
    public String getFactorName(SearchEngineFactorType<?> factorType, String languageId) {
        Localization localization = Localizations.getLocalization(Language.getLanguage(languageId), ApplicationControllerImpl.getInstance().getApplicationName());

        try {
            return localization.getString(STRINGS[7], STRINGS[6] + factorType.getType() + STRINGS[8]);
        } catch (MissingResourceException e) {
            return localization.getString(STRINGS[7], STRINGS[6] + factorType.getType() + STRINGS[9]);
        }
    }

    /**
     * Null passes through unformatted, so templates can test for a missing factor.
     */
    public <T extends Comparable<T>> String getPageFactorValueStr(SearchEngineFactorType<T> factorType) {
        Comparable value = this.getPageFactorValue(factorType);
        return value != null ? this.getFormattedFactorValue(factorType, this.getLanguageId(), value) : null;
    }

    public SearchEngineFactorType getSearchEngineTypeByName(String name) {
        return SearchEngineFactorsList.getInstance().getFactorType(name);
    }

    /**
     * Sorts a copy, so the page's own list keeps its order; order is by response code, then URL
     * text.
     */
    public List<BrokenLink> getBrokenLinks() {
        ArrayList brokenLinksList = new ArrayList(this.page.getBrokenLinksList().getList());
        Collections.sort(brokenLinksList, new BrokenLinkComparator(this));
        return brokenLinksList;
    }

    /**
     * Prefers the detailed broken-link list; when it is empty, falls back to the error count
     * stored in the sub-links factor, or 0 when that factor is absent.
     */
    public int getBrokenLinksCount() {
        BrokenLinksList brokenLinksList = this.page.getBrokenLinksList();
        if (!brokenLinksList.isEmpty()) {
            return brokenLinksList.size();
        } else {
            SearchEngineFactor factor = this.page.getPopularityMap().getFactor(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
            return factor != null ? ((HttpResponseCodeSubLinks) factor.getFactorValue()).getBrokenLinksErrorCount() : 0;
        }
    }

    /**
     * With the sub-links factor present the result equals "the detailed list is not empty";
     * without the factor it is false.
     */
    public boolean isBrokenLinksAnchorVisible() {
        SearchEngineFactor factor = this.page.getPopularityMap().getFactor(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
        BrokenLinksList brokenLinksList = this.page.getBrokenLinksList();
        if (factor != null) {
            return ((HttpResponseCodeSubLinks) factor.getFactorValue()).getBrokenLinksErrorCount() > 0 && brokenLinksList.isEmpty() ? false : !brokenLinksList.isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Counts with getExternalBrokenLinksCount always sum to the list size, as both use the same
     * isInternalLink test.
     */
    public int getInternalBrokenLinksCount(List<BrokenLink> brokenLinkList) {
        boolean controlFlag = Page.controlFlag;
        int count = 0;
        Iterator linkIterator = brokenLinkList.iterator();

        while (linkIterator.hasNext()) {
            BrokenLink brokenLink = (BrokenLink) linkIterator.next();
            if (this.isInternalLink(brokenLink.getUrl())) {
                ++count;
            }

            if (controlFlag) {
                break;
            }
        }

        return count;
    }

    public int getExternalBrokenLinksCount(List<BrokenLink> brokenLinkList) {
        boolean controlFlag = Page.controlFlag;
        int count = 0;
        Iterator linkIterator = brokenLinkList.iterator();

        while (linkIterator.hasNext()) {
            BrokenLink brokenLink = (BrokenLink) linkIterator.next();
            if (!this.isInternalLink(brokenLink.getUrl())) {
                ++count;
            }

            if (controlFlag) {
                break;
            }
        }

        return count;
    }

    /**
     * A link is internal when URLCollector treats it as local to the project domain.
     */
    public boolean isInternalLink(UnicodeURL linkURL) {
        return URLCollector.isLocalURL(this.project.getDomain(), linkURL);
    }

    /**
     * getRGB packs alpha into the top byte, so an opaque colour gives eight hex digits and
     * dropping two leaves RRGGBB; example Color(0,128,0) gives ff008000 and then 008000.
     */
    public String getColor(double data, double max) {
        return Integer.toHexString(getRatingColor(data, max).getRGB()).substring(2);
    }

    /**
     * When every keyword has optimal density in this tag, max is set to data, so the page is
     * coloured as an exact match to the average.
     */
    public String getDensityColor(double data, double max, HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        List importantKeywords = this.getPage().getImportantKeywords().getList();
        boolean hasOptimalDensity = true;
        Iterator keywordIterator = importantKeywords.iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            // One keyword outside its optimal density is enough to use the given max.
            if (!this.isDensityOptimal(keyword, tag)) {
                hasOptimalDensity = false;
                if (!controlFlag) {
                    break;
                }
            }

            if (controlFlag) {
                break;
            }
        }

        if (hasOptimalDensity) {
            max = data;
        }

        return this.getColor(data, max);
    }

    /**
     * Same shape as getDensityColor(tag), but simple tags need zero competitor prominence and
     * other tags need optimal uses for every keyword.
     */
    public String getColor(double data, double max, HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        List importantKeywords = this.getPage().getImportantKeywords().getList();
        boolean hasOptimalUses = true;
        Iterator keywordIterator = importantKeywords.iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            if (tag.isSimple()) {
                if (!this.isProminenceZero(keyword, tag)) {
                    hasOptimalUses = false;
                    if (!controlFlag) {
                        break;
                    }
                }
            } else if (!this.hasOptimalUses(keyword, tag)) {
                hasOptimalUses = false;
                if (!controlFlag) {
                    break;
                }
            }

            if (controlFlag) {
                break;
            }
        }

        if (hasOptimalUses) {
            max = data;
        }

        return this.getColor(data, max);
    }

    /**
     * A new mutable list on each call.
     */
    public static List<Color> getEmptyColorsList() {
        return new ArrayList();
    }

    public String getColor(double data, double max, ImportantKeyword keyword, final HTMLTag tag) throws ParserException {
        return this.getColor(data, max, keyword, keyword.getQuery(), tag);
    }

    public String getColor(double data, double max, WebsiteAuditorReportData.ImportantKeywordWrapper keyword, final HTMLTag tag) throws ParserException {
        return this.getColor(data, max, keyword.getParent(), keyword.toString(), tag);
    }

    /**
     * Simple tags judge competitor prominence; other tags judge optimal uses; either way a
     * positive check colours data against itself.
     */
    public String getColor(double data, double max, ImportantKeyword keyword, String keywordStr, final HTMLTag tag) throws ParserException {
        if (tag.isSimple()) {
            if (!hasNoProminence(keyword, keywordStr, tag)) {
                return this.getColor(data, max);
            }
            max = data;
            if (!Page.controlFlag) {
                return this.getColor(data, max);
            }
        }

        if (hasOptimalUses(keyword, this.getPage(), keywordStr, tag)) {
            max = data;
        }

        return this.getColor(data, max);
    }

    public String getDensityColor(double data, double max, ImportantKeyword keyword, final HTMLTag tag) throws ParserException {
        return this.getDensityColor(data, max, keyword, keyword.getQuery(), tag);
    }

    public String getDensityColor(double data, double max, WebsiteAuditorReportData.ImportantKeywordWrapper keyword, final HTMLTag tag) throws ParserException {
        return this.getDensityColor(data, max, keyword.getParent(), keyword.toString(), tag);
    }

    /**
     * Colours against the given max unless hasOptimalDensity holds, in which case data is compared
     * with itself.
     */
    public String getDensityColor(double data, double max, ImportantKeyword keyword, String keywordStr, final HTMLTag tag) throws ParserException {
        if (hasOptimalDensity(keyword, this.getPage(), tag, keywordStr)) {
            max = data;
        }

        return this.getColor(data, max);
    }

    /**
     * Uses the same thirds as getResult, handing the renderer its stops; example with max 9: above
     * max the stops are 15, 12, 9 with the flag false, at or below max 3, 6, 9 with the flag true.
     */
    private static Color getRatingColor(double data, double max) {
        double stp = max / 3.0D;
        Color color;
        if (data > max) {
            color = FixedValueSingleColorQuadTableCellRenderer.getColor(data, max + stp * 2.0D, max + stp, max, false);
            if (!Page.controlFlag) {
                return color;
            }
        }
        color = FixedValueSingleColorQuadTableCellRenderer.getColor(data, max - stp * 2.0D, max - stp, max, true);
        return color;
    }

    /**
     * Averages the per-keyword competitor average word counts of the tag over keywords that have
     * competitors; example 10 and 15 give 12.5, rounded to 13, and no such keyword gives 0.
     */
    public long getCompetitorsAvgTotalTagWordsCount(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        double totalTagWordsCount = 0.0D;
        double keywordsCount = 0.0D;
        Iterator keywordIterator = importantKeywords.getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            if (keyword.getCompetitorsPages().size() > 0) {
                totalTagWordsCount += PageOptimizationUtility.getAvgTagWordsCount(tag, keyword);
                ++keywordsCount;
            }

            if (controlFlag) {
                break;
            }
        }

        return keywordsCount == 0.0D ? 0L : Math.round(totalTagWordsCount / keywordsCount);
    }

    public long getCompetitorsAvgTagWordsCount(HTMLTag tag, WebsiteAuditorReportData.ImportantKeywordWrapper keyword) throws ParserException {
        return this.getCompetitorsAvgTagWordsCount(tag, keyword.getParent());
    }

    public long getCompetitorsAvgTagWordsCount(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        return Math.round(PageOptimizationUtility.getAvgTagWordsCount(tag, keyword));
    }

    /**
     * Divides by all keywords, including those without competitors; an empty keyword list gives 0
     * / 0, that is NaN.
     */
    public double getCompetitorsAvgTagKeywordCount(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        double totalTagKeywordCount = 0.0D;
        Iterator keywordIterator = importantKeywords.getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            totalTagKeywordCount += this.getCompetitorsAvgTagKeywordCount(tag, keyword);
            if (controlFlag) {
                break;
            }
        }

        return totalTagKeywordCount / (double) importantKeywords.size();
    }

    /**
     * Never returns 0: an empty list or positions all at or below 0 give 1.
     */
    public double getMaxChartValue(List<IconComposition.IconDescription> icons) {
        boolean controlFlag = Page.controlFlag;
        double max = 0.0D;

        for (IconComposition.IconDescription description : icons) {
            max = Math.max(max, description.getPosition());
            if (controlFlag) {
                break;
            }
        }

        if (max == 0.0D) {
            max = 1.0D;
        }

        return max;
    }

    /**
     * Starts from the first position, so negative positions are kept; an empty list gives 0.
     */
    public double getMinChartValue(List<IconComposition.IconDescription> icons) {
        boolean controlFlag = Page.controlFlag;
        double min = 0.0D;
        if (!icons.isEmpty()) {
            min = icons.get(0).getPosition();
        }

        for (IconComposition.IconDescription description : icons) {
            min = Math.min(min, description.getPosition());
            if (controlFlag) {
                break;
            }
        }

        return min;
    }

    /**
     * The four chart methods differ only in the getter that supplies each value.
     */
    public List<IconComposition.IconDescription> getKeywordDensityDescription(HTMLTag tag, ImportantKeyword keyword) throws ParserException, IOException {
        return this.getIconDescriptions(tag, keyword, new KeywordDensityValueGetter(this));
    }

    public List<IconComposition.IconDescription> getKeywordCountDescription(HTMLTag tag, ImportantKeyword keyword) throws ParserException, IOException {
        return this.getIconDescriptions(tag, keyword, new KeywordCountValueGetter(this));
    }

    public List<IconComposition.IconDescription> getWordCountDescription(HTMLTag tag, ImportantKeyword keyword) throws ParserException, IOException {
        return this.getIconDescriptions(tag, keyword, new WordCountValueGetter(this));
    }

    public List<IconComposition.IconDescription> getTagsCountDescription(HTMLTag tag, ImportantKeyword keyword) throws ParserException, IOException {
        return this.getIconDescriptions(tag, keyword, new TagsCountValueGetter(this));
    }

    /**
     * Every match of the pattern at STRINGS[67] is removed from avgColor before it reaches the
     * image builder.
     */
    public BinaryFile getIconCompositionChart(int width, int height, String avgColor, List<IconComposition.IconDescription> descriptions) throws IOException {
        IconComposition iconComposition = new IconComposition(width, height);
        iconComposition.setData(descriptions);
        return iconComposition.getBinaryFileImage(avgColor.replaceAll(STRINGS[67], ""));
    }

    /**
     * The list holds the main page first, then one entry per competitor sorted by search position,
     * then the competitor average, so it always has competitor count plus two entries.
     */
    private List<IconComposition.IconDescription> getIconDescriptions(HTMLTag tag, ImportantKeyword keyword, WebsiteAuditorReportData.ChartValueGetter getter) throws ParserException, IOException {
        boolean controlFlag = Page.controlFlag;
        ArrayList descriptions = new ArrayList();
        HTMLElementInfo pageElement = this.getPage().getTags(tag);
        descriptions.add(new IconComposition.IconDescription(getResourcePath(STRINGS[62]), getter.getMainPageValue(pageElement, keyword)));
        int iconIndex = 0;
        Iterator pageIterator = this.getCompetitorPages(keyword).iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage compPage = (CompetitorPage) pageIterator.next();
            double value = getter.getCompetitorPageValue(tag, keyword, compPage);
            // The icon index follows the sorted order, so the same competitor gets the same colour
            // on every chart of this keyword.
            descriptions.add(new IconComposition.IconDescription(getResourcePath(getCompetitorColorIcon(iconIndex)), value));
            ++iconIndex;
            if (controlFlag) {
                break;
            }
        }

        descriptions.add(new IconComposition.IconDescription(getResourcePath(STRINGS[61]), getter.getAvgValue(tag, keyword)));
        return descriptions;
    }

    /**
     * Resolves the icon name inside the application resources folder named by STRINGS[13].
     */
    private static String getResourcePath(String resourcePath) throws IOException {
        return new File(ApplicationUtil.getResourcesFolder(STRINGS[13]), resourcePath).getPath();
    }

    /**
     * Averages over the keyword's competitors for the full query text.
     */
    public double getCompetitorsAvgTagKeywordCount(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        return PageOptimizationUtility.getAvgTagKeywordCount(tag, keyword, keyword.getQuery());
    }

    /**
     * Averages for the wrapped single keyword, using its parent query's competitor list.
     */
    public double getCompetitorsAvgTagKeywordCount(HTMLTag tag, WebsiteAuditorReportData.ImportantKeywordWrapper keyword) throws ParserException {
        return PageOptimizationUtility.getAvgTagKeywordCount(tag, keyword.getParent(), keyword.toString());
    }

    /**
     * Mean of per-keyword averages over all keywords; an empty keyword list gives NaN.
     */
    public double getCompetitorsAvgTagKeywordDensity(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        double sum = 0.0D;
        Iterator keywordIterator = importantKeywords.getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            sum += this.getCompetitorsAvgTagKeywordDensity(tag, keyword);
            if (controlFlag) {
                break;
            }
        }

        return sum / (double) importantKeywords.size();
    }

    public double getCompetitorsAvgTagKeywordDensity(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        return PageOptimizationUtility.getAvgTagKeywordDensity(tag, keyword, keyword.getQuery());
    }

    public double getCompetitorsAvgTagKeywordDensity(HTMLTag tag, WebsiteAuditorReportData.ImportantKeywordWrapper keyword) throws ParserException {
        return PageOptimizationUtility.getAvgTagKeywordDensity(tag, keyword.getParent(), keyword.toString());
    }

    /**
     * Returns 0 when the keyword is absent from the tag or the tag has no words, and only
     * otherwise asks for the density.
     */
    public double getCompetitorKeywordDensity(HTMLTag tag, ImportantKeyword keyword, CompetitorPage compPage) throws ParserException {
        HTMLElementInfo pageElement = compPage.getTags(tag);
        KeywordInfo keywordInfo = pageElement.getKeywordInfo(keyword.getQuery());
        return keywordInfo != null && pageElement.getWordsCount() != 0 ? pageElement.getKeywordDensity(keyword.getQuery()) : 0.0D;
    }

    /**
     * A keyword absent from the tag counts as 0.
     */
    public double getCompetitorKeywordCount(HTMLTag tag, ImportantKeyword keyword, CompetitorPage compPage) throws ParserException {
        KeywordInfo keywordInfo = compPage.getTags(tag).getKeywordInfo(keyword.getQuery());
        return keywordInfo != null ? (double) keywordInfo.getCount().getAll() : 0.0D;
    }

    public static double getCompetitorWordsCount(HTMLTag tag, CompetitorPage compPage) throws ParserException {
        return compPage.getTags(tag).getWordsCount();
    }

    public double getProminence(ImportantKeyword keyword) {
        return this.optimizationUtility.getProminence(keyword);
    }

    public double getCompetitorTagsCount(HTMLTag tag, CompetitorPage compPage) throws ParserException {
        return (double) compPage.getTags(tag).getTagsCount();
    }

    /**
     * Averages tag counts only over competitors that have the tag; example counts 2, 0, 4 give 6 /
     * 2 = 3. No competitors give 0, and all-zero counts give 0 / 0, which Math.round turns into 0.
     */
    public long getCompetitorAvgTagsCount(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int sum = 0;
        CompetitorPageList compPages = keyword.getCompetitorsPages();
        int compCount = compPages.size();
        if (compCount == 0) {
            return 0L;
        } else {
            Iterator pageIterator = compPages.iterator();

            while (pageIterator.hasNext()) {
                CompetitorPage compPage = (CompetitorPage) pageIterator.next();
                HTMLElementInfo pageElement = compPage.getTags(tag);
                if (pageElement.getTagsCount() == 0) {
                    --compCount;
                    if (controlFlag) {
                        sum += pageElement.getTagsCount();
                    }
                } else {
                    sum += pageElement.getTagsCount();
                }

                if (controlFlag) {
                    break;
                }
            }

            return Math.round((double) sum / (double) compCount);
        }
    }

    /**
     * Sums over every keyword's competitors, so a page listed for two keywords is counted twice.
     */
    public double getCompetitorsTagsCount(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int allCount = 0;
        Iterator keywordIterator = this.page.getImportantKeywords().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            Iterator pageIterator = keyword.getCompetitorsPages().iterator();

            while (pageIterator.hasNext()) {
                CompetitorPage compPage = (CompetitorPage) pageIterator.next();
                allCount += compPage.getTags(tag).getTagsCount();
                if (controlFlag) {
                    break;
                }
            }

            if (controlFlag) {
                break;
            }
        }

        return (double) allCount;
    }

    /**
     * Averages over competitor pages that have the tag, with 1 as the floor; example 3, 0, 5 give
     * 8 / 2 = 4, and no such page gives NaN, rounded to 0 and raised to 1.
     */
    public long getCompetitorsAvgTagsCount(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int allCount = 0;
        int pagesCount = 0;
        Iterator keywordIterator = this.page.getImportantKeywords().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            Iterator pageIterator = importantKeyword.getCompetitorsPages().iterator();

            while (pageIterator.hasNext()) {
                CompetitorPage compPage = (CompetitorPage) pageIterator.next();
                HTMLElementInfo pageElement = compPage.getTags(tag);
                allCount += pageElement.getTagsCount();
                if (pageElement.getTagsCount() > 0) {
                    ++pagesCount;
                }

                if (controlFlag) {
                    break;
                }
            }

            if (controlFlag) {
                break;
            }
        }

        return Math.max(Math.round((double) allCount / (double) pagesCount), 1L);
    }

    /**
     * Same as the report-wide average but for one keyword's competitors; the result is never below
     * 1.
     */
    public long getCompetitorsAvgTagsCount(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int allCount = 0;
        int wordsCompetitorsCount = 0;
        Iterator pageIterator = keyword.getCompetitorsPages().iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage compPage = (CompetitorPage) pageIterator.next();
            HTMLElementInfo pageElement = compPage.getTags(tag);
            allCount += pageElement.getTagsCount();
            if (pageElement.getTagsCount() > 0) {
                ++wordsCompetitorsCount;
            }

            if (controlFlag) {
                break;
            }
        }

        return Math.max(Math.round((double) allCount / (double) wordsCompetitorsCount), 1L);
    }

    /**
     * One entry per competitor in list order, not sorted by position; the local page variable here
     * is a competitor page, not the field.
     */
    public List<WebsiteAuditorReportData.Details> getDetails(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ArrayList detailses = new ArrayList();
        Iterator pageIterator = keyword.getCompetitorsPages().iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage page = (CompetitorPage) pageIterator.next();
            HTMLElementInfo pageElement = page.getTags(tag);
            String tagText = this.getTagText(pageElement);
            detailses.add(new WebsiteAuditorReportData.Details(page.getPageUrl().toString(), pageElement.getWordsCount(), pageElement.getTagsCount(), tagText));
            if (controlFlag) {
                break;
            }
        }

        return detailses;
    }

    /**
     * A Simple element returns its text; otherwise the element must be Multiple, or the cast
     * throws ClassCastException.
     */
    public String getTagText(HTMLElementInfo<?> pageElement) {
        boolean controlFlag = Page.controlFlag;
        String tag = "";
        if (pageElement instanceof HTMLElementInfo.Simple) {
            tag = ((HTMLElementInfo.Simple) pageElement).getTagText();
            if (!controlFlag) {
                return tag;
            }
        }

        HTMLElementInfo.Multiple pageElement1 = (HTMLElementInfo.Multiple) pageElement;
        Iterator textIterator = pageElement1.getTagTexts().iterator();

        while (textIterator.hasNext()) {
            String tagText = (String) textIterator.next();
            // Each text is followed by the separator at STRINGS[60].
            tag = tag + tagText + STRINGS[60];
            if (controlFlag) {
                break;
            }
        }

        // Drops the last two characters after the join, only when some text was added.
        if (tag.length() > 0) {
            tag = tag.substring(0, tag.length() - 2);
        }

        return tag;
    }

    /**
     * Flattens all keywords' competitor lists; a page found for several keywords appears once per
     * keyword.
     */
    public List<CompetitorPage> getCompetitorPages() {
        boolean controlFlag = Page.controlFlag;
        ArrayList compPages = new ArrayList();
        Iterator keywordIterator = this.page.getImportantKeywords().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            compPages.addAll(importantKeyword.getCompetitorsPages().getList());
            if (controlFlag) {
                break;
            }
        }

        return compPages;
    }

    /**
     * A sorted copy, ordered by search position with unpositioned pages last.
     */
    public List<CompetitorPage> getCompetitorPages(ImportantKeyword keyword) {
        ArrayList pages = new ArrayList(keyword.getCompetitorsPages().getList());
        Collections.sort(pages, new CompetitorPageComparator(this));
        return pages;
    }

    /**
     * Picks the larger of the competitor average word count and a density-based estimate,
     * whichever has the higher optimization rate, and never returns less than the sum of
     * recommended keyword words.
     */
    public long getRecommendedWordsCount(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        long compTagWordsCount = this.getCompetitorsAvgTotalTagWordsCount(tag);
        ImportantKeywords importantKeywords = this.page.getImportantKeywords();
        int keywordWeightedPageTagWords = 0;
        double recommendedTitleCount = 0.0D;
        int counter = 0;
        Iterator keywordIterator = importantKeywords.iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            // Example: query "red shoes" has 2 words and a recommended count of 1, giving 2
            // keyword words.
            long keywordCount = StringUtil.getKeywords(importantKeyword.getQuery()).size() * this.getRecommendedKeywordCount(tag, importantKeyword);
            double avgCompetitorsTagDensity = this.getCompetitorsAvgTagKeywordDensity(tag, importantKeyword);
            keywordWeightedPageTagWords = (int) (keywordWeightedPageTagWords + keywordCount);
            // Words needed to reach the competitors' density: 2 keyword words at 10% density gives
            // 2 / 0.10 = 20; a density of 0 makes this term infinite.
            recommendedTitleCount += keywordCount / (avgCompetitorsTagDensity / 100.0D);
            ++counter;
            if (controlFlag) {
                break;
            }
        }

        // Example: a single keyword with an estimate of 20 against a competitor average of 15 uses
        // 20 if its optimization rate is higher, then returns max(20, 2) = 20.
        double recommendedCount = recommendedTitleCount / (double) counter;
        if (recommendedCount != (double) compTagWordsCount) {
            double optimizationRate = this.optimizationUtility.getOptimizationRate(tag.getTagName(), recommendedCount, this);
            double optimizationRate1 = this.optimizationUtility.getOptimizationRate(tag.getTagName(), (double) compTagWordsCount, this);
            if (optimizationRate > optimizationRate1) {
                compTagWordsCount = Math.round(recommendedCount);
            }
        }

        return Math.max(compTagWordsCount, keywordWeightedPageTagWords);
    }

    /**
     * Average density as a fraction times average tag words, split over the query's words, rounded
     * and floored at 1; example 4% of 200 words for a 2-word query gives 0.04 * 200 / 2 = 4.
     */
    public long getRecommendedKeywordCount(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        long totalWordsCount = Math.max(this.getCompetitorsAvgTotalTagWordsCount(tag), 1L);
        long keywordCount = Math.max(Math.round(this.getCompetitorsAvgTagKeywordDensity(tag, keyword) / 100.0D * (double) totalWordsCount / (double) StringUtil.getKeywords(keyword.getQuery()).size()), 1L);
        // For the body the count is at least the sum of the recommended counts for bold, italic
        // and link, since those keywords also sit in the body.
        if (tag == HTMLTag.BODY) {
            keywordCount = Math.max(keywordCount, this.getRecommendedKeywordCount(HTMLTag.BOLD, keyword) + this.getRecommendedKeywordCount(HTMLTag.ITALIC, keyword) + this.getRecommendedKeywordCount(HTMLTag.LINK, keyword));
        }

        return keywordCount;
    }

    /**
     * True as soon as one keyword has no competitors or none of its competitors has this tag; an
     * empty keyword list gives false.
     */
    public boolean isNoCompetitorsNoElements(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        Iterator keywordIterator = this.page.getImportantKeywords().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            CompetitorPageList compPageList = importantKeyword.getCompetitorsPages();
            if (compPageList.size() == 0) {
                return true;
            }

            int allCount = 0;
            Iterator pageIterator = compPageList.iterator();

            while (pageIterator.hasNext()) {
                CompetitorPage compPage = (CompetitorPage) pageIterator.next();
                allCount += compPage.getTags(tag).getTagsCount();
                if (controlFlag) {
                    break;
                }
            }

            if (allCount == 0) {
                return true;
            }

            if (controlFlag) {
                return false;
            }
        }

        return false;
    }

    /**
     * True when any of the ten report tags has a keyword without competitors or without competitor
     * tags.
     */
    public boolean isNoCompetitorsNoElements() throws ParserException {
        boolean controlFlag = Page.controlFlag;
        HTMLTag[] tags = getTags();
        int length = tags.length;

        for (int i = 0; i < length; ++i) {
            HTMLTag tag = tags[i];
            if (this.isNoCompetitorsNoElements(tag)) {
                return true;
            }

            if (controlFlag) {
                break;
            }
        }

        return false;
    }

    /**
     * Valid ids run from 0 to 9; a higher id throws ArrayIndexOutOfBoundsException.
     */
    public String getCompetitorColorIcon(int competitorColorId) {
        return competitorColorIcons[competitorColorId];
    }

    /**
     * Averages keyword scores over competitors whose tag has words; example scores 6 and 10 with
     * one empty page give 16 / 2 = 8, and no such page gives 0.
     */
    public long getCompetitorsAvgTagKeywordScore(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int compSum = 0;
        CompetitorPageList compPages = keyword.getCompetitorsPages();
        int compCount = compPages.size();
        Iterator pageIterator = compPages.getList().iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage compPage = (CompetitorPage) pageIterator.next();
            HTMLElementInfo tagElement = compPage.getTags(tag);
            if (tagElement.getWordsCount() == 0) {
                --compCount;
                if (controlFlag) {
                    compSum += tagElement.getKeywordScore(tag, keyword.getQuery());
                }
            } else {
                compSum += tagElement.getKeywordScore(tag, keyword.getQuery());
            }

            if (controlFlag) {
                break;
            }
        }

        return compCount == 0 ? 0L : Math.round((double) compSum / (double) compCount);
    }

    /**
     * Mean of the per-keyword averages; an empty keyword list gives 0 / 0, which Math.round turns
     * into 0.
     */
    public long getCompetitorsAvgTagKeywordScore(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        long compSum = 0L;
        List importantKeywords = this.getPage().getImportantKeywords().getList();
        Iterator keywordIterator = importantKeywords.iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword importantKeyword = (ImportantKeyword) keywordIterator.next();
            compSum += this.getCompetitorsAvgTagKeywordScore(tag, importantKeyword);
            if (controlFlag) {
                break;
            }
        }

        return Math.round((double) compSum / (double) importantKeywords.size());
    }

    /**
     * Uses only the first keyword's competitor list; the result is the no-value text, a "count" +
     * STRINGS[5] + total string for Boolean factors, a Date for date factors, or the Long average
     * otherwise.
     */
    public <T extends Comparable> Object getCompetitorsAvgFactorValue(SearchEngineFactorType<T> factorType) {
        boolean controlFlag = Page.controlFlag;
        Class fieldType = factorType.getValueFieldType().getFieldClass();
        ImportantKeyword aKeyword = (ImportantKeyword) this.getPage().getImportantKeywords().get(0);
        CompetitorPageList compList = aKeyword.getCompetitorsPages();
        Object compSum = computeFactorAverage(factorType, fieldType, compList);
        if (compSum == null) {
            compSum = noValueMessage.getString();
            if (!controlFlag) {
                return compSum;
            }
        }

        if (fieldType == Boolean.class) {
            // Counts competitors whose value is TRUE, replacing the 0-or-1 integer average with a
            // readable count of the total.
            compSum = compList.getList().stream().map(compPage -> compPage.getPopularityMap().getFactor(factorType))
                    .filter(factor -> factor != null && Boolean.TRUE.equals(factor.getFactorValue())).count() + STRINGS[5] + compList.size();
            if (!controlFlag) {
                return compSum;
            }
        }

        if (fieldType == Date.class) {
            compSum = new Date(((Long) compSum).longValue());
        }

        return compSum;
    }

    /**
     * Turns the page's factor value into a number, clamps it to the competitor average where more
     * or less is always better, and colours it against that average; a missing average counts as
     * 0.
     */
    public <T extends Comparable> String getFactorColor(SearchEngineFactorType<T> factorType) {
        boolean controlFlag = Page.controlFlag;
        Class fieldType = factorType.getValueFieldType().getFieldClass();
        ImportantKeyword aKeyword = (ImportantKeyword) this.getPage().getImportantKeywords().get(0);
        CompetitorPageList compList = aKeyword.getCompetitorsPages();
        Object compSum = computeFactorAverage(factorType, fieldType, compList);
        long transformedCompAvgValue;
        if (compSum == null) {
            transformedCompAvgValue = 0L;
        } else {
            transformedCompAvgValue = ((Long) compSum).longValue();
        }

        // The page must carry this factor, since getFactorValue is called on the result directly.
        Comparable compAvgValue = (Comparable) this.getPage().getPopularityMap().getFactor(factorType).getFactorValue();
        double value;
        // Alexa's Integer.MAX_VALUE is handled as 0 for colouring, matching its exclusion from the
        // competitor average.
        if (factorType == SearchEngineFactorsList.ALEXA && ((Integer) compAvgValue).intValue() == Integer.MAX_VALUE) {
            value = 0.0D;
        } else if (fieldType == Boolean.class) {
            value = ((Boolean) compAvgValue).booleanValue() ? 1.0D : 0.0D;
        } else if (fieldType == Date.class) {
            value = (double) ((Date) compAvgValue).getTime();
            if (controlFlag) {
                value = (double) ((Integer) compAvgValue).intValue();
            }
        } else {
            value = (double) ((Integer) compAvgValue).intValue();
        }

        // Example: a more-is-better factor with page value 50 and average 30 becomes 30, so a page
        // beyond the average is coloured as an exact match instead of being penalised.
        if (factorType.isMoreIsAlwaysBetter() && value > (double) transformedCompAvgValue) {
            value = (double) transformedCompAvgValue;
        }

        // Mirror rule for less-is-better factors: a page below the average is lifted to the
        // average.
        if (factorType.isLessIsAlwaysBetter() && value < (double) transformedCompAvgValue) {
            value = (double) transformedCompAvgValue;
        }

        return this.getColor(value, (double) transformedCompAvgValue);
    }

    /**
     * Mean over all keywords of the competitor average uses; an empty keyword list gives NaN.
     */
    public double getCompetitorsAvgTagKeywordUses(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        double density = 0.0D;
        Iterator keywordIterator = importantKeywords.getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            density += this.getCompetitorsAvgTagKeywordUses(tag, keyword);
            if (controlFlag) {
                break;
            }
        }

        return density / (double) importantKeywords.size();
    }

    public double getCompetitorsAvgTagKeywordUses(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        return computeAvgTagKeywordUses(tag, keyword, keyword.getQuery());
    }

    public double getCompetitorsAvgTagKeywordUses(HTMLTag tag, WebsiteAuditorReportData.ImportantKeywordWrapper keyword) throws ParserException {
        return computeAvgTagKeywordUses(tag, keyword.getParent(), keyword.toString());
    }

    /**
     * Averages uses over competitors whose tag has words and rounds to one decimal; example uses 3
     * and 4 with one empty page give round(70 / 2) / 10 = 3.5. Each element is cast to Multiple,
     * so this serves multiple-tag types only.
     */
    private static double computeAvgTagKeywordUses(HTMLTag tag, ImportantKeyword keyword, String keywordStr) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int uses = 0;
        CompetitorPageList compPages = keyword.getCompetitorsPages();
        int compCount = compPages.size();
        Iterator pageIterator = compPages.getList().iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage compPage = (CompetitorPage) pageIterator.next();
            HTMLElementInfo.Multiple pageElement = (HTMLElementInfo.Multiple) compPage.getTags(tag);
            if (pageElement.getWordsCount() == 0) {
                --compCount;
                if (controlFlag) {
                    uses += pageElement.getUses(keywordStr);
                }
            } else {
                uses += pageElement.getUses(keywordStr);
            }

            if (controlFlag) {
                break;
            }
        }

        // No counted competitor gives 0 instead of dividing by zero.
        return compCount == 0 ? 0.0D : Math.round((double) (uses * 10) / compCount) / 10.0D;
    }

    public double getCompetitorsAvgTagKeywordProminence(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        double density = 0.0D;
        Iterator keywordIterator = importantKeywords.getList().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            density += (double) this.getCompetitorsAvgTagKeywordProminence(tag, keyword);
            if (controlFlag) {
                break;
            }
        }

        return density / (double) importantKeywords.size();
    }

    public long getCompetitorsAvgTagKeywordProminence(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        return computeAvgKeywordProminence(tag, keyword, keyword.getQuery());
    }

    public long getCompetitorsAvgTagKeywordProminence(HTMLTag tag, WebsiteAuditorReportData.ImportantKeywordWrapper keyword) throws ParserException {
        return computeAvgKeywordProminence(tag, keyword.getParent(), keyword.toString());
    }

    /**
     * Averages prominence over competitors whose tag has words, rounded to a whole number; each
     * element is cast to Simple, so this serves simple tag types only.
     */
    private static long computeAvgKeywordProminence(HTMLTag tag, ImportantKeyword keyword, String keywordStr) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        int prominence = 0;
        CompetitorPageList compPages = keyword.getCompetitorsPages();
        int compCount = compPages.size();
        Iterator pageIterator = compPages.getList().iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage compPage = (CompetitorPage) pageIterator.next();
            HTMLElementInfo.Simple pageElement = (HTMLElementInfo.Simple) compPage.getTags(tag);
            if (pageElement.getWordsCount() == 0) {
                --compCount;
                if (controlFlag) {
                    prominence += pageElement.getProminence(keywordStr);
                }
            } else {
                prominence += pageElement.getProminence(keywordStr);
            }

            if (controlFlag) {
                break;
            }
        }

        return compCount == 0 ? 0L : Math.round((double) prominence / (double) compCount);
    }

    /**
     * Averages one factor over the competitors that carry it: Integer values are summed, Boolean
     * values add 1 per TRUE, Date values add their milliseconds, and any other type throws
     * IllegalArgumentException. Returns the Long average by integer division, or null when no
     * competitor was counted.
     */
    private static Object computeFactorAverage(SearchEngineFactorType<?> factorType, Class<?> fieldType, CompetitorPageList compList) {
        boolean controlFlag = Page.controlFlag;
        long computedValue = 0L;
        int compCount = 0;
        Iterator pageIterator = compList.getList().iterator();

        while (pageIterator.hasNext()) {
            CompetitorPage compPage = (CompetitorPage) pageIterator.next();
            SearchEngineFactor factor = compPage.getPopularityMap().getFactor(factorType);
            factorCheck:
            {
                if (factor != null) {
                    Comparable factorValue = (Comparable) factor.getFactorValue();
                    ++compCount;
                    if (fieldType == Integer.class) {
                        // An Alexa value of Integer.MAX_VALUE is removed from the count and not
                        // summed, so it does not drag the average; example 10, 20 and such a value
                        // give 30 / 2 = 15.
                        if (factorType == SearchEngineFactorsList.ALEXA && ((Integer) factorValue).intValue() == Integer.MAX_VALUE) {
                            --compCount;
                            if (!controlFlag) {
                                break factorCheck;
                            }
                        }

                        computedValue = Long.valueOf(computedValue).longValue() + (long) ((Integer) factorValue).intValue();
                        if (!controlFlag) {
                            break factorCheck;
                        }
                    }

                    if (fieldType == Boolean.class) {
                        // A FALSE value stays in the divisor but adds nothing; example TRUE,
                        // FALSE, TRUE gives 2 / 3, which integer division makes 0.
                        if (!((Boolean) factorValue).booleanValue()) {
                            break factorCheck;
                        }

                        ++computedValue;
                        if (!controlFlag) {
                            break factorCheck;
                        }
                    }

                    if (fieldType == Date.class) {
                        computedValue += ((Date) factorValue).getTime();
                        if (!controlFlag) {
                            break factorCheck;
                        }
                    }

                    throw new IllegalArgumentException(STRINGS[59]);
                }
            }

            if (controlFlag) {
                break;
            }
        }

        // Integer division truncates, so the average is rounded toward zero.
        return compCount == 0 ? null : Long.valueOf(computedValue / (long) compCount);
    }

    public double getOptimizationRate(ImportantKeyword keyword) throws ParserException {
        return this.optimizationUtility.getOptimizationRate(keyword);
    }

    public double getOptimizationRate(String tagName) throws ParserException {
        return this.optimizationUtility.getOptimizationRate(tagName);
    }

    public double getOptimizationRate(ImportantKeyword keyword, String tagName) throws ParserException {
        return this.optimizationUtility.getKeywordOptimizationRate(keyword, keyword.getQuery(), tagName);
    }

    public double getOptimizationRate(WebsiteAuditorReportData.ImportantKeywordWrapper keyword, String tagName) throws ParserException {
        return this.optimizationUtility.getKeywordOptimizationRate(keyword.getParent(), keyword.toString(), tagName);
    }

    /**
     * Rates the keyword against the given page's data rather than this report's page.
     */
    public double getOptimizationRate(ImportantKeyword keyword, String tagName, Page page) throws ParserException {
        return PageOptimizationUtility.getPageOptimizationRate(keyword, keyword.getQuery(), tagName, page.getPageData());
    }

    public double getOptimizationRate(WebsiteAuditorReportData.ImportantKeywordWrapper keyword, String tagName, Page page) throws ParserException {
        return PageOptimizationUtility.getPageOptimizationRate(keyword.getParent(), keyword.toString(), tagName, page.getPageData());
    }

    /**
     * False when the page lacks the factor, when the HTML validator result's title contains
     * STRINGS[65] or both its counts are -1, or when the CSS validator result has both counts at
     * -1.
     */
    public <T extends Comparable> boolean isPageFactorChecked(SearchEngineFactorType<T> factorType) {
        SearchEngineFactor factor = this.page.getPopularityMap().getFactor(factorType);
        if (factor == null) {
            return false;
        } else {
            if (factorType.equals(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE)) {
                ValidatorW3OrgResult result = (ValidatorW3OrgResult) factor.getFactorValue();
                if (result.getTitle().contains(STRINGS[65]) || result.getErrorCount() == -1 && result.getWarningCount() == -1) {
                    return false;
                }
            } else if (factorType.equals(SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE)) {
                ValidatorCSSW3OrgResult result1 = (ValidatorCSSW3OrgResult) factor.getFactorValue();
                if (result1.getErrorCount() == -1 && result1.getWarningCount() == -1) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Tells only whether the project selected the factor, not whether a value was collected.
     */
    public <T extends Comparable<T>> boolean isPageFactorON(SearchEngineFactorType<T> factorType) {
        return this.project.getUseSearchEngineFactorList().contains(factorType);
    }

    public boolean isBrokenLinksFactorOn() {
        return this.isPageFactorON(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
    }

    public boolean isGoogleCacheDateOn() {
        return this.isPageFactorON(SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE);
    }

    public boolean isYahooCacheDateOn() {
        return this.isPageFactorON(SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE);
    }

    public boolean isYandexCacheDateOn() {
        return this.isPageFactorON(SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE);
    }

    public boolean isBingCacheDateOn() {
        return this.isPageFactorON(SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE);
    }

    public boolean isPageGooglePR(SearchEngineFactorType searchEngineFactorType) {
        return searchEngineFactorType.equals(SearchEngineFactorsList.PAGE_GOOGLE_PR);
    }

    /**
     * The statistics section shows when any one of these ten factors is selected.
     */
    public boolean isStatisticsSectionOn() {
        return this.isPageFactorON(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.CANONICAL_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.CHARSET_TYPE_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
    }

    public boolean isInfoStatisticsSectionOn() {
        return this.isPageFactorON(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.CANONICAL_FACTOR_TYPE) || this.isPageFactorON(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
    }

    public boolean isCacheDateFactorsOn() {
        return this.isGoogleCacheDateOn() || this.isYahooCacheDateOn() || this.isYandexCacheDateOn() || this.isBingCacheDateOn();
    }

    /**
     * The description key is a fixed prefix followed by the numeric code.
     */
    public String getHttpStatusCodeDescription(int responseCode) {
        return (new PopularityStringKey(STRINGS[64] + responseCode)).getString();
    }

    /**
     * Encodes the IDN form of the link with the charset named at STRINGS[10], a null IDN string
     * becoming empty; if that charset is unsupported the raw IDN string is appended instead.
     */
    public String getValidationW3OrgUrl(UnicodeURL link) {
        try {
            return STRINGS[11] + URLEncoder.encode(StringUtil.getStringOrEmpty(link.toIDNString()), STRINGS[10]);
        } catch (UnsupportedEncodingException e) {
            return STRINGS[11] + link.toIDNString();
        }
    }

    /**
     * Wraps the encoded URL between a prefix and a suffix; the fallback keeps the same wrapping
     * with the unencoded URL.
     */
    public String getValidationCssUrl(UnicodeURL url) {
        try {
            return STRINGS[15] + URLEncoder.encode(url.toIDNString(), STRINGS[10]) + STRINGS[14];
        } catch (UnsupportedEncodingException e) {
            return STRINGS[15] + url.toIDNString() + STRINGS[14];
        }
    }

    /**
     * Skips the protocol and the three characters that follow it, so for http the first 7
     * characters go, then any leading www is removed.
     */
    public String removeProtocolAndWWW(UnicodeURL url) {
        return StringUtil.removeWWW(url.toUnicodeString().substring(url.getProtocol().length() + 3, url.toUnicodeString().length()));
    }

    public String encode(String text) {
        return StringUtil.encode(text);
    }

    public double getAverageCompetitorsSize() {
        return this.averageCompetitorsSize;
    }

    public double getAverageCompetitorsLoadSpeed() {
        return this.averageLoadTime;
    }

    /**
     * When this speed is both the maximum and the minimum, the range is empty and the fixed colour
     * at STRINGS[66] is returned; otherwise the renderer colours it between max, mid and min as
     * RRGGBB hex.
     */
    public String getLoadSpeedColor(double loadSpeed) {
        String speedColor;
        if (loadSpeed == this.maxLoadTime && loadSpeed == this.minLoadTime) {
            speedColor = STRINGS[66];
            if (!Page.controlFlag) {
                return speedColor;
            }
        }
        speedColor = Integer.toHexString(FixedValueSingleColorQuadTableCellRenderer.getColor(loadSpeed, this.maxLoadTime, this.midLoadTime, this.minLoadTime, false).getRGB()).substring(2);
        return speedColor;
    }

    private boolean hasOptimalUses(ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return hasOptimalUses(keyword, this.getPage(), keyword.getQuery(), tag);
    }

    /**
     * True when competitors average fewer than one use of the keyword in the tag and the page uses
     * it at least once but no more than the tag's maximum rate; example with a limit of 3: average
     * 0.5 and page uses 2 give true.
     */
    private static boolean hasOptimalUses(ImportantKeyword keyword, WebsiteAuditorPage page, String keywordStr, HTMLTag tag) throws ParserException {
        int uses = ((HTMLElementInfo.Multiple) page.getTags(tag)).getUses(keywordStr);
        double avgUses = computeAvgTagKeywordUses(tag, keyword, keywordStr);
        return avgUses >= 0.0D && avgUses < 1.0D && uses > 0 && uses <= tag.getMaxRate();
    }

    private boolean isDensityOptimal(ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return hasOptimalDensity(keyword, this.getPage(), tag, keyword.getQuery());
    }

    /**
     * Only when competitors average exactly zero density can the page's density count as optimal:
     * it must then be positive and within the tag's maximum density, with a count from 1 to the
     * tag's maximum rate.
     */
    private static boolean hasOptimalDensity(ImportantKeyword keyword, WebsiteAuditorPage page, HTMLTag tag, String keywordStr) throws ParserException {
        HTMLElementInfo pageElement = page.getTags(tag);
        if (PageOptimizationUtility.getAvgTagKeywordDensity(tag, keyword, keywordStr) == 0.0D) {
            int count = pageElement.getKeywordCount(keywordStr).getAll();
            double density = pageElement.getKeywordDensity(keywordStr);
            return density > 0.0D && density <= tag.getMaxDensity() && count > 0 && count <= tag.getMaxRate();
        } else {
            return false;
        }
    }

    private boolean isProminenceZero(ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return hasNoProminence(keyword, keyword.getQuery(), tag);
    }

    /**
     * True when the competitors' rounded average prominence is 0, whatever the page's own
     * prominence.
     */
    private static boolean hasNoProminence(ImportantKeyword keyword, String keywordStr, HTMLTag tag) throws ParserException {
        return computeAvgKeywordProminence(tag, keyword, keywordStr) == 0L;
    }

    /**
     * Averages the red and green parts of each keyword's rating colour, ignores blue, and rescales
     * them with getHeatColorHex; the keyword list must not be empty, since integer division by a
     * zero size throws ArithmeticException.
     */
    public String getDensityAvgColor(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        HTMLElementInfo pageElement = this.getPage().getTags(tag);
        int redPart = 0;
        int greenPart = 0;
        Iterator keywordIterator = importantKeywords.iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            double density = pageElement.getKeywordDensity(keyword.getQuery());
            double max = this.getCompetitorsAvgTagKeywordDensity(tag, keyword);
            if (this.isDensityOptimal(keyword, tag)) {
                max = density;
            }

            Color color = getRatingColor(density, max);
            redPart += color.getRed();
            greenPart += color.getGreen();
            if (controlFlag) {
                break;
            }
        }

        int size = importantKeywords.size();
        return getHeatColorHex(redPart / size, greenPart / size);
    }

    /**
     * Like getDensityAvgColor, but rates prominence for simple tags and uses for other tags, each
     * against the competitor average unless the optimal check makes the page its own reference.
     */
    public String getParameterAvgColor(HTMLTag tag) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        ImportantKeywords importantKeywords = this.getPage().getImportantKeywords();
        HTMLElementInfo pageElement = this.getPage().getTags(tag);
        int redPart = 0;
        int greenPart = 0;
        Iterator keywordIterator = importantKeywords.iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            double data;
            double max;
            valueSelection:
            {
                if (tag.isSimple()) {
                    data = ((HTMLElementInfo.Simple) pageElement).getProminence(keyword.getQuery());
                    if (this.isProminenceZero(keyword, tag)) {
                        max = data;
                        if (controlFlag) {
                            max = this.getCompetitorsAvgTagKeywordProminence(tag, keyword);
                        }
                    } else {
                        max = this.getCompetitorsAvgTagKeywordProminence(tag, keyword);
                    }
                    if (!controlFlag) {
                        break valueSelection;
                    }
                }

                data = ((HTMLElementInfo.Multiple) pageElement).getUses(keyword.getQuery());
                if (this.hasOptimalUses(keyword, tag)) {
                    max = data;
                    if (controlFlag) {
                        max = this.getCompetitorsAvgTagKeywordUses(tag, keyword);
                    }
                } else {
                    max = this.getCompetitorsAvgTagKeywordUses(tag, keyword);
                }
            }

            Color color = getRatingColor(data, max);
            redPart += color.getRed();
            greenPart += color.getGreen();
            if (controlFlag) {
                break;
            }
        }

        int size = importantKeywords.size();
        return getHeatColorHex(redPart / size, greenPart / size);
    }

    /**
     * Scales both parts so the larger one becomes 180, with blue 0; example red 100 and green 50
     * give 180 and 90, that is "b45a00". Both parts 0 give NaN, cast to 0, so "000000".
     */
    private static String getHeatColorHex(int redPart, int greenPart) {
        double scale = 180.0D / Math.max(redPart, greenPart);
        return String.format("%06x", ((int) (redPart * scale) * 256 + (int) (greenPart * scale)) * 256);
    }

    /**
     * The same Condition instance is shared by every caller, so each call overwrites the value the
     * previous caller's icon would judge.
     */
    public <T extends Comparable<T>> WebsiteAuditorReportData.Condition getCondition(String conditionName, Object value) {
        WebsiteAuditorReportData.Condition condition = this.conditionsByName.get(conditionName);
        condition.setValue(value);
        return condition;
    }

    /**
     * Returns the live set, not a copy.
     */
    public Collection<String> getImportantWordsDuplicates() {
        return this.duplicateWords;
    }

    /**
     * Over keywords whose query holds the word, averages competitor density for the word and
     * average tag word count, multiplies them, and keeps at least the largest recommended count;
     * example densities 4 and 6 with word counts 100 and 200 give 5% of 150 = 7.5, rounded to 8.
     */
    public long getDuplicatesWordCount(HTMLTag tag, String word) throws ParserException {
        boolean controlFlag = Page.controlFlag;
        long compTagWordsCount = 0L;
        double tagKeywordDensity = 0.0D;
        int counter = 0;
        long recommendedKeywordCount = 1L;
        Iterator keywordIterator = this.page.getImportantKeywords().iterator();

        while (keywordIterator.hasNext()) {
            ImportantKeyword keyword = (ImportantKeyword) keywordIterator.next();
            if (StringUtil.getKeywords(keyword.getQuery()).contains(word)) {
                recommendedKeywordCount = Math.max(this.getRecommendedKeywordCount(tag, keyword), recommendedKeywordCount);
                compTagWordsCount += this.getCompetitorsAvgTagWordsCount(tag, keyword);
                tagKeywordDensity += PageOptimizationUtility.getAvgTagKeywordDensity(tag, keyword, word);
                ++counter;
            }

            if (controlFlag) {
                break;
            }
        }

        // With no matching keyword, counter is 0, the product is NaN, rounds to 0, and the floor
        // of 1 is returned.
        return Math.max(Math.round(tagKeywordDensity / counter / 100.0D * ((double) compTagWordsCount / counter)), recommendedKeywordCount);
    }

    /**
     * Each condition receives this report, so the checks can read its page; keys come from the
     * string table and must match the names templates pass to getCondition.
     */
    private void registerConditions() {
        this.conditionsByName.put(STRINGS[21], new WebsiteAuditorReportData.HttpResponseCondition(this));
        this.conditionsByName.put(STRINGS[17], new WebsiteAuditorReportData.TitleIsMissingCondition(this));
        this.conditionsByName.put(STRINGS[27], new WebsiteAuditorReportData.W3OrgHtmlErrorsCondition(this));
        this.conditionsByName.put(STRINGS[22], new WebsiteAuditorReportData.TitleLengthCondition(this));
        this.conditionsByName.put(STRINGS[29], new WebsiteAuditorReportData.W3OrgHtmlWarningsCondition(this));
        this.conditionsByName.put(STRINGS[25], new WebsiteAuditorReportData.DublicateTitleCondition(this));
        this.conditionsByName.put(STRINGS[18], new WebsiteAuditorReportData.W3OrgCssErrorsCondition(this));
        this.conditionsByName.put(STRINGS[20], new WebsiteAuditorReportData.MetaDescriptionMissingCondition(this));
        this.conditionsByName.put(STRINGS[19], new WebsiteAuditorReportData.W3OrgCssWarningsCondition(this));
        this.conditionsByName.put(STRINGS[32], new WebsiteAuditorReportData.MetaDescriptionLengthCondition(this));
        this.conditionsByName.put(STRINGS[23], new WebsiteAuditorReportData.OutgoingLinksStatisticalElement(this));
        this.conditionsByName.put(STRINGS[28], new WebsiteAuditorReportData.DublicateMetaDescriptionStatisticalElement(this));
        this.conditionsByName.put(STRINGS[30], new WebsiteAuditorReportData.BrokenLinksCondition(this));
        this.conditionsByName.put(STRINGS[24], new WebsiteAuditorReportData.DublicateCanonicalCondition(this));
        this.conditionsByName.put(STRINGS[31], new WebsiteAuditorReportData.URLLengthCondition(this));
        this.conditionsByName.put(STRINGS[26], new WebsiteAuditorReportData.CharacterEncodingCondition(this));
        this.conditionsByName.put(STRINGS[16], new WebsiteAuditorReportData.PageSizeCondition(this));
        this.conditionsByName.put(STRINGS[33], new WebsiteAuditorReportData.FramesStatisticalCondition(this));
    }

    public HTMLTag getTag(String tagName) {
        return HTMLTag.byTagName(tagName);
    }

    public String append(String s1, int i) {
        return s1 + i;
    }

    /**
     * Throws StringIndexOutOfBoundsException for strings shorter than two characters.
     */
    public String cropLast2Chars(String s) {
        return s.substring(0, s.length() - 2);
    }

    /**
     * Gives nested classes access to the private page field; getPageAnalyzer returns the same
     * field.
     */
    static WebsiteAuditorPage pageOf(WebsiteAuditorReportData data) {
        return data.page;
    }

    // first pass of the string decoding: flips the single char of one-char strings
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        do {
            length = current.length;
            result = chars;
            if (length >= 2 || length == 0) {
                return result;
            }
            chars = result;
            current = result;
        } while (length == 0);
        result = chars;
        current[0] ^= 0x7b;
        return result;
    }

    // second pass of the string decoding: xor with a five-value rolling key
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] source = chars;
        int checkEnd;
        if (length == 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd != 0) {
                if (end <= index) {
                    return new String(source).intern();
                }
                checkEnd = 0;
                continue;
            }
            char[] target = source;
            int position = index;
            while (true) {
                char c = target[position];
                int keyChar;
                switch (index % 5) {
                    case 0:
                        keyChar = 95;
                        break;
                    case 1:
                        keyChar = 45;
                        break;
                    case 2:
                        keyChar = 104;
                        break;
                    case 3:
                        keyChar = 48;
                        break;
                    default:
                        keyChar = 123;
                        break;
                }
                target[position] = (char) (c ^ keyChar);
                index++;
                if (end != 0) {
                    checkEnd = 1;
                    break;
                }
                target = source;
                position = end;
            }
        }
    }

    static WebsiteAuditorPage getPageAnalyzer(WebsiteAuditorReportData data) {
        return data.page;
    }

    /**
     * A report check on one page value: getIcon shows the defect icon when the value is a defect.
     */
    public abstract static class Condition<T> {
        /**
         * The owning report, through which subclasses reach the page.
         */
        protected final WebsiteAuditorReportData data;
        private final IconType defectIcon;
        /**
         * Set by setValue before getIcon is read; the cast there is unchecked, so a value of the
         * wrong type throws ClassCastException only when isDefectValue receives it.
         */
        protected T info;

        protected Condition(WebsiteAuditorReportData data, IconType defectIcon) {
            this.data = data;
            this.defectIcon = defectIcon;
        }

        @SuppressWarnings("unchecked")
        public void setValue(Object value) {
            this.info = (T) value;
        }

        public abstract boolean isDefectValue(T value);

        /**
         * No value gives N_A, a defect gives the icon chosen by the subclass, anything else OK.
         */
        public IconType getIcon() {
            if (info == null)
                return IconType.N_A;
            return isDefectValue(info) ? defectIcon : IconType.OK;
        }
    }

    public static class HttpResponseCondition extends Condition<Integer> {
        public HttpResponseCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
        }

        /**
         * Any code other than 200, redirects included, is an error.
         */
        public boolean isDefectValue(Integer code) {
            return code.intValue() != 200;
        }
    }

    public static class OutgoingLinksStatisticalElement extends Condition<PageInfo> {
        public OutgoingLinksStatisticalElement(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
        }

        /**
         * More than 100 outgoing links is a warning; an unknown count is not.
         */
        public boolean isDefectValue(PageInfo pageInfo) {
            Integer links = pageInfo.getLinksFromPage();
            return links != null && links.intValue() > 100;
        }
    }

    public static class DublicateCanonicalCondition extends Condition<PageInfo> {
        public DublicateCanonicalCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
        }

        /**
         * Splitting with limit -1 yields one piece more than the number of matches, so more than
         * two pieces means at least two canonical declarations; the passed value is not used.
         */
        public boolean isDefectValue(PageInfo pageInfo) {
            String pageContent = WebsiteAuditorReportData.getPageAnalyzer(data).getPageContent();
            return pageContent != null && pageContent.toLowerCase().split("rel=[\"']?canonical", -1).length > 2;
        }
    }

    /**
     * Supplies the three kinds of value one chart needs: the main page's, one competitor's, and
     * the competitor average.
     */
    public interface ChartValueGetter {
        public abstract double getMainPageValue(HTMLElementInfo<?> elementInfo, ImportantKeyword keyword);

        public abstract double getCompetitorPageValue(HTMLTag tag, ImportantKeyword keyword,
                CompetitorPage competitorPage)
                throws ParserException;

        public abstract double getAvgValue(HTMLTag tag, ImportantKeyword keyword)
                throws ParserException;
    }

    public static class BrokenLinksCondition extends
            Condition<HttpResponseCodeSubLinks> {

        final WebsiteAuditorReportData reportData;

        public BrokenLinksCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
            reportData = data;
        }

        /**
         * Ignores the passed value and uses the report's broken-link count, which falls back to
         * the factor's error count when the detailed list is empty.
         */
        public boolean isDefectValue(HttpResponseCodeSubLinks links) {
            return reportData.getBrokenLinksCount()>0;
        }

    }

    public static class CharacterEncodingCondition extends
            Condition<String> {

        final WebsiteAuditorReportData reportData;

        public CharacterEncodingCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        /**
         * Reads the charset declared in the page content and flags a mismatch with the given
         * encoding, ignoring case; empty content, an empty encoding, no declared charset or a
         * parse failure all count as no defect.
         */
        public boolean isDefectValue(String encoding) {
            String pageContent = WebsiteAuditorReportData.getPageAnalyzer(reportData).getPageContent();

            if ((StringUtil.isEmpty(pageContent)) || (StringUtil.isEmpty(encoding)))
                return false;
            try {
                String contentEncoding = StringUtil.getContentType(pageContent);
                contentEncoding = StringUtil.getEncodingFromContentType((String) contentEncoding);
                return !((StringUtil.isEmpty((String) contentEncoding)) || (((String) contentEncoding).equalsIgnoreCase(encoding)));
            }
            catch (ParserException e) {
            }
            return false;
        }

    }

    public static class DublicateMetaDescriptionStatisticalElement extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public DublicateMetaDescriptionStatisticalElement(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            // More than one meta description tag on the page is an error; the passed value is not
            // used.
            return (WebsiteAuditorReportData.getPageAnalyzer(reportData).getTags(HTMLTag.META_DESCRIPTION).getTagsCount() > 1);
        }

    }

    public static class DublicateTitleCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public DublicateTitleCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            // More than one title tag on the page is an error; the passed value is not used.
            return (WebsiteAuditorReportData.getPageAnalyzer(reportData).getTags(HTMLTag.TITLE).getTagsCount() > 1);
        }

    }

    public static class FramesStatisticalCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public FramesStatisticalCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            Integer frames = pageInfo.getFrames();
            // Any frame is a warning; an unknown count is not.
            return ((frames != null) && (frames.intValue() > 0));
        }

    }

    public static class MetaDescriptionLengthCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public MetaDescriptionLengthCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            return false;
        }

        /**
         * Replaces the base rule: no description gives N_A, an empty one or one longer than 156
         * characters gives WARNING, otherwise OK.
         */
        public IconType getIcon() {
            String description = (info).getDescription();
            if (description == null)
                return IconType.N_A;
            int length = description.length();
            if ((length == 0) || (length > 156))
                return IconType.WARNING;
            return IconType.OK;
        }

    }

    public static class MetaDescriptionMissingCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public MetaDescriptionMissingCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            // An empty description gives the warning icon.
            return StringUtil.isEmpty((pageInfo).getDescription());
        }

    }

    public static class PageSizeCondition extends
            Condition<Double> {

        final WebsiteAuditorReportData reportData;

        public PageSizeCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        public boolean isDefectValue(Double size) {
            // Example: 102401 / 1024 is just over 100 and warns, while exactly 102400 gives 100
            // and does not.
            return (size.doubleValue() / 1024.0D > 100.0D);
        }

    }

    public static class TitleIsMissingCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public TitleIsMissingCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            // An empty title gives the error icon.
            return StringUtil.isEmpty((pageInfo).getTitle());
        }

    }

    public static class TitleLengthCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public TitleLengthCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            return false;
        }

        /**
         * Replaces the base rule: no title gives N_A, an empty one ERROR, more than 65 characters
         * WARNING, otherwise OK.
         */
        public IconType getIcon() {
            String title = (info).getTitle();
            if (title == null)
                return IconType.N_A;
            if (title.length() == 0)
                return IconType.ERROR;
            if (title.length() > 65)
                return IconType.WARNING;
            return IconType.OK;
        }

    }

    public static class URLLengthCondition extends
            Condition<PageInfo> {

        final WebsiteAuditorReportData reportData;

        public URLLengthCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        public boolean isDefectValue(PageInfo pageInfo) {
            // Measures the Unicode form of the page URL; more than 115 characters is a warning and
            // the passed value is not used.
            return (WebsiteAuditorReportData.getPageAnalyzer(reportData).getPageUrl().toUnicodeString().length() > 115);
        }

    }

    public static class W3OrgCssErrorsCondition extends
            Condition<ValidatorCSSW3OrgResult> {

        final WebsiteAuditorReportData reportData;

        public W3OrgCssErrorsCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
            reportData = data;
        }

        /**
         * Any CSS validator error count above zero flags the page as an error.
         */
        public boolean isDefectValue(ValidatorCSSW3OrgResult result) {
            return (result.getErrorCount() > 0);
        }

    }

    public static class W3OrgCssWarningsCondition extends
            Condition<ValidatorCSSW3OrgResult> {

        final WebsiteAuditorReportData reportData;

        public W3OrgCssWarningsCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        /**
         * Any CSS validator warning count above zero flags the page as a warning.
         */
        public boolean isDefectValue(ValidatorCSSW3OrgResult result) {
            return (result.getWarningCount() > 0);
        }

    }

    public static class W3OrgHtmlErrorsCondition extends
            Condition<ValidatorW3OrgResult> {

        final WebsiteAuditorReportData reportData;

        protected W3OrgHtmlErrorsCondition(WebsiteAuditorReportData data) {
            super(data, IconType.ERROR);
            reportData = data;
        }

        /**
         * Any HTML validator error count above zero flags the page as an error.
         */
        public boolean isDefectValue(ValidatorW3OrgResult result) {
            return (result.getErrorCount() > 0);
        }

    }

    public static class W3OrgHtmlWarningsCondition extends
            Condition<ValidatorW3OrgResult> {

        final WebsiteAuditorReportData reportData;

        public W3OrgHtmlWarningsCondition(WebsiteAuditorReportData data) {
            super(data, IconType.WARNING);
            reportData = data;
        }

        /**
         * Any HTML validator warning count above zero flags the page as a warning.
         */
        public boolean isDefectValue(ValidatorW3OrgResult result) {
            return (result.getWarningCount() > 0);
        }

    }
    /**
     * One keyword of an important keyword query, with the query it belongs to.
     */
    public static class ImportantKeywordWrapper {
        private final ImportantKeyword parent;
        private final String keyword;

        public ImportantKeywordWrapper(ImportantKeyword parent, String keyword) {
            this.parent = parent;
            this.keyword = keyword;
        }

        public ImportantKeyword getParent() {
            return parent;
        }

        /**
         * The wrapper overloads pass this string as the keyword to measure, while getParent
         * supplies the competitor lists.
         */
        public String toString() {
            return keyword;
        }
    }

    /**
     * One line of advice text with the rating colour it is shown in.
     */
    public static class Advice {
        private final String advice;
        private final Color color;

        public Advice(String advice, Color color) {
            this.advice = advice;
            this.color = color;
        }

        public String getAdvice() {
            return advice;
        }

        public Color getColor() {
            return color;
        }
    }

    /**
     * The word count of a text and the counts of the important words in it.
     */
    public static class IndexedParameterSet {
        private final int total;
        /**
         * Indexed like the importantWords array passed to getWords.
         */
        private final int[] values;

        public IndexedParameterSet(int total, int[] values) {
            this.total = total;
            this.values = values;
        }

        public int getTotal() {
            return total;
        }

        public int getValue(int index) {
            return values[index];
        }
    }

    /**
     * One competitor page's summary for one tag: its URL, word and tag counts, and the joined tag
     * text.
     */
    public static class Details {
        private final String url;
        private final int wordsCount;
        private final int tagsCount;
        private final String tagText;

        public Details(String url, int wordsCount, int tagsCount, String tagText) {
            this.url = url;
            this.wordsCount = wordsCount;
            this.tagsCount = tagsCount;
            this.tagText = tagText;
        }

        public String getUrl() {
            return url;
        }

        public int getWordsCount() {
            return wordsCount;
        }

        public int getTagsCount() {
            return tagsCount;
        }

        public String getTagText() {
            return tagText;
        }
    }

    /**
     * Orders factor types as the list of all ranking factors does.
     */
    public static class StatisticsFactorComparator implements java.util.Comparator<SearchEngineFactorType<?>> {
        private final List<?> order;

        public StatisticsFactorComparator(WebsiteAuditorReportData data, List<?> order) {
            this.order = order;
        }

        public int compare(SearchEngineFactorType<?> first, SearchEngineFactorType<?> second) {
            // Types missing from the order get index -1 and sort before all listed ones; example
            // indexes 2 and 5 give -3, so the first comes first.
            return order.indexOf(first) - order.indexOf(second);
        }
    }

    /**
     * Orders social factors exactly as statistics factors are ordered.
     */
    public static class SocialFactorComparator extends StatisticsFactorComparator {
        public SocialFactorComparator(WebsiteAuditorReportData data, List<?> order) {
            super(data, order);
        }
    }

    /**
     * Orders broken links by response code, then by URL.
     */
    public static class BrokenLinkComparator implements java.util.Comparator<BrokenLink> {
        public BrokenLinkComparator(WebsiteAuditorReportData data) {
        }

        public int compare(BrokenLink first, BrokenLink second) {
            // Codes order numerically; equal codes fall back to URL text, where a null URL
            // compares as the text "null".
            int result = first.getResponseCode() - second.getResponseCode();
            return result != 0 ? result : String.valueOf(first.getUrl()).compareTo(String.valueOf(second.getUrl()));
        }
    }

    /**
     * Orders competitor pages by their position in the search results; pages without one go last.
     */
    public static class CompetitorPageComparator implements java.util.Comparator<CompetitorPage> {
        public CompetitorPageComparator(WebsiteAuditorReportData data) {
        }

        public int compare(CompetitorPage first, CompetitorPage second) {
            // A missing position becomes Integer.MAX_VALUE, so unpositioned pages sort last and
            // tie with each other.
            int firstPosition = first.getRealPosition() == null ? Integer.MAX_VALUE : first.getRealPosition().intValue();
            int secondPosition = second.getRealPosition() == null ? Integer.MAX_VALUE : second.getRealPosition().intValue();
            return firstPosition < secondPosition ? -1 : (firstPosition == secondPosition ? 0 : 1);
        }
    }

    public static class KeywordDensityValueGetter implements ChartValueGetter {
        private final WebsiteAuditorReportData data;

        public KeywordDensityValueGetter(WebsiteAuditorReportData data) {
            this.data = data;
        }

        /**
         * Density of the full query in the main page's tag.
         */
        public double getMainPageValue(HTMLElementInfo<?> elementInfo, ImportantKeyword keyword) {
            return elementInfo.getKeywordDensity(keyword.getQuery());
        }

        public double getCompetitorPageValue(HTMLTag tag, ImportantKeyword keyword, CompetitorPage competitorPage) throws ParserException {
            return data.getCompetitorKeywordDensity(tag, keyword, competitorPage);
        }

        public double getAvgValue(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
            return data.getCompetitorsAvgTagKeywordDensity(tag, keyword);
        }
    }

    public static class KeywordCountValueGetter implements ChartValueGetter {
        private final WebsiteAuditorReportData data;

        public KeywordCountValueGetter(WebsiteAuditorReportData data) {
            this.data = data;
        }

        public double getMainPageValue(HTMLElementInfo<?> elementInfo, ImportantKeyword keyword) {
            // Number of occurrences of the full query in the main page's tag.
            return elementInfo.getKeywordCount(keyword.getQuery()).getAll();
        }

        public double getCompetitorPageValue(HTMLTag tag, ImportantKeyword keyword, CompetitorPage competitorPage) throws ParserException {
            return data.getCompetitorKeywordCount(tag, keyword, competitorPage);
        }

        public double getAvgValue(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
            return data.getCompetitorsAvgTagKeywordCount(tag, keyword);
        }
    }

    public static class WordCountValueGetter implements ChartValueGetter {
        private final WebsiteAuditorReportData data;

        public WordCountValueGetter(WebsiteAuditorReportData data) {
            this.data = data;
        }

        public double getMainPageValue(HTMLElementInfo<?> elementInfo, ImportantKeyword keyword) {
            // Word count of the main page's tag; the keyword is not used.
            return elementInfo.getWordsCount();
        }

        public double getCompetitorPageValue(HTMLTag tag, ImportantKeyword keyword, CompetitorPage competitorPage) throws ParserException {
            return getCompetitorWordsCount(tag, competitorPage);
        }

        public double getAvgValue(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
            // The competitor average is rounded to a whole number of words.
            return data.getCompetitorsAvgTagWordsCount(tag, keyword);
        }
    }

    public static class TagsCountValueGetter implements ChartValueGetter {
        private final WebsiteAuditorReportData data;

        public TagsCountValueGetter(WebsiteAuditorReportData data) {
            this.data = data;
        }

        public double getMainPageValue(HTMLElementInfo<?> elementInfo, ImportantKeyword keyword) {
            // Tag count of the main page; the keyword is not used.
            return elementInfo.getTagsCount();
        }

        public double getCompetitorPageValue(HTMLTag tag, ImportantKeyword keyword, CompetitorPage competitorPage) throws ParserException {
            return data.getCompetitorTagsCount(tag, competitorPage);
        }

        public double getAvgValue(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
            // Averages over competitors that have the tag, never below 1.
            return data.getCompetitorsAvgTagsCount(tag, keyword);
        }
    }
}
