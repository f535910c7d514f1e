/*
 * Supplies a URL column for page-speed detail rows, with the URL read from each row's page URL.
 * Cells are always editable, and trial rows show the license description instead of the URL. The
 * class also holds a static boolean flag, exposed through setState, getState and isStateOff. The
 * two other column classes read this flag, and PageUrlTableColumn writes it.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageUrlTableDetailsColumn<T> extends CalculatedUnicodeUrlTypeTableColumn<PageSpeedDetails> implements LicenseStubProvider {
   private final Controller controller;
   /**
    * Static, so one value is shared by all instances. CWVTableColumn and PageUrlTableColumn read
    * it.
    */
   private static boolean state;
   private static final String nameKey;

   static {
      // The flag starts at Java's default of false, so isStateOff is true here and class loading
      // sets the flag to true.
      if (isStateOff()) {
         setState(true);
      }
      char[] chars = "".toCharArray();
      int pos = 0;
      // decodes the obfuscated string constant
      while (pos < chars.length) {
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 23;
               break;
            case 1:
               mask = 72;
               break;
            case 2:
               mask = 71;
               break;
            case 3:
               mask = 28;
               break;
            case 4:
               mask = 60;
               break;
            case 5:
               mask = 91;
               break;
            default:
               mask = 27;
               break;
         }
         // XORs each char with 12 combined with a key picked by index modulo 7.
         chars[pos] = (char) (chars[pos] ^ (12 ^ mask));
         pos++;
      }
      nameKey = new String(chars).intern();
   }

   public PageUrlTableDetailsColumn(Controller controller, String name) {
      super(new WebsiteAuditorStringKey(nameKey), name);
      this.controller = controller;
   }

   @Override
   public UnicodeURL getValueAt(PageSpeedDetails value) {
      // Dereferences the row directly, so rows must not be null.
      return value.getPageUrl();
   }

   @Override
   public boolean isCellEditable(PageSpeedDetails row) {
      // Returns true for every row, trial rows included.
      return true;
   }

   @Override
   public String convertToString(PageSpeedDetails value) {
      LicenseTypeProvider provider = (LicenseTypeProvider)this.controller.getNotNullProvider(LicenseTypeProvider.class);
      // The provider is fetched from the controller on each call. Trial rows show the license
      // description, and other rows show the parent's URL text.
      return value.isTrial() ? this.getLicenseDescription(provider) : super.convertToString(value);
   }

   public static void setState(boolean state) {
      PageUrlTableDetailsColumn.state = state;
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
