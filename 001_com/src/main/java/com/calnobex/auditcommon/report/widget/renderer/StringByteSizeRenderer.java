package com.calnobex.auditcommon.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.ByteSizeFormatUtil;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

public class StringByteSizeRenderer extends DefaultColumnRenderer {
   private static String cachedString;

   public StringByteSizeRenderer(DataFormatter dataFormatter) {
      super(dataFormatter);
   }

   @Override
   public String getHTML(Object obj, int row, int column) {
      if(obj == null) {
         return this.formNotYetCheckedString();
      }

      long value = ((Long)obj).longValue();
      if (value == -1 || value == -2 || value == -3) {
         return this.formNAString();
      }
      return this.formatSize(value);
   }

   public String formatSize(long bytes) {
      return formatSize(this.getFormatter(), bytes);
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
