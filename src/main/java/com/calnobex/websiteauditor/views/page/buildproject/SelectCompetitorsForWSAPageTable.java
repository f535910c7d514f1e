/*
 * Shows a tree table of competitor pages grouped under important keywords, so the user can choose
 * which competitors to keep for each keyword. setData builds one row per keyword and competitor
 * page pair, scoring each page against the other pages of the same keyword. It then sorts the
 * rows, groups them by the fixed keyword column, clears every selection and ticks up to ten pages
 * under each keyword. The selection is stored in the row objects; after each change,
 * refreshSelectColumn fires a cell update down the checkbox column. Counting methods read the
 * model's rows for one keyword, and a static accessor exposes the controller to helper classes.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.gui.ctable.CustomTreeNode;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTreeTableModel;
import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.websiteauditor.controllers.page.buildproject.WebsiteAuditorSelectCompetitorPanelController;
import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.data.CompetitorPageList;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.sitescan.gui.renderer.OptimizationRateTableCellRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.TableColumn;

import org.htmlparser.util.ParserException;

public class SelectCompetitorsForWSAPageTable
    extends
    CustomizableTreeTable<CompetitorPageRow>
{
	/**
	 * Holds the controller passed to the constructor; helpers read it through
	 * getControllerProvider.
	 */
	private WindowControllerProvider controllerProvider;
	
  /**
   * Built at the end of the constructor from the column widths, then reused by each setData call
   * to sort and group the table.
   */
  private final WorkspaceImpl workspace;
  /**
   * Kept so refreshSelectColumn can find the checkbox column's current index by its identifier.
   */
  private CustomizableTableColumn<CompetitorPageRow, Boolean> selectColumn;
  /**
   * Its key serves three roles: it is the workspace's key, the sort column identifier, and an
   * argument to the optimization column.
   */
  private final StringKey keywordKey = new WebsiteAuditorStringKey(
      SelectCompetitorsForWSAPageTable.strings[1]);
  public static boolean breakEarly;
  private static final String[] strings;

  // decodes the class's string constants
  static {
    // Three slots, filled in order 0, 1, 2 by the loop below before any instance is built.
    String[] decoded = new String[3];
    String[] target = decoded;
    int index = 0;
    String encoded = "";
    int step = -1;
    outer: while (true) {
      int currentStep = step;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int position = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length == 1) {
        state = 0;
      } else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          char[] work = buffer;
          int offset = position;
          while (true) {
            char ch = work[offset];
            int mask;
            // The key changes with position modulo 5, so position 3 uses key 79 and position 8
            // uses it again.
            switch (position % 5) {
              case 0:
                mask = 31;
                break;
              case 1:
                mask = 85;
                break;
              case 2:
                mask = 101;
                break;
              case 3:
                mask = 79;
                break;
              default:
                mask = 89;
                break;
            }
            work[offset] = (char) (ch ^ mask);
            position++;
            if ((limit = limit) != 0) {
              break;
            }
            work = buffer;
            offset = limit;
          }
          state = 1;
          continue;
        }
        if ((limit = limit) <= position) {
          String value = new String(buffer).intern();
          int end = limit;
          // The default branch handles the first pass, step -1, and fills slot 0; step 0 fills
          // slot 1, and step 1 fills slot 2 and publishes the table.
          switch (currentStep) {
            case 0:
              target[index] = value;
              target = decoded;
              index = 2;
              encoded = "";
              step = 1;
              continue outer;
            case 1:
              target[index] = value;
              strings = decoded;
              break outer;
            default:
              target[index] = value;
              target = decoded;
              index = 1;
              encoded = "";
              step = 0;
              continue outer;
          }
        }
        state = 0;
      }
    }
  }

  public SelectCompetitorsForWSAPageTable(WebsiteAuditorSelectCompetitorPanelController controller) {
    super(true, true);
    
    controllerProvider = controller;
    
    // Column order is fixed, and the workspace below refers to these columns by identifier.
    this.getTableHeader().setReorderingAllowed(false);
    
    WebsiteAuditorStringKey competitorPage = new WebsiteAuditorStringKey(strings[0]);

    List<ColumnsPropertyImpl> columns = new ArrayList<ColumnsPropertyImpl>();
    
    CustomizableTableColumn<CompetitorPageRow, ?> keywordColumn = new KeywordColumn(competitorPage);
    TableColumn tableColumn = this.addColumn(keywordColumn);
    tableColumn.setCellRenderer(new KeywordCellRenderer(this));
    // Each column's identifier is recorded with a width (100, 260, 20, 60 and 30 in turn) for the
    // workspace built at the end.
    columns.add(new ColumnsPropertyImpl((String) tableColumn.getIdentifier(), 100));

    tableColumn = this.addColumn(new PageUrlColumn());
    // A single editor instance serves both as the URL column's editor and as the source the
    // renderer is built from, and both are also made the defaults for any UnicodeURL cell.
    ClickableURLTableCellEditor editor = new ClickableURLTableCellEditor(controller);
    AppearingClickableURLTableCellRenderer renderer = new AppearingClickableURLTableCellRenderer(editor);
    tableColumn.setCellRenderer(renderer);
    tableColumn.setCellEditor(editor);
    this.setDefaultEditor(UnicodeURL.class, editor);
    this.setDefaultRenderer(UnicodeURL.class, renderer);
    columns.add(new ColumnsPropertyImpl((String) tableColumn.getIdentifier(), 260));

    selectColumn = new SelectedColumn(this);
    tableColumn = this.addColumn(selectColumn);
    columns.add(new ColumnsPropertyImpl((String) tableColumn.getIdentifier(), 20));

    tableColumn = this.addColumn(new OptimizationColumn(this, true, keywordKey));
    tableColumn.setCellRenderer(new OptimizationRateTableCellRenderer());
    columns.add(new ColumnsPropertyImpl((String) tableColumn.getIdentifier(), 60));


    // The selection count column gets a SelectCompetitorsHelper built with this table and the
    // controller, plus the string from slot 2.
    tableColumn = this.addColumn(new SelectionCountColumn(this, true, new SelectCompetitorsHelper(this, controller), strings[2]));
    columns.add(new ColumnsPropertyImpl((String) tableColumn.getIdentifier(), 30));

    // The keyword column's identifier is passed as the workspace's fixed column, which setData
    // later uses for grouping.
    workspace = new WorkspaceImpl(columns, true, keywordKey.getKey(), true, keywordColumn.getIdentifier());
    if (breakEarly) {
      WebsiteAuditorStringKey.counter++;
    }
  }

  /**
   * Rebuilds every row from the keywords and resets the selection, so earlier ticks are lost; an
   * empty list leaves the table with no rows.
   */
  public void setData(List<ImportantKeyword> keywords)
  {
    List<CompetitorPageRow> rows = new ArrayList<CompetitorPageRow>();
    for (ImportantKeyword importantKeyword : keywords) {
      CompetitorPageList pages = importantKeyword.getCompetitorsPages();
      for (CompetitorPage competitorPage : pages) {
        double optimizationRate;
        try {
          // Each page is compared only with the other pages of its own keyword;
          // OtherPagePrecondition filters the current page out of the list.
          List<CompetitorPage> competitorPages = Util.filter(pages, new OtherPagePrecondition(this, competitorPage));
          KeywordPageSource source = new KeywordPageSource(importantKeyword.getQuery(), competitorPages);
          optimizationRate = PageOptimizationUtil.getOptimizationRate(KeywordPageSource.toAuditPage(competitorPage),
              source.getKeywords(), source.getCompetitorPages());
        } catch (ParserException e) {
          optimizationRate = 0;
        }

        rows.add(new CompetitorPageRow(importantKeyword, competitorPage, optimizationRate, true));
        if (breakEarly) break;
      }
      if (breakEarly) break;
    }
    // The data must be in the model before applyView and groupBy run, since both work on the
    // model's rows.
    getCustomizibleTableModel().setData(rows);
    
    workspace.setAscending(false);
    workspace.setSortColumnIdentifier(keywordKey.getKey());
    this.applyView(workspace);
    this.groupBy(workspace.getFixedColumn(), true);

    // Clears every tick before selecting the first ten under each keyword, so pages past the tenth
    // end up unticked.
    this.selectAll(false);
    this.selectFirstPerKeyword(true, 10);
  }

   /**
    * Walks the grouped tree, where the root's children are keyword nodes and their children are
    * page rows. For each keyword it sets the first count rows; with count 10, a keyword with 15
    * pages gets rows 0 through 9 set and 5 left as they were.
    */
   public void selectFirstPerKeyword(boolean isSelect, int count) {
    CustomTreeNode rootNode = ((CustomizibleTreeTableModel<CompetitorPageRow>) getCustomizibleTableModel()).getRootNode();

    for (int i = 0; i < rootNode.getChildCount(); i++) {
      CustomTreeNode keywordNode = rootNode.getChildAt(i);
      for (int j = 0; j < keywordNode.getChildCount() && j < count; j++) {
        CompetitorPageRow element = (CompetitorPageRow) keywordNode.getChildAt(j).getRowElement();
        element.setSelected(isSelect);
        if (breakEarly) break;
      }
      if (breakEarly) break;
    }
    // The tick lives in the row object, so the checkbox cells are told to repaint.
    refreshSelectColumn();
  }

  public void selectAll(boolean select) {
    for (CompetitorPageRow row : getRowElements()) {
      row.setSelected(select);
      if (breakEarly) break;
    }
    refreshSelectColumn();
  }

  /**
   * Fires one update per visible row for the checkbox column only; it looks the column up by
   * identifier, so it still works if the column's position changes.
   */
  private void refreshSelectColumn() {
    CustomizibleTreeTableModel model = (CustomizibleTreeTableModel) getCustomizibleTableModel();
    int columnNumber = getColumnModel().getColumnIndex(selectColumn.getIdentifier());
    int rowCount = getRowCount();
    for (int i = 0; i < rowCount; i++) {
      model.fireTableCellUpdated(i, columnNumber);
      if (breakEarly) break;
    }
  }

  /**
   * Counts the ticked rows whose keyword equals the given one; it returns 0 when no rows match.
   */
  public int getSelected(ImportantKeyword keyword) {
    int selected = 0;
    for (CompetitorPageRow each : getRowElements()) {
      if (each.getImportantKeyword().equals(keyword) && each.isSelected()) selected++;
      if (breakEarly) break;
    }
    return selected;
  }

  /**
   * Returns the pages of unticked rows for the keyword, in model order.
   */
  public List<CompetitorPage> getNotSelectedCompetitorPages(ImportantKeyword keyword) {
    List<CompetitorPage> result = new ArrayList<CompetitorPage>();
    for (CompetitorPageRow each : getRowElements()) {
      if (!each.isSelected() && each.getImportantKeyword().equals(keyword))
        result.add(each.getCompetitorPage());
      if (breakEarly) break;
    }
    return result;
  }

  /**
   * Matches rows by keyword reference rather than equals, so only rows holding that exact keyword
   * object are counted.
   */
  public int getAllRows(ImportantKeyword keyword) {
    int allRowsCount = 0;
    for (CompetitorPageRow each : getCustomizibleTableModel().getAllRowsInTable()) {
      if (each.getImportantKeyword() == keyword)
        allRowsCount++;
      if (breakEarly) break;
    }
    return allRowsCount;
  }

  /**
   * Copies the model's rows into an insertion-ordered set, which drops repeated rows and keeps the
   * model's order.
   */
  private Set<CompetitorPageRow> getRowElements() {
    return new LinkedHashSet<CompetitorPageRow>(getCustomizibleTableModel().getAllRowsInTable());
  }

  /**
   * Static so that classes in this package can reach the controller without a public getter.
   */
  static WindowControllerProvider getControllerProvider(SelectCompetitorsForWSAPageTable table) {
    return table.controllerProvider;
  }
}
