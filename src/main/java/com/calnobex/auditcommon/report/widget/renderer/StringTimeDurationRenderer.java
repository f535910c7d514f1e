/*
 * Renders a table cell holding a time duration as HTML text. A null value gives the
 * not-yet-checked text, and -1, -2 or -3 give the N/A text. Every other value goes to the
 * time-interval formatter along with the formatter's localizer.
 */
package com.calnobex.auditcommon.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

public class StringTimeDurationRenderer extends DefaultColumnRenderer {
   public StringTimeDurationRenderer(DataFormatter dataFormatter) {
      super(dataFormatter);
   }

   @Override
   public String getHTML(Object obj, int row, int column) {
      if(obj == null) {
         return this.formNotYetCheckedString();
      }

      // A value that is not a Number throws ClassCastException here.
      long value = ((Number)obj).longValue();
      if(value == -1 || value == -2 || value == -3) {
         return this.formNAString();
      }

      return this.formatSize(value);
   }

   public String formatSize(long time) {
      return formatSize(this.getFormatter(), time);
   }

   public static String formatSize(DataFormatter dataFormatter, long time) {
      return TimeIntervalFormatUtil.format(dataFormatter, dataFormatter.getLocalizer(), time);
   }
}
