/*
 * Fans each htmlparser visitor callback out to an array of visitors, so one parse of a page can
 * feed several collectors at once. Every override walks the wrapped array in index order and
 * forwards the same node. This covers begin-parsing, start tag, end tag, text, remark and
 * finished-parsing. The shared static Top10Visitor.stopAfterFirst flag is read at the start of
 * each callback; when it is true, that callback reaches only the first visitor.
 */
package com.calnobex.websiteauditor.util.visitors;

import org.htmlparser.Remark;
import org.htmlparser.Tag;
import org.htmlparser.Text;
import org.htmlparser.visitors.NodeVisitor;

public class MultipleNodeVisitor extends NodeVisitor {
   private final NodeVisitor[] visitors;

   /**
    * The array reference is stored as given, so later changes to its slots change who receives
    * callbacks. A null array fails with NullPointerException on the first callback, and an empty
    * one makes every callback do nothing.
    */
   public MultipleNodeVisitor(Top10Visitor[] visitors) {
      this.visitors = visitors;
   }

   @Override
   public void beginParsing() {
      // The flag is read once here, so a change to it during the loop does not affect this
      // callback.
      boolean stop = Top10Visitor.stopAfterFirst;
      NodeVisitor[] allVisitors = this.visitors;
      int visitorCount = allVisitors.length;
      int i = 0;

      while(i < visitorCount) {
         NodeVisitor v = allVisitors[i];
         v.beginParsing();
         ++i;
         if(stop) {
            break;
         }
      }

   }

   @Override
   public void visitTag(Tag tag) {
      boolean stop = Top10Visitor.stopAfterFirst;
      NodeVisitor[] allVisitors = this.visitors;
      int visitorCount = allVisitors.length;
      int i = 0;

      while(i < visitorCount) {
         NodeVisitor v = allVisitors[i];
         v.visitTag(tag);
         ++i;
         if(stop) {
            break;
         }
      }

   }

   @Override
   public void visitEndTag(Tag tag) {
      boolean stop = Top10Visitor.stopAfterFirst;
      NodeVisitor[] allVisitors = this.visitors;
      int visitorCount = allVisitors.length;
      int i = 0;

      while(i < visitorCount) {
         NodeVisitor v = allVisitors[i];
         v.visitEndTag(tag);
         ++i;
         if(stop) {
            break;
         }
      }

   }

   @Override
   public void visitStringNode(Text string) {
      boolean stop = Top10Visitor.stopAfterFirst;
      NodeVisitor[] allVisitors = this.visitors;
      int visitorCount = allVisitors.length;
      int i = 0;

      while(i < visitorCount) {
         NodeVisitor v = allVisitors[i];
         v.visitStringNode(string);
         ++i;
         if(stop) {
            break;
         }
      }

   }

   @Override
   public void visitRemarkNode(Remark remark) {
      boolean stop = Top10Visitor.stopAfterFirst;
      NodeVisitor[] allVisitors = this.visitors;
      int visitorCount = allVisitors.length;
      int i = 0;

      while(i < visitorCount) {
         NodeVisitor v = allVisitors[i];
         v.visitRemarkNode(remark);
         ++i;
         if(stop) {
            break;
         }
      }

   }

   @Override
   public void finishedParsing() {
      boolean stop = Top10Visitor.stopAfterFirst;
      NodeVisitor[] allVisitors = this.visitors;
      int visitorCount = allVisitors.length;
      int i = 0;

      while(i < visitorCount) {
         NodeVisitor v = allVisitors[i];
         v.finishedParsing();
         ++i;
         if(stop) {
            break;
         }
      }

   }
}
