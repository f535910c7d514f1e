/*
 * Lists the images on a page that lack a given attribute. check hands the stored HTML to
 * getImagesWithoutAlt, which parses it with htmlparser and gathers every ImageTag node. Each tag
 * missing the attribute becomes a UnicodeURL built from the page URL and the tag's image location.
 * A parse failure is rethrown as an IOException, and the list goes into an ImagesWithoutAltResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.lexer.Lexer;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class ImagesWithoutAltCheck extends FactorCheck {
  private UnicodeURL pageUrl;
  private String html;
  
  private static final String altAttribute = "".intern();
  
  public ImagesWithoutAltCheck(UnicodeURL pageUrl, String html) {
    this.pageUrl = pageUrl;
    this.html = html;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    List<UnicodeURL> list;
    try {
      list = getImagesWithoutAlt(pageUrl, html);
    } catch (ParserException e) {
      // Wrapping keeps check within its declared IOException. A MalformedURLException from
      // building a URL is already an IOException and passes through unchanged.
      throw IOUtils.throwIOException(e);
    }
    
    return new ImagesWithoutAltResult(list, null);
  }
  
  private static List<UnicodeURL> getImagesWithoutAlt(UnicodeURL pageUrl, String html) throws ParserException, MalformedURLException {
    Parser parser = new Parser(new Lexer(html));
    List<UnicodeURL> images = new ArrayList<UnicodeURL>();
    

    NodeList imageTagNodeList = parser.extractAllNodesThatMatch(
        new NodeClassFilter(ImageTag.class));
    
    for (int i = 0; i < imageTagNodeList.size(); i++) {
      ImageTag imageTag = (ImageTag) imageTagNodeList.elementAt(i);
      // Only an absent attribute counts, since getAttribute returns null for it. The list is not
      // deduplicated, so an image tag that appears twice is listed twice.
      if(imageTag.getAttribute(altAttribute) == null) {
        images.add(new UnicodeURL(pageUrl, imageTag.extractImageLocn()));
      }
    }
    
    return images;
  }
}
