/*
 * Builds a Swing table for one audited page element, where each row is an HTMLElementKeywordsData
 * and each column reads one value from that row. A static initializer first turns packed character
 * data into keywordStrings and fills the public constants from fixed slots of it. The constructor
 * then uses slots of that array as the header string key and the id of each column. Cell renderers
 * are chosen in two ways: by value class for Boolean and Double, and set directly on the keyword
 * count and TF-IDF statistics columns.
 */
package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.DoubleSummaryStatisticsTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.DoubleSummaryStatisticsTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.TfIdfTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.modules.audit.views.KeywordCountRenderer;
import com.calnobex.websiteauditor.modules.audit.views.KeywordCountTableColumn;
import com.calnobex.websiteauditor.modules.pageaudit.factor.views.StuffingTableCellRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.DoubleSummaryStatistics;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class HTMLElementKeywordsTable extends CustomizableTable<HTMLElementKeywordsData> {

  private static int[] keyswap;
  private static String currentKeyword;

  public static void setCurrentKeyword(String keyword) {
    currentKeyword = keyword;
  }

  public static void setDecodeKey(int[] key) {
    keyswap = key;
  }

  public static int[] getDecodeKey() {
    return keyswap;
  }

  /**
   * Each of these finals is assigned once in the static initializer, from a fixed slot of
   * keywordStrings. The only way out of its endless loop is the break that follows those
   * assignments, which satisfies Java's rule that every static final is assigned.
   */
  public static final String KEYWORD_STUFFING;

  public static final String KEYWORD;
  public static final String KEYWORD_COUNT;
  public static final String TF_IDF;
  public static final String TF_IDF_AVG;
  /**
   * Holds the decoded strings in the order they were produced. The constructor and the constants
   * pick entries by index, so slot numbers here and in the initializer must stay in step.
   */
  private static final String[] keywordStrings;

  // decodes the packed column keys and ids; the names come in two strings with different keys
  static {
    // Decoded segments from both packed strings fill consecutive slots of this array, so the two
    // strings together may yield at most 15 segments.
    String[] names = new String[15];
    int n = 0;
    setDecodeKey(new int[1]);
    String DECODE = "";
    int LEN = DECODE.length();
    // BASE is used as a number: the length of the current segment. The first length is fixed here,
    // and each later one is read from the character that follows the previous segment.
    char BASE = '.';
    int key = 83;
    // -1 marks the first pass; after the first string is used up, this becomes 0 and the loop
    // works through the second string before storing the results.
    int index = -1;
    int offset = -1;
    // offset starts at -1, so the increment at the top lands on the first character. On later
    // rounds it skips the length character that was just read.
    while (true) {
      offset++;
      // Both bounds are clamped to LEN, so a segment that runs past the end is cut short instead
      // of throwing.
      String line = DECODE.substring(Math.min(offset, LEN), Math.min(offset + BASE, LEN));
      char[] charset = line.toCharArray();
      for (int i = 0, k = charset.length; i < k; i++) {
        int mask;
        // Each character is XORed with key ^ mask, where the mask cycles through seven values by
        // position within the segment. For example, position 9 gives 9 % 7 = 2, mask 8, so on the
        // first pass that character is XORed with 83 ^ 8.
        switch (i % 7) {
          case 0:
            mask = 77;
            break;
          case 1:
            mask = 94;
            break;
          case 2:
            mask = 8;
            break;
          case 3:
            mask = 66;
            break;
          case 4:
            mask = 125;
            break;
          case 5:
            mask = 1;
            break;
          default:
            mask = 39;
            break;
        }
        charset[i] ^= key ^ mask;
      }
      // Interning makes each decoded string the same object as any equal literal.
      String name = (new String(charset)).intern();
      names[n++] = name;
      // This moves past the segment. If still inside the string, the character there holds the
      // next segment's length.
      if ((offset += BASE) < LEN) {
        BASE = DECODE.charAt(offset);
        continue;
      }
      // The first time the string runs out, index is still -1, so control drops to the reset below
      // instead of storing.
      if (index == 0) {
        keywordStrings = names;
        KEYWORD_COUNT = keywordStrings[7];
        KEYWORD = keywordStrings[6];
        KEYWORD_STUFFING = keywordStrings[10];
        TF_IDF_AVG = keywordStrings[8];
        TF_IDF = keywordStrings[11];
        break;
      }
      // Switches to the second string with its own key and first length. names and n carry on, so
      // its segments follow those of the first pass.
      DECODE = "";
      LEN = DECODE.length();
      BASE = '4';
      offset = -1;
      key = 53;
      index = 0;
    }
  }

  public HTMLElementKeywordsTable() {
    super(new CustomizibleTableModel());
    // These defaults apply to any cell whose value class is Boolean or Double and whose column
    // sets no renderer of its own.
    setDefaultRenderer(Boolean.class, new StuffingTableCellRenderer());
    setDefaultRenderer(Double.class, new TfIdfTableCellRenderer());
    DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer();
    defaultTableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

    // Cells of the keyword count and statistics columns hold KeywordCount and
    // DoubleSummaryStatistics values, so their renderers are set on the returned column; the
    // class-keyed defaults above cover only Boolean and Double.
    addColumn(new KeywordColumn(new WebsiteAuditorStringKey(keywordStrings[4]), keywordStrings[9]));
    addColumn(new KeywordCountColumn(new WebsiteAuditorStringKey(keywordStrings[14]), keywordStrings[1])).setCellRenderer(new KeywordCountRenderer());
    addColumn(new TfIdfColumn(new WebsiteAuditorStringKey(keywordStrings[5]), keywordStrings[3]));
    addColumn(new TfIdfStatisticsColumn(new WebsiteAuditorStringKey(keywordStrings[0]), keywordStrings[12])).setCellRenderer(new DoubleSummaryStatisticsTableCellRenderer());
    addColumn(new KeywordStuffingColumn(new WebsiteAuditorStringKey(keywordStrings[13]), keywordStrings[2]));
  }

  /**
   * Supplies each row's KeywordCount, which is drawn by the KeywordCountRenderer set in the table
   * constructor.
   */
  class KeywordCountColumn extends KeywordCountTableColumn<HTMLElementKeywordsData> {

    KeywordCountColumn(final StringKey key, final String description) {
      super(key, description);
      if (WebsiteAuditorStringKey.getCounter() == 0) {
        HTMLElementKeywordsTable.setCurrentKeyword("");
      }
    }

    @Override
    public KeywordCount getValueAt(HTMLElementKeywordsData data) {
      return data.getKeywordCount();
    }
  }

  /**
   * Supplies each row's TF-IDF DoubleSummaryStatistics, which is drawn by the
   * DoubleSummaryStatisticsTableCellRenderer attached in the constructor.
   */
  class TfIdfStatisticsColumn extends DoubleSummaryStatisticsTableColumn<HTMLElementKeywordsData> {

    TfIdfStatisticsColumn(final StringKey key, final String description) {
      super(key, description);
    }

    @Override
    public DoubleSummaryStatistics getValueAt(HTMLElementKeywordsData htmlElementKeywordsData) {
      return htmlElementKeywordsData.getTfIdfStatistics();
    }
  }
}
