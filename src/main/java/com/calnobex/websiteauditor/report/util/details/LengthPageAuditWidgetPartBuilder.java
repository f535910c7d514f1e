/*
 * Builds the report widget part for a page audit factor whose result carries a length, optionally
 * tied to a numeric limit. The header is a counter that reads the result's length. When a limit is
 * given, both the tips data and the widget's string key take an extra fixed entry holding that
 * limit. Without a limit, both fall back to the superclass. The limit is fixed at construction and
 * never changes, so every overridden method sees the same value.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

public class LengthPageAuditWidgetPartBuilder<EnType extends PageAuditFactorType> extends PageAuditStatusWidgetPartBuilder<LengthPageAuditWidgetPartBuilder, LengthAuditResult, PageAuditFactorType, IPageDetailsWidgetService> {

   private static final String[] strings;
   /**
    * Null means "no limit"; each override checks this field to choose between its own branch and
    * the superclass.
    */
   private Integer limit;

   /**
    * Passes a null limit, so getTipsStatusData and createStringKey both defer to the superclass.
    */
   public LengthPageAuditWidgetPartBuilder(PageAuditFactorType type) {
      this(type, null);
   }

   public LengthPageAuditWidgetPartBuilder(PageAuditFactorType type, Integer limit) {
      super(type);
      this.limit = limit;
   }

   @Override
   protected LengthAuditResult fetchResult() {
      // Yields a result with status NOT_YET_CHECKED and length 0, so the counter header built
      // below would read 0 for it.
      return new LengthAuditResult(AuditStatusType.NOT_YET_CHECKED, 0);
   }

   @Override
   protected PageAuditWidgetPartBuilder.TipsStatusData getTipsStatusData(LengthAuditResult result, PageAuditWidgetPartBuilder.TipType tipType) {
      // In the limit branch tipType is ignored: the status text comes from the result's status and
      // is paired with a fixed key carrying the limit, e.g. limit 60 gives Fixed(strings[2], 60).
      if(this.limit != null) {
         return new PageAuditWidgetPartBuilder.TipsStatusData(this.getStatusText(result.getAuditStatusType()), new StringKeyStorage.Fixed(strings[2], this.limit));
      } else {
         return super.getTipsStatusData(result, tipType);
      }
   }

   @Override
   protected StringKey createStringKey(String header) {
      StringKey sk = super.createStringKey(header);
      // The base key is built first and then extended with the limit, so with a limit the returned
      // key differs from the base one; with a null limit the base key is returned unchanged.
      return this.limit != null?sk.createExtension(new StringKeyStorage.Fixed(strings[1], this.limit)):sk;
   }

   @Override
   protected HeaderTextBuilder<LengthAuditResult> createHeaderTextBuilder() {
      // The lambda casts its argument back to LengthAuditResult to read getLength(), which becomes
      // the counter value shown under the strings[0] key.
      return HeaderTextCounterBuilder.getNew(this::getFormatter, strings[0], result -> ((LengthAuditResult) result).getLength());
   }

   // Decodes the obfuscated string table: length-prefixed parts, each char XOR-masked.
   static {
      String[] decoded = new String[3];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      int partLength = 21;
      int index = -1;
      int[] mask = {122, 23, 56, 88, 30, 8, 127};
      while (index + 1 < encodedLength) {
         index++;
         char[] chars = encoded.substring(index, index + partLength).toCharArray();
         for (int j = 0; j < chars.length; j++) {
            chars[j] = (char) (chars[j] ^ (23 ^ mask[j % 7]));
         }
         decoded[count++] = new String(chars).intern();
         if ((index += partLength) >= encodedLength) {
            break;
         }
         partLength = encoded.charAt(index);
      }
      // The table is assigned once, here; every strings[i] lookup in this class indexes it by
      // position.
      strings = decoded;
   }
}
