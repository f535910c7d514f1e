/*
 * Renders the HTML part of a report widget for a "keywords in a tag" page audit factor.
 * collectResult must run before rendering: it asks the service for the details rows and the
 * per-keyword competitor data, and only then lets the base class collect the audit result.
 * buildBody then wraps the sections (header, recommendation text, details table, recommendation,
 * recommendation block) in fixed markup fragments. After that it appends one competitor block per
 * keyword when settings allow it and the status has actually been checked. All markup fragments
 * and row labels come from a static string table filled when the class loads.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderPartBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.errorproof.UnexpectedExceptionHandlerFactory;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IKeywordsInSmthWidgetService;
import com.calnobex.websiteauditor.report.util.details.competitors.CompetitorsTableBuilder;
import com.calnobex.websiteauditor.report.util.details.competitors.KeywordTableData;
import com.calnobex.websiteauditor.report.util.details.competitors.KeywordTableRow;
import com.calnobex.websiteauditor.report.util.details.phrasebuilder.HowToFixPhraseBuilder;
import com.calnobex.websiteauditor.report.util.details.phrasebuilder.IntroductionPhraseBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeywordsInSmthWidgetPartBuilder<Result extends KeywordsInTagAuditResult> extends PageAuditStatusWidgetPartBuilder<KeywordsInSmthWidgetPartBuilder, Result, PageAuditFactorType, IKeywordsInSmthWidgetService> {

    private final HeaderPartBuilder headerBuilder;
    private final WidgetTableBuilder tableBuilder;
    /**
     * Set only by collectResult. It becomes an empty list when the service call fails, so
     * appendCompetitors then writes nothing.
     */
    private List<KeywordTableData> competitorsData;
    public KeywordsInSmthWidgetPartBuilder(PageAuditFactorType type, HeaderPartBuilder headerBuilder,
                                           WidgetTableBuilder tableBuilder) {
        super(type);

        this.headerBuilder = headerBuilder;
        this.tableBuilder = tableBuilder;
    }

    /** A builder with the default header and no details table. */
    public KeywordsInSmthWidgetPartBuilder(PageAuditFactorType type) {
        this(type, null, new WidgetTableBuilder());
    }

    /**
     * Localization key for the element name that is inserted into the how-to-fix phrase;
     * subclasses set it through setTagNameKey.
     */
    private String tagNameKey;


    public KeywordsInSmthWidgetPartBuilder setTagNameKey(String tagNameKey){
        this.tagNameKey = tagNameKey;
        // Returns self() so the setter can be chained with other builder calls.
        return self();
    }

    @Override
    protected Result fetchResult() {
        // Placeholder result with NOT_YET_CHECKED status and zero counts. That status also keeps
        // the details table and competitor blocks from being rendered.
        return (Result) new KeywordsInTagAuditResult(AuditStatusType.NOT_YET_CHECKED, null, null, 0.0, 0, 0);
    }

    @Override
    protected HeaderPartBuilder<Result, PageAuditFactorType> createHeaderPartBuilder() {
        // A supplied header builder wins; with none, the base class creates its default header.
        return headerBuilder != null ? headerBuilder : super.createHeaderPartBuilder();
    }

    @Override
    protected void buildBody() {
        output.append(decodedStrings[9]);
        buildSections();
        output.append(decodedStrings[1]);
        AuditStatusType auditStatusType = getResult().getAuditStatusType();
        // N_A and NOT_YET_CHECKED results have no competitor comparison, so competitor blocks
        // appear only for checked statuses and only when the setting is on.
        if(settings.isShowCompetitors() && auditStatusType != AuditStatusType.N_A && auditStatusType != AuditStatusType.NOT_YET_CHECKED){
            appendCompetitors();
        }
    }

    @Override
    protected void buildSections() {
        appendHeader();
        AuditStatusType auditStatusType = getResult().getAuditStatusType();
        if(settings.isShowRecommendation())
            appendRecommendationText();
        // The details table shares the same status guard as the competitor blocks, so an unchecked
        // result shows only the header and recommendation parts.
        if(settings.isShowDetails() && auditStatusType != AuditStatusType.N_A && auditStatusType != AuditStatusType.NOT_YET_CHECKED)
            applyDetailsLimit(settings.getLimitNumbersCount());
        if(needsRecommendation())
            appendRecommendation();
        if(settings.isShowRecommendation())
            appendRecommendationBlock();
    }

    @Override
    protected String getIntroductionPhrase(Result result) {
        // The key suffix joins a fixed fragment with the status key of the INTRO tip. This means
        // each audit status picks its own introduction text under this factor's name.
        PageAuditWidgetPartBuilder.TipsStatusData tipsStatusData = getTipsStatusData(getResult(), PageAuditWidgetPartBuilder.TipType.INTRO);
        return new IntroductionPhraseBuilder().setFormatter(getFormatter())
                .setKeySuffix(buildKey(getFactorTypeName(), decodedStrings[3] + tipsStatusData.getStatusKey())).build(result);
    }

    @Override
    protected final void appendHowToFix() {
        output.append(decodedStrings[6]);
        output.append(getHowToFixPhrase(getResult()));
        output.append(decodedStrings[10]);
    }

    @Override
    protected String getHowToFixPhrase(Result result) {
        // The element name is looked up in the application strings through tagNameKey, so that key
        // must be set before rendering.
        return new HowToFixPhraseBuilder().setFormatter(getFormatter()).setElementName(getLocalizer().getAppString(tagNameKey)).build(result);

    }

    private List detailsData;
    @Override
    protected void applyDetailsLimit(int defaultRowLimit) {
        output.append(decodedStrings[7]);
        // Renders every row collected from the service; the limit argument is not used to trim
        // detailsData here.
        output.append(tableBuilder.build(detailsData));
        output.append(decodedStrings[17]);
    }

    private void appendCompetitors(){
        // The first block opens with a different fragment from the later ones, and each block is
        // closed by the same fragment used in buildBody.
        for(int i = 0; i < competitorsData.size(); i++){
            if(i == 0)
                output.append(decodedStrings[19]);
            else
                output.append(decodedStrings[0]);
            KeywordTableData data = competitorsData.get(i);
            CompetitorsTableBuilder summaryTable = new CompetitorsTableBuilder(getFormatter());
            // The summary table's HTML visitor is told whether this keyword has any competitor
            // rows, so its markup can differ when only the summary is shown.
            summaryTable.setHtmlGenerator(new PartWidgetHTMLTableVisitor(data.getCompetitorInfoList().isEmpty()));
            CompetitorsTableBuilder detailsTable = new CompetitorsTableBuilder(getFormatter());
            appendCompetitorRow(detailsTable, summaryTable, data);
            output.append(decodedStrings[1]);
        }
    }

    private void appendCompetitorRow(CompetitorsTableBuilder detailsTable, CompetitorsTableBuilder summaryTable, KeywordTableData data){
        output.append(decodedStrings[18]);
        output.append(decodedStrings[21]);
        {
            output.append(decodedStrings[14]);
            {
                output.append(decodedStrings[11]).append(data.getKeyword()).append(decodedStrings[8]);
            }
            output.append(decodedStrings[5]);
            {
                output.append(decodedStrings[13]);
                {
                    // The per-competitor table and its separators are written only when
                    // competitors exist; the four-row summary table always follows.
                    if (!data.getCompetitorInfoList().isEmpty()) {
                        output.append(decodedStrings[16]);
                        output.append(detailsTable.build(buildCompetitorRows(data)));
                        output.append(decodedStrings[13]);
                        output.append(decodedStrings[4]);
                    }
                    output.append(summaryTable.build(buildSummaryRows(data)));
                }
                output.append(decodedStrings[13]);
            }
        }
    }

    @Override
    public KeywordsInSmthWidgetPartBuilder collectResult(IKeywordsInSmthWidgetService service) throws Exception {
        try{
            // Each fetch is guarded separately, so a failure in the details call still lets the
            // competitor data load.
            detailsData = service.getDetailsData(getEnType());
        }catch(InterruptedException ex){
            detailsData = Collections.emptyList();
            // Restores the interrupt flag before rethrowing. Because of the rethrow, an
            // interruption here skips the competitor fetch and the base collectResult entirely.
            Thread.currentThread().interrupt();
            throw  ex;
        } catch(Exception ex){
            detailsData = Collections.emptyList();
            // Any other failure is reported to the shared handler and leaves an empty list, so
            // rendering continues without this data.
            UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(ex);
        }
        try{
            competitorsData = service.getCompetitorsData(getEnType());
        }catch(InterruptedException ex){
            competitorsData = Collections.emptyList();
            Thread.currentThread().interrupt();
            throw ex;
        } catch(Exception ex){
            competitorsData = Collections.emptyList();
            UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(ex);
        }
        // Runs last, after both lists are set, and returns the base class's result.
        return super.collectResult(service);
    }

    private static List<KeywordTableRow> buildSummaryRows(KeywordTableData data){
        List<KeywordTableRow> rows = new ArrayList<>();
        // Always exactly four rows, in this order: this page's value, then the competitors'
        // average, minimum and maximum.
        rows.add(new KeywordTableRow(decodedStrings[2], data.getThisPage()));
        rows.add(new KeywordTableRow(decodedStrings[20], data.getAvgCompetitors()));
        rows.add(new KeywordTableRow(decodedStrings[12], data.getMinCompetitors()));
        rows.add(new KeywordTableRow(decodedStrings[15], data.getMaxCompetitors()));
        return rows;
    }

    private static List<KeywordTableRow> buildCompetitorRows(KeywordTableData data){
        PairArrayList<UnicodeURL, HTMLTagInfo> competitorInfoList = data.getCompetitorInfoList();
        List<KeywordTableRow> rows = new ArrayList<>();
        // One row per competitor, pairing its URL with its tag info, in the order the data holds
        // them.
        for(Pair<UnicodeURL, HTMLTagInfo> taginfo : competitorInfoList)
            rows.add(new KeywordTableRow(taginfo.getA(), taginfo.getB()));
        return rows;
    }

    @Override
    protected HeaderTextBuilder<Result> createHeaderTextBuilder() {
        // The header counter shows the result's keyword count.
        return HeaderTextCounterBuilder.<Result>getNew(this::getFormatter, null, given -> given.getKeywordsCount());
    }
    private static final String[] decodedStrings;
    /**
     * Static and publicly settable. The static initializer sets it before filling the table.
     */
    private static String currentKey;

    // Decodes the packed string constants: two packed parts, each with its own key.
    static {
        String[] strings = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u001f';
        int offset = -1;
        setCurrentKey("");
        // The first packed part starts with a chunk length of 31 and XOR key 22.
        int key = 22;
        boolean secondPart = false;
        while (offset + 1 < packedLength) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                case 0:
                    mask = 99;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 96;
                    break;
                case 4:
                    mask = 106;
                    break;
                case 5:
                    mask = 48;
                    break;
                default:
                    mask = 35;
                    break;
                }
                // Each character is XORed with the key combined with a mask chosen by its position
                // modulo 7. For example, position 9 falls in case 2 and uses mask 21.
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
            } else if (!secondPart) {
                packed = "";
                packedLength = packed.length();
                chunkLength = '#';
                offset = -1;
                key = 17;
                secondPart = true;
            } else {
                break;
            }
        }
        decodedStrings = strings;
    }

    public static void setCurrentKey(String key) {
        currentKey = key;
    }

    public static String getCurrentKey() {
        return currentKey;
    }
}
