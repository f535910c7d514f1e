/*
 * Renders a table cell holding a byte count as HTML text. A null value gives the not-yet-checked
 * text, and -1, -2 or -3 give the N/A text. Any other value is formatted as a size, using either
 * the formatter's localizer or the unit names passed to the constructor.
 */
package com.calnobex.auditcommon.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.ByteSizeFormatUtil;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

public class StringByteSizeRenderer extends DefaultColumnRenderer {
   /**
    * Static, so one value is shared by every instance and by every caller of the two accessors
    * below.
    */
   private static String cachedString;

   private final String[] units;

   public StringByteSizeRenderer(DataFormatter dataFormatter) {
      // Null units make formatSize use the localizer-based formatting.
      this(dataFormatter, null);
   }

   /** @param units the names of the units (bytes, then each 1024 times larger), or null for the common ones */
   public StringByteSizeRenderer(DataFormatter dataFormatter, String[] units) {
      super(dataFormatter);
      this.units = units;
   }

   @Override
   public String getHTML(Object obj, int row, int column) {
      if(obj == null) {
         return this.formNotYetCheckedString();
      }

      // Any Number subtype is accepted; a value of another type throws ClassCastException here.
      long value = ((Number)obj).longValue();
      // Only these three negatives are special; any other negative value goes on to the size
      // formatter.
      if (value == -1 || value == -2 || value == -3) {
         return this.formNAString();
      }
      return this.formatSize(value);
   }

   public String formatSize(long bytes) {
      // When unit names are given, the localizer is not passed in and the names come from the
      // array instead.
      return this.units == null ? formatSize(this.getFormatter(), bytes) : ByteSizeFormatUtil.format(this.getFormatter(), bytes, this.units);
   }

   public static String formatSize(DataFormatter dataFormatter, long bytes) {
      return ByteSizeFormatUtil.format(dataFormatter, dataFormatter.getLocalizer(), bytes);
   }

   static {
      if(getCachedString() != null) {
         setCachedString("");
      }

   }

   public static void setCachedString(String cachedString) {
      StringByteSizeRenderer.cachedString = cachedString;
   }

   public static String getCachedString() {
      return cachedString;
   }
}
