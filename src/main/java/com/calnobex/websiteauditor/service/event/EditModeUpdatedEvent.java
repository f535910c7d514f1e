/*
 * Project event that carries a page URL together with the EditMode set for it, read back through
 * getPageUrl and getValue. Both values are fixed at construction and never change, while the
 * source and project id pass through to ProjectEvent.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.analyzed.EditMode;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class EditModeUpdatedEvent extends ProjectEvent {
   private final UnicodeURL pageUrl;
   private final EditMode editMode;

   public EditModeUpdatedEvent(Object source, ProjectId projectId, UnicodeURL pageUrl, EditMode editMode) {
      super(source, projectId);
      this.pageUrl = pageUrl;
      int statusCode = PageAnalysisUpdatedEvent.getStatusCode();
      this.editMode = editMode;
      if(statusCode == 0) {
         WebsiteAuditorStringKey.setMarker("bv8Icc");
      }
   }

   public UnicodeURL getPageUrl() {
      return this.pageUrl;
   }

   public EditMode getValue() {
      return this.editMode;
   }
}
