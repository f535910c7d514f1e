package com.calnobex.websiteauditor.data.analyzed;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.StringRecordList;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.GzipStringField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.Lz4StringField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.storage.bean.commons.field.URLValueField;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.data.fields.PageDataValueField;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;

import java.util.Collections;
import java.util.List;

public class Competitor extends RecordBean implements ICompetitor {
   private static final URLValueField<Competitor> url;
   private static final BooleanValueField<Competitor> include;
   private static final Lz4StringField<Competitor> content;
   private static final PageDataValueField<Competitor> pageData;
   private static final ModifiableField<Competitor, StringRecordList> keywords;
   private static final DoubleValueField<Competitor> optimizationRate;
   private static final LongValueField<Competitor> rankingKeywords;
   private static final LongValueField<Competitor> organicTraffic;
   private static final IntegerValueField<Competitor> pageInLinkRank;
   private static final IntegerValueField<Competitor> domainInLinkRank;
   private static final LongValueField<Competitor> sitesToPage;
   private static final LongValueField<Competitor> sitesToDomain;
   @Deprecated
   private static final GzipStringField<Competitor> legacyContent;
   @Deprecated
   private static final PopularityMapField<Competitor> legacyPopularityMap;
   @Deprecated
   private static final StringValueField<Competitor> legacyStringValue;
   @Deprecated
   private static final IntegerValueField<Competitor> legacyIntValue;

   static {
      String[] names = new String[16];
      int count = 0;
      // field names are stored as length-prefixed segments in two encoded blocks
      String encoded = "";
      int encodedLength = encoded.length();
      char segmentLength = '\u000b';
      int position = -1;
      boolean lastBlock = false;
      while (true) {
         position++;
         if (position < encodedLength) {
            names[count++] = decode(encoded.substring(position, position + segmentLength));
         }
         if ((position += segmentLength) < encodedLength) {
            segmentLength = encoded.charAt(position);
            continue;
         }
         if (lastBlock) {
            break;
         }
         encoded = "";
         encodedLength = encoded.length();
         segmentLength = '\u0007';
         position = -1;
         lastBlock = true;
      }

      url = new URLValueField<Competitor>(names[13], Competitor.class);
      include = new BooleanValueField<Competitor>(names[3], Competitor.class);
      content = new Lz4StringField<Competitor>(names[14], Competitor.class);
      pageData = new PageDataValueField<Competitor>(names[6], Competitor.class);
      keywords = new ModifiableField<Competitor, StringRecordList>(names[12], Competitor.class, StringRecordList.class);
      optimizationRate = new DoubleValueField<Competitor>(names[9], Competitor.class, -1.0D);
      rankingKeywords = new LongValueField<Competitor>(names[15], Competitor.class, -1L);
      organicTraffic = new LongValueField<Competitor>(names[1], Competitor.class, -1L);
      pageInLinkRank = new IntegerValueField<Competitor>(names[4], Competitor.class, -1);
      domainInLinkRank = new IntegerValueField<Competitor>(names[11], Competitor.class, -1);
      sitesToPage = new LongValueField<Competitor>(names[0], Competitor.class, -1L);
      sitesToDomain = new LongValueField<Competitor>(names[10], Competitor.class, -1L);
      legacyContent = new GzipStringField<Competitor>(names[2], Competitor.class);
      legacyPopularityMap = new PopularityMapField<Competitor>(names[5], Competitor.class);
      legacyStringValue = new StringValueField<Competitor>(names[8], Competitor.class);
      legacyIntValue = new IntegerValueField<Competitor>(names[7], Competitor.class);
   }

   // Restores a field name from its XOR-encoded form.
   private static String decode(String segment) {
      char[] chars = segment.toCharArray();
      int index = 0;
      do {
         int key;
         switch (index % 7) {
            case 0:
               key = 57;
               break;
            case 1:
               key = 100;
               break;
            case 2:
               key = 83;
               break;
            case 3:
               key = 1;
               break;
            case 4:
               key = 61;
               break;
            case 5:
               key = 7;
               break;
            default:
               key = 112;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   public Competitor(Database database, long recordId, int index) {
      super(database, recordId, index);
   }

   public Competitor(Record record, UnicodeURL url, String content, List<String> keywords, PageData pageData, double optimizationRate, long rankingKeywords, long organicTraffic, int pageInLinkRank, int domainInLinkRank, long sitesToPage, long sitesToDomain, boolean include) {
      super(record);
      int counter = EditMode.flowCounter;
      this.set(Competitor.url, url);
      this.set(Competitor.content, content);
      this.set(Competitor.keywords, new StringRecordList(this, keywords));
      this.set(Competitor.pageData, pageData);
      this.set(Competitor.optimizationRate, optimizationRate);
      this.set(Competitor.rankingKeywords, rankingKeywords);
      this.set(Competitor.organicTraffic, organicTraffic);
      this.set(Competitor.pageInLinkRank, pageInLinkRank);
      this.set(Competitor.domainInLinkRank, domainInLinkRank);
      this.set(Competitor.sitesToPage, sitesToPage);
      this.set(Competitor.sitesToDomain, sitesToDomain);
      this.set(Competitor.include, include);
      if (counter != 0) {
         GraphOperation.flowCounter++;
      }
   }

   // Moves content stored in the deprecated gzip field into the current field.
   public void recordLoaded() {
      if (this.get(legacyContent) != null) {
         this.set(content, (String)this.get(legacyContent));
         this.set(legacyContent, null);
      }
   }

   @Override
   public long getId() {
      return this.getRecordId();
   }

   @Override
   public UnicodeURL getUrl() {
      return (UnicodeURL)this.get(url);
   }

   @Override
   public List<String> getKeywords() {
      StringRecordList list = (StringRecordList)this.get(keywords);
      return list != null ? list.getList() : Collections.emptyList();
   }

   @Override
   public String getContent() {
      return (String)this.get(content);
   }

   @Override
   public String getTitle() {
      return this.getPageData().getHTMLElementInfo(HTMLTag.TITLE).getTagText();
   }

   @Override
   public String getMetaDescription() {
      return this.getPageData().getHTMLElementInfo(HTMLTag.META_DESCRIPTION).getTagText();
   }

   @Override
   public PageData getPageData() {
      return (PageData)this.get(pageData);
   }

   @Override
   public double getOptimizationRate() {
      return (Double)this.get(optimizationRate);
   }

   @Override
   public boolean include() {
      return (Boolean)this.get(include);
   }

   public void setInclude(boolean value) {
      this.set(include, value);
   }

   @Override
   public long getRankingKeywords() {
      return (Long)this.get(rankingKeywords);
   }

   @Override
   public long getOrganicTraffic() {
      return (Long)this.get(organicTraffic);
   }

   @Override
   public int getPageInLinkRank() {
      return (Integer)this.get(pageInLinkRank);
   }

   @Override
   public int getDomainInLinkRank() {
      return (Integer)this.get(domainInLinkRank);
   }

   @Override
   public long getSitesToPage() {
      return (Long)this.get(sitesToPage);
   }

   @Override
   public long getSitesToDomain() {
      return (Long)this.get(sitesToDomain);
   }
}
