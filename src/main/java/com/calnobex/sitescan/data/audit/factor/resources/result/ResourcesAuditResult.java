/*
 * Carries an audit status together with the list of resources it concerns, and reports the size of
 * that list as the result's numeric value.
 */
package com.calnobex.sitescan.data.audit.factor.resources.result;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Collections;
import java.util.List;

public class ResourcesAuditResult
extends AuditResult {
    private final List<IResource> resources;

    public ResourcesAuditResult(AuditStatusType auditStatusType) {
        // Delegating with an empty list means a status-only result still has a list, so
        // getResultValue returns 0 instead of failing.
        this(auditStatusType, Collections.emptyList());
    }

    public ResourcesAuditResult(AuditStatusType auditStatusType, List<IResource> resources) {
        super(auditStatusType);
        this.resources = resources;
    }

    public List<IResource> getResources() {
        return this.resources;
    }

    /**
     * Computed from the stored list on each call, with no copy made at construction; for example,
     * three resources give 3.
     */
    public int getResultValue() {
        return this.getResources().size();
    }
}
