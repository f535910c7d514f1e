/*
 * Builds a Swing panel that puts a table, made by the subclass, inside a fixed-column scroll pane
 * and gives that table a popup menu. The constructor calls the abstract createTable before it does
 * anything else with the table. As a result, subclass instance fields are not yet initialised at
 * that point, so createTable should rely only on its parameters. The popup's first item forwards
 * the selected rows to factorConsumer. That field stays null until a subclass's addFactorUpdate
 * sets it. A static initializer fills three text constants, which serve as two menu labels and the
 * scroll pane's layout constraint.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * M is the row value type handed to the consumer, and T is the concrete table type that
 * createTable returns.
 */
public abstract class AbstractPageSpeedDetailsPanelView<M, T extends CustomizableTable> extends LocalizedPanel {
   protected T table;
   /**
    * Stays null until addFactorUpdate stores a consumer. The popup action checks for null on every
    * click, so a click before registration does nothing.
    */
   protected Consumer<List<M>> factorConsumer;
   /**
    * Static, so it is shared by every panel instance and every subclass, and read through getState
    * and isStateOff.
    */
   private static boolean state;
   private static final String[] strings;

   static {
      // Only three slots exist, so the packed text must hold at most three chunks, or the next
      // store goes out of bounds.
      String[] decoded = new String[3];
      int count = 0;
      setState(false);
      String packed = "";
      int packedLength = packed.length();
      // The first chunk's length is fixed here instead of being read from a prefix char. Later
      // chunks take their length from the char just before them.
      int chunkLength = 26;
      int offset = 0;
      // decodes the packed string constants, each chunk is preceded by its length
      while (offset < packed.length()) {
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            switch (pos % 7) {
               case 0:
                  mask = 2;
                  break;
               case 1:
                  mask = 98;
                  break;
               case 2:
                  mask = 8;
                  break;
               case 3:
                  mask = 3;
                  break;
               case 4:
                  mask = 41;
                  break;
               case 5:
                  mask = 112;
                  break;
               default:
                  mask = 105;
                  break;
            }
            // Each char is XORed with 114 combined with a key chosen by the char's index within
            // the chunk modulo 7. The key cycle therefore restarts at index 7 and at the start of
            // every chunk.
            chars[pos] = (char) (chars[pos] ^ (114 ^ mask));
            pos++;
         } while (pos < chars.length);
         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         // Stops once the offset reaches the end, so no length char is read past the last chunk.
         if (offset >= packedLength) {
            break;
         }
         chunkLength = packed.charAt(offset);
         offset++;
      }
      strings = decoded;
   }

   public AbstractPageSpeedDetailsPanelView(Controller controller, Supplier<PageSpeedDevice> device) {
      super(new BorderLayout());
      // createTable runs while the subclass constructor has not yet run.
      this.table = this.createTable(controller, device);
      boolean stateOff = isStateOff();
      JPopupMenu popupMenu = this.table.addPopup2Table();
      JMenuItem updateItem = new LocalizedMenuItem(new WebsiteAuditorStringKey(strings[0]));
      // The listener reads factorConsumer at click time, so a consumer registered after
      // construction still takes effect.
      updateItem.addActionListener((e) -> {
         if (this.factorConsumer != null) {
            this.factorConsumer.accept(this.table.getSelectedRowsValue());
         }

      });
      UiUtil.addMenuItem(popupMenu, updateItem);
      UiUtil.addSeparator(popupMenu);
      CopyTableMenuItem item = new CopyTableMenuItem(controller, this.table, popupMenu, strings[1]);
      UiUtil.addMenuItem(popupMenu, item);
      // The common table items are appended last, which gives the menu order: update item,
      // separator, copy item, common items.
      this.table.addCommonsMenuItems(popupMenu);
      FixedColumnScrollPane pane = new FixedColumnScrollPane(this.table);
      // strings[2] is passed as the BorderLayout constraint that places the scroll pane.
      this.add(pane, strings[2]);
      if (!stateOff) {
         int counter = WebsiteAuditorStringKey.getCheckValue();
         counter++;
         WebsiteAuditorStringKey.setCounter(counter);
      }
   }

   /**
    * Called from this class's constructor. Implementations must return a non-null table, because
    * the constructor immediately adds a popup to it.
    */
   protected abstract T createTable(Controller controller, Supplier<PageSpeedDevice> device);

   public T getTable() {
      return this.table;
   }

   /**
    * In the shown subclasses, implementations store the consumer in factorConsumer and also
    * register a per-row callback on the table.
    */
   public abstract void addFactorUpdate(Consumer<List<M>> factorConsumer);

   public static void setState(boolean state) {
      AbstractPageSpeedDetailsPanelView.state = state;
   }

   public static boolean getState() {
      return state;
   }

   /**
    * Returns the inverse of getState, so it is true whenever the shared flag is false.
    */
   public static boolean isStateOff() {
      if (!getState()) {
         return true;
      }
      return false;
   }
}
