/*
 * Static helpers that add the PageSpeed details columns to a CustomizableTable, each taking a
 * Function that pulls that column's value out of a row element E. Every Long column overrides
 * toString with the same formatter its cell renderer uses, so a cell's text form matches what it
 * displays. The URL column holds a pair of URL and display text and gives its cell its own
 * renderer and editor. The cache lifetime column goes through DurationCellRenderer, which shows a
 * fixed label for zero or missing durations and greys out the values -1 and -2. The only shared
 * state is that renderer's static label key.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details;

import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.CACHE_LIFETIME;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.CATEGORY;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.SCRIPT_EVAL;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.SCRIPT_PARSE;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.TIME_SPEND;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.TOTAL_BYTES;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.URL;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.WASTED_BYTES;
import static com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedTableDetailsColumn.WASTED_TIMES;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.renderer.ByteSizeTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.TimeIntervalCellRenderer;
import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.pagestab.details.data.table.PairUrlStringRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

class PageSpeedDetailsColumns {
  /**
   * Each cell value is a Pair of the URL and its text, both computed from the same row; funcUrl
   * may return null, in which case toString falls back to the text.
   */
  static <E> void addUrlColumn(CustomizableTable<E> table, Function<E, UnicodeURL> funcUrl, Function<E, String> funcUrlText) {
    TableColumn urlColumn = table.addColumn(new CalculatedTableColumn<E, Pair>(URL.getKey(), URL.getId(), ColumnType.URL) {
      public Class<Pair> getColumnClass() {
        return Pair.class;
      }

      @Override
      public Pair<UnicodeURL, String> getValueAt(E data) {
        return Pair.create(funcUrl.apply(data), funcUrlText.apply(data));
      }

      // JTable only starts a cell editor on editable cells, so returning true for every row is
      // what lets the editor set below take effect.
      public boolean isCellEditable(E value) {
        return true;
      }

      @Override
      protected String toString(Pair value) {
        // The URL's own string is preferred, and the text is used only when there is no URL.
        return value.getA() != null ? value.getA().toString() : value.getB().toString();
      }
    });

    // Two separate instances are set, so the component the renderer hands out for painting is
    // never the same object as the one the editor puts in the table.
    urlColumn.setCellRenderer(new UrlCellRenderer());
    urlColumn.setCellEditor(new UrlCellRenderer());
  }

  /**
   * Time spent uses TimeIntervalCellRenderer with the same argument 1 in both toString and the
   * renderer, keeping the exported text and the painted cell identical; the wasted time and script
   * columns below follow the same pattern.
   */
  static <E> void addTimeSpentColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(TIME_SPEND.getKey(), TIME_SPEND.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return TimeIntervalCellRenderer.formatToStr(value, 1);
      }

    }).setCellRenderer(new TimeIntervalCellRenderer(1));
  }

  static <E> void addWastedTimeColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(WASTED_TIMES.getKey(), WASTED_TIMES.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return TimeIntervalCellRenderer.formatToStr(value, 1);
      }

    }).setCellRenderer(new TimeIntervalCellRenderer(1));
  }

  /**
   * Byte columns format through ByteSizeTableCellRenderer for both text and display.
   */
  static <E> void addTotalBytesColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(TOTAL_BYTES.getKey(), TOTAL_BYTES.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return ByteSizeTableCellRenderer.formatToStr(value);
      }

    }).setCellRenderer(new ByteSizeTableCellRenderer());
  }

  static <E> void addWastedBytesColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(WASTED_BYTES.getKey(), WASTED_BYTES.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return ByteSizeTableCellRenderer.formatToStr(value);
      }

    }).setCellRenderer(new ByteSizeTableCellRenderer());
  }

  /**
   * Cache lifetime text comes from DurationCellRenderer.formatDuration, so zero and null give the
   * label text here too.
   */
  static <E> void addCacheLifetimeColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(CACHE_LIFETIME.getKey(), CACHE_LIFETIME.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return DurationCellRenderer.formatDuration(value);
      }

    }).setCellRenderer(new DurationCellRenderer());
  }

  /**
   * No renderer or toString override, so the column keeps the base class defaults.
   */
  static <E> void addCategoryColumn(CustomizableTable<E> table, Function<E, String> func) {
    table.addColumn(new CalculatedStringTypeTableColumn<E>(CATEGORY.getKey(), CATEGORY.getId()) {
      @Override
      public String getValueAt(E data) {
        return func.apply(data);
      }
    });
  }

  static <E> void addScriptEvalColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(SCRIPT_EVAL.getKey(), SCRIPT_EVAL.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return TimeIntervalCellRenderer.formatToStr(value, 1);
      }

    }).setCellRenderer(new TimeIntervalCellRenderer(1));
  }

  static <E> void addScriptParseColumn(CustomizableTable<E> table, Function<E, Long> func) {
    table.addColumn(new CalculatedLongTypeTableColumn<E>(SCRIPT_PARSE.getKey(), SCRIPT_PARSE.getId()) {
      @Override
      public Long getValueAt(E data) {
        return func.apply(data);
      }

      @Override
      protected String toString(Long value) {
        return TimeIntervalCellRenderer.formatToStr(value, 1);
      }

    }).setCellRenderer(new TimeIntervalCellRenderer(1));
  }

  private static class UrlCellRenderer extends PairUrlStringRenderer {

    /**
     * The button appears only when the cell is enabled. The label's colour switches between the
     * link colour and black, but the label itself stays enabled, so disabled cells are not greyed
     * out.
     */
    protected void updateEnabled(JButton button, JLabel label, boolean enable) {
      button.setVisible(enable);
      if (enable) {
        label.setForeground(ColorUtil.getLinkColor());
      } else {
        label.setForeground(Color.BLACK);
      }
      label.setEnabled(true);
    }

    @Override
    public String getToolTipText(MouseEvent event) {
      // Tooltips come from the inner label, so hovering the cell shows whatever tooltip the label
      // carries.
      return label.getToolTipText(event);
    }
  }

  static class DurationCellRenderer extends DefaultTableCellRenderer {
    /**
     * Key for the text shown for a zero or null duration; it is set once in the static initializer
     * below.
     */
    private static final StringKey label;

    // decodes the key of the text shown for a zero or missing duration
    static {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        // The mask follows a cycle of seven positions (i % 7), and each character is XORed with 67
        // combined with its position's mask.
        switch (i % 7) {
          case 0:
            mask = 59;
            break;
          case 1:
            mask = 39;
            break;
          case 2:
            mask = 17;
            break;
          case 3:
            mask = 58;
            break;
          case 4:
            mask = 57;
            break;
          case 5:
            mask = 8;
            break;
          default:
            mask = 59;
            break;
        }
        chars[i] ^= 67 ^ mask;
      }
      // Interning makes every lookup through this key use one shared string instance.
      label = new WebsiteAuditorStringKey(new String(chars).intern());
    }

    /**
     * A null or 0 value yields the label text; any other value is formatted as an interval with
     * argument 1. For example, 0 gives the label, while -1 still goes through the formatter. A
     * non-null value must be a Long, since the cast from Object to long throws ClassCastException
     * for other types.
     */
    static String formatDuration(Object value) {
      String duration = value != null ? (((long) value) == 0 ? label.getString() : TimeIntervalFormatUtil.format((Long) value, 1)) : label.getString();
      return duration;
    }


    DurationCellRenderer() {
      super();
      // Right alignment lines durations up like the other numeric columns.
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      Component jButton;
      // A null cell shows the not-yet-checked text disabled. This differs from formatDuration,
      // which turns null into the label, so the painted cell and the column's text form disagree
      // for null.
      if (value == null) {
        jButton = super.getTableCellRendererComponent(table, LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
        jButton.setEnabled(false);
        return jButton;
      }
      jButton = super.getTableCellRendererComponent(table, formatDuration(value), isSelected, hasFocus, row, column);

      // The values -1 and -2 keep their formatted text but are drawn disabled. The else branch is
      // needed because DefaultTableCellRenderer reuses one component for all cells, so a disabled
      // state would otherwise carry over to the next cell painted.
      if (((long) value == -2L) || ((long) value == -1L)) {
        jButton.setEnabled(false);
      } else {
        jButton.setEnabled(true);
      }


      return jButton;
    }

  }
}
