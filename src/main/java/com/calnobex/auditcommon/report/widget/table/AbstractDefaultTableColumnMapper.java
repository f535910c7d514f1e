/*
 * Maps widget columns to DefaultTableColumn objects that extract a record's value, compare two
 * records and render the value as HTML, and serves them through WidgetColumnStorage. Each add
 * method puts its column in columnMap, replacing any earlier one for the same widget column. A
 * column given no renderer uses the default renderer chosen at construction, and the columns these
 * methods build get a plain DefaultColumnRenderer as their base renderer. Function columns carry
 * compareAdditional, which applies the comparator from setAdditionalComparator.
 */
package com.calnobex.auditcommon.report.widget.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public abstract class AbstractDefaultTableColumnMapper<Record, Column extends WidgetColumn> implements WidgetColumnStorage<Record, Column> {
   private HTMLRenderer defaultRenderer;
   private HTMLRenderer baseRenderer;
   private Comparator<Record> additionalComparator;
   protected DataFormatter formatter;
   protected Map<Column, DefaultTableColumn<Record, ?>> columnMap = new HashMap();
   private static WebsiteAuditorStringKey[] cachedKeys;

   public AbstractDefaultTableColumnMapper(DataFormatter formatter) {
      // The default renderer here is a DefaultColumnRenderer, the same kind as the base renderer.
      this(formatter, new DefaultColumnRenderer(formatter));
   }

   public AbstractDefaultTableColumnMapper(DataFormatter formatter, HTMLRenderer defaultRenderer) {
      WebsiteAuditorStringKey[] keys = getCachedKeys();
      this.formatter = formatter;
      this.defaultRenderer = defaultRenderer;
      this.baseRenderer = new DefaultColumnRenderer(formatter);
      // This hook runs from the constructor after the formatter and renderers are set; a subclass
      // override runs before the subclass's own field initializers and constructor body.
      this.init();
      if(keys != null) {
         WebsiteAuditorStringKey.setCachedString("");
      }

   }

   protected HTMLRenderer getDefaultRenderer() {
      return this.defaultRenderer;
   }

   protected void init() {
   }

   public void setAdditionalComparator(Comparator<Record> additionalComparator) {
      this.additionalComparator = additionalComparator;
   }

   protected <T extends Comparable<T>> DefaultTableColumn<Record, ?> addFunctionColumn(Column column, Function<Record, T> function, HTMLRenderer columnRenderer) {
      // Sorts with compareNullable, so records whose value is null come before those with a value.
      return this.addFunctionColumnWithComparator(column, function, AbstractDefaultTableColumnMapper::compareNullable, columnRenderer);
   }

   protected <T> DefaultTableColumn<Record, ?> addFunctionColumn(Column column, Function<Record, T> function, Comparator<T> comparator, HTMLRenderer columnRenderer) {
      return this.addFunctionColumnWithComparator(column, function, comparator, columnRenderer);
   }

   protected <T> DefaultTableColumn<Record, ?> addFunctionColumnWithComparator(Column column, Function<Record, T> function, Comparator<T> comparator, HTMLRenderer columnRenderer) {
      AdditionalComparatorColumn<T> newColumn = new AdditionalComparatorColumn(column, function, comparator, columnRenderer);
      this.columnMap.put(column, newColumn);
      return newColumn;
   }

   /**
    * Puts nulls first: (null, 5) gives -1 and (5, null) gives 1. Two nulls or two equal values
    * give 0; otherwise compareTo decides.
    */
   protected static <T extends Comparable<T>> int compareNullable(T first, T second) {
      if(Objects.equals(first, second)) {
         return 0;
      } else if(first == null) {
         return -1;
      } else {
         return second == null?1:first.compareTo(second);
      }
   }

   protected <T> DefaultTableColumn<Record, T> addExtractorColumn(Column column, Extractor<T, Record> extractor, HTMLRenderer columnRenderer) {
      // This comparator treats every pair as equal, so sorting by the column finds no difference
      // between records.
      DefaultTableColumn<Record, T> newColumn = new DefaultTableColumn(this.formatter, column, extractor, (o1, o2) -> {
         return 0;
      }, columnRenderer != null?columnRenderer:this.defaultRenderer, this.baseRenderer);
      this.columnMap.put(column, newColumn);
      return newColumn;
   }

   protected <T> DefaultTableColumn<Record, T> addExtractorColumn(Column column, Extractor<T, Record> extractor, Comparator<T> comparator, HTMLRenderer columnRenderer) {
      return this.addExtractorColumnWithComparator(column, extractor, comparator, columnRenderer);
   }

   /**
    * Registers a column built elsewhere as it is, without the renderer fallback the other add
    * methods apply.
    */
   protected <T> DefaultTableColumn<Record, T> addColumn(Column column, DefaultTableColumn<Record, T> newColumn) {
      this.columnMap.put(column, newColumn);
      return newColumn;
   }

   protected <T> DefaultTableColumn<Record, T> addComparableColumn(Column column, ComparableExtractor<T, Record> extractor, HTMLRenderer columnRenderer) {
      // The extractor doubles as the comparator.
      DefaultTableColumn<Record, T> newColumn = new DefaultTableColumn(this.formatter, column, extractor, extractor, columnRenderer != null?columnRenderer:this.defaultRenderer, this.baseRenderer);
      this.columnMap.put(column, newColumn);
      return newColumn;
   }

   protected <T> DefaultTableColumn<Record, T> addExtractorColumnWithComparator(Column column, Extractor<T, Record> extractor, Comparator<T> comparator, HTMLRenderer columnRenderer) {
      getCachedKeys();
      DefaultTableColumn<Record, T> newColumn = new DefaultTableColumn(this.formatter, column, extractor, comparator, columnRenderer != null?columnRenderer:this.defaultRenderer, this.baseRenderer);
      this.columnMap.put(column, newColumn);
      if(WebsiteAuditorStringKey.getCachedString() != null) {
         setCachedKeys(new WebsiteAuditorStringKey[2]);
      }

      return newColumn;
   }

   @Override
   public IHTMLColumn<Record, ?> getHtmlTableColumn(Column forColumn) {
      // Null when no add method registered the column.
      return (IHTMLColumn)this.columnMap.get(forColumn);
   }

   public DataFormatter getFormatter() {
      return this.formatter;
   }

   static {
      if(getCachedKeys() != null) {
         setCachedKeys(new WebsiteAuditorStringKey[3]);
      }

   }

   public static void setCachedKeys(WebsiteAuditorStringKey[] cachedKeys) {
      AbstractDefaultTableColumnMapper.cachedKeys = cachedKeys;
   }

   public static WebsiteAuditorStringKey[] getCachedKeys() {
      return cachedKeys;
   }

   private class AdditionalComparatorColumn<T> extends DefaultTableColumn<Record, T> {
      public AdditionalComparatorColumn(Column column, Function<Record, T> function, Comparator<T> comparator, HTMLRenderer baseRenderer) {
         // A null renderer falls back to the mapper's default renderer; function::apply adapts the
         // Function to the extractor parameter.
         super(AbstractDefaultTableColumnMapper.this.formatter, column, function::apply, comparator, baseRenderer != null?baseRenderer:AbstractDefaultTableColumnMapper.this.defaultRenderer, AbstractDefaultTableColumnMapper.this.baseRenderer);
      }

      /**
       * Returns 0, a tie, while no additional comparator is set. Otherwise it asks the mapper's
       * comparator, read at call time, so setting one after the columns exist still takes effect.
       */
      protected int compareAdditional(Record a, Record b) {
         return AbstractDefaultTableColumnMapper.this.additionalComparator == null?0:AbstractDefaultTableColumnMapper.this.additionalComparator.compare(a, b);
      }
   }
}
