/*
 * Project event announcing that a page analysis was added, holding the IPage it concerns for
 * listeners to fetch through getPage.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.websiteauditor.data.api.IPage;

public class PageAnalysisAddedEvent extends ProjectEvent {
   private IPage page;

   public PageAnalysisAddedEvent(Object source, ProjectId projectId, IPage page) {
      super(source, projectId);
      this.page = page;
   }

   public IPage getPage() {
      return this.page;
   }
}
