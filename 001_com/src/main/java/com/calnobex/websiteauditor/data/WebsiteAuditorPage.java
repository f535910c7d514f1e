package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.data.TagsRecordBean;
import com.calnobex.commons.application.data.TrialRecordBean;
import com.calnobex.commons.application.data.tag.TagsValueField;
import com.calnobex.commons.application.modules.io.data.fields.types.CountryType;
import com.calnobex.commons.application.modules.io.searchengine.data.LocalizedRobotsResult;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.field.BinaryFileValueField;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.FloatValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.field.URLValueField;
import com.calnobex.commons.gui.FactorRendererFactory;
import com.calnobex.commons.io.searchengine.analyzers.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.HttpResponseCodeSubLinks;
import com.calnobex.commons.io.searchengine.analyzers.data.ISearchEngineFactor;
import com.calnobex.commons.io.searchengine.analyzers.data.PageInfo;
import com.calnobex.commons.io.searchengine.analyzers.data.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.analyzers.parsers.IFactorParser;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;
import com.calnobex.commons.io.utils.BinaryFile;
import com.calnobex.commons.localization.stringkey.Country;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordInfo;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.data.fields.ChangeFrequencyField;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData.ImportantKeywordWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.htmlparser.util.ParserException;

public class WebsiteAuditorPage extends Page implements TagsRecordBean, TrialRecordBean {

  private static final String[] FIELD_KEYS = decodeKeys(new String[] {
      "", "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "", ""
  });

  public static final ModifiableField<WebsiteAuditorPage, ImportantKeywords> IMPORTANT_KEYWORDS_FIELD = new ModifiableField<>(FIELD_KEYS[19], WebsiteAuditorPage.class,
      ImportantKeywords.class);
  public static final CalculatedStringField<WebsiteAuditorPage> FILE_NAME = new FileNameField(FIELD_KEYS[13]);
  public static final CalculatedStringField<WebsiteAuditorPage> DECODED_FILE_NAME = new DecodedFileNameField(FIELD_KEYS[5]);
  public static final CalculatedIntegerField<WebsiteAuditorPage> INCOMING_LINKS_COUNT = new IncomingLinksCountField(FIELD_KEYS[17]);
  public static final CalculatedIntegerField<WebsiteAuditorPage> INTERNAL_LINKS_COUNT = new InternalLinksCountField(FIELD_KEYS[8]);
  public static final DateValueField<WebsiteAuditorPage> PROPERTY_KEY_ENTRANCE_DATE = new DateValueField<>(FIELD_KEYS[9], WebsiteAuditorPage.class);
  public static final StringValueField<WebsiteAuditorPage> PROPERTY_KEY_NOTES = new StringValueField<>(FIELD_KEYS[21], WebsiteAuditorPage.class);
  public static final TagsValueField<WebsiteAuditorPage> TAGS_FIELD = new TagsValueField<>(FIELD_KEYS[18], WebsiteAuditorPage.class);
  public static final FloatValueField<WebsiteAuditorPage> PROPERTY_PRIORITY = new FloatValueField<>(FIELD_KEYS[11], WebsiteAuditorPage.class, null);
  public static final LongValueField<WebsiteAuditorPage> PROPERTY_LAST_MODIFIED = new LongValueField<>(FIELD_KEYS[22], WebsiteAuditorPage.class, 0l);
  public static final ChangeFrequencyField<WebsiteAuditorPage> CHANGE_FREQUENCY_FIELD = new ChangeFrequencyField<>(FIELD_KEYS[3], WebsiteAuditorPage.class);
  public static final BooleanValueField<WebsiteAuditorPage> PROPERTY_IS_TRIAL = new BooleanValueField<>(FIELD_KEYS[10], WebsiteAuditorPage.class);
  private static final SearchEngineTypeValueField<WebsiteAuditorPage> SEARCH_ENGINE_TYPE_FIELD = new SearchEngineTypeValueField<>(FIELD_KEYS[4],
      WebsiteAuditorPage.class);
  private static final ModifiableField<WebsiteAuditorPage, BrokenLinksList> BROKEN_LINKS_LIST_FIELD = new ModifiableField<>(FIELD_KEYS[16], WebsiteAuditorPage.class,
      BrokenLinksList.class);
  private static final ModifiableField<WebsiteAuditorPage, IncomingLinksList> INCOMING_LINKS_LIST_FIELD = new ModifiableField<>(FIELD_KEYS[2], WebsiteAuditorPage.class,
      IncomingLinksList.class);
  private static final ModifiableField<WebsiteAuditorPage, WebsiteAuditorPageList> PAGE_LIST_FIELD = new ModifiableField<>(FIELD_KEYS[20], WebsiteAuditorPage.class,
      WebsiteAuditorPageList.class);
  public static final BinaryFileValueField<WebsiteAuditorPage> THUMBNAIL_FIELD = new BinaryFileValueField<>(FIELD_KEYS[15], WebsiteAuditorPage.class);
  public static final BinaryFileValueField<WebsiteAuditorPage> THUMBNAIL_MOBILE_FIELD = new BinaryFileValueField<>(FIELD_KEYS[7], WebsiteAuditorPage.class);
  private static final StringValueField<WebsiteAuditorPage> OPTIMIZATION_PAGE_CONTENT_FIELD = new StringValueField<>(FIELD_KEYS[12], WebsiteAuditorPage.class);
  private static final ModifiableField<WebsiteAuditorPage, PageContentStatistics> PAGE_CONTENT_STATISTICS_FIELD = new ModifiableField<>(FIELD_KEYS[1],
      WebsiteAuditorPage.class, PageContentStatistics.class);
  private static final URLValueField<WebsiteAuditorPage> REQUEST_URL_FIELD = new URLValueField<>(FIELD_KEYS[14], WebsiteAuditorPage.class);
  public static final DoubleValueField<WebsiteAuditorPage> OPTIMIZATION_RATE = new DoubleValueField<>(FIELD_KEYS[6], WebsiteAuditorPage.class, null);
  public static final CalculatedTypeField<WebsiteAuditorPage, Country> COUNTRY = new CountryField(FIELD_KEYS[23], CountryType.TYPE);
  public static final CalculatedDoubleField<WebsiteAuditorPage> LINK_VALUE = new LinkValueField(FIELD_KEYS[0]);

