/*
 * Reports pages whose URL, in Unicode form, is longer than 115 characters, leaving out pages whose
 * status code falls in the 3xx group; the status is WARNING when at least one page is reported and
 * OK when none is.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.urls;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.stream.Collectors;

public class PagesWithTooLongUrlAuditFactor implements PagesAuditFactor {
   public static final int MAX_NORMAL_URL_LENGTH = 115;
   private static int status;

   @Override
   public PagesAuditResult getPagesAuditResult(List<IPage> pages) {
      int state = getState();
      // A page with no status code is still checked; only a code that the RES_3XX group accepts
      // drops it, so long redirecting URLs are not reported here.
      List<IPage> pagesWithTooLongUrls = (List)pages.stream().filter((page) -> {
         return page.getHttpStatusCode() == null || !HttpResponseCodeGroup.RES_3XX.accept(page.getHttpStatusCode());
      }).filter((page) -> {
         // The length is taken from the Unicode string, not the ASCII form, so a 120-character URL
         // is reported while one of exactly 115 is not.
         return page.getUrl().toUnicodeString().length() > 115;
      }).collect(Collectors.toList());
      PagesAuditResult result = new PagesAuditResult(pagesWithTooLongUrls.size() == 0 ? AuditStatusType.OK : AuditStatusType.WARNING, pagesWithTooLongUrls);
      if (state != 0) {
         WebsiteAuditorStringKey.setState("");
      }

      return result;
   }

   public static void setState(int status) {
      PagesWithTooLongUrlAuditFactor.status = status;
   }

   public static int getState() {
      return status;
   }

   public static int getFallbackState() {
      if (getState() == 0) {
         return 121;
      } else {
         return 0;
      }
   }

   static {
      if (getState() != 0) {
         setState(79);
      }
   }
}
