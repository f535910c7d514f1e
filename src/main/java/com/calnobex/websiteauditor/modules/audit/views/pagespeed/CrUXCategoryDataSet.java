/*
 * Backs a JFreeChart category chart and also keeps, for each row/column cell, the range bounds
 * (min and optional max) that `CrUXChartPanel.setData` passes alongside each proportion.
 * `addDataValue` writes the proportion into the parent dataset and the bounds into a side map
 * under the same key pair. `getDataValue` turns the renderer's indices back into keys to find
 * those bounds, and `clear` empties both stores together. A static placeholder flag, shared by
 * every instance, is read by the chart border and by the metric panel to change how they draw and
 * fill in values.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.jfree.data.category.DefaultCategoryDataset;

public class CrUXCategoryDataSet extends DefaultCategoryDataset {

  /**
   * Holds one entry per row/column pair, so a second `addDataValue` for the same pair replaces the
   * earlier bounds, just as the parent's `addValue` replaces the earlier proportion.
   */
  private final Map<CategoryKey, DataValue> dataValues = new HashMap<>(3);

  /**
   * Both stores must be written together, or `getDataValue` would find no bounds for a cell the
   * chart is drawing; a null `max` is stored as given and returned unchanged by `getMax`.
   */
  public void addDataValue(int min, @Nullable Integer max, float proportion, Comparable<?> rowKey, Comparable<?> columnKey) {
    dataValues.put(new CategoryKey(rowKey, columnKey), new DataValue(min, max, proportion));
    super.addValue(proportion, rowKey, columnKey);
  }
  
  /**
   * The indices are mapped to keys through the parent's current row and column order, so this only
   * finds cells that were added through `addDataValue`; cells added through plain `addValue` give
   * null.
   */
  public DataValue getDataValue(int rowIndex, int columnIndex) {
    return dataValues.get(new CategoryKey(getRowKey(rowIndex), getColumnKey(columnIndex)));
  }

  @Override
  public void clear() {
    // Clearing only the parent would leave bounds in the map for cells that no longer exist, and a
    // later cell reusing the same keys would briefly pair with them.
    super.clear();
    dataValues.clear();
  }

  /**
   * Static, so one call to `setPlaceholderMode` switches the behaviour of every dataset, chart
   * border and metric panel at once.
   */
  private static boolean placeholderMode;

  static {
    if (isPlaceholderMode()) {
      setPlaceholderMode(true);
    }
  }

  public static void setPlaceholderMode(boolean value) {
    placeholderMode = value;
  }

  public static boolean isPlaceholderMode() {
    return placeholderMode;
  }

  public static boolean isDataMode() {
    return !isPlaceholderMode();
  }

  /**
   * Immutable per-cell bounds and proportion; the private constructor means they are only created
   * by `addDataValue`.
   */
  public static class DataValue {
    
    private final int min;
    private final Integer max;
    private final float proportion;

    private DataValue(int min, Integer max, float proportion) {
      this.min = min;
      this.max = max;
      this.proportion = proportion;
    }

    public int getMin() {
      return min;
    }

    @Nullable
    public Integer getMax() {
      return max;
    }

    public float getProportion() {
      return proportion;
    }

  }

  /**
   * Compares by row and column key values, so a new instance built in `getDataValue` finds the
   * entry stored by `addDataValue`; `hashCode` uses the same two fields to stay consistent with
   * `equals`.
   */
  private static class CategoryKey {
    
    private final Comparable<?> rowKey;
    private final Comparable<?> columnKey;

    private CategoryKey(Comparable<?> rowKey, Comparable<?> columnKey) {
      this.rowKey = rowKey;
      this.columnKey = columnKey;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      CategoryKey that = (CategoryKey) o;
      // Calls `equals` on this key's own fields, so the row and column keys must not be null.
      return rowKey.equals(that.rowKey) &&
              columnKey.equals(that.columnKey);
    }

    @Override
    public int hashCode() {
      return Objects.hash(rowKey, columnKey);
    }
  }
}