  private String decodedFileName;

  public static boolean recordFlag;

  // Field keys are stored masked; each char is XOR-ed with a rotating five-value mask
  private static String[] decodeKeys(String[] encoded) {
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++) {
        chars[pos] = (char) (chars[pos] ^ maskAt(pos));
      }
      decoded[index] = new String(chars).intern();
    }
    return decoded;
  }

  private static int maskAt(int pos) {
    switch (pos % 5) {
      case 0:
        return 90;
      case 1:
        return 65;
      case 2:
        return 70;
      case 3:
        return 13;
      default:
        return 84;
    }
  }

  public WebsiteAuditorPage(Database database, Identifier id) {
    super(database, id);
  }

  public WebsiteAuditorPage(WebsiteAuditorPageList list, UnicodeURL pageUrl) {
    super(list, pageUrl);
    set(SEARCH_ENGINE_TYPE_FIELD, SearchEngineList.GOOGLE);
    ImportantKeywords importantKeywords = new ImportantKeywords(this);
    set(IMPORTANT_KEYWORDS_FIELD, importantKeywords);
    set(PROPERTY_KEY_ENTRANCE_DATE, new Date());
    set(INCOMING_LINKS_LIST_FIELD, new IncomingLinksList(this));
    set(BROKEN_LINKS_LIST_FIELD, new BrokenLinksList(this));
    set(TAGS_FIELD, "");
    set(PROPERTY_IS_TRIAL, false);
    set(PAGE_CONTENT_STATISTICS_FIELD, new PageContentStatistics(this));

    decodedFileName = decodeFileName(getFileName());

  }

  @Override
  public void recordLoaded() {
    if (get(PROPERTY_KEY_ENTRANCE_DATE) == null) {
      set(PROPERTY_KEY_ENTRANCE_DATE, new Date());
    }

    if (get(INCOMING_LINKS_LIST_FIELD) == null) {
      IncomingLinksList incoming = new IncomingLinksList(this);
      WebsiteAuditorPageList pageList = get(PAGE_LIST_FIELD);
      if(pageList != null){
        for(WebsiteAuditorPage page : pageList.getList()){
          incoming.add(page.getPageUrl());
          if(recordFlag)break;
        }
      }

      set(INCOMING_LINKS_LIST_FIELD, incoming, true);
      set(PAGE_LIST_FIELD, null, true);

    }

    if (get(BROKEN_LINKS_LIST_FIELD) == null) {
      set(BROKEN_LINKS_LIST_FIELD, new BrokenLinksList(this));
    }

    if (get(TAGS_FIELD) == null) {
      set(TAGS_FIELD, "");
    }

    if (get(PROPERTY_IS_TRIAL) == null) {
      set(PROPERTY_IS_TRIAL, false);
    }

    if (get(OPTIMIZATION_PAGE_CONTENT_FIELD) == null) {
      set(OPTIMIZATION_PAGE_CONTENT_FIELD, getPageContent());
    }

    if (get(PAGE_CONTENT_STATISTICS_FIELD) == null) {
      set(PAGE_CONTENT_STATISTICS_FIELD, new PageContentStatistics(this));
    }

    decodedFileName = decodeFileName(getFileName());
  }

  @Override
  public void setPageUrl(UnicodeURL pageUrl) {
    set(PAGE_URL_FIELD, pageUrl);
  }

  public UnicodeURL getRequestUrl() {
    return get(REQUEST_URL_FIELD) != null ? get(REQUEST_URL_FIELD) : get(PAGE_URL_FIELD);
  }

  public void setRequestUrl(UnicodeURL requestUrl) {
    set(REQUEST_URL_FIELD, requestUrl);
  }

  @Override
  protected PageData parsePageData(List<String> pageContent) throws ParserException {
    return new PageData(this, getImportantKeywords().getKeywordsList(), pageContent, true);
  }

  @Override
  public ImportantKeywords getImportantKeywords() {
    return get(IMPORTANT_KEYWORDS_FIELD);
  }

  public void setSearchEngineType(SearchEngineType searchEngineType) {
    set(SEARCH_ENGINE_TYPE_FIELD, searchEngineType);
  }

  public SearchEngineType getSearchEngine() {
    return get(SEARCH_ENGINE_TYPE_FIELD);
  }

  /**
   * @return the brokenLinksList
   */
  public BrokenLinksList getBrokenLinksList() {
    return get(BROKEN_LINKS_LIST_FIELD);
  }

  public String getOptimizationPageContent() {
    return get(OPTIMIZATION_PAGE_CONTENT_FIELD);
  }

  public void setOptimizationPageContent(String optimizationPageContent) {
    set(OPTIMIZATION_PAGE_CONTENT_FIELD, optimizationPageContent);
  }

  public PageContentStatistics getPageContentStatistics() {
    return get(PAGE_CONTENT_STATISTICS_FIELD);
  }

  public Double getOptimizationRate() {
    return get(OPTIMIZATION_RATE);
  }

  public void setOptimizationRate(double optimizationRate) {
    set(OPTIMIZATION_RATE, optimizationRate);
  }

  public int getProminence(HTMLTag tag, HTMLPageKeywordInfo keyword) throws ParserException {
    HTMLElementInfo.Simple element = (HTMLElementInfo.Simple) getPageData().getHTMLElementInfo(tag);
    return element.getProminence(keyword.getQuery());
  }

  public int getUses(HTMLTag tag, HTMLPageKeywordInfo keyword) {
    KeywordInfo.Multiple element = (KeywordInfo.Multiple) keyword.getKeywordInfo(tag);
    return element.getUses();
  }

  public double getImpotantKeywordsAvgKeywordCount(HTMLTag tag) throws ParserException {
    ImportantKeywords importantKeywords = getImportantKeywords();
    double count = 0;
    for (ImportantKeyword importantKeyword : importantKeywords.getList()) {
      KeywordInfo kwInfo = getPageData().getHTMLElementInfo(tag).getKeywordInfo(importantKeyword.getQuery());
      if (kwInfo != null) {
        count += kwInfo.getCount();
      }
      if(recordFlag)break;
    }
    return count / importantKeywords.size();
  }

  public double getImpotantKeywordsAvgKeywordDensity(HTMLTag tag) throws ParserException {
    ImportantKeywords importantKeywords = getImportantKeywords();
    double density = 0;
    for (ImportantKeyword importantKeyword : importantKeywords.getList()) {
      KeywordInfo kwInfo = getPageData().getHTMLElementInfo(tag).getKeywordInfo(importantKeyword.getQuery());
      if (kwInfo != null) {
        density += kwInfo.getDensity();
      }
      if(recordFlag)break;
    }
    return density / importantKeywords.size();
  }

  public double getImpotantKeywordsAvgKeywordProminence(HTMLTag tag) throws ParserException {
    ImportantKeywords importantKeywords = getImportantKeywords();
    double prominence = 0;
    for (ImportantKeyword importantKeyword : importantKeywords.getList()) {
      KeywordInfo.Single kwInfo = (KeywordInfo.Single) ((HTMLElementInfo.Simple) getPageData().getHTMLElementInfo(tag)).getKeywordInfo(importantKeyword.getQuery());
      if (kwInfo != null) {
        prominence += kwInfo.getProminence();
      }
      if(recordFlag)break;
    }
    return prominence / importantKeywords.size();
  }

  public double getImpotantKeywordsAvgKeywordUses(HTMLTag tag) throws ParserException {
    ImportantKeywords importantKeywords = getImportantKeywords();
    double uses = 0;
    for (ImportantKeyword importantKeyword : importantKeywords.getList()) {
      KeywordInfo.Multiple kwInfo = (KeywordInfo.Multiple) ((HTMLElementInfo.Multiple) getPageData().getHTMLElementInfo(tag))
          .getKeywordInfo(importantKeyword.getQuery());
      if (kwInfo != null) {
        uses += kwInfo.getUses();
      }
      if(recordFlag)break;
    }
    return uses / importantKeywords.size();
  }

  public List<String> getImportantKeywordsWithParts(ImportantKeyword important) {
    List<String> res = new ArrayList<String>();
    String query = important.getQuery();
    res.add(query);
    List<String> keywords = StringUtil.getKeywords(query);
    if (keywords.size() > 1) {
      for (String keyword : keywords) {
        if (!res.contains(keyword)) {
          res.add(keyword);
        }
        if(recordFlag)break;
      }
    }

    return res;
  }

  public List<ImportantKeywordWrapper> getImportantKeywordsWrappers() {
    List<ImportantKeywordWrapper> list = new ArrayList<ImportantKeywordWrapper>();
    for (ImportantKeyword important : getImportantKeywords()) {
      for (String keyword : getImportantKeywordsWithParts(important)) {
        list.add(new ImportantKeywordWrapper(important, keyword));
        if(recordFlag)break;
      }
      if(recordFlag)break;
    }
    return list;
  }

  /**
   * Returns the record's fields, including the important keywords field.
   *
   * @return a list of fields.
   */
  @Override
  protected List<Field> createFields() {
    List<Field> fields = super.createFields();
    fields.add(IMPORTANT_KEYWORDS_FIELD);

    return fields;
  }

  public String getFileName() {
    return StringUtil.normalizeUrlPath(getPageUrl().getFile());
  }

  public String getDecodedFileName() {
    return decodedFileName;
  }

  private String decodeFileName(String fileName) {
    try {
      return StringUtil.decodeUrl(fileName, getPageUrl().getCharset().getIoCode());
    }
    catch (Exception e) {
      return fileName;
    }
  }

  public List<String> getTags() {
    return StringUtil.splitTagsLine(get(TAGS_FIELD));
  }

  public void setTags(List<String> tags) {
    Collections.sort(tags, String.CASE_INSENSITIVE_ORDER);
    set(TAGS_FIELD, StringUtil.mergeTagsLine(tags));
  }

  public String getTagsString() {
    List<String> tags = getTags();
    Collections.sort(tags, String.CASE_INSENSITIVE_ORDER);
    return StringUtil.mergeTagsLine(tags);
  }

  public String getNotes() {
    return get(PROPERTY_KEY_NOTES);
  }

  public void setNotes(String notes) {
    set(PROPERTY_KEY_NOTES, notes);
  }

  public List<UnicodeURL> getIncomingPagesLink() {
    return get(INCOMING_LINKS_LIST_FIELD).getList();
  }

  public void setIncomingPageLink(List<UnicodeURL> pageUrls) {
    set(INCOMING_LINKS_LIST_FIELD, new IncomingLinksList(this, pageUrls));
  }

  public ChangeFrequency getChangeFrequency() {
    return get(CHANGE_FREQUENCY_FIELD);
  }

  public void setChangeFrequency(ChangeFrequency changeFrequency) {
    set(CHANGE_FREQUENCY_FIELD, changeFrequency);
  }

  public float getPriority() {
    return get(PROPERTY_PRIORITY);
  }

  public void setPriority(float priority) {
    float tp = Math.round(priority * 1000f) / 1000f;
    set(PROPERTY_PRIORITY, tp);
  }

  public long getLastModifiedType() {
    return get(PROPERTY_LAST_MODIFIED);
  }

  public void setLastModifiedType(long lastModifiedType) {
    set(PROPERTY_LAST_MODIFIED, lastModifiedType);
  }

  @Override
  public boolean isTrialRecord() {
    return get(PROPERTY_IS_TRIAL);
  }

  @Override
  public void setTrialRecord(boolean isTrialRecord) {
    set(PROPERTY_IS_TRIAL, isTrialRecord, true);
  }

  public BinaryFile getThumbnail() {
    return get(THUMBNAIL_FIELD);
  }

  public BinaryFile getThumbnailMobile() {
    return get(THUMBNAIL_MOBILE_FIELD);
  }

  public void setThumbnail(BinaryFile thumbnailFile) {
    set(THUMBNAIL_FIELD, thumbnailFile);
  }

  public void setThumbnailMobile(BinaryFile thumbnailFile) {
    set(THUMBNAIL_MOBILE_FIELD, thumbnailFile);
  }

  public Long getServerResponseLastModified() {
    ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE);

    return factor == null ? -1l : (Long) factor.getFactorValue();
  }

  public boolean isAnalysed() {
    return !getImportantKeywords().isEmpty();
  }

  public <T extends Comparable> String getRankingFactor(String factorKey) {
    SearchEngineFactorType factorType = SearchEngineFactorsList.getInstance().getPopularityAnalyzerType(factorKey);
    ISearchEngineFactor factor = getPopularityMap().getFactor(factorType);
    if (factor == null) {
      return null;
    }
    else {
      T factorValue = (T) factor.getFactorValue();
      if (factorType.equals(SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE)) {
        if (factorValue instanceof Long) {
          return String.valueOf(factorValue);
        }
      }
      return FactorRendererFactory.formatToStr(factorType, factorValue);
    }
  }

  public <T extends Comparable<T>> T getPlainRankingFactor(String factorKey) {
    SearchEngineFactorType factorType = SearchEngineFactorsList.getFactorType(factorKey);
    ISearchEngineFactor factor = getPopularityMap().getFactor(factorType);
    if (factor == null) {
      return null;
    }
    else {
      return (T) factor.getFactorValue();
    }
  }

  public Integer getInternalLinksCount() {
    PopularityMap popularityMap = getPopularityMap();
    ISearchEngineFactor totalBackLinks = popularityMap.getFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
    ISearchEngineFactor externalLinks = popularityMap.getFactor(SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE);

    if (totalBackLinks == null || externalLinks == null) {
      return null;
    }
    else {
      Integer totalLinks = (Integer) totalBackLinks.getFactorValue();
      Integer external = (Integer) externalLinks.getFactorValue();
      if (totalLinks == null || external == null) {
        return null;
      }
      else {
        if (totalLinks <= external) {
          return 0;
        }
        else {
          return totalLinks - external;
        }
      }
    }
  }

  public Integer getBrokenLinksFactorValue() {
    ISearchEngineFactor result = getPopularityMap().getFactor(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
    if (result != null) {
      HttpResponseCodeSubLinks subLinksResult = (HttpResponseCodeSubLinks) result.getFactorValue();
      if (subLinksResult != null) {
        return subLinksResult.getBrokenLinksErrorCount();
      }
    }
    return null;
  }

  public String getTitle() {
    ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    if (factor == null) {
      return LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }
    else {
      PageInfo factorValue = (PageInfo) factor.getFactorValue();
      String title = factorValue.getTitle();
      return IFactorParser.NA_DATA.equals(title) ? LocalizedStringUtil.NA_STRING.getString() : title;
    }
  }

  public String getDescription() {
    ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    if (factor == null) {
      return LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }
    else {
      PageInfo factorValue = (PageInfo) factor.getFactorValue();
      String description = factorValue.getDescription();
      return IFactorParser.NA_DATA.equals(description) ? LocalizedStringUtil.NA_STRING.getString() : description;
    }
  }

  public String getKeywords() {
    ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    if (factor == null) {
      return LocalizedStringUtil.NOT_YET_CHECKED.getString();
    }
    else {
      PageInfo factorValue = (PageInfo) factor.getFactorValue();
      String keywords = factorValue.getKeywords();
      return IFactorParser.NA_DATA.equals(keywords) ? LocalizedStringUtil.NA_STRING.getString() : keywords;
    }
  }

  public String getBrokenLinksCount() {
    Integer brokenLinksFactorValue = getBrokenLinksFactorValue();
    return brokenLinksFactorValue == null ? "" : String.valueOf(brokenLinksFactorValue);
  }

  public String getRobotsValue() {
    ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
    if (factor == null) {
      return "";
    }
    else {
      return LocalizedRobotsResult.getLocalizedValue(((RobotsResult) factor.getFactorValue()).getRobotsResult());
    }
  }

  public RobotsResult.RobotsValue getRobotsResult() {
    ISearchEngineFactor factor = getPopularityMap().getFactor(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
    if (factor == null) {
      return null;
    }
    else {
      return ((RobotsResult) factor.getFactorValue()).getRobotsResult();
    }
  }

  public String getLinkValue() {
    Double value = getPopularityMap().getLinkValue();
    return value == null ? "" :
        StringUtil.NUMBER_0_000_FORMAT.format(value);
  }

  public double getPlainLinkValue() {
    Double value = getPopularityMap().getLinkValue();
    return value == null ? 0 : value;
  }

}
