/*
 * Records one HTMLElement per tag with the given name. Each element carries the value of one
 * attribute and the tag's body span, or the tag's own extent when it has no end tag.
 */
package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.commons.util.StringUtil;

import org.htmlparser.Tag;

public class TagParameterVisitor extends MultipleHtmlElementVisitor {
   private String tagName;
   private String attributeName;
   private boolean requireValue;

   public TagParameterVisitor(String tagName, String attributeName) {
      this(tagName, attributeName, true);
   }

   public TagParameterVisitor(String tagName, String attributeName, boolean requireValue) {
      this.tagName = tagName;
      this.attributeName = attributeName;
      this.requireValue = requireValue;
   }

   protected boolean acceptsAttribute(Tag tag, String parameterValue) {
      return true;
   }

   @Override
   public void visitTag(Tag tag) {
      if(this.tagName.equalsIgnoreCase(tag.getTagName())) {
         String attr = tag.getAttribute(this.attributeName);
         // With requireValue false, every matching tag is recorded, even when the attribute is
         // missing and attr is null, and acceptsAttribute is not called. Otherwise the value must
         // be non-empty and accepted by that hook.
         if(!this.requireValue || !StringUtil.isEmpty(attr) && this.acceptsAttribute(tag, attr)) {
            Tag endTag = tag.getEndTag();
            int start = endTag == null?tag.getStartPosition():tag.getEndPosition();
            int end = endTag == null?tag.getEndPosition():endTag.getStartPosition();
            this.elements.add(this.createElement(attr, start, end, tag));
         }
      }

   }
}
