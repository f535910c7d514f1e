/*
 * Task lock that identifies one page-analysis update by task type, project, page URL and an
 * optional update mode. Two locks are equal only when all four match, with modes compared by
 * identity so a null mode matches only another null mode. hashCode folds the same four fields,
 * which lets the lock act as a key when looking for a matching task.
 */
package com.calnobex.websiteauditor.service.lock;

import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.UpdatePageAnalyzeMode;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class UpdatePageAnalyzeLock implements TaskLock {
   private static String marker;
   private final TaskType taskType;
   private final ProjectId projectId;
   private final UnicodeURL url;
   private final UpdatePageAnalyzeMode mode;

   /**
    * Builds a lock with no mode; it equals only other mode-less locks for the same type, project
    * and URL.
    */
   public UpdatePageAnalyzeLock(TaskType type, ProjectId projectId, UnicodeURL url) {
      this(type, projectId, url, (UpdatePageAnalyzeMode)null);
   }

   public UpdatePageAnalyzeLock(TaskType type, ProjectId projectId, UnicodeURL url, @Nullable UpdatePageAnalyzeMode mode) {
      this.taskType = type;
      this.projectId = projectId;
      this.url = url;
      this.mode = mode;
      if(WebsiteAuditorStringKey.getMarker() != null) {
         setMarker("Moyvqc");
      }

   }

   public boolean equals(Object o) {
      if(this == o) {
         return true;
      } else if(o == null || this.getClass() != o.getClass()) {
         return false;
      } else {
         UpdatePageAnalyzeLock that = (UpdatePageAnalyzeLock)o;
         if(!this.url.equals(that.url)) {
            return false;
         } else if(!this.taskType.equals(that.taskType)) {
            return false;
         } else if(!this.projectId.equals(that.projectId)) {
            return false;
         } else {
            return this.mode == that.mode;
         }
      }
   }

   public int hashCode() {
      // Uses the usual 31-multiplier fold over type, project, URL and mode, with a null mode
      // adding 0, which keeps hashCode consistent with equals.
      int result = this.taskType.hashCode();

      String cachedString = getMarker();

      result = 31 * result + this.projectId.hashCode();
      result = 31 * result + this.url.hashCode();
      result = 31 * result + (this.mode != null?this.mode.hashCode():0);
      if(cachedString == null) {
         WebsiteAuditorStringKey.setMarker("fco9S");
      }

      return result;
   }

   public static void setMarker(String marker) {
      UpdatePageAnalyzeLock.marker = marker;
   }

   public static String getMarker() {
      return marker;
   }

   static {
      if(getMarker() == null) {
         setMarker("S5Wgx");
      }

   }
}
