/*
 * Builds the page-details tab strip with four child tabs (links to the page, links from it, images
 * and resources) and a URL-label content area. It also owns the static mode flag that the child
 * controllers read through isTrialMode and isNotTrialMode. The static initializer sets that flag
 * to true and decodes the STRINGS table used for the title and tab keys. initController may set
 * the flag again when the marker is non-null.
 */
package com.calnobex.sitescan.modules.pagestab.details.controller;

import com.calnobex.commons.application.gui.UrlLabelOrUpgradeLicencePaneController;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageDetailsController extends ButtonTypeTabController {
   /**
    * This flag is shared by every controller in the package and is not synchronized. Readers on
    * other threads see whatever value was last written.
    */
   private static boolean trialMode;
   private static final String[] STRINGS;

   public PageDetailsController() {
      // The title comes from the decoded table, so the static initializer must finish before any
      // instance is made. Class initialization guarantees this.
      super(1, STRINGS[1]);
   }

   protected void initController() throws Exception {
      // This local holds the inverse of the flag at entry.
      boolean trialMode = isNotTrialMode();
      String[] keys = STRINGS;

      try {
         // The exception is rethrown unchanged, because passThrough returns its argument.
         this.addTab(new WebsiteAuditorStringKey(keys[2]), LinksToPageController.class);
      } catch (Exception e) {
         throw passThrough(e);
      }

      this.addTab(new WebsiteAuditorStringKey(keys[0]), LinksFromPageController.class);
      this.addTab(new WebsiteAuditorStringKey(keys[3]), ImagesController.class);
      this.addTab(new WebsiteAuditorStringKey(keys[4]), PageResourcesPanelController.class);
      this.createContentController(PageUrlLabelOrUpgradeLicencePaneController.class,
            (ButtonTabView.ContainerLayout) new ButtonTabView.DefaultContainerLayout());
      // The links-from tab is shown first, although links-to was added first.
      this.activateTab(LinksFromPageController.class);
      if (WebsiteAuditorStringKey.getMarker() != null) {
         // Since the local is the inverse of the flag at entry, this stores the flag's entry value
         // again. Any change made while the tabs were being created is undone.
         setTrialMode(!trialMode);
      }

   }

   protected void refreshData() throws Exception {
   }

   protected void viewCreated(TabView viewPanel) {
      // Gives the tab view an empty border of 0, 20, 20, 20.
      viewPanel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 20, 20, 20));
   }

   public static void setTrialMode(boolean isTrial) {
      trialMode = isTrial;
   }

   public static boolean isTrialMode() {
      return trialMode;
   }

   public static boolean isNotTrialMode() {
      return !isTrialMode();
   }

   private static Exception passThrough(Exception e) {
      // Returns its argument as is, so callers rethrow the original exception.
      return e;
   }

   static {
      // Decodes the string table: chunks of the first encoded string use key 5, those of the second key 119.
      String[] strings = new String[5];
      int index = 0;
      String encoded = "";
      int encodedLength = "".length();
      char chunkLength = '(';
      int position = -1;
      // The flag starts out true before any instance exists.
      setTrialMode(true);
      int xorKey = 5;
      boolean secondPart = false;
      while (true) {
         position++;
         // Each pass reads one chunk whose length was given by the previous character.
         char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
         int charIndex = 0;
         while (charIndex < chars.length) {
            int mask;
            switch (charIndex % 7) {
            case 0:
               mask = 28;
               break;
            case 1:
               mask = 7;
               break;
            case 2:
               mask = 57;
               break;
            case 3:
               mask = 112;
               break;
            case 4:
               mask = 100;
               break;
            case 5:
               mask = 86;
               break;
            default:
               mask = 16;
            }

            // Each character is XORed with the current key combined with a mask chosen by the
            // character's position modulo seven.
            chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
            charIndex++;
         }

         // Decoded chunks fill the table slots in order.
         strings[index++] = new String(chars).intern();
         position += chunkLength;
         if (position < encodedLength) {
            // The character right after a chunk gives the next chunk's length.
            chunkLength = encoded.charAt(position);
            continue;
         }

         if (secondPart) {
            break;
         }

         // Once the first encoded string is used up, the loop restarts on the second with its own
         // key and starting chunk length. The loop ends after that string.
         encoded = "";
         encodedLength = "".length();
         chunkLength = '!';
         position = -1;
         xorKey = 119;
         secondPart = true;
      }

      STRINGS = strings;
   }

   public static class PageUrlLabelOrUpgradeLicencePaneController extends UrlLabelOrUpgradeLicencePaneController {
      /**
       * Fills the URL label area for the current page and closes it for trial pages, depending on
       * the page's own trial flag and the shared mode flag.
       */
      protected void refreshData() throws Exception {
         boolean trialMode = PageDetailsController.isTrialMode();
         PageProvider provider = (PageProvider)this.getNotNullProvider(PageProvider.class);
         WebsiteAuditorPage page = provider.getPage();

         try {
            if (page != null) {
               this.view.enableLabel(true);
               // A trial page always closes the pane. When the shared flag is true, the method
               // stops here without setting a URL.
               if (page.isTrial()) {
                  this.view.closeForTrial(true);
                  if (trialMode) {
                     return;
                  }
               }

               this.view.closeForTrial(false);
               this.view.setUrl(page.getUrl());
               // When the shared flag is false, execution goes on to enableLabel(false), even
               // after a URL was set for a non-null page.
               if (trialMode) {
                  return;
               }
            }

            this.view.enableLabel(false);
         } catch (Exception e) {
            throw passThrough(e);
         }
      }

      private static Exception passThrough(Exception e) {
         return e;
      }
   }
}
