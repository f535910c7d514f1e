/*
 * Wraps another factors model and swaps in an empty CHECKING result for each factor whose data an
 * update task is gathering for the project right now. getFactorResult asks the wrapped model first
 * and then calls isChecking, which tries each Lock. Each Lock first tests whether its task
 * collects data for the factor, and only then asks the TaskLockManager whether that task holds a
 * lock for this project. The stored results are never changed. The CHECKING view is built anew on
 * every call, so it disappears as soon as the lock is released.
 */
package com.calnobex.sitescan.modules.siteaudit.data;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.data.audit.views.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.views.PageSpeedAuditResultView;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.ResourcesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;

import java.util.Arrays;
import java.util.Collection;

/**
 * The site audit's results, where each factor whose data an update task is collecting for the project
 * right now shows as being checked.
 */
public class CheckingSiteAuditFactorsModel implements ISiteAuditFactorsModel {

    /** The update tasks whose lock makes a factor's result stale, each with the factors it collects data for. */
    public enum Lock {
        /**
         * Page data feeds every factor tied to a search engine factor type, so any factor with a
         * dependent type counts as collected while pages update.
         */
        UPDATE_PAGES(WebsiteAuditorTaskType.UPDATE_PAGE_DATA) {
            @Override
            boolean isCollectedFor(SiteAuditFactorType factorType) {
                return factorType.getDependSearchEngineFactorType() != null;
            }
        },
        /**
         * Resource updates touch only factors whose type is a resources factor type.
         */
        UPDATE_RESOURCES(WebsiteAuditorTaskType.UPDATE_RESOURCE) {
            @Override
            boolean isCollectedFor(SiteAuditFactorType factorType) {
                return factorType.getSiteAuditFactorType() instanceof ResourcesAuditFactorType;
            }
        },
        /**
         * Domain data updates touch only domain factor types.
         */
        UPDATE_DOMAIN(WebsiteAuditorTaskType.UPDATE_DOMAIN_DATA) {
            @Override
            boolean isCollectedFor(SiteAuditFactorType factorType) {
                return factorType.getSiteAuditFactorType() instanceof DomainAuditFactorType;
            }
        };

        private final WebsiteAuditorTaskType taskType;

        Lock(WebsiteAuditorTaskType taskType) {
            this.taskType = taskType;
        }

        abstract boolean isCollectedFor(SiteAuditFactorType factorType);

        /** @return whether this update task now holds the project and collects the factor's data */
        public boolean lock(TaskLockManager lockManager, ProjectId projectId, SiteAuditFactorType factorType) {
            // The type test runs first, so the lock manager is asked only about tasks relevant to
            // the factor. The lock is keyed by task type and project, so another project's update
            // never marks this one as checking.
            return isCollectedFor(factorType) && lockManager.haveLock(new ProjectTypedTaskLock(taskType, projectId));
        }
    }

    /**
     * The source of the real results; every query goes to it first.
     */
    private final ISiteAuditFactorsModel model;
    private final TaskLockManager lockManager;
    private final ProjectId projectId;

    public CheckingSiteAuditFactorsModel(ISiteAuditFactorsModel model, TaskLockManager lockManager, ProjectId projectId) {
        this.model = model;
        this.lockManager = lockManager;
        this.projectId = projectId;
    }

    @Override
    public Collection<SiteAuditFactorType> getFactorTypes() {
        return model.getFactorTypes();
    }

    @Override
    public SiteAuditResultView getFactorResult(SiteAuditFactorType factorType) {
        SiteAuditResultView view = model.getFactorResult(factorType);
        // A factor with no result stays null, and a factor no task is collecting keeps its stored
        // result.
        if (view == null || !isChecking(factorType)) {
            return view;
        }
        // The placeholder keeps the view's kind, so renderers get the same view class; every other
        // result type, page speed included, falls to the default branch.
        switch (view.getSiteAuditResultType()) {
            case DOMAIN:
                return new DomainAuditResultView(factorType, new DomainAuditResult(AuditStatusType.CHECKING));
            case PAGES:
                return new PagesAuditResultView(factorType, new PagesAuditResult(AuditStatusType.CHECKING));
            default:
                ResourcesAuditResult checking = new ResourcesAuditResult(AuditStatusType.CHECKING);
                // A page speed view stays a page speed view, though both kinds wrap a
                // ResourcesAuditResult.
                return view instanceof PageSpeedAuditResultView ? new PageSpeedAuditResultView(factorType, checking)
                        : new ResourcesAuditResultView(factorType, checking);
        }
    }

    private boolean isChecking(SiteAuditFactorType factorType) {
        // anyMatch stops at the first lock held: if UPDATE_PAGES matches, the resource and domain
        // locks aren't asked.
        return Arrays.stream(Lock.values()).anyMatch(lock -> lock.lock(lockManager, projectId, factorType));
    }
}
