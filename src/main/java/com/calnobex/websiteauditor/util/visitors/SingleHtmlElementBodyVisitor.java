/*
 * Collects the text inside every element whose tag name is in a case-insensitive set, giving one
 * HTMLElement per matched open and close pair. visitTag opens a capture on a matching tag.
 * visitStringNode appends text and records the body span through updatePositions. visitEndTag
 * closes the capture and stores the result in the list that getHTMLElements returns.
 */
package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElementImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.htmlparser.Tag;
import org.htmlparser.Text;

public class SingleHtmlElementBodyVisitor extends SingleHtmlElementVisitor {
   private List<HTMLElement> elements = new ArrayList();
   private Set<String> tagNames;
   private Tag startTag;
   private static final String stateErrorMessage;

   public SingleHtmlElementBodyVisitor(String[] tagNames) {
      // Names are lowercased once so that matchesTag can compare them with each tag's lowercased
      // name.
      this.tagNames = StringUtil.toLowerCase(Arrays.asList(tagNames));
   }

   public SingleHtmlElementBodyVisitor(String tagName) {
      this(new String[]{tagName});
   }

   @Override
   public void visitTag(Tag tag) {
      // Only one capture is open at a time. A matching tag nested inside an open capture is
      // ignored, and the first end tag with the same name closes the outer capture.
      if(this.startTag == null && this.matchesTag(tag)) {
         this.startTag = tag;
         this.text = new StringBuilder();
      }

   }

   @Override
   public void visitEndTag(Tag tag) {
      if(this.startTag != null && this.startTag.getTagName().equalsIgnoreCase(tag.getTagName())) {
         // Offsets are only set in visitStringNode. An element with no text nodes therefore keeps
         // the offsets of the previous element, or zero for the first one.
         this.elements.add(new HTMLElementImpl(this.text.toString(), this.startOffset, this.endOffset));
         this.startTag = null;
         this.text = null;
      }

   }

   @Override
   public void visitStringNode(Text node) {
      if(this.startTag != null && this.startTag.getTagName() != null && this.tagNames.contains(this.startTag.getTagName().toLowerCase())) {
         this.text.append(node.getText());
         this.updatePositions(this.startTag);
      }

   }

   @Override
   public List<HTMLElement> getHTMLElements() {
      if(this.elements == null) {
         throw new IllegalStateException(stateErrorMessage);
      } else {
         return this.elements;
      }
   }

   private boolean matchesTag(Tag tag) {
      return tag.getTagName() != null && this.tagNames.contains(tag.getTagName().toLowerCase());
   }

   static {
      // each character is XOR-decoded with a five-byte repeating key
      char[] chars = "".toCharArray();
      int index = 0;

      while(index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 90;
            break;
         case 1:
            key = 80;
            break;
         case 2:
            key = 110;
            break;
         case 3:
            key = 112;
            break;
         default:
            key = 30;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      stateErrorMessage = (new String(chars)).intern();
   }
}
