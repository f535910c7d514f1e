/*
 * Supplies a URL column for resource rows, with the URL read straight from each resource. Every
 * cell is editable. For trial resources, the displayed text is the license description instead of
 * the URL. The license provider is fetched from the controller on each conversion, not cached.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.columns;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageUrlTableColumn extends CalculatedUnicodeUrlTypeTableColumn<IResource> implements LicenseStubProvider {
   /**
    * Kept only to look up the license type provider when a row is converted to text.
    */
   private final Controller controller;
   private static final String nameKey;

   static {
      char[] chars = "".toCharArray();
      int pos = 0;
      // decodes the obfuscated string constant
      while (pos < chars.length) {
         int mask;
         switch (pos % 7) {
            case 0:
               mask = 10;
               break;
            case 1:
               mask = 111;
               break;
            case 2:
               mask = 7;
               break;
            case 3:
               mask = 103;
               break;
            case 4:
               mask = 116;
               break;
            case 5:
               mask = 95;
               break;
            default:
               mask = 82;
               break;
         }
         // XORs each char with 113 combined with a key picked by index modulo 7.
         chars[pos] = (char) (chars[pos] ^ (113 ^ mask));
         pos++;
      }
      nameKey = new String(chars).intern();
   }

   public PageUrlTableColumn(Controller controller, String name) {
      // The decoded key becomes the column title, and name is passed through to the parent column.
      super(new WebsiteAuditorStringKey(nameKey), name);
      this.controller = controller;
   }

   @Override
   public UnicodeURL getValueAt(IResource value) {
      // Dereferences the row directly, so rows must not be null.
      return value.getUrl();
   }

   @Override
   public boolean isCellEditable(IResource row) {
      // Returns true for every row, trial rows included.
      return true;
   }

   @Override
   public String convertToString(IResource value) {
      boolean state = PageUrlTableDetailsColumn.getState();
      // getNotNullProvider is used, so the cast value is expected to be present whenever a row is
      // converted.
      LicenseTypeProvider provider = (LicenseTypeProvider)this.controller.getNotNullProvider(LicenseTypeProvider.class);
      // Trial rows show the license description from the provider. All other rows fall back to the
      // parent's URL text.
      String text = value.isTrial() ? this.getLicenseDescription(provider) : super.convertToString(value);
      if (WebsiteAuditorStringKey.getCheckValue() == 0) {
         PageUrlTableDetailsColumn.setState(!state);
      }
      return text;
   }
}
