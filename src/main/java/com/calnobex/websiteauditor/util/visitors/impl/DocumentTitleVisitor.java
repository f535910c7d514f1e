/*
 * Collects the text of every element that has the single tag name set in the static initializer,
 * using the open and close capture of SingleHtmlElementBodyVisitor. Each match becomes one
 * HTMLElement with its body span.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.websiteauditor.util.visitors.SingleHtmlElementBodyVisitor;

public class DocumentTitleVisitor extends SingleHtmlElementBodyVisitor {
   private static final String tagName;

   public DocumentTitleVisitor() {
      // Class initialization finishes before this constructor runs, so tagName is already set.
      super(tagName);
   }

   static {
      // each character is XOR-decoded with a five-byte repeating key
      char[] chars = "".toCharArray();
      int index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 35;
            break;
         case 1:
            key = 69;
            break;
         case 2:
            key = 126;
            break;
         case 3:
            key = 71;
            break;
         default:
            key = 52;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      tagName = (new String(chars)).intern();
   }
}
