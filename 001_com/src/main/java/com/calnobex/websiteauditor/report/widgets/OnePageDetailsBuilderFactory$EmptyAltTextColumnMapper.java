package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.util.UnicodeURL;
import java.util.Comparator;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.SimpleWidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.URLColumnRenderer;

public class OnePageDetailsBuilderFactory$EmptyAltTextColumnMapper extends AbstractDefaultTableColumnMapper<IAnchorInfo, WidgetColumn> {
   static final SimpleWidgetColumn ALT_TEXT_COLUMN;
   private static final String COLUMN_TITLE;

   public OnePageDetailsBuilderFactory$EmptyAltTextColumnMapper(DataFormatter dataFormatter) {
      super(dataFormatter);
   }

   @Override
   protected void init() {
      Extractor<UnicodeURL, IAnchorInfo> value = IAnchorInfo::getUrl;
      Comparator<UnicodeURL> comparator = Comparator.nullsLast(Comparator.comparing(UnicodeURL::toString));
      this.addExtractorColumnWithComparator(ALT_TEXT_COLUMN, value, comparator, new URLColumnRenderer()).setSize(IHTMLColumn.Size.X2).setAlign(IHTMLColumn.Align.LEFT);
   }

   // XOR-decodes an obfuscated string literal with a five-character cycling key
   private static String decode(char[] chars) {
      int i = 0;
      while(i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 21;
            break;
         case 1:
            key = 120;
            break;
         case 2:
            key = 29;
            break;
         case 3:
            key = 112;
            break;
         default:
            key = 113;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
         i++;
      }
      return new String(chars);
   }

   static {
      COLUMN_TITLE = decode("".toCharArray()).intern();
      ALT_TEXT_COLUMN = new SimpleWidgetColumn(1, COLUMN_TITLE);
   }
}
