/*
 * Parses one HTML string once with an htmlparser Parser whose MultipleNodeVisitor hands each node
 * to seven Top10Visitor instances, then reads each visitor's collected elements as strings. A
 * second test runs H1Visitor alone to show how block content inside a heading is joined.
 */
package com.calnobex.websiteauditor.util.visitors;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.util.visitors.impl.H1Visitor;
import com.calnobex.websiteauditor.util.visitors.impl.H2H6Visitor;
import com.calnobex.websiteauditor.util.visitors.impl.IMGALTAttributesVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.ItalicVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.LinkTextsVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.MetaDescriptionVisitor;
import com.calnobex.websiteauditor.util.visitors.impl.MetaKeywordsVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.htmlparser.Parser;
import org.htmlparser.lexer.Lexer;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Page Audit's content analysis: one pass of the page's parser collects the text of each kind of element. */
public class PageElementVisitorsTest {

    /**
     * Flattens a visitor's elements to their string parameter values in collection order, so
     * assertions compare plain lists.
     */
    private static List<String> texts(Top10Visitor visitor) {
        List<String> result = new ArrayList<>();
        for (HTMLElement element : visitor.getHTMLElements()) {
            result.add(element.getStringParameterValue());
        }
        return result;
    }

    @Test
    public void onePassCollectsHeadingsLinksImagesAndMetaTags() throws Exception {
        // The fixture holds the cases each visitor must drop: a named anchor with no href, an
        // image with alt but no src, and one with src but no alt.
        String html = "<html><head><meta name=\"Description\" content=\"Blue  widgets for sale\">"
                + "<meta name=\"keywords\" content=\"widgets, blue\"></head><body>"
                + "<h1>Blue <b>widgets</b></h1><h2>Prices</h2><h3>Delivery</h3><p>Some <em>great</em> <i>offers</i>.</p>"
                + "<a href=\"/shop\">Shop  now</a><a name=\"anchor\">no link</a>"
                + "<img src=\"/a.png\" alt=\"A blue widget\"><img alt=\"no source\"><img src=\"/b.png\"></body></html>";
        UnicodeURL pageUrl = new UnicodeURL("http://127.0.0.1/page");
        H1Visitor h1 = new H1Visitor();
        H2H6Visitor h2h6 = new H2H6Visitor();
        ItalicVisitor italic = new ItalicVisitor();
        LinkTextsVisitor links = new LinkTextsVisitor(pageUrl);
        IMGALTAttributesVisitor images = new IMGALTAttributesVisitor(pageUrl);
        MetaDescriptionVisitor description = new MetaDescriptionVisitor();
        MetaKeywordsVisitor keywords = new MetaKeywordsVisitor();

        // One parse feeds all seven visitors; each keeps its own list, so the array order does not
        // affect the assertions.
        new Parser(new Lexer(html)).visitAllNodesWith(new MultipleNodeVisitor(
                new Top10Visitor[]{h1, h2h6, italic, links, images, description, keywords}));

        // Markup inside h1 is dropped and its text kept, so Blue plus <b>widgets</b> gives one
        // entry Blue widgets.
        assertEquals(Arrays.asList("Blue widgets"), texts(h1));
        // h2 and h3 go to the same visitor, in document order.
        assertEquals(Arrays.asList("Prices", "Delivery"), texts(h2h6));
        // Both em and i count as italic.
        assertEquals(Arrays.asList("great", "offers"), texts(italic));
        // Only the anchor with an href is kept, and its double space collapses to one.
        assertEquals(Arrays.asList("Shop now"), texts(links));
        // Only the image with both src and alt is kept.
        assertEquals(Arrays.asList("A blue widget"), texts(images));
        // The meta name Description matches despite its capital letter, and the double space in
        // its content collapses.
        assertEquals(Arrays.asList("Blue widgets for sale"), texts(description));
        assertEquals(Arrays.asList("widgets, blue"), texts(keywords));
    }

    @Test
    public void aBlockInsideAHeadingSeparatesItsWords() throws Exception {
        H1Visitor h1 = new H1Visitor();
        new Parser(new Lexer("<html><body><h1>Blue<div>widgets</div></h1></body></html>")).visitAllNodesWith(h1);

        // The div splits the heading's text, and its words are joined with a space rather than run
        // together.
        assertEquals(Arrays.asList("Blue widgets"), texts(h1));
    }
}
