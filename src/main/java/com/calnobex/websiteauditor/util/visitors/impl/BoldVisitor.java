/*
 * Collects the body text of elements named either by a literal or by tagName. Each becomes a
 * BoldHTMLElement that also carries its start tag.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.websiteauditor.data.htmlelements.BoldHTMLElement;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElementImpl;
import com.calnobex.websiteauditor.util.visitors.TagBodyVisitor;

import org.htmlparser.Tag;

public class BoldVisitor extends TagBodyVisitor {
   private static final String tagName;

   public BoldVisitor() {
      // The static initializer runs before any constructor, so tagName is already set here.
      // TagBodyVisitor lowercases both names, so matching ignores case.
      super(new String[]{"", tagName});
   }

   /**
    * A separate hook, so that a subclass can return another HTMLElementImpl type without
    * overriding createElement.
    */
   protected HTMLElementImpl createBoldElement(String content, int start, int end, Tag tag) {
      return new BoldHTMLElement(content, start, end, tag);
   }

   @Override
   protected HTMLElement createElement(String content, int start, int end, Tag tag) {
      return this.createBoldElement(content, start, end, tag);
   }

   static {
      // each character is XOR-decoded with a five-byte repeating key
      char[] chars = "".toCharArray();
      int index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 63;
            break;
         case 1:
            key = 86;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 115;
            break;
         default:
            key = 115;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      tagName = (new String(chars)).intern();
   }
}
