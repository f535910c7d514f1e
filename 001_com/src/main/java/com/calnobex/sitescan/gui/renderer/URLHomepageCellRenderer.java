package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.gui.PanelTableCellRenderer;
import com.calnobex.commons.gui.TooltipTableCellRenderer;
import com.calnobex.commons.gui.URLTreeCellRenderer;
import com.google.common.base.Predicate;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class URLHomepageCellRenderer extends PanelTableCellRenderer implements TooltipTableCellRenderer, URLTreeCellRenderer {

  public static int instanceCount;

  private boolean onlyShortTooltip = true;
  private final URLHomepageCellRenderer$InnerUrlCellRenderer innerUrlCellRenderer;
  private final URLHomepageCellRenderer$HomepageCellRenderer homepageCellRenderer;

  public URLHomepageCellRenderer(Predicate<Integer> predicate) {
    super(new GridBagLayout());

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(0,0,0,0);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 0;
    constraints.gridx = 1;

    innerUrlCellRenderer = createInnerUrlCellRenderer();

    add(innerUrlCellRenderer, constraints);

    constraints.weightx = 1;
    constraints.gridx = 2;

    homepageCellRenderer = createHomepageCellRenderer(predicate);

    add(homepageCellRenderer, constraints);
  }

  protected URLHomepageCellRenderer$HomepageCellRenderer createHomepageCellRenderer(Predicate<Integer> predicate) {
    return new URLHomepageCellRenderer$HomepageCellRenderer(predicate);
  }

  protected URLHomepageCellRenderer$InnerUrlCellRenderer createInnerUrlCellRenderer() {
    return new URLHomepageCellRenderer$InnerUrlCellRenderer();
  }

  public boolean isOnlyShortTooltip() {
    return onlyShortTooltip;
  }

  public void setOnlyShortTooltip(boolean onlyShortTooltip) {
    this.onlyShortTooltip = onlyShortTooltip;
  }

  public String getTooltip(JTable table, JComponent defaultRendererComponent, int row, Object value) {
    if(value != null) {
      TableColumn column = table.getColumnModel().getColumn(row);
      Dimension preferredSize = defaultRendererComponent.getPreferredSize();
      if (!onlyShortTooltip || column.getWidth() < preferredSize.width){
        return formatTooltip(value);
      }
    }

    return null;
  }

  protected String formatTooltip(Object value) {
    return String.valueOf(value);
  }

}
