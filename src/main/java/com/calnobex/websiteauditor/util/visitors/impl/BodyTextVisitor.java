/*
 * Gathers the text between the open and close of one content tag, skipping text inside two
 * excluded tags and inside headings, and reports it as at most one HTMLElement. visitTag and
 * visitEndTag track the current region with boolean flags and record the start and end of the
 * content span. visitStringNode appends trimmed text followed by a separator chosen from the last
 * tag seen. The tag names come from encodedNames, which the static initializer fills.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.commons.util.HtmlUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.visitors.SingleHtmlElementVisitor;

import java.util.ArrayList;
import java.util.List;

import org.htmlparser.Tag;
import org.htmlparser.Text;

public class BodyTextVisitor extends SingleHtmlElementVisitor {
   private boolean inContent;
   /**
    * These are plain flags, not counters. With nested excluded tags or headings, the first closing
    * tag clears the flag.
    */
   private boolean inExcludedTag;
   private boolean formatting;
   private boolean inHeading;
   /**
    * Static and public, so every instance shares it. When it is false, a content or excluded tag
    * returns after updating formatting instead of going on to the heading check.
    */
   public static boolean toggled;
   private static final String[] encodedNames;

   /**
    * This goes through createHtmlElement, so a subclass override, such as the first-sentence one,
    * also changes this result.
    */
   public HTMLElement getHtmlElement() {
      return this.createHtmlElement();
   }

   @Override
   public void visitTag(Tag tag) {
      boolean state = toggled;
      String tagName = tag.getTagName();
      if(encodedNames[2].equalsIgnoreCase(tagName)) {
         this.inContent = true;
         // The span starts where the opening tag ends and stops where the closing tag starts, so
         // neither tag is part of it.
         this.startOffset = tag.getEndPosition();
         if(!state) {
            this.formatting = HtmlUtil.isTextFormattingTag(tag);
            return;
         }
      }

      if(encodedNames[1].equalsIgnoreCase(tagName) || encodedNames[0].equalsIgnoreCase(tagName)) {
         this.inExcludedTag = true;
         if(!state) {
            this.formatting = HtmlUtil.isTextFormattingTag(tag);
            return;
         }
      }

      if(this.isHeadingTag(tagName)) {
         this.inHeading = true;
      }

      this.formatting = HtmlUtil.isTextFormattingTag(tag);
   }

   private boolean isHeadingTag(String tagName) {
      // Matches h followed by a digit, in either case: H1 and h6 match, while hr and h10 do not.
      return tagName.length() == 2 && tagName.toLowerCase().charAt(0) == 104 && Character.isDigit(tagName.charAt(1));
   }

   @Override
   public void visitEndTag(Tag tag) {
      boolean state = toggled;
      int counter;
      String tagName = tag.getTagName();
      if(encodedNames[2].equalsIgnoreCase(tagName)) {
         this.inContent = false;
         this.endOffset = tag.getStartPosition();
         if(!state) {
            this.formatting = HtmlUtil.isTextFormattingTag(tag);
            counter = FactorCheck.counter;
            // FactorCheck.counter is increased by updatePositions when stopAfterFirst is set. When
            // the counter is non-zero, each end tag that reaches this check flips the shared
            // toggled flag.
            if(counter != 0) {
               toggled = !state;
            }

            return;
         }
      }

      if(encodedNames[1].equalsIgnoreCase(tagName) || encodedNames[0].equalsIgnoreCase(tagName)) {
         this.inExcludedTag = false;
         if(!state) {
            this.formatting = HtmlUtil.isTextFormattingTag(tag);
            counter = FactorCheck.counter;
            if(counter != 0) {
               toggled = !state;
            }

            return;
         }
      }

      if(this.isHeadingTag(tagName)) {
         this.inHeading = false;
      }

      this.formatting = HtmlUtil.isTextFormattingTag(tag);
      counter = FactorCheck.counter;
      if(counter != 0) {
         toggled = !state;
      }

   }

   @Override
   public void visitStringNode(Text node) {
      if(this.inContent && !this.inExcludedTag) {
         // Text nodes that hold only whitespace add nothing, not even a separator.
         String nodeText = node.getText().trim();
         if(!StringUtil.isEmpty(nodeText)) {
            // Heading text is dropped but still adds a separator, so the words before and after a
            // heading stay apart.
            if(!this.inHeading) {
               this.text.append(nodeText);
            }

            // Hello and world, separated by a tag that HtmlUtil does not count as formatting, give
            // Hello, newline, world, newline; the trailing separator is kept.
            this.text.append((char)(this.formatting?32:10));
         }
      }

   }

   @Override
   public List<HTMLElement> getHTMLElements() {
      ArrayList result = new ArrayList();
      // The result is an empty list when nothing was captured and a one-element list otherwise.
      HTMLElement element = this.createHtmlElement();
      if(element != null) {
         result.add(element);
      }

      if(result == null) {
         throw new IllegalStateException(encodedNames[3]);
      } else {
         return result;
      }
   }

   static {
      // Entries are filled in this order: 0 and 1 hold the excluded tag names, 2 the content tag
      // name and 3 the error message. The visit methods look them up by position.
      String[] decoded = new String[4];
      // each character is XOR-decoded with a five-byte repeating key
      char[] chars = "".toCharArray();
      int index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 119;
            break;
         case 1:
            key = 67;
            break;
         case 2:
            key = 125;
            break;
         case 3:
            key = 32;
            break;
         default:
            key = 70;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      decoded[0] = (new String(chars)).intern();
      chars = "".toCharArray();
      index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 119;
            break;
         case 1:
            key = 67;
            break;
         case 2:
            key = 125;
            break;
         case 3:
            key = 32;
            break;
         default:
            key = 70;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      decoded[1] = (new String(chars)).intern();
      chars = "".toCharArray();
      index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 119;
            break;
         case 1:
            key = 67;
            break;
         case 2:
            key = 125;
            break;
         case 3:
            key = 32;
            break;
         default:
            key = 70;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      decoded[2] = (new String(chars)).intern();
      chars = "".toCharArray();
      index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 119;
            break;
         case 1:
            key = 67;
            break;
         case 2:
            key = 125;
            break;
         case 3:
            key = 32;
            break;
         default:
            key = 70;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      decoded[3] = (new String(chars)).intern();
      encodedNames = decoded;
   }
}
