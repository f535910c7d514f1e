/*
 * Builds a table cell's text listing the hreflang values that a page's sitemap entry declares. For
 * each row it splits the hreflang entries into those pointing back at the row's own URL and those
 * pointing elsewhere. It sorts each group by value and joins the groups with the separator from
 * keys, self-references first. keys is filled once by the static initializer before any instance
 * exists.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.HreflangBean;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SitemapHreflangTableColumn extends CalculatedStringTypeTableColumn<WebsiteAuditorPage> {
  /**
   * Index 0 is the column's title key, index 1 the separator passed to StringUtil.merge, and index
   * 2 the text used by toString.
   */
  private static final String[] keys;

  public SitemapHreflangTableColumn() {
    super(new WebsiteAuditorStringKey(keys[0]));
  }

  @Override
  public String getValueAt(WebsiteAuditorPage rowData) {
    List<HreflangBean> hreflangList = rowData.getSitemapInfo().getHreflangList().getList();

    final UnicodeURL unicodeURL = rowData.getUrl();

    // partitioningBy always puts both the true and the false key in the map, so the get calls
    // below never return null, even for an empty list. Example: row URL /en with entries (/en,
    // en), (/fr, fr), (/de, de) yields [en] and [de, fr].
    Map<Boolean, List<HreflangBean>> hreflangPartition = hreflangList.stream()
      .collect(Collectors.partitioningBy(bean -> bean.getUrl().equals(unicodeURL)));

    List<String> hreflangPartition1 = hreflangPartition.get(true).stream()
      .sorted((bean, bean1) -> bean.getValue().compareTo(bean1.getValue()))
      .map(HreflangBean::getValue).collect(Collectors.toList());

    List<String> hreflangPartition2 = hreflangPartition.get(false).stream()
      .sorted((bean, bean1) -> bean.getValue().compareTo(bean1.getValue()))
      .map(HreflangBean::getValue).collect(Collectors.toList());

    return StringUtil.merge(hreflangPartition1, keys[1]) +
      (hreflangPartition2.isEmpty() ? "" : "" + StringUtil.merge(hreflangPartition2, keys[1]));
  }

  @Override
  protected String toString(String value) {
    return value.replace("", keys[2]);
  }

  static {
    // Decodes the string keys; each chunk is XOR-ed with a rolling mask.
    String[] decoded = new String[3];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Only the first chunk's length is fixed; each later length is read from the character that
    // follows the previous chunk.
    int chunkLength = 18;
    int offset = -1;
    while (offset + 1 < dataLength) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      while (pos < chars.length) {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 61;
            break;
          case 1:
            mask = 48;
            break;
          case 2:
            mask = 33;
            break;
          case 3:
            mask = 112;
            break;
          case 4:
            mask = 106;
            break;
          case 5:
            mask = 121;
            break;
          default:
            mask = 90;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (48 ^ mask));
        pos++;
      }
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset >= dataLength) {
        break;
      }
      chunkLength = data.charAt(offset);
    }
    keys = decoded;
  }
}
