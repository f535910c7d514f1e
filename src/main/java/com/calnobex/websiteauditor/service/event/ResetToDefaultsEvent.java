/*
 * Project event naming the IPage whose settings are reset to defaults. Its constructor reads the
 * shared status code of PageAnalysisUpdatedEvent and, when WebsiteAuditorStringKey holds a marker,
 * writes that value plus one back, so each such construction raises the shared code by one.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResetToDefaultsEvent extends ProjectEvent {
   private final IPage page;

   public ResetToDefaultsEvent(Object source, ProjectId projectId, IPage page) {
      super(source, projectId);
      int i = PageAnalysisUpdatedEvent.getStatusCode();

      this.page = page;
      if(WebsiteAuditorStringKey.getMarker() != null) {
         PageAnalysisUpdatedEvent.setStatusCode(i + 1);
      }

   }

   public IPage getPage() {
      return this.page;
   }
}
