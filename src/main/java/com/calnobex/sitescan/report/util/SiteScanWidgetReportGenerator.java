/*
 * Generates widget reports for site scans. It converts settings with a Jackson-based converter
 * that maps widget types through SiteScanWidgetSettingsClassFactory and reads reports as
 * WidgetReportSettingsImpl. When output is written to a directory, appendResources copies the
 * search engine icons and then a bundled resource folder beside the report. That folder's path
 * segments sit in a static array filled at class load.
 */
package com.calnobex.sitescan.report.util;

import com.calnobex.commons.application.modules.widget.core.IColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.JacksonSettingsConverter;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.mapper.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.sitescan.report.settings.SiteScanWidgetSettingsClassFactory;

import java.io.File;
import java.io.IOException;

public class SiteScanWidgetReportGenerator extends WidgetReportGenerator {
   /**
    * encodeImages and the widget factory are forwarded unchanged to the base generator.
    */
   public SiteScanWidgetReportGenerator(IWidgetFactory widgetFactory, IColorSchemeFactory colorSchemeFactory, boolean encodeImages) {
      super(new JacksonSettingsConverter(new SiteScanWidgetSettingsClassFactory(), colorSchemeFactory, WidgetReportSettingsImpl.class), widgetFactory, encodeImages);
   }

   /**
    * Icons are copied first, then the resource folder; deleteExisting is passed to both copies.
    */
   protected void appendResources(File dir, String fileName, boolean deleteExisting) throws IOException {
      WidgetUtils.copySearchEnginesIcons(dir, fileName, deleteExisting);
      // The two path segments are joined by getResourceFile into one bundled location, whose
      // contents are copied into dir.
      IOUtils.copyFolder(ApplicationUtil.getResourceFile(new String[]{resourcePathParts[0], resourcePathParts[1]}), dir, deleteExisting);
   }

   /**
    * Two path segments, filled by the static initializer below before first use.
    */
   private static final String[] resourcePathParts = new String[2];

   static {
      String[] encoded = {"", ""};
      for (int n = 0; n < encoded.length; n++) {
         char[] chars = encoded[n].toCharArray();
         int index = 0;
         // each character is XORed with a five-value rolling key
         do {
            int key;
            // The key cycles every five characters, so index 7 uses the third value (7 % 5 = 2).
            switch (index % 5) {
            case 0:
               key = 109;
               break;
            case 1:
               key = 97;
               break;
            case 2:
               key = 123;
               break;
            case 3:
               key = 71;
               break;
            default:
               key = 80;
               break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
         } while (index < chars.length);
         // Each decoded segment is interned and stored at the same index as its encoded source.
         resourcePathParts[n] = new String(chars).intern();
      }
   }
}
