/*
 * Builds the introduction sentence of a recommendation from a keywords-in-tag audit result. A
 * caller sets the key suffix first, then calls build, which looks up the localized string for that
 * suffix. Only when the status is WARNING and re-optimized keywords exist does it attach the
 * generated keyword list, stored under the static list key.
 */
package com.calnobex.websiteauditor.report.util.details.phrasebuilder;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Set;

public class IntroductionPhraseBuilder extends RecommendationPhraseBuilder<IntroductionPhraseBuilder, KeywordsInTagAuditResult> {
   private String keySuffix;
   private static final String listKey;

   // Decodes the key string: each char is XOR-ed with a key and a 7-step mask
   static {
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int mask;
         switch (index % 7) {
         case 0:
            mask = 121;
            break;
         case 1:
            mask = 17;
            break;
         case 2:
            mask = 12;
            break;
         case 3:
            mask = 91;
            break;
         case 4:
            mask = 111;
            break;
         case 5:
            mask = 43;
            break;
         default:
            mask = 124;
            break;
         }
         // Each mask value is first XOR-ed with 13, so the effective key for a position is 13 ^
         // mask.
         chars[index] = (char) (chars[index] ^ (13 ^ mask));
         index++;
      }
      listKey = new String(chars).intern();
   }

   /**
    * Hook for subclasses; this version returns the suffix unchanged, and it is applied only on the
    * keyword-list path.
    */
   protected String decorateKey(String key) {
      return key;
   }

   /**
    * Must be called before build, since both of build's paths pass the stored suffix to
    * createAppStringKey.
    */
   public IntroductionPhraseBuilder setKeySuffix(String prefix) {
      this.keySuffix = prefix;
      return this.self();
   }

   @Override
   public String build(KeywordsInTagAuditResult result) {
      AuditStatusType auditStatusType = result.getAuditStatusType();
      Set reOptimizedKeywords = result.getReOptimizedKeywords();
      // An OK status with keywords, or a WARNING with an empty set, both return the plain string;
      // the keyword set must be non-null.
      if(auditStatusType != AuditStatusType.WARNING || reOptimizedKeywords.isEmpty()) {
         return this.getFormatter().getLocalizer().createAppStringKey(this.keySuffix).getString();
      } else {

         StringBuilder keywordsList = this.generateListKeywordsStr(reOptimizedKeywords);
         // The joined keyword text is stored under listKey as a fixed extension, so the localized
         // string can insert it.
         return this.getFormatter().getLocalizer().createAppStringKey(this.decorateKey(this.keySuffix)).createExtension(new StringKeyStorage.Fixed(listKey, keywordsList.toString())).getString();
      }
   }
}
