package com.calnobex.websiteauditor.modules.pageaudit.data;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.UpdatePageAnalyzeMode;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LocalizationPageAuditResult;
import com.calnobex.websiteauditor.service.lock.UpdatePageAnalyzeLock;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import java.util.Collection;
import java.util.Collections;

/**
 * The page audit as another model holds it, save that a factor an update of the page is re-checking
 * shows as CHECKING while the update runs.
 */
public class CheckingPageAuditFactorsModel implements IPageAuditFactorsModel {

    /** The updates of a page's audit, each with the factors it re-checks. */
    public enum Lock {
        /** The whole audit of the page. */
        PAGE_ANALYSIS(null),
        /** The page alone: all its factors. */
        PAGE(UpdatePageAnalyzeMode.PAGE),
        /** The page and its competitors: all its factors. */
        PAGE_AND_COMPETITORS(UpdatePageAnalyzeMode.PAGE_AND_COMPETITORS);

        private final UpdatePageAnalyzeMode mode;

        Lock(UpdatePageAnalyzeMode mode) {
            this.mode = mode;
        }

        /** @return whether this update of the page runs now and re-checks the factor */
        public boolean lock(TaskLockManager lockManager, ProjectId projectId, UnicodeURL url, PageAuditFactorType factorType) {
            return lockManager.haveLock(new UpdatePageAnalyzeLock(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS, projectId, url, mode));
        }
    }

    private final IPageAuditFactorsModel model;
    private final TaskLockManager lockManager;
    private final ProjectId projectId;
    private final UnicodeURL url;

    public CheckingPageAuditFactorsModel(IPageAuditFactorsModel model, TaskLockManager lockManager, ProjectId projectId, UnicodeURL url) {
        this.model = model;
        this.lockManager = lockManager;
        this.projectId = projectId;
        this.url = url;
    }

    @Override
    public Collection<PageAuditFactorType> getFactorTypes() {
        return model.getFactorTypes();
    }

    @Override
    public PageAuditResultView getFactorResult(PageAuditFactorType factorType) {
        for (Lock lock : Lock.values()) {
            if (lock.lock(lockManager, projectId, url, factorType)) {
                // the factor list reads a localization result as one with its hreflangs
                return new PageAuditResultView(factorType, factorType == PageAuditFactorType.LOCALIZATION
                        ? new LocalizationPageAuditResult(AuditStatusType.CHECKING, null, Collections.emptyList())
                        : new PageAuditResult(AuditStatusType.CHECKING));
            }
        }
        return model.getFactorResult(factorType);
    }
}
