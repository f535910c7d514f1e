/*
 * Collects the body text of each element whose name is in a case-insensitive set, turning nested
 * markup into separators. A capture opens on a matching tag that is not self-closing and that the
 * accepts hook allows. It then gathers text nodes. On the matching end tag it passes the text and
 * body span to createElement and adds the result to the inherited elements list.
 */
package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.commons.util.HtmlUtil;
import com.calnobex.commons.util.StringUtil;

import java.util.Arrays;
import java.util.Set;

import org.htmlparser.Tag;
import org.htmlparser.Text;

public class TagBodyVisitor extends MultipleHtmlElementVisitor {
   private Tag startTag;
   private Set<String> tagNames;
   private StringBuilder text;

   public TagBodyVisitor(String[] tagNames) {
      this.tagNames = StringUtil.toLowerCase(Arrays.asList(tagNames));
   }

   public TagBodyVisitor(String tagName) {
      this(new String[]{tagName});
   }

   /**
    * Hook that lets a subclass reject a tag whose name matches; by default every such tag is
    * accepted.
    */
   protected boolean accepts(Tag tag) {
      return true;
   }

   @Override
   public void visitTag(Tag tag) {
      if(this.startTag == null && !tag.isEmptyXmlTag() && this.matchesTagName(tag) && this.accepts(tag)) {
         this.startTag = tag;
         this.text = new StringBuilder();
         if(!Top10Visitor.stopAfterFirst) {
            return;
         }
      }

      if(this.text != null) {
         // Each tag inside the capture adds a separator. Hello, then a nested tag, then world
         // gives Hello world when HtmlUtil counts that tag as text formatting, and Hello, newline,
         // world otherwise. The opening tag adds one only when stopAfterFirst is set.
         this.text.append((char)(HtmlUtil.isTextFormattingTag(tag)?32:10));
      }

   }

   @Override
   public void visitEndTag(Tag tag) {
      if(this.startTag != null && this.startTag.getTagName().equalsIgnoreCase(tag.getTagName())) {
         this.elements.add(this.createElement(this.text.toString(), this.startTag.getEndPosition(), tag.getStartPosition(), this.startTag));
         this.startTag = null;
         this.text = null;
      }

   }

   @Override
   public void visitStringNode(Text node) {
      if(this.startTag != null) {
         this.text.append(node.getText());
      }

   }

   private boolean matchesTagName(Tag tag) {
      return tag.getTagName() != null && this.tagNames.contains(tag.getTagName().toLowerCase());
   }

   public Set<String> getTagNames() {
      return this.tagNames;
   }
}
