/*
 * Finds a plain-text query in page content, ignoring case and whitespace differences, and reports
 * results through a callback. The query is lowercased and whitespace-normalized once at
 * construction. Content gets the same treatment on every search, so both sides are compared in one
 * form. search reports a count per page. searchOccurrence lists each match as a snippet, built by
 * createOccurrenceElement, with the match's offsets inside it.
 */
package com.calnobex.crawler.custom;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.modules.customsearch.data.occurrence.OccurrenceElement;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;
import com.calnobex.websiteauditor.data.api.IOccurrenceElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jsoup.nodes.Document;

public class ContainsIgnoreCaseCustomSearcher implements ICustomSearcher {
  private final CustomSearchCallback callback;
  private final String query;
  private final boolean contains;
  /**
   * Two strings placed before and after a snippet when it is cut out of longer content.
   */
  private static final String[] snippetMarkers;

  // Decodes the encoded string constants.
  static {
    String[] decoded = new String[2];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    int chunkLength = 3;
    int position = -1;
    while (position + 1 < encodedLength) {
      position++;
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      while (index < chars.length) {
        int key;
        switch (index % 7) {
          case 0:
            key = 24;
            break;
          case 1:
            key = 42;
            break;
          case 2:
            key = 23;
            break;
          case 3:
            key = 35;
            break;
          case 4:
            key = 80;
            break;
          case 5:
            key = 38;
            break;
          default:
            key = 102;
            break;
        }
        chars[index] = (char) (chars[index] ^ (23 ^ key));
        index++;
      }
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) >= encodedLength) {
        break;
      }
      chunkLength = encoded.charAt(position);
    }
    snippetMarkers = decoded;
  }

  public ContainsIgnoreCaseCustomSearcher(CustomSearchCallback callback, String query, boolean contains) {
    this.callback = callback;
    // Calls toLowerCase on query directly, so a null query throws NullPointerException.
    this.query = StringUtil.normalizeWhiteSpaceLinear(query.toLowerCase());
    this.contains = contains;
  }

  @Override
  public void search(UnicodeURL url, String content, Document doc) {
    WebsiteAuditorStringKey[] keys = JSoupCustomSearcher.JSoupSelectException.getKeys();
    // The count is taken on normalized lowercase text, the same form the query was stored in.
    int count = StringUtil.containsCount(StringUtil.normalizeWhiteSpaceLinear(content.toLowerCase()), query);

    // The XOR selects when to report. With contains true, the callback fires only when count is
    // above 0. With contains false, it fires only when count is 0, so a page without the text is
    // reported with count 0.
    if ((count == 0) ^ contains)
      callback.apply(url, count);

    if (WebsiteAuditorStringKey.getMarker() != null)
      JSoupCustomSearcher.JSoupSelectException.setKeys(new WebsiteAuditorStringKey[2]);
  }

  @Override
  public List<IOccurrenceElement> searchOccurrence(String content) {
    // With assertions enabled, calling this on a not-contains searcher throws AssertionError.
    assert contains;
    String normalizedContent = StringUtil.normalizeWhiteSpaceLinear(content.toLowerCase());
    // Positions are offsets in normalizedContent, so snippets are cut from the normalized
    // lowercase text, not from the original content.
    return Util.transform(StringUtil.containsPosition(normalizedContent, query),
            pos -> createOccurrenceElement(normalizedContent, pos));
  }

  /**
   * Builds a window of up to 25 characters on each side of the match. queryStart, and queryStart
   * plus the query length, mark the match inside the returned text.
   */
  @NotNull
  public IOccurrenceElement createOccurrenceElement(String content, Integer pos) {
    int length = query.length();
    int start = pos - 25;
    int end = pos + length + 25;
    int queryStart = 25;
    WebsiteAuditorStringKey[] keys = JSoupCustomSearcher.JSoupSelectException.getKeys();
    StringBuilder builder = new StringBuilder();
    // Near the start the window is clipped: for pos 10, start is -15, so queryStart becomes 10 and
    // start becomes 0.
    if (start < 0) {
      queryStart += start;
      start = 0;
      if (keys == null)
        WebsiteAuditorStringKey.setMarker("");
    }
    // When text is cut off at the front, the leading marker is prepended and the match moves 3
    // characters right; pos 100 gives start 75 and queryStart 28.
    if (start > 0) {
      queryStart += 3;
      builder.append(snippetMarkers[0]);
    }
    // end is clamped to the content length so that substring stays in range.
    if (end >= content.length())
      end = content.length();
    builder.append(content.substring(start, end));
    // The trailing marker is added only when end stops before the last character of content.
    if (end < content.length() - 1)
      builder.append(snippetMarkers[1]);

    return new OccurrenceElement(builder.toString(), queryStart, queryStart + length);
  }

  public String getQuery() {
    return query;
  }

  public boolean isContains() {
    return contains;
  }
}
