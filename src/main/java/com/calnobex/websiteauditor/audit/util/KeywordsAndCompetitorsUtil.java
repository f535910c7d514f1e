/*
 * Builds the figures that compare a page's use of a keyword in one HTML tag with the same use on
 * the keyword's competitor pages. Each figure set is a keyword count, a word count and a density
 * packed into HTMLTagInfo; the page's own figures come from its parsed tags, and the competitors'
 * least, most and average come from PageAuditUtil. formComparisonData joins these into the four
 * rows of a comparison table. formCompetitorsKeywordUsage gives one row per competitor page, with
 * optional highlighted tag text, and formKeywordData lists the page's important keywords with
 * their use in the tag. The names of the competitor rows come from text keys set up once in the
 * static block.
 */
package com.calnobex.websiteauditor.audit.util;

import com.calnobex.commons.application.modules.audit.page.PageAuditUtil;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.modules.audit.data.HTMLCompetitorTagInfo;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.audit.data.HTMLTagComparisonInfo;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;
import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.util.HighlightUtil;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.Page;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.htmlparser.util.ParserException;

public final class KeywordsAndCompetitorsUtil {

    /**
     * These three are assigned once in the static block: its first pass sets the average key, the
     * second the minimum key and the third the maximum key.
     */
    public static final String MIN_COMPETITOR_TEXT_KEY;

    public static final String MAX_COMPETITOR_TEXT_KEY;

    public static final String AVG_COMPETITOR_TEXT_KEY;

    public static int iterationGuard;

    /**
     * Three text keys, filled at indexes 0, 1 and 2 by the static block's fourth, fifth and sixth
     * passes; formComparisonData reads index 1 for the minimum row, 2 for the maximum row and 0
     * for the average row.
     */
    private static final String[] keys;

    /**
     * Orders by count descending, then by keyword ascending, and a positive result means the first
     * keyword sorts after the second. For example, counts 3 and 5 give 1, so the keyword found 5
     * times comes first. Equal counts fall back to String.compareTo, which is case-sensitive.
     */
    public static int compareKeywords(int keywordCount, String keyword,int keywordCountToCompare, String keywordToCompare ) {
        int keyworsCountValue = keywordCount < keywordCountToCompare ? 1 : keywordCount == keywordCountToCompare ? 0 : -1;

        return  keyworsCountValue != 0 ? keyworsCountValue : keyword.compareTo(keywordToCompare);
    }

    /**
     * Returns four rows whose order is set only by the sequence of add calls below. The first is
     * the page's own use, named by its URL, and then come the competitors' minimum, maximum and
     * average, each named by the localized text of its key.
     */
    public static List<HTMLTagComparisonInfo> formComparisonData(WebsiteAuditorPage page,ImportantKeyword keyword, HTMLTag tag) throws ParserException, MalformedURLException {
        int i = iterationGuard;
        List<HTMLTagComparisonInfo> foundPagesInfos = new ArrayList<HTMLTagComparisonInfo>();

        foundPagesInfos.add(pageComparisonInfo(page, keyword, tag));
        foundPagesInfos.add(minComparisonInfo(new WebsiteAuditorStringKey(keys[1]).getString(), keyword, tag));
        foundPagesInfos.add(maxComparisonInfo(new WebsiteAuditorStringKey(keys[2]).getString(), keyword, tag));
        foundPagesInfos.add(avgComparisonInfo(new WebsiteAuditorStringKey(keys[0]).getString(), keyword, tag));

        if(i != 0)
            WebsiteAuditorStringKey.iterationGuard++;

        return foundPagesInfos;
    }

    private static HTMLTagComparisonInfo avgComparisonInfo(String name, ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return new HTMLTagComparisonInfo(name,getAvgCompetitorsHTMLTagInfo(keyword, tag));
    }

    private static HTMLTagComparisonInfo maxComparisonInfo(String name, ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return new HTMLTagComparisonInfo(name,getMaxCompetitorsHTMLTagInfo(keyword, tag));
    }

    private static HTMLTagComparisonInfo minComparisonInfo(String name, ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return new HTMLTagComparisonInfo(name,getMinCompetitorsHTMLTagInfo(keyword, tag));
    }

    private static HTMLTagComparisonInfo pageComparisonInfo(WebsiteAuditorPage page, ImportantKeyword keyword, HTMLTag tag) throws ParserException {
        return new HTMLTagComparisonInfo(page.getPageUrl(),getKeywordUsage(page, keyword, tag));
    }

