package com.calnobex.commons.io;

import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.TitleTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

/** What a read page tells of itself in its head. */
public class PageInfoCollector {
    private final String title;

    public PageInfoCollector(PageReader.Content content) throws ParserException {
        Parser parser = new Parser(new Lexer(content.getPage() == null ? "" : content.getPage()));
        NodeList titles = parser.extractAllNodesThatMatch(new NodeClassFilter(TitleTag.class));
        title = titles.size() == 0 ? "" : ((TitleTag) titles.elementAt(0)).getTitle().trim();
    }

    /** The text of the page's title element, empty if it has none. */
    public String getTitle() {
        return title;
    }
}
