/*
 * Renders a page container cell as HTML: a link fragment chosen from the container URL, the trial
 * state and the raw link value, followed by a link text fragment, each wrapped in entries of the
 * static STRINGS table. getHTML casts the value and hands a builder to appendResourceHtml. The
 * flag read through PageUrlWrapperRenderer.isUninitialized decides whether the first matching
 * branch ends the link part. formUrl builds URL markup through protected hooks that subclasses can
 * override.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.InvalidUrlRenderingMixIn;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Strings;

import java.net.MalformedURLException;

public class InvalidUrlRenderer implements HTMLRenderer, InvalidUrlRenderingMixIn {
  public static final String NO_URL;
  public static final String INVALID_URL;

  /**
   * Supplies the localizer, the license NA markup and the image label used while building cells;
   * set once by the constructor.
   */
  private DataFormatter formatter;

  /**
   * Fragments and localization keys looked up by index, so their order must match every STRINGS[n]
   * use below.
   */
  private static final String[] STRINGS;

  // Decodes the string table: each part is prefixed by its length, the second block uses another key.
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int partLength = 24;
    int key = 120;
    boolean lastBlock = false;
    int pos = -1;
    while (true) {
      pos++;
      strings[count++] = decode(data.substring(pos, pos + partLength), key);
      pos += partLength;
      if (pos < data.length()) {
        partLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      partLength = 4;
      key = 81;
      lastBlock = true;
      pos = -1;
    }
    STRINGS = strings;
    // The public constants are read from fixed slots of the table, so reordering the table changes
    // them too.
    INVALID_URL = STRINGS[13];
    NO_URL = STRINGS[14];
  }

  /**
   * XORs each char with key XOR a mask chosen by index mod 7; for key 120 at index 8 the mask is
   * 15, so each char is flipped by 119. Interning returns one shared instance per distinct result.
   */
  private static String decode(String part, int key) {
    char[] chars = part.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 28;
          break;
        case 1:
          mask = 15;
          break;
        case 2:
          mask = 16;
          break;
        case 3:
          mask = 30;
          break;
        case 4:
          mask = 39;
          break;
        case 5:
          mask = 73;
          break;
        default:
          mask = 108;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public InvalidUrlRenderer(DataFormatter formatter) {
    this.formatter = formatter;
  }

  @Override
  public String getHTML(Object object, int row, int column) {
    // A null cell renders as empty text instead of failing on the cast below.
    if (object == null) {
      return "";
    }
    PageContainer pc = (PageContainer) object;
    StringBuilder html = new StringBuilder();
    appendResourceHtml(html, pc);
    return html.toString();
  }

  protected void appendResourceHtml(StringBuilder html, PageContainer<LinkResourceSource> pc) {
    final boolean uninitialized = PageUrlWrapperRenderer.isUninitialized();

    LinkResourceSource po = pc.getResourceSource();
    // While uninitialized is true, the first fragment appended in this block ends it; otherwise
    // every later check still runs and may append further fragments.
    linkHtml:
    {
      if (pc.getUrl() != null) {
        if (pc.getResource() != null && pc.getResource().isTrial()) {
          html.append(STRINGS[17]).append(formatter.getHtmlNaForLicense(SiteScanLicenseType.UNLOCK_PAGES)).append(STRINGS[4]);
          if (uninitialized) {
            break linkHtml;
          }
          WebsiteAuditorStringKey.setFlag("");
        }
        html.append(STRINGS[8]).append(formUrl(pc.getUrl())).append(STRINGS[5]);
        if (uninitialized) {
          break linkHtml;
        }
      }
      String linkError = po.getLink();
      if (Strings.isNullOrEmpty(linkError)) {
        html.append(STRINGS[9]).append(wrapErrorText(formatter.getLocalizer().getAppString(STRINGS[3]))).append(STRINGS[5]);
        if (uninitialized) {
          break linkHtml;
        }
      }
      if (StatusCodeConstants.isBinaryData(linkError)) {
        html.append(STRINGS[9]).append(getRawDataText(linkError)).append(STRINGS[5]);
        if (uninitialized) {
          break linkHtml;
        }
      }
      if (StatusCodeConstants.isUnsupportedProtocol(linkError)) {
        html.append(STRINGS[9]).append(StringUtil.encode(linkError)).append(STRINGS[5]);
        if (uninitialized) {
          break linkHtml;
        }
      }
      // A value that parses as a URL is rendered as a link; one that throws MalformedURLException
      // is shown as localized error text followed by the HTML-encoded raw value.
      try {
        UnicodeURL url = new UnicodeURL(linkError);
        html.append(STRINGS[7]).append(formUrl(url)).append(STRINGS[5]);
      } catch (MalformedURLException e) {
        html.append(STRINGS[9]).append(wrapErrorText(formatter.getLocalizer().getAppString(STRINGS[0]))).append(StringUtil.encode(linkError)).append(STRINGS[5]);
      }
    }
    html.append(STRINGS[9]);
    String linkText = po.getText();
    linkTextBlock:
    {
      // Example: if linkText equals NA_DATA and uninitialized is true, the cell text stays empty;
      // if it is false, the empty value falls through and is replaced by localized error text.
      if (IFactorParser.NA_DATA.equals(linkText)) {
        linkText = "";
        if (uninitialized) {
          break linkTextBlock;
        }
      }
      if (StringUtil.isEmpty(linkText)) {
        linkText = wrapErrorText(formatter.getLocalizer().getCommonString(STRINGS[11]));
      } else {
        linkText = StringUtil.encode(linkText);
      }
    }
    // Applied after encoding, so the image label is not encoded and comes before the text,
    // separated by one space.
    if (po.getAdditionalType() == AdditionalType.IMG_TYPE) {
      linkText = formatter.getImageText() + " " + linkText;
    }

    html.append(linkText).append(STRINGS[5]);
  }

  /**
   * Package-private; places the prefix, the ASCII form and the Unicode form of the URL, in that
   * order, between table fragments.
   */
  String formUrl(UnicodeURL url) {
    return new StringBuilder().append(STRINGS[15]).append(getPrefix()).append(STRINGS[6])
            .append(toAsciiUrl(url)).append(STRINGS[1]).append(toUnicodeUrl(url)).append(STRINGS[10]).toString();
  }

  protected String getPrefix() {
    return STRINGS[2];
  }

  protected String toAsciiUrl(UnicodeURL url) {
    return url.toAsciiString();
  }

  protected String toUnicodeUrl(UnicodeURL url) {
    return url.toUnicodeString();
  }

  protected String wrapErrorText(String s) {
    return new StringBuilder().append(STRINGS[12]).append(s).append(STRINGS[16]).toString();
  }

  public DataFormatter getFormatter() {
    return formatter;
  }
}