    /**
     * Accepts any Page, not just a WebsiteAuditorPage. All three figures are read from the same
     * parsed element info for the tag and matched on the keyword's query text, then passed to
     * HTMLTagInfo in the order count, words, density.
     */
    public static HTMLTagInfo getKeywordUsage(Page page,ImportantKeyword keyword, HTMLTag tag) throws ParserException {

        HTMLElementInfo foundPages =  page.getTags(tag);
        int keywordsCount = foundPages.getKeywordCount(keyword.getQuery());
        int wordsCount = foundPages.getWordsCount();
        double densityCount = foundPages.getKeywordDensity(keyword.getQuery());
        return new HTMLTagInfo(keywordsCount, wordsCount, densityCount);
    }

    /**
     * Each of the three figures is a separate PageAuditUtil call for the keyword and tag, and the
     * row packs the three results side by side.
     */
    public static HTMLTagInfo getMinCompetitorsHTMLTagInfo(ImportantKeyword keyword, HTMLTag tag)
            throws ParserException {
        int competitorsKeywordCount =  PageAuditUtil.getMinCompetitorsKeywordCount(keyword, tag);
        int competitorsWordCount =  PageAuditUtil.getMinCompetitorsWordCount(keyword, tag);
        double competitorsDensity =  PageAuditUtil.getMinCompetitorsDensity(keyword, tag);
        return new HTMLTagInfo(competitorsKeywordCount, competitorsWordCount, competitorsDensity);
    }

    public static HTMLTagInfo getMaxCompetitorsHTMLTagInfo(ImportantKeyword keyword, HTMLTag tag)
            throws ParserException {
        int competitorsKeywordCount =  PageAuditUtil.getMaxCompetitorsKeywordCount(keyword, tag);
        int competitorsWordCount =  PageAuditUtil.getMaxCompetitorsWordCount(keyword, tag);
        double competitorsDensity =  PageAuditUtil.getMaxCompetitorsDensity(keyword, tag);
        return new HTMLTagInfo(competitorsKeywordCount, competitorsWordCount, competitorsDensity);
    }

    public static HTMLTagInfo getAvgCompetitorsHTMLTagInfo(ImportantKeyword keyword, HTMLTag tag)
           throws ParserException {

        int competitorsKeywordCount =  PageAuditUtil.getAvgCompetitorsKeywordCount(keyword, tag);
        int competitorsWordCount =  PageAuditUtil.getAvgCompetitorsWordCount(keyword,tag);
        double competitorsDensity =  PageAuditUtil.getAvgCompetitorsKeywordDensity(keyword, tag);

        return new HTMLTagInfo(competitorsKeywordCount, competitorsWordCount, competitorsDensity);
    }

    /**
     * Gets the keyword's phrase with its forms from PageAuditUtil as one string and lets
     * HighlightUtil mark it within the text.
     */
    public static String highlightTerms(String text, ImportantKeyword keyword) {
        String optimizationPhraseWithForms =  PageAuditUtil.getPhraseWithForms(keyword);
        return HighlightUtil.highlight(text, optimizationPhraseWithForms);
    }

    /**
     * Walks the keyword's competitor pages in the order getCompetitorsPages gives, making one row
     * per page with its URL, its tag figures and, when needHighlight is true, the tag's text with
     * the keyword highlighted. When needHighlight is false, the text is null.
     */
    public static List<HTMLCompetitorTagInfo> formCompetitorsKeywordUsage(
            ImportantKeyword keyword, HTMLTag tag, boolean needHighlight) throws ParserException {
        int i = iterationGuard;
        List<HTMLCompetitorTagInfo> withCompetitorsTagInfoList = new ArrayList<HTMLCompetitorTagInfo>();

        for (CompetitorPage competitorsPage :  keyword.getCompetitorsPages()) {
            UnicodeURL competitorsPageUrl = competitorsPage.getPageUrl();
            HTMLElementInfo foundPageTags =  competitorsPage.getTags(tag);
            String textWithHighlights = null;
            if (needHighlight)
                textWithHighlights = highlightTerms(StringUtil.encode( PageAuditUtil.getTagText(foundPageTags)), keyword);
            HTMLCompetitorTagInfo info =
                    new HTMLCompetitorTagInfo(competitorsPageUrl, textWithHighlights, buildTagInfo(foundPageTags, keyword));
            withCompetitorsTagInfoList.add(info);
            if (i != 0)
                break;
        }
        return withCompetitorsTagInfoList;
    }

    /**
     * Gives the figures for one competitor page alone, computed the same way as the per-competitor
     * rows of formCompetitorsKeywordUsage.
     */
    public static HTMLTagInfo formCompetitorTagInfo(HTMLTag tag, CompetitorPage competitorsPage, ImportantKeyword keyword)
            throws ParserException {
        HTMLElementInfo elementInfo = competitorsPage.getTags(tag);
        return buildTagInfo(elementInfo, keyword);
    }

