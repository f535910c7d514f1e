/*
 * Narrows the BodyTextVisitor result to its first sentence by passing the text through
 * StringUtil.cut at '.', then at '!', then at '?'.
 */
package com.calnobex.websiteauditor.util.visitors.impl;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElementImpl;

public class FirstSentenceBodyTextVisitor extends BodyTextVisitor {
   @Override
   public HTMLElement createHtmlElement() {
      HTMLElement htmlElement = super.createHtmlElement();
      if(htmlElement == null) {
         return null;
      } else {
         String sentence = htmlElement.getStringParameterValue();
         sentence = StringUtil.cut(sentence, '.');
         sentence = StringUtil.cut(sentence, '!');
         sentence = StringUtil.cut(sentence, '?');
         // The offsets still cover the whole content region, not just the sentence that is kept.
         return new HTMLElementImpl(sentence, this.startOffset, this.endOffset);
      }
   }
}
