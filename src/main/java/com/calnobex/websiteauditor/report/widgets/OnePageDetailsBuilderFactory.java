/*
 * Produces the per-factor detail builders for a single-page audit report. createOnePageFactor maps
 * a PageAuditFactorType to a builder through a switch, then gives any non-null result the
 * formatter. Several builders take a tag-name key from a shared array that the static initializer
 * fills before any method runs. The empty-alt-text factor is the one case that also builds a
 * one-column sorted table, which EmptyAltTextColumnMapper backs.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.websiteauditor.report.util.details.KeywordsInBodyWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.KeywordsInSmthWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.LengthPageAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.PageYesNoWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.EmptyAltTextWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.WordCountInBodyWidgetPartBuilder;
import com.calnobex.websiteauditor.report.widgets.details.PageDetailsBuilderFactoryImpl;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import java.util.Comparator;
import com.calnobex.commons.application.modules.widget.settings.SimpleWidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.URLColumnRenderer;

/**
 * Every factory method is static; the constructor only passes the formatter and page URL to the
 * superclass.
 */
public class OnePageDetailsBuilderFactory extends PageDetailsBuilderFactoryImpl {
   /**
    * Holds four keys filled once in the static initializer. Index 0 is used by the empty-alt-text
    * counter, 1 by body keywords, 2 by title keywords and 3 by meta-description keywords.
    */
   private static final String[] tagNameKeys;
   public static final String UNDER_OPTIMIZATION_SUFFIX;
   public static final String OVER_OPTIMIZATION_SUFFIX;

   public OnePageDetailsBuilderFactory(DataFormatter dataFormatter, UnicodeURL pageUrl) {
      super(dataFormatter, pageUrl);
   }

   /**
    * Returns null for any factor the switch does not list, so callers must check the result. The
    * formatter is set only on a non-null builder, which avoids a NullPointerException on
    * unsupported factors.
    */
   public static PageAuditWidgetPartBuilder createOnePageFactor(DataFormatter dataFormatter, PageAuditFactorType factor) {
      PageAuditWidgetPartBuilder factorBuilder = createFactorBuilder(dataFormatter, factor);
      if (factorBuilder != null) {
         factorBuilder.setFormatter(dataFormatter);
      }
      return factorBuilder;
   }

   /**
    * Switching on a null factor throws NullPointerException, because Java switches on an enum
    * through its ordinal. Only EMPTY_ALT_TEXT needs dataFormatter here, since its table storage is
    * built with it.
    */
   private static PageAuditWidgetPartBuilder createFactorBuilder(DataFormatter dataFormatter, PageAuditFactorType factor) {
      switch(factor) {
      case KEYWORDS_IN_TITLE:
         return KEYWORDS_IN_TITLE_builder();
      case DUPLICATE_TITLE_TAG:
         return DUPLICATE_TITLE_TAG_builder();
      case TITLE_LENGTH:
         return TITLE_LENGTH_builder();
      case KEYWORDS_IN_META_DESCRIPTION:
         return KEYWORDS_IN_META_DESCRIPTION_builder();
      case DUPLICATE_META_DESCRIPTION_TAG:
         return DUPLICATE_META_DESCRIPTION_TAG_builder();
      case META_DESCRIPTION_LENGTH:
         return META_DESCRIPTION_LENGTH_builder();
      case KEYWORDS_IN_META_KWS:
         return KEYWORDS_IN_META_KWS_builder();
      case KEYWORDS_IN_BODY:
         return KEYWORDS_IN_BODY_builder();
      case WORD_COUNT_IN_BODY:
         return WORD_COUNT_IN_BODY_builder();
      case KEYWORDS_IN_H1:
         return KEYWORDS_IN_H1_builder();
      case EMPTY_ALT_TEXT:
         return EMPTY_ALT_TEXT_builder(dataFormatter);
      default:
         return null;
      }
   }

   /**
    * Title keywords use tag-name key index 2, while the meta-keywords and H1 builders below set no
    * key.
    */
   public static PageAuditWidgetPartBuilder KEYWORDS_IN_TITLE_builder() {
      return (new KeywordsInSmthWidgetPartBuilder(PageAuditFactorType.KEYWORDS_IN_TITLE)).setTagNameKey(tagNameKeys[2]);
   }

   public static PageAuditWidgetPartBuilder TITLE_LENGTH_builder() {
      return new LengthPageAuditWidgetPartBuilder(PageAuditFactorType.TITLE_LENGTH);
   }

   public static PageAuditWidgetPartBuilder DUPLICATE_TITLE_TAG_builder() {
      return new PageYesNoWidgetPartBuilder(PageAuditFactorType.DUPLICATE_TITLE_TAG);
   }

   public static PageAuditWidgetPartBuilder KEYWORDS_IN_META_DESCRIPTION_builder() {
      return (new KeywordsInSmthWidgetPartBuilder(PageAuditFactorType.KEYWORDS_IN_META_DESCRIPTION)).setTagNameKey(tagNameKeys[3]);
   }

   public static PageAuditWidgetPartBuilder META_DESCRIPTION_LENGTH_builder() {
      return new LengthPageAuditWidgetPartBuilder(PageAuditFactorType.META_DESCRIPTION_LENGTH);
   }

   public static PageAuditWidgetPartBuilder DUPLICATE_META_DESCRIPTION_TAG_builder() {
      return new PageYesNoWidgetPartBuilder(PageAuditFactorType.DUPLICATE_META_DESCRIPTION_TAG);
   }

   public static PageAuditWidgetPartBuilder KEYWORDS_IN_META_KWS_builder() {
      return new KeywordsInSmthWidgetPartBuilder(PageAuditFactorType.KEYWORDS_IN_META_KWS);
   }

