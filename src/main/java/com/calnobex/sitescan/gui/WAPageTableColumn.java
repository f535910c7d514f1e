/*
 * Defines a page table column whose cells show each WebsiteAuditorPage's URL in Unicode form,
 * under a title key that the static initializer builds before the first constructor call.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WAPageTableColumn extends PageTableColumn<WebsiteAuditorPage> {
   private static final String titleKey;

   public WAPageTableColumn(ProviderFinder providerFinder) {
      super(providerFinder, new WebsiteAuditorStringKey(titleKey), (p) -> {
         return p.getUrl().toUnicodeString();
      });
   }

   static {
      // Decodes the title key; each char is XOR-ed with a rolling mask.
      char[] chars = "".toCharArray();
      int pos = 0;
      while (pos < chars.length) {
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 54;
               break;
            case 1:
               mask = 23;
               break;
            case 2:
               mask = 77;
               break;
            case 3:
               mask = 106;
               break;
            case 4:
               mask = 74;
               break;
            case 5:
               mask = 78;
               break;
            default:
               mask = 80;
               break;
         }
         // The mask cycles every seven positions and is combined with 46 first; for example pos 10
         // gives case 3, and 46 ^ 106 = 68 is the value XOR-ed in.
         chars[pos] = (char) (chars[pos] ^ (46 ^ mask));
         pos++;
      }

      titleKey = (new String(chars)).intern();
   }
}
