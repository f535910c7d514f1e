/*
 * Builds the keywords view as a vertical split pane. The top is a form with a tool bar row above
 * the keywords table; the bottom is supplied later through addBottomSpitContainer. Strings used
 * for layout, form construction and localization keys come from the strings array, which the
 * static initializer fills before any instance exists. Tool bar items are placed by name through
 * getCellConstraints, which maps each known name to a column of the tool bar's first row. The
 * table's popup menu is built once in the constructor, and it, the toggle buttons, the export
 * button and the table are handed out through getters.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.util.CopyColumnActionListener;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTabToggleButton;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordsData;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.top.keywords.table.CompetitorAnalysisKeywordsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;

public class CompetitorAnalysisKeywordsPanelView extends LocalizedPanel
{
  private final JToggleButton multiWordToggleButton;
  private final JToggleButton singleWordToggleButton;
  private final JButton exportButton;
  private final CompetitorAnalysisKeywordsTable table;
  private final LocalizedForm toolBarForm;
  private final JSplitPane splitPane;
  /**
   * A single CellConstraints is reused for every placement. Its xy method updates and returns this
   * same object, so each result must be passed to add before the next call.
   */
  private CellConstraints cellConstraints = new CellConstraints();
  private LocalizedMenuItem addToRecommendedMenuItem;
  private JPopupMenu popupMenu;
  private static boolean flag;
  private static final String[] strings;

  static {
    // Segments from both encoded strings go into consecutive slots of this array, so together they
    // may yield at most 31.
    String[] decoded = new String[31];
    int count = 0;
    setFlag(true);
    String[] encoded = { "", "" };
    // Each encoded string has its own first segment length and its own key, matched by index.
    int[] firstLengths = { 4, 6 };
    int[] keys = { 65, 3 };
    // each encoded string holds segments; the character after a segment gives the next segment's length
    for (int part = 0; part < encoded.length; part++) {
      String source = encoded[part];
      int length = source.length();
      int segmentLength = firstLengths[part];
      int position = -1;
      while (true) {
        position++;
        // position starts each segment one past the length character, and the bounds are clamped
        // so a short tail is cut rather than throwing.
        decoded[count++] = decrypt(source.substring(Math.min(position, source.length()), Math.min(position + segmentLength, source.length())), keys[part]);
        // For example, with first length 4 the segment is characters 0 to 3 and position becomes
        // 4. If the string is longer, the character at 4 gives the next length, and the next
        // segment starts at 5.
        position += segmentLength;
        if (position >= length) {
          break;
        }
        segmentLength = source.charAt(position);
      }
    }
    strings = decoded;
  }

  /**
   * XORs each character with key ^ mask, the mask cycling through seven values by index % 7. For
   * example, index 3 uses mask 51, so with the first part's key 65 that character is XORed with 65
   * ^ 51 = 114. The result is interned.
   */
  private static String decrypt(String segment, int key)
  {
    char[] chars = segment.toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 96;
          break;
        case 1:
          mask = 55;
          break;
        case 2:
          mask = 41;
          break;
        case 3:
          mask = 51;
          break;
        case 4:
          mask = 67;
          break;
        case 5:
          mask = 119;
          break;
        default:
          mask = 85;
          break;
      }
      chars[index] = (char) (chars[index] ^ (key ^ mask));
      index++;
    }
    return new String(chars).intern();
  }

  public CompetitorAnalysisKeywordsPanelView(Controller controller)
  {
    super(new BorderLayout());
    boolean flagSet = getFlag();

    // 450 is the divider's starting position in pixels. addBottomSpitContainer later recomputes it
    // from preferred sizes.
    this.splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    this.splitPane.setBorder(EMPTY_BORDER);
    this.splitPane.setDividerLocation(450);
    add(this.splitPane, strings[23]);

    LocalizedForm form = new LocalizedForm(strings[22], strings[1], false);
    this.splitPane.setTopComponent(form);

    this.toolBarForm = new LocalizedForm(strings[6], strings[0], false);
    this.toolBarForm.setBorder(BorderFactory.createCompoundBorder(BorderUtil.shadowBorderDown(), BorderFactory_SC.emptyBorder_SC(0, 10, 0, 10)));
    form.add(this.toolBarForm, this.cellConstraints.xy(1, 1));

    // The multi-word toggle starts selected. Both toggles are passed to
    // ComponentFactory.groupButtons only after both exist.
    this.multiWordToggleButton = new LocalizedTabToggleButton(new WebsiteAuditorStringKey(strings[13]));
    this.multiWordToggleButton.setSelected(true);
    this.toolBarForm.add(this.multiWordToggleButton, getCellConstraints(strings[21]));

    this.singleWordToggleButton = new LocalizedTabToggleButton(new WebsiteAuditorStringKey(strings[30]));
    this.toolBarForm.add(this.singleWordToggleButton, getCellConstraints(strings[12]));

    ComponentFactory.groupButtons(new AbstractButton[] { this.multiWordToggleButton, this.singleWordToggleButton });

    this.exportButton = new ExportToolBarButton();
    this.exportButton.setOpaque(false);
    this.toolBarForm.add(this.exportButton, getCellConstraints(strings[9]));

    this.table = new CompetitorAnalysisKeywordsTable();
    // Must come after the table is created, since the popup comes from table.addPopup2Table.
    setupTablePopup(this.table, controller);

    // The table goes in row 2 of the form, under the tool bar in row 1.
    form.add(new FixedColumnScrollPane(this.table, 20, 30), this.cellConstraints.xy(1, 2));
    if (!flagSet) {
      WebsiteAuditorStringKey.setFlag("");
    }
  }

  /**
   * Checks the name against fixed slots of strings in turn and returns column 3 to 19, odd numbers
   * only, or column 1, always in row 1. For example, a name equal to strings[19] is placed at
   * column 11. A name matching no slot throws IllegalArgumentException, so any new tool bar item
   * needs a branch here. A null name fails with NullPointerException at the first comparison.
   */
  private CellConstraints getCellConstraints(String constraints)
  {
    if (constraints.equals(strings[4])) {
      return this.cellConstraints.xy(3, 1);
    }

    if (constraints.equals(strings[24])) {
      return this.cellConstraints.xy(5, 1);
    }

    if (constraints.equals(strings[7])) {
      return this.cellConstraints.xy(7, 1);
    }

    if (constraints.equals(strings[27])) {
      return this.cellConstraints.xy(9, 1);
    }

    if (constraints.equals(strings[19])) {
      return this.cellConstraints.xy(11, 1);
    }

    if (constraints.equals(strings[8])) {
      return this.cellConstraints.xy(13, 1);
    }

    if (constraints.equals(strings[5])) {
      return this.cellConstraints.xy(15, 1);
    }

    if (constraints.equals(strings[2])) {
      return this.cellConstraints.xy(17, 1);
    }

    if (constraints.equals(strings[11])) {
      return this.cellConstraints.xy(19, 1);
    }
    if (constraints.equals(strings[28])) {
      return this.cellConstraints.xy(1, 1);
    }

    throw new IllegalArgumentException(strings[3]);
  }

  private void setupTablePopup(CompetitorAnalysisKeywordsTable table, Controller controller)
  {
    // The menu's order is set by the calls below: add-to-recommended, a separator, a submenu
    // holding copy-table and copy-keyword, then the table's common items.
    this.popupMenu = table.addPopup2Table();

    // No listener is attached here. getAddToRecommendedMenuItem hands the item out so its action
    // can be wired elsewhere.
    this.addToRecommendedMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(strings[20]));

    LocalizedMenu columnMenu = new LocalizedMenu(new WebsiteAuditorStringKey(strings[16]), strings[14]);

    CopyTableMenuItem copyTableMenuItem = new CopyTableMenuItem(controller, table, this.popupMenu, new WebsiteAuditorStringKey(strings[25]), strings[10]);

    JMenuItem copyCellMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(strings[17]), strings[15]);

    // The listener receives the table and getKeyword, so what it copies is taken from each row's
    // keyword.
    copyCellMenuItem.addActionListener(new CopyColumnActionListener(table, CompetitorAnalysisKeywordsData::getKeyword));

    UiUtil.addMenuItem(this.popupMenu, this.addToRecommendedMenuItem);

    UiUtil.addSeparator(this.popupMenu);

    UiUtil.addMenuItem(this.popupMenu, columnMenu);
    UiUtil.addMenuItem(columnMenu, copyTableMenuItem);
    UiUtil.addMenuItem(columnMenu, copyCellMenuItem);
    table.addCommonsMenuItems(this.popupMenu);
  }

  /**
   * Each add overload places one layout item's component into the tool bar, at the column that
   * getCellConstraints gives for its fixed name.
   */
  public void add(QuickSearchLayoutItem quickSearchLayoutItem)
  {
    this.toolBarForm.add(quickSearchLayoutItem.getQuickSearchTextField(), getCellConstraints(strings[26]));
  }

  public void add(FilterLayoutItem filterLayoutItem)
  {
    this.toolBarForm.add(filterLayoutItem.getFilterButton(), getCellConstraints(strings[29]));
  }

  public void add(WorkspaceLayoutItem workspaceLayoutItem)
  {
    this.toolBarForm.add(workspaceLayoutItem.getEditButton(), getCellConstraints(strings[18]));
  }

  /**
   * Replaces any earlier bottom component. resetToPreferredSizes moves the divider to suit both
   * sides' preferred sizes, so the starting 450 no longer holds.
   */
  public void addBottomSpitContainer(Container container)
  {
    this.splitPane.setBottomComponent(container);
    this.splitPane.resetToPreferredSizes();
  }

  public JToggleButton getSingleWordToggleButton() {
    return this.singleWordToggleButton;
  }

  public JToggleButton getMultiWordToggleButton() {
    return this.multiWordToggleButton;
  }

  public JButton getExportButton() {
    return this.exportButton;
  }

  public CompetitorAnalysisKeywordsTable getTable() {
    return this.table;
  }

  public LocalizedMenuItem getAddToRecommendedMenuItem() {
    return this.addToRecommendedMenuItem;
  }

  public JPopupMenu getPopupMenu() {
    return this.popupMenu;
  }

  private static int[] checkFlags;

  public static int[] getCheckFlags() {
    return checkFlags;
  }

  public static void setCheckFlags(int[] value) {
    checkFlags = value;
  }

  public static void setFlag(boolean value) {
    flag = value;
  }

  public static boolean getFlag() {
    return flag;
  }

  public static boolean isFlagUnset() {
    return !getFlag();
  }
}