   public static PageAuditWidgetPartBuilder KEYWORDS_IN_BODY_builder() {
      // The body-keywords builder fixes its own factor type and only needs the key at index 1.
      return (new KeywordsInBodyWidgetPartBuilder()).setTagNameKey(tagNameKeys[1]);
   }

   public static PageAuditWidgetPartBuilder WORD_COUNT_IN_BODY_builder() {
      return new WordCountInBodyWidgetPartBuilder(PageAuditFactorType.WORD_COUNT_IN_BODY);
   }

   public static PageAuditWidgetPartBuilder KEYWORDS_IN_H1_builder() {
      return new KeywordsInSmthWidgetPartBuilder(PageAuditFactorType.KEYWORDS_IN_H1);
   }

   /**
    * Takes any factor type and sets no tag-name key, unlike the title, meta-description and body
    * variants.
    */
   public static PageAuditWidgetPartBuilder keywordsInSomethingBuilder(PageAuditFactorType type) {
      return new KeywordsInSmthWidgetPartBuilder(type);
   }

   public static PageAuditWidgetPartBuilder EMPTY_ALT_TEXT_builder(DataFormatter dataFormatter) {
      WidgetTableBuilder onePageAltTextsTableBuilder = new WidgetTableBuilder();
      onePageAltTextsTableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
      // The same ALT_TEXT_COLUMN instance is passed as both the only column and the order column,
      // so the sort always applies to a column the table shows.
      onePageAltTextsTableBuilder.setColumns(OnePageDetailsBuilderFactory.EmptyAltTextColumnMapper.ALT_TEXT_COLUMN);
      onePageAltTextsTableBuilder.setAsc(true);
      onePageAltTextsTableBuilder.setOrderColumn(OnePageDetailsBuilderFactory.EmptyAltTextColumnMapper.ALT_TEXT_COLUMN);
      // The mapper supplies the rows and the per-column comparator that the ascending order set
      // above depends on.
      onePageAltTextsTableBuilder.setStorage(new OnePageDetailsBuilderFactory.EmptyAltTextColumnMapper(dataFormatter));
      // Tag-name key index 0 is used for the gray text counter rather than for a tag name.
      return (new EmptyAltTextWidgetPartBuilder(PageAuditFactorType.EMPTY_ALT_TEXT, onePageAltTextsTableBuilder)).setGrayTextCounter(tagNameKeys[0]);
   }

   // XOR-decodes an obfuscated string literal with a five-character cycling key
   private static String decode(char[] chars) {
      // Writes the results back into the passed array, so the caller's array is changed and the
      // returned String has the same length.
      int i = 0;
      while(i < chars.length) {
         int key;
         // The key repeats every five positions; for example i = 7 gives 7 % 5 = 2 and key 63.
         switch(i % 5) {
         case 0:
            key = 75;
            break;
         case 1:
            key = 99;
            break;
         case 2:
            key = 63;
            break;
         case 3:
            key = 15;
            break;
         default:
            key = 78;
            break;
         }
         // Applying the same XOR twice restores a character, and the cast keeps all 16 bits of the
         // char.
         chars[i] = (char)(chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }

   static {
      // The keys go into a local array first so that the final field is assigned exactly once,
      // after all four entries exist.
      String[] tagNames = new String[4];
      tagNames[0] = decode("".toCharArray()).intern();
      tagNames[1] = decode("".toCharArray()).intern();
      tagNames[2] = decode("".toCharArray()).intern();
      tagNames[3] = decode("".toCharArray()).intern();
      tagNameKeys = tagNames;
      UNDER_OPTIMIZATION_SUFFIX = decode("".toCharArray()).intern();
      OVER_OPTIMIZATION_SUFFIX = decode("".toCharArray()).intern();
   }

/**
 * Turns IAnchorInfo rows into the single column of the empty-alt-text table.
 */
public static class EmptyAltTextColumnMapper extends AbstractDefaultTableColumnMapper<IAnchorInfo, WidgetColumn> {
   /**
    * Package-visible so that EMPTY_ALT_TEXT_builder can use the same instance for both its columns
    * and its order column.
    */
   static final SimpleWidgetColumn ALT_TEXT_COLUMN;
   private static final String COLUMN_TITLE;

   public EmptyAltTextColumnMapper(DataFormatter dataFormatter) {
      super(dataFormatter);
   }

   @Override
   protected void init() {
      // The cell value is the anchor's URL and not any alt text.
      Extractor<UnicodeURL, IAnchorInfo> value = IAnchorInfo::getUrl;
      // URLs compare by their toString form, and null URLs sort after every non-null one. For
      // example, "a/x" sorts before "b/y", and both sort before null.
      Comparator<UnicodeURL> comparator = Comparator.nullsLast(Comparator.comparing(UnicodeURL::toString));
      // Renders at double width and left-aligned through URLColumnRenderer, which shows the value
      // as a URL.
      this.addExtractorColumnWithComparator(ALT_TEXT_COLUMN, value, comparator, new URLColumnRenderer()).setSize(IHTMLColumn.Size.X2).setAlign(IHTMLColumn.Align.LEFT);
   }

   // XOR-decodes an obfuscated string literal with a five-character cycling key
   private static String decode(char[] chars) {
      int i = 0;
      while(i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 21;
            break;
         case 1:
            key = 120;
            break;
         case 2:
            key = 29;
            break;
         case 3:
            key = 112;
            break;
         default:
            key = 113;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }

   static {
      // COLUMN_TITLE must be assigned before the column is built on the next line, or the column
      // would get a null title.
      COLUMN_TITLE = decode("".toCharArray()).intern();
      ALT_TEXT_COLUMN = new SimpleWidgetColumn(1, COLUMN_TITLE);
   }
}
}