    /**
     * Shared by both competitor methods; the keyword is matched by its query text, and the values
     * go to HTMLTagInfo as count, words, density.
     */
    private static HTMLTagInfo buildTagInfo(HTMLElementInfo element, ImportantKeyword keyword) {
        int wordsCount = element.getWordsCount();
        int keywordsCount = element.getKeywordCount(keyword.getQuery());
        double density = element.getKeywordDensity(keyword.getQuery());
        return new HTMLTagInfo(keywordsCount, wordsCount, density);
    }

    /**
     * Builds one entry for each important keyword of the page, holding its count and density in
     * the tag and whether the audit result lists it among the keywords to re-optimize. The tag's
     * element info is read once before the loop and reused for every keyword.
     */
    public static SortedSet<HTMLElementKeywordsData> formKeywordData(WebsiteAuditorPage page, HTMLTag tag, KeywordsInTagAuditResult auditResult) throws ParserException {
        int i = iterationGuard;

        ImportantKeywords keywords =  page.getImportantKeywords();
        List<ImportantKeyword> reOptimizedKeywords = auditResult.getReOptimizedKeywords();
        // A TreeSet keeps the entries in KeywordDataComparator order and drops any entry that
        // comparator finds equal to one already added, so two keywords that compare equal leave
        // only a single entry.
        SortedSet<HTMLElementKeywordsData> tagKeywordsData = new TreeSet<HTMLElementKeywordsData>(new KeywordDataComparator());
        HTMLElementInfo tagInfo =  page.getTags(tag);
        for (ImportantKeyword keyword : keywords) {
            int keywordCount = tagInfo.getKeywordCount(keyword.getQuery());
            double density = tagInfo.getKeywordDensity(keyword.getQuery());
            // Uses the list's contains, so membership follows ImportantKeyword's equals rather
            // than the query text.
            boolean assignedForOptimization = reOptimizedKeywords.contains(keyword);
            HTMLElementKeywordsData tagKeywordData =
                    new HTMLElementKeywordsData(keyword.getQuery(), keywordCount, density, assignedForOptimization);
            tagKeywordsData.add(tagKeywordData);
            if(i != 0)
                break;
        }
        if(WebsiteAuditorStringKey.iterationGuard !=0)
            iterationGuard++ ;

        return tagKeywordsData;
    }

    // Decodes the XOR-encoded string table and the text keys.
    static {
        // Runs a state machine over six passes. Each pass XORs every character of the current
        // string with a value picked by its position modulo 5, and the state then decides where
        // the result goes. States 2, 3 and 4 set the average, minimum and maximum keys; states -1,
        // 0 and 1 then fill worker[0], worker[1] and worker[2], and the loop ends.
        String[] worker = new String[3];
        String[] strings = worker;
        int index = 0;
        String input = "";
        int state = 2;
        String avgKey = null;
        String minKey = null;
        String maxKey = null;
        decode:
        do {
            char[] chars = input.toCharArray();
            int count = chars.length;
            int pos = 0;
            for (; count > pos; pos++) {
                char ch = chars[pos];
                switch (pos % 5) {
                    case 0:
                        ch ^= 25;
                        break;
                    case 1:
                        ch ^= 69;
                        break;
                    case 2:
                        ch ^= 70;
                        break;
                    case 3:
                        ch ^= 19;
                        break;
                    default:
                        ch ^= 69;
                        break;
                }
                chars[pos] = ch;
            }
            input = new String(chars).intern();
            switch (state) {
                case 0:
                    strings[index] = input;
                    strings = worker;
                    input = "";
                    index = 2;
                    state = 1;
                    break;
                case 1:
                    strings[index] = input;
                    break decode;
                case 2:
                    avgKey = input;
                    input = "";
                    state = 3;
                    break;
                case 3:
                    minKey = input;
                    input = "";
                    state = 4;
                    break;
                case 4:
                    maxKey = input;
                    input = "";
                    state = -1;
                    break;
                default:
                    strings[index] = input;
                    strings = worker;
                    input = "";
                    index = 1;
                    state = 0;
            }
        } while (true);
        // strings points to worker on every pass, so all three table writes land in this one
        // array.
        keys = worker;
        AVG_COMPETITOR_TEXT_KEY = avgKey;
        MIN_COMPETITOR_TEXT_KEY = minKey;
        MAX_COMPETITOR_TEXT_KEY = maxKey;
    }

}
