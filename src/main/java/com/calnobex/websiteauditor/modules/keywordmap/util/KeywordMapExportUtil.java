/*
 * Builds CSV exports of the keyword map and saves them through an ExportGenerator. generate picks
 * one of three builders by export kind. Each builder fetches data from KeywordsMapService, passes
 * it through the generator's license check, writes a header row and then data rows into an
 * in-memory CsvWriter, and returns the text. generate then saves that text under a name built from
 * the kind's string key and the project name. Header labels, the decimal pattern and file-name
 * parts come from a static string table, and two mappers plus two comparable holders shape pages
 * into sorted rows.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.websiteauditor.modules.keywordmap.data.FullExportRow;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.data.PagesRelevantView;
import com.calnobex.websiteauditor.modules.keywordmap.relevant.RelevantScoreCalculatorSettings;
import com.calnobex.websiteauditor.service.analysis.KeywordsMapService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.IOException;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class KeywordMapExportUtil {
    /**
     * Indexed 0 to 17 by the fields and methods below. Java runs static initializers in textual
     * order, so the static block must stay above the fields at 103 onward that read this array.
     */
    private static final String[] strings;

    // Decodes the encoded string table
    static {
        // Sized for exactly 18 entries; count grows by one per chunk, so one more chunk would
        // throw ArrayIndexOutOfBoundsException.
        String[] decoded = new String[18];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 40;
        // Starts at -1 so the first increment lands on index 0; on later passes the same increment
        // steps over the length character read at the end of the previous chunk.
        int position = -1;
        int xorKey = 34;
        boolean lastPart = false;
        // Each pass reads chunkLength characters, transforms them and stores the result. The loop
        // ends when the next chunk would run past the data, or after the second source has been
        // consumed.
        while (true) {
            position++;
            if (position + chunkLength > data.length()) {
                break;
            }
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // The mask cycles through seven constants by position within the chunk, so index 7
                // reuses the mask of index 0.
                switch (index % 7) {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 9;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 76;
                        break;
                    case 4:
                        mask = 95;
                        break;
                    case 5:
                        mask = 96;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                // Each character is XORed with the pass key combined with the cyclic mask.
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            // The character right after a chunk gives the next chunk's length. When the data runs
            // out, the branch below switches once to a second source with its own first length and
            // key, and lastPart stops the loop after that source.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            data = "";
            dataLength = data.length();
            chunkLength = 11;
            position = -1;
            xorKey = 10;
        }
        strings = decoded;
    }

    /**
     * A shared formatter applied only to the optimization rate in both full-data layouts; its
     * pattern comes from table entry 17.
     */
    private static final DecimalFormat optimizationRateFormat = new DecimalFormat(StringUtil.getStringOrEmpty(strings[17]));
    /**
     * Header labels are wrapped as cached localized keys once per class and resolved with
     * getString each time a header row is written.
     */
    private static final CachedLocalizedStringKey keywordHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[15]));
    private static final CachedLocalizedStringKey pageHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[9]));
    private static final CachedLocalizedStringKey keywordsHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[7]));
    private static final CachedLocalizedStringKey searchesHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[3]));
    private static final CachedLocalizedStringKey rankHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[5]));
    private static final CachedLocalizedStringKey keywordTrafficHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[11]));
    private static final CachedLocalizedStringKey pageTrafficHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[10]));
    private static final CachedLocalizedStringKey titleHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[14]));
    private static final CachedLocalizedStringKey statusCodeHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[0]));
    private static final CachedLocalizedStringKey optimizationRateHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[8]));
    private static final CachedLocalizedStringKey rankingKeywordCountHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[1]));
    private static final CachedLocalizedStringKey inLinkRankHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[2]));
    private static final CachedLocalizedStringKey linkingDomainsHeader = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[13]));
    /**
     * Built from the same controller passed to the constructor; it does both the license filtering
     * of rows and the final file save.
     */
    private final ExportGenerator exportGenerator;
    private final PresentationController presentationController;
    private final KeywordsMapService keywordsMapService;

    public KeywordMapExportUtil(PresentationController presentationController, KeywordsMapService keywordsMapService) {
        this.exportGenerator = new ExportGenerator(presentationController);
        this.presentationController = presentationController;
        this.keywordsMapService = keywordsMapService;
    }

    /**
     * Builds the CSV text for the requested kind first, and only then derives the file name and
     * hands both to the export generator.
     */
    public void generate(KeywordMapExportType kind) {
        String flag = MultiplyPagesDataProvider.PageData.getKey();
        try {
            String template;
            switch (kind) {
                case KEYWORD_MAP:
                    template = this.buildKeywordMapCsv();
                    if (flag == null) {
                        break;
                    }
                case PAGES_WITH_KEYWORDS:
                    template = buildPagesWithKeywordsCsv();
                    if (flag == null) {
                        break;
                    }
                case FULL_DATA:
                    template = buildFullDataCsv();
                    if (flag == null) {
                        break;
                    }
                default:
                    throw new IllegalArgumentException(strings[4] + kind);
            }

            String fileName = fileName(kind);
            this.exportGenerator.saveCSVTemplateFile(fileName, template);
        } catch (Exception ex) {
        }
    }

    /**
     * Requests every page, sorted by URL, and expands each one into one KeywordPage per mapped
     * keyword. The flattened list is re-sorted by keyword ignoring case, then by page. Example:
     * page /a with [b, A] and page /b with [a] gives rows (A,/a), (a,/b), (b,/a), because A and a
     * tie and /a sorts before /b.
     */
    private String buildKeywordMapCsv() throws InterruptedException, LocalizedValidationException {
        PagesRelevantView view = keywordsMapService.getPages(Collections.emptyList(), PageListFilterType.ALL, PageListSortingType.PAGE_URL_ASC, null, new RelevantScoreCalculatorSettings());

        List<KeywordPage> records = view.getOther().stream().map(new KeywordRowMapper()).flatMap(Collection::stream).sorted().collect(Collectors.toList());
        // The raw cast keeps the list type. The rows written are whatever the license check
        // returns, not the full sorted list.
        List<KeywordPage> filteredData = (List) this.exportGenerator.checkLicenseType(records);

        // The writer lives only for this build; on IOException the method returns an empty string
        // instead of throwing, so the caller still saves a file.
        try (StringWriter stringWriter = new StringWriter()) {
            CsvWriter csvWriter = new CsvWriter(stringWriter, ',');
            this.writeHeader(csvWriter, KeywordMapExportType.KEYWORD_MAP);
            this.writeKeywordRows(csvWriter, filteredData);
            return stringWriter.toString();
        } catch (IOException ex) {
            return "";
        }
    }

    /**
     * Produces one row per page, ordered by the page URL string case-sensitively, with that page's
     * keywords already sorted and de-duplicated by PageKeywordsMapper.
     */
    private String buildPagesWithKeywordsCsv() throws InterruptedException, LocalizedValidationException {
        PagesRelevantView view = keywordsMapService.getPages(Collections.emptyList(), PageListFilterType.ALL, PageListSortingType.PAGE_URL_ASC, null, new RelevantScoreCalculatorSettings());

        List<PageKeywords> records = view.getOther().stream().map(new PageKeywordsMapper()).sorted().collect(Collectors.toList());
        List<PageKeywords> filteredData = (List) this.exportGenerator.checkLicenseType(records);

        try (StringWriter stringWriter = new StringWriter()) {
            CsvWriter csvWriter = new CsvWriter(stringWriter, ',');
            this.writeHeader(csvWriter, KeywordMapExportType.PAGES_WITH_KEYWORDS);
            this.writePageKeywordRows(csvWriter, filteredData);
            return stringWriter.toString();
        } catch (IOException ex) {
            return "";
        }
    }

    /**
     * Rows arrive ready-made from the service and are written in the order the service returns
     * them, without re-sorting.
     */
    private String buildFullDataCsv() throws LocalizedValidationException {
        List<FullExportRow> records = keywordsMapService.getExportFullData();

        List<FullExportRow> filteredData = (List) this.exportGenerator.checkLicenseType(records);

        try (StringWriter stringWriter = new StringWriter()) {
            CsvWriter csvWriter = new CsvWriter(stringWriter, ',');
            this.writeHeader(csvWriter, KeywordMapExportType.FULL_DATA);
            this.writeFullDataRows(csvWriter, filteredData);
            return stringWriter.toString();
        } catch (IOException ex) {
            return "";
        }
    }

    /**
     * The column order here must match the order of the corresponding row writer. The full-data
     * header has twelve columns, and page traffic comes after optimization rate just as in
     * writeFullDataRows.
     */
    private void writeHeader(CsvWriter csvWriter, KeywordMapExportType kind) throws IOException {
        String flag = MultiplyPagesDataProvider.PageData.getKey();
        switch (kind) {
            case KEYWORD_MAP:
                csvWriter.write(keywordHeader.getString());
                csvWriter.write(pageHeader.getString());
                csvWriter.endRecord();
                if (flag == null) {
                    return;
                }
            case PAGES_WITH_KEYWORDS:
                csvWriter.write(pageHeader.getString());
                csvWriter.write(keywordsHeader.getString());
                csvWriter.endRecord();
                if (flag == null) {
                    return;
                }
            case FULL_DATA:
                csvWriter.write(keywordHeader.getString());
                csvWriter.write(searchesHeader.getString());
                csvWriter.write(rankHeader.getString());
                csvWriter.write(keywordTrafficHeader.getString());
                csvWriter.write(pageHeader.getString());
                csvWriter.write(titleHeader.getString());
                csvWriter.write(statusCodeHeader.getString());
                csvWriter.write(optimizationRateHeader.getString());
                csvWriter.write(pageTrafficHeader.getString());
                csvWriter.write(rankingKeywordCountHeader.getString());
                csvWriter.write(inLinkRankHeader.getString());
                csvWriter.write(linkingDomainsHeader.getString());
                csvWriter.endRecord();
                return;
            default:
                return;
        }
    }

    /**
     * Writes two cells per record, keyword then page URL, matching the keyword-map header.
     */
    private void writeKeywordRows(CsvWriter csvWriter, List<KeywordPage> records) throws IOException {
        String flag = MultiplyPagesDataProvider.PageData.getKey();
        Iterator iterator = records.iterator();

        while (iterator.hasNext()) {
            KeywordPage record = (KeywordPage) iterator.next();
            csvWriter.write(record.getKeyword());
            csvWriter.write(record.getPage());
            csvWriter.endRecord();
            if (flag != null) {
                break;
            }
        }

    }

    /**
     * The page URL goes in the first cell and all of its keywords are joined into the single
     * second cell.
     */
    private void writePageKeywordRows(CsvWriter csvWriter, List<PageKeywords> records) throws IOException {
        String flag = MultiplyPagesDataProvider.PageData.getKey();
        Iterator iterator = records.iterator();

        while (iterator.hasNext()) {
            PageKeywords record = (PageKeywords) iterator.next();
            csvWriter.write(record.getPage());
            csvWriter.write(join(record.getKeywords(), ""));
            csvWriter.endRecord();
            if (flag != null) {
                break;
            }
        }

    }

    /**
     * Every numeric column is written as text only when its value is non-null and non-negative.
     * Otherwise the localized NA string is written: searches of -1 or null become NA, while 0 is
     * written as 0. The status code is the exception and is written without the NA substitution.
     */
    private void writeFullDataRows(CsvWriter csvWriter, List<FullExportRow> records) throws IOException {
        String flag = MultiplyPagesDataProvider.PageData.getKey();
        Iterator iterator = records.iterator();

        while (iterator.hasNext()) {
            FullExportRow row = (FullExportRow) iterator.next();
            String keyword = row.getKeyword();
            UnicodeURL page = row.getPageUrl();
            Long searchesLong = row.getSearches();
            Integer rankInt = row.getRank();
            Long keywordTrafficLong = row.getKeywordOrganicTraffic();
            String title = row.getTitle();
            Integer statusCode = row.getStatusCode();
            Double optimizationRate = row.getOptimizationRate();
            Long pageTrafficLong = row.getPageOrganicTraffic();
            Long rankingKeywordCount = row.getRankingKeywordCount();
            Integer inLink = row.getInLinkRank();
            Long linkingDomainsLong = row.getLinkingDomains();

            // Breaking out of this labelled block skips the remaining layouts, so each record gets
            // one twelve-cell layout before the single endRecord below.
            rowColumns:
            {
                // A record with both keyword and page fills all twelve columns with real values.
                if (keyword != null && page != null) {
                    csvWriter.write(keyword);
                    String searches = searchesLong != null && searchesLong >= 0L ? StringUtil.getStringOrEmpty(searchesLong) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(searches);
                    String rank = rankInt != null && rankInt >= 0 ? StringUtil.getStringOrEmpty(rankInt) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(rank);
                    String keywordTraffic = keywordTrafficLong != null && keywordTrafficLong >= 0L ? StringUtil.getStringOrEmpty(keywordTrafficLong) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(keywordTraffic);
                    csvWriter.write(page.toUnicodeString());
                    // The title passes through StringUtil.removeBrakes before being written into
                    // its cell.
                    csvWriter.write(StringUtil.removeBrakes(StringUtil.getStringOrEmpty(title)));
                    csvWriter.write(StringUtil.getStringOrEmpty(statusCode));
                    String optimizationRateString = optimizationRate != null && optimizationRate >= 0.0 ? optimizationRateFormat.format(optimizationRate) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(optimizationRateString);
                    String pageTraffic = pageTrafficLong != null && pageTrafficLong >= 0L ? StringUtil.getStringOrEmpty(pageTrafficLong) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(pageTraffic);
                    String rankingKeywordCountString = rankingKeywordCount != null && rankingKeywordCount >= 0L ? StringUtil.getStringOrEmpty(rankingKeywordCount) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(rankingKeywordCountString);
                    String inLinkString = inLink != null && inLink >= 0 ? StringUtil.getStringOrEmpty(inLink) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(inLinkString);
                    String linkingDomains = linkingDomainsLong != null && linkingDomainsLong >= 0L ? StringUtil.getStringOrEmpty(linkingDomainsLong) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(linkingDomains);
                    if (flag == null) {
                        break rowColumns;
                    }
                }

                // Keyword without a page: keyword columns, page columns left empty
                if (page == null) {
                    // Writes the four keyword columns followed by eight blank cells, keeping the
                    // row twelve cells wide to line up with the header.
                    csvWriter.write(keyword);
                    String searches = searchesLong != null && searchesLong >= 0L ? StringUtil.getStringOrEmpty(searchesLong) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(searches);
                    String rank = rankInt != null && rankInt >= 0 ? StringUtil.getStringOrEmpty(rankInt) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(rank);
                    String keywordTraffic = keywordTrafficLong != null && keywordTrafficLong >= 0L ? StringUtil.getStringOrEmpty(keywordTrafficLong) : LocalizedStringUtil.NA_STRING.getString();
                    csvWriter.write(keywordTraffic);
                    csvWriter.write("");
                    csvWriter.write("");
                    csvWriter.write("");
                    csvWriter.write("");
                    csvWriter.write("");
                    csvWriter.write("");
                    csvWriter.write("");
                    csvWriter.write("");
                    if (flag == null) {
                        break rowColumns;
                    }
                }

                // Page without a keyword: keyword columns left empty, page columns
                csvWriter.write("");
                csvWriter.write("");
                csvWriter.write("");
                csvWriter.write("");
                // Reached after the two layouts above, for a record with a page but no keyword.
                // The four blank keyword cells before this line keep the eight page columns under
                // their headers.
                csvWriter.write(page.toUnicodeString());
                csvWriter.write(StringUtil.removeBrakes(StringUtil.getStringOrEmpty(title)));
                csvWriter.write(StringUtil.getStringOrEmpty(statusCode));
                String optimizationRateString = optimizationRate != null && optimizationRate >= 0.0 ? optimizationRateFormat.format(optimizationRate) : LocalizedStringUtil.NA_STRING.getString();
                csvWriter.write(optimizationRateString);
                String pageTraffic = pageTrafficLong != null && pageTrafficLong >= 0L ? StringUtil.getStringOrEmpty(pageTrafficLong) : LocalizedStringUtil.NA_STRING.getString();
                csvWriter.write(pageTraffic);
                String rankingKeywordCountString = rankingKeywordCount != null && rankingKeywordCount >= 0L ? StringUtil.getStringOrEmpty(rankingKeywordCount) : LocalizedStringUtil.NA_STRING.getString();
                csvWriter.write(rankingKeywordCountString);
                String inLinkString = inLink != null && inLink >= 0 ? StringUtil.getStringOrEmpty(inLink) : LocalizedStringUtil.NA_STRING.getString();
                csvWriter.write(inLinkString);
                String linkingDomains = linkingDomainsLong != null && linkingDomainsLong >= 0L ? StringUtil.getStringOrEmpty(linkingDomainsLong) : LocalizedStringUtil.NA_STRING.getString();
                csvWriter.write(linkingDomains);
            }

            // Ends exactly one CSV record per source row, whichever layout was written.
            csvWriter.endRecord();
            if (flag != null) {
                break;
            }
        }
    }

    /**
     * Places the delimiter only between elements, never at the ends. An empty array yields an
     * empty string, and a null array throws NullPointerException from Arrays.stream.
     */
    private static String join(String[] array, String delimiter) {
        StringJoiner joiner = new StringJoiner(delimiter);
        Arrays.stream(array).forEach(joiner::add);
        return joiner.toString();
    }

    /**
     * The name is the localized text of an extension of the kind's string key, then table entry 6,
     * then the project name. When entry 12 is non-null, the project name first has every match of
     * that regular expression removed.
     */
    private String fileName(KeywordMapExportType kind) {
        // Needs a ProjectInfoProvider from the controller, and its project must be a
        // WebsiteAuditorProject or the cast throws ClassCastException.
        String projectName = ((com.calnobex.websiteauditor.data.WebsiteAuditorProject) ((ProjectInfoProvider) this.presentationController
                .getNotNullProvider(ProjectInfoProvider.class)).getProject()).getProjectName();
        StringKey stringKey = kind.getStringKey();
        StringKey key = stringKey.createExtension(strings[16]);
        // the hidden string table is empty: its parts are null
        return key.getString() + StringUtil.getStringOrEmpty(strings[6]) + (strings[12] == null ? projectName : projectName.replaceAll(strings[12], ""));
    }

    /**
     * Sorts a page's mapped keywords ignoring case and then drops exact duplicates, with
     * LinkedHashSet keeping the sorted order. Example: [b, A, b] becomes [A, b], while Shoe and
     * shoe both survive because the set compares with equals.
     */
    private class PageKeywordsMapper implements Function<Page, PageKeywords> {
        @Override
        public PageKeywords apply(Page page) {
            String[] keywords = page.getMappedKeywords().stream().sorted(String::compareToIgnoreCase).collect(Collectors.toCollection(LinkedHashSet::new)).toArray(new String[0]);
            return new PageKeywords(page.getUrl().toUnicodeString(), keywords);
        }
    }

    /**
     * Makes one row per mapped keyword without removing duplicates, so a repeated keyword repeats
     * the row. A page with no mapped keywords contributes an empty list and does not appear in the
     * export.
     */
    private class KeywordRowMapper implements Function<Page, List<KeywordPage>> {
        @Override
        public List<KeywordPage> apply(Page page) {
            List<KeywordPage> rows = new ArrayList<>();
            page.getMappedKeywords().stream().forEach((keyword) -> {
                rows.add(new KeywordPage(keyword, page.getUrl().toUnicodeString()));
            });
            return rows;
        }
    }

    /**
     * Holds a page URL and the keyword array reference passed in. It orders by the URL string with
     * case-sensitive natural String order, so B sorts before a.
     */
    private static class PageKeywords implements Comparable<PageKeywords> {
        private String page;
        private String[] keywords;

        public PageKeywords(String page, String[] keywords) {
            this.page = page;
            this.keywords = keywords;
        }

        public String getPage() {
            return this.page;
        }

        public String[] getKeywords() {
            return this.keywords;
        }

        @Override
        public int compareTo(@NotNull PageKeywords other) {
            return this.page.compareTo(other.page);
        }
    }

    /**
     * Orders by keyword ignoring case, then by page URL case-sensitively to break ties. Example:
     * (apple,/b) and (Apple,/a) tie on keyword, so /a comes first.
     */
    private static class KeywordPage implements Comparable<KeywordPage> {
        private String keyword;
        private String page;

        public KeywordPage(String keyword, String page) {
            this.keyword = keyword;
            this.page = page;
        }

        public String getKeyword() {
            return this.keyword;
        }

        public String getPage() {
            return this.page;
        }

        @Override
        public int compareTo(@NotNull KeywordPage other) {
            int result = this.keyword.compareToIgnoreCase(other.keyword);
            return result == 0 ? this.page.compareTo(other.page) : result;
        }
    }
}
