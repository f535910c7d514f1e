package com.calnobex.websiteauditor.report.util.details.phrasebuilder;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

class HowToFixPhraseBuilder$ElementDetailsMap extends StringKeyStorage.FixedMap {
   final ImportantKeywordsAdvice advices;
   final HowToFixPhraseBuilder owner;
   final String elementName;
   private static final String[] keys;

   // Decodes the key strings: each source holds length-prefixed segments XOR-ed with a key and a 7-step mask
   static {
      String[] decoded = new String[4];
      int count = 0;
      String source = "";
      int sourceLength = source.length();
      char segmentLength = '\r';
      int xorKey = 89;
      boolean secondSource = false;
      int pos = -1;
      while (pos + 1 < sourceLength) {
         pos++;
         char[] chars = source.substring(pos, pos + segmentLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 43;
               break;
            case 1:
               mask = 64;
               break;
            case 2:
               mask = 9;
               break;
            case 3:
               mask = 5;
               break;
            case 4:
               mask = 24;
               break;
            case 5:
               mask = 80;
               break;
            default:
               mask = 6;
               break;
            }
            chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += segmentLength) < sourceLength) {
            segmentLength = source.charAt(pos);
            continue;
         }
         if (secondSource) {
            break;
         }
         source = "";
         sourceLength = source.length();
         segmentLength = '\b';
         pos = -1;
         xorKey = 50;
         secondSource = true;
      }
      keys = decoded;
   }

   HowToFixPhraseBuilder$ElementDetailsMap(HowToFixPhraseBuilder owner, String elementName, ImportantKeywordsAdvice advice) {
      this.owner = owner;
      String[] lookupKeys = AbstractPagePhraseBuilder.getLookupKeys();
      this.elementName = elementName;
      this.advices = advice;
      this.addValue(keys[0], StringUtil.encode(this.elementName));
      this.addValue(keys[3], this.owner.formatCount(this.advices.getElementWordCount()));
      this.addValue(keys[1], this.owner.buildWordList(this.owner.formKey(keys[2]), this.advices.getKeywordsInfo()));
      if(lookupKeys != null) {
         int counter = WebsiteAuditorStringKey.getCounter();
         counter++;
         WebsiteAuditorStringKey.setCounter(counter);
      }

   }
}
