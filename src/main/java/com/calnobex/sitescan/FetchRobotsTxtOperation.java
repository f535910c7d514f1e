/*
 * Runs a robots.txt fetch as an operation. execute fetches the file, hands it to processRobotsTxt,
 * then logs the localized done status. Concrete subclasses supply the remaining behaviour.
 * cachedKeys is static state shared by every instance.
 */
package com.calnobex.sitescan;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.util.operations.AbstractFetchRobotsTxtOperation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public abstract class FetchRobotsTxtOperation extends AbstractFetchRobotsTxtOperation {
   private static WebsiteAuditorStringKey[] cachedKeys;

   protected FetchRobotsTxtOperation(UnicodeURL startURL, IConnectionSettings connectionSettings) {
      super(startURL, connectionSettings);
   }

   protected void execute() throws Exception {
      WebsiteAuditorStringKey[] keys = getCachedKeys();
      // Fetching and processing run before the try, so their exceptions propagate directly. Only a
      // failure while logging reaches the catch, which rethrows it.
      processRobotsTxt(fetchRobotsTxt());
      try {
         this.log(OperationConstants.DONE_STATUS.getString());
         if (keys != null) {
            WebsiteAuditorStringKey.setMarker("");
         }
         return;
      } catch (Exception exception) {
         throw passThrough(exception);
      }
   }

   public static void setCachedKeys(WebsiteAuditorStringKey[] cachedKeys) {
      FetchRobotsTxtOperation.cachedKeys = cachedKeys;
   }

   public static WebsiteAuditorStringKey[] getCachedKeys() {
      return cachedKeys;
   }

   static {
      if(getCachedKeys() != null) {
         setCachedKeys(new WebsiteAuditorStringKey[3]);
      }

   }

   /**
    * Returns its argument as is, so the catch rethrows the original exception unchanged.
    */
   private static Exception passThrough(Exception exception) {
      return exception;
   }
}
