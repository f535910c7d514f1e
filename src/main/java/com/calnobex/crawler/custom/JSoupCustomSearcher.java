/*
 * Finds pages containing elements that match a CSS selector, using jsoup, and reports how many
 * elements matched. The constructor checks the selector by running it once on a small probe
 * document. Any failure becomes JSoupSelectException, so a bad selector is rejected before any
 * page is searched. search queries the page the caller already parsed, while searchOccurrence
 * parses raw content itself and returns the HTML of each matched element.
 */
package com.calnobex.crawler.custom;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.modules.customsearch.data.occurrence.OccurrenceElement;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;
import com.calnobex.websiteauditor.data.api.IOccurrenceElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class JSoupCustomSearcher implements ICustomSearcher {
  private final CustomSearchCallback callback;
  private final String selector;
  /**
   * Markup parsed in the constructor only so the selector can be tried once.
   */
  private static final String probeHtml;

  // Decodes the encoded string constant.
  static {
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int key;
      switch (index % 7) {
        case 0:
          key = 90;
          break;
        case 1:
          key = 18;
          break;
        case 2:
          key = 127;
          break;
        case 3:
          key = 60;
          break;
        case 4:
          key = 98;
          break;
        case 5:
          key = 122;
          break;
        default:
          key = 19;
          break;
      }
      // Each character is XORed with 60 combined with a key chosen by its index modulo 7.
      chars[index] = (char) (chars[index] ^ (60 ^ key));
      index++;
    }
    probeHtml = new String(chars).intern();
  }

  public JSoupCustomSearcher(@NotNull CustomSearchCallback callback, @NotNull String selector) throws JSoupSelectException {
    this.callback = callback;

    // Catching Throwable turns any error raised while parsing the selector, not only checked
    // exceptions, into JSoupSelectException, and the selector field is assigned only after this
    // check passes.
    try {
      Jsoup.parse(probeHtml).select(selector);
    } catch (Throwable e) {
      throw new JSoupSelectException(selector);
    }

    this.selector = selector;
  }

  @Override
  public void search(UnicodeURL url, String content, Document doc) {
    // Uses the Document parsed by the caller instead of content, so this searcher does no parsing
    // of its own here.
    Elements elements = doc.select(selector);
    // Pages with no matching elements produce no callback, so absence is never reported.
    if (!elements.isEmpty())
      callback.apply(url, elements.size());
  }

  @Override
  public List<IOccurrenceElement> searchOccurrence(String content) {
    // Parses content again on every call; each matched element becomes one occurrence holding the
    // outer HTML that toString returns.
    return Util.transform(Jsoup.parse(content).select(selector),
            element -> new OccurrenceElement(element.toString()));
  }

  /**
   * Raised when a selector cannot be parsed; it carries the rejected selector.
   */
  public static class JSoupSelectException extends Exception {
    private final String query;
    /**
     * Static array shared across the program; the static initializer puts in a 4-element array if
     * it is still null when the class loads.
     */
    private static WebsiteAuditorStringKey[] keys = null;
    private static final String messagePrefix;

    static {
      if (getKeys() == null)
        setKeys(new WebsiteAuditorStringKey[4]);

      // Decodes the encoded string constant.
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
        int key;
        switch (index % 7) {
          case 0:
            key = 87;
            break;
          case 1:
            key = 13;
            break;
          case 2:
            key = 127;
            break;
          case 3:
            key = 96;
            break;
          case 4:
            key = 52;
            break;
          case 5:
            key = 73;
            break;
          default:
            key = 10;
            break;
        }
        chars[index] = (char) (chars[index] ^ (14 ^ key));
        index++;
      }
      messagePrefix = new String(chars).intern();
    }

    public JSoupSelectException(String query) {
      // The four-argument Throwable constructor, called with no cause and false, false, turns off
      // suppressed exceptions and stack trace capture, so the exception is cheap to create and has
      // no stack trace.
      super(messagePrefix + query + "", null, false, false);
      this.query = query;
    }

    public String getQuery() {
      return query;
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
      JSoupSelectException.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
      return keys;
    }
  }
}
