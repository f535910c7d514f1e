/*
 * Renders the anchor text of a link resource row. It ignores the cell value and reads the row's
 * PageContainer from the customizable table model, then formats its LinkResourceSource through
 * formatAnchorTextColumn, which other callers can also use. Links with empty text show a localized
 * placeholder and are drawn disabled, and image links get the image label prefixed.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LinkResourceAnchorTextTableCellRenderer extends DefaultTableCellRenderer {
   public static final WebsiteAuditorStringKey NO_TEXT_KEY;
   public static final WebsiteAuditorStringKey IMAGE_KEY;

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      PageContainer<LinkResourceSource> container = this.getRowContainer(table, row);
      String orderFormat = UpgradePagesTableCellEditorAndRenderer.getFlag();
      String text = formatAnchorTextColumn(container);
      LinkResourceSource rs = (LinkResourceSource)container.getResourceSource();
      // The component is reused for every cell, so the enabled state is set on each call; links
      // with empty text are drawn in the disabled style.
      boolean b = !StringUtil.isEmpty(rs.getText());
      this.setEnabled(b);

      // The formatted text, not the model value, is handed to DefaultTableCellRenderer.
      Component c = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
      if (orderFormat != null) {
         WebsiteAuditorStringKey.setFlag("");
      }

      return c;
   }

   /**
    * Requires an AbstractCustomizableTable whose model rows are PageContainer objects; any other
    * table or row type throws ClassCastException.
    */
   protected PageContainer<LinkResourceSource> getRowContainer(JTable table, int row) {
      AbstractCustomizableTable t = (AbstractCustomizableTable)table;
      return (PageContainer)t.getCustomizibleTableModel().getRow(row);
   }

   /**
    * Example: an image link with text Logo yields the IMAGE_KEY string, a space and Logo; a
    * non-image link with empty text yields the NO_TEXT_KEY string.
    */
   public static String formatAnchorTextColumn(Object o) {
      PageContainer<LinkResourceSource> container = (PageContainer)o;
      LinkResourceSource rs = (LinkResourceSource)container.getResourceSource();
      String orderFormat = UpgradePagesTableCellEditorAndRenderer.getFlag();
      String text;
      if (StringUtil.isEmpty(rs.getText())) {
         text = rs.getAdditionalType() == AdditionalType.IMG_TYPE ? IMAGE_KEY.getString() + " " + NO_TEXT_KEY.getString() : NO_TEXT_KEY.getString();
         // The placeholder is returned here only when getFlag() is null; otherwise control falls
         // through to the general branch below.
         if (orderFormat == null) {
            return text;
         }
      }

      text = rs.getAdditionalType() == AdditionalType.IMG_TYPE ? IMAGE_KEY.getString() + " " + rs.getText() : rs.getText();
      return text;
   }

   static {
      // Decodes the string keys; each chunk is XOR-ed with a rolling mask.
      String[] decoded = new String[2];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = 35;
      int offset = -1;
      while (offset + 1 < dataLength) {
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;
         while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
               case 0:
                  mask = 1;
                  break;
               case 1:
                  mask = 89;
                  break;
               case 2:
                  mask = 101;
                  break;
               case 3:
                  mask = 5;
                  break;
               case 4:
                  mask = 115;
                  break;
               case 5:
                  mask = 104;
                  break;
               default:
                  mask = 39;
                  break;
            }
            // For example pos 4 selects mask 115, and 56 ^ 115 = 75 is the value XOR-ed in.
            chars[pos] = (char) (chars[pos] ^ (56 ^ mask));
            pos++;
         }
         decoded[count++] = (new String(chars)).intern();
         offset += chunkLength;
         if (offset >= dataLength) {
            break;
         }
         chunkLength = data.charAt(offset);
      }

      // The first chunk becomes IMAGE_KEY and the second NO_TEXT_KEY, the reverse of the field
      // declaration order.
      NO_TEXT_KEY = new WebsiteAuditorStringKey(decoded[1]);
      IMAGE_KEY = new WebsiteAuditorStringKey(decoded[0]);
   }
}
