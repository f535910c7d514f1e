/*
 * Holds the text buffer and span shared by visitors that build a single HTMLElement, plus helpers
 * to build the element and to set the span from a tag.
 */
package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElementImpl;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import org.htmlparser.Tag;

public abstract class SingleHtmlElementVisitor extends Top10Visitor {
   protected StringBuilder text = new StringBuilder();
   protected int startOffset;
   protected int endOffset;

   protected HTMLElement createHtmlElement() {
      // Null means nothing was captured: the text is empty and both offsets are still zero.
      return this.text.length() == 0 && this.startOffset == 0 && this.endOffset == 0?null:new HTMLElementImpl(this.text.toString(), this.startOffset, this.endOffset);
   }

   protected void updatePositions(Tag tag) {
      boolean stop = Top10Visitor.stopAfterFirst;
      Tag endTag = tag.getEndTag();
      // With an end tag the span is the body: a start tag ending at 7 and an end tag starting at 9
      // give 7 to 9. Without an end tag, the tag's own extent is used.
      this.startOffset = endTag == null?tag.getStartPosition():tag.getEndPosition();
      this.endOffset = endTag == null?tag.getEndPosition():endTag.getStartPosition();
      if(stop) {
         int counter = FactorCheck.counter;
         counter++;
         FactorCheck.counter = counter;
      }

   }
}
