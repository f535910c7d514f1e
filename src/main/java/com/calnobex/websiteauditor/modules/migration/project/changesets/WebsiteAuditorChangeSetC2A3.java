/*
 * Change set for common version 2, app version 3 that sets the started-dialog flag in the page
 * audit storage. It does so only when the flag is still unset and the storage keyword list already
 * holds keywords.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.keywordsmap.PageAuditStorageBean;

@ChangeSet
@Versioned(
        commonVersion = 2,
        appVersion = 3
)
public class WebsiteAuditorChangeSetC2A3 extends ProjectChangeSet<WebsiteAuditorProject> {

    public WebsiteAuditorChangeSetC2A3() {
    }

    @Override
    public void executeMigration(WebsiteAuditorProject project) {
        PageAuditStorageBean pageAuditStorage = project.getPageAuditStorage();
        // A project with an empty keyword list keeps the flag false, and a flag that is already
        // true is not touched.
        if (!pageAuditStorage.isShowedStartedDialog() &&
                !pageAuditStorage.getKeywordList().isEmpty()) {
            pageAuditStorage.setShowedStartedDialog(true);
        }
    }
}
