/*
 * Base for visitors that report what they found as a list of HTMLElements after a parse.
 */
package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;

import java.util.List;

import org.htmlparser.visitors.NodeVisitor;

public abstract class Top10Visitor extends NodeVisitor {
   public static boolean stopAfterFirst = false;

   public abstract List<HTMLElement> getHTMLElements();
}
