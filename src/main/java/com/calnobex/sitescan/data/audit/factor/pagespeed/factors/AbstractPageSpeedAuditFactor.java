package com.calnobex.sitescan.data.audit.factor.pagespeed.factors;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Base of the page speed factors: each judges the pages' page speed results for the device the
 * project's settings choose, lists the pages that fail and takes the worst status among them.
 * With no page speed result on any page the factor is not checked yet.
 */
public abstract class AbstractPageSpeedAuditFactor implements ResourcesAuditFactor<ResourcesAuditResult> {

    private final PageSpeedService pageSpeedService;

    protected AbstractPageSpeedAuditFactor(PageSpeedService pageSpeedService) {
        this.pageSpeedService = pageSpeedService;
    }

    @Override
    public ResourcesAuditResult getResourcesAuditResult(List<IResource> resources) {
        PageSpeedDevice device = pageSpeedService.getSettings().getType();
        List<IResource> failed = new ArrayList<>();
        AuditStatusType worst = AuditStatusType.OK;
        boolean checked = false;
        for (IResource resource : resources) {
            GooglePageSpeed pageSpeed = defineAndGetGooglePageSpeed(device, resource);
            if (pageSpeed == null || pageSpeed.isNa()) {
                continue;
            }
            checked = true;
            AuditStatusType status = getStatus(pageSpeed);
            if (status != AuditStatusType.OK) {
                failed.add(resource);
                if (status.compareTo(worst) < 0) {
                    worst = status;
                }
            }
        }
        return checked ? new ResourcesAuditResult(worst, failed) : new ResourcesAuditResult(AuditStatusType.NOT_YET_CHECKED);
    }

    /**
     * @return the status of one page's result; OK for a page that passes
     */
    protected abstract AuditStatusType getStatus(GooglePageSpeed pageSpeed);

    /**
     * @return the page speed result of the resource for the device; null for a resource that is no
     *         page or has no result
     */
    public static GooglePageSpeed defineAndGetGooglePageSpeed(PageSpeedDevice device, IResource resource) {
        if (!(resource instanceof IPage)) {
            return null;
        }
        IPage page = (IPage) resource;
        return device == PageSpeedDevice.DESKTOP ? page.getPageSpeedDesktop() : page.getPageSpeedMobile();
    }

    /**
     * @return the outcome of the audit in the resource's page speed result for the device
     */
    @SuppressWarnings("unchecked")
    public static <M extends AuditMetrics> Optional<M> getAuditMetric(PageSpeedDevice device, IResource resource, PageSpeedAudit audit) {
        GooglePageSpeed pageSpeed = defineAndGetGooglePageSpeed(device, resource);
        if (pageSpeed == null || pageSpeed.isNa()) {
            return Optional.empty();
        }
        return Optional.ofNullable((M) pageSpeed.getAuditMetrics().get(audit));
    }
}
