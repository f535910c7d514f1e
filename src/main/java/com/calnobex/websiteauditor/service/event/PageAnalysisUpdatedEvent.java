/*
 * Project event carrying the IPage whose analysis was updated, plus a class-wide status code
 * shared by every instance that EditModeUpdatedEvent reads and ResetToDefaultsEvent reads and may
 * increment.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.websiteauditor.data.api.IPage;

public class PageAnalysisUpdatedEvent extends ProjectEvent {
   private static int statusCode;
   private IPage page;

   public PageAnalysisUpdatedEvent(Object source, ProjectId projectId, IPage page) {
      super(source, projectId);
      this.page = page;
   }

   public IPage getPage() {
      return this.page;
   }

   public static void setStatusCode(int statusCode) {
      PageAnalysisUpdatedEvent.statusCode = statusCode;
   }

   public static int getStatusCode() {
      return statusCode;
   }

   public static int getDefaultStatusCode() {
      return getStatusCode()==0?58:0;
   }

   static {
      // The shared code starts at 0, so getDefaultStatusCode returns 58 here and the code is set
      // to 97 when the class loads.
      if(getDefaultStatusCode() != 0) {
         setStatusCode(97);
      }

   }
}
