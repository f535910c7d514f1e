/*
 * Supplies a Core Web Vitals column for page rows, computed for whichever device the supplier
 * returns at the moment each value is read. getValueAt looks up the page-speed data for that
 * device and wraps either its error code and message or its vitals status. The cell text comes
 * from the status renderer's description. Sorting delegates to one shared static comparator built
 * from compareWrappers. The comparator orders error entries among status entries so that they fall
 * after the NA status and before any other status.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.util.ComparatorBuilder;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.data.audit.factor.pagespeed.factors.AbstractPageSpeedAuditFactor;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CWVWrapper;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CWVWrapperType;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.PageSpeedColumnKey;
import com.calnobex.sitescan.modules.siteaudit.view.pagespeed.renderers.CWVStatusTableCellRenderer;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Comparator;
import java.util.function.Supplier;

public class CWVTableColumn extends CalculatedTypeTableColumn<WebsiteAuditorPage, CWVWrapper> {
   /**
    * Built once in the static initializer, after nameKey, and shared by every column instance.
    */
   public static final Comparator<CWVWrapper> COMPARATOR;
   /**
    * Read on every getValueAt call, so a change of device changes the column's values without
    * rebuilding the column.
    */
   private final Supplier<PageSpeedDevice> device;
   private static final String nameKey;

   static {
      char[] chars = "".toCharArray();
      int pos = 0;
      // decodes the obfuscated string constant
      do {
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 124;
               break;
            case 1:
               mask = 99;
               break;
            case 2:
               mask = 53;
               break;
            case 3:
               mask = 13;
               break;
            case 4:
               mask = 39;
               break;
            case 5:
               mask = 3;
               break;
            default:
               mask = 119;
               break;
         }
         // XORs each char with 71 combined with a key picked by index modulo 7.
         chars[pos] = (char) (chars[pos] ^ (71 ^ mask));
         pos++;
      } while (pos < chars.length);
      nameKey = new String(chars).intern();
      COMPARATOR = (new ComparatorBuilder(true, CWVTableColumn::compareWrappers)).build();
   }

   public CWVTableColumn(Supplier<PageSpeedDevice> device) {
      // Registers the column under the Core Web Vitals column id as an ENUM-typed column.
      super(CWVWrapperType.TYPE, new WebsiteAuditorStringKey(nameKey), PageSpeedColumnKey.CORE_WEB_VITALS.getId(), ColumnType.ENUM);
      boolean state = PageUrlTableDetailsColumn.getState();
      this.device = device;
      if (!state) {
         int counter = WebsiteAuditorStringKey.getCounter();
         counter++;
         WebsiteAuditorStringKey.setCounter(counter);
      }
   }

   public Class<CWVWrapper> getColumnClass() {
      return CWVWrapper.class;
   }

   @Override
   public CWVWrapper getValueAt(WebsiteAuditorPage page) {
      // A null result means the page has no data for this device, and the cell value becomes null.
      GooglePageSpeed googlePageSpeed = AbstractPageSpeedAuditFactor.defineAndGetGooglePageSpeed(this.device.get(), page);
      if (googlePageSpeed == null) {
         return null;
      } else {
         // A nonzero error code takes priority over the status. For example, code 5 produces an
         // error wrapper carrying 5 and its message, while code 0 wraps the vitals status.
         return googlePageSpeed.getErrorCode() != 0 ? CWVWrapper.createError(googlePageSpeed.getErrorCode(), googlePageSpeed.getErrorMessage()) : CWVWrapper.create(googlePageSpeed.getCoreWebVitalsStatus());
      }
   }

   @Override
   protected String toString(CWVWrapper value) {
      return CWVStatusTableCellRenderer.getDescription(value);
   }

   @Override
   public int compare(CWVWrapper o1, CWVWrapper o2) {
      return COMPARATOR.compare(o1, o2);
   }

   /**
    * Two errors compare by error code, so codes 2 and 7 give a negative result and 2 sorts first.
    * Two statuses compare by enum declaration order. In a mixed pair, the error counts as greater
    * than an NA status and as less than any other status, and the result is mirrored when the
    * error is the second argument.
    */
   private static int compareWrappers(CWVWrapper cwvo1, CWVWrapper cwvo2) {
      boolean e1 = cwvo1.isError();
      boolean e2 = cwvo2.isError();
      if (e1 && e2) {
         return Integer.compare(cwvo1.getErrorCode(), cwvo2.getErrorCode());
      } else if (!e1 && !e2) {
         return cwvo1.getStatus().compareTo(cwvo2.getStatus());
      } else {
         return e1 ? (cwvo2.getStatus() == CoreWebVitalsStatus.NA ? 1 : -1) : (cwvo1.getStatus() == CoreWebVitalsStatus.NA ? -1 : 1);
      }
   }
}
