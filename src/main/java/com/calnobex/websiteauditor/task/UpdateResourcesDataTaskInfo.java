/*
 * Describes a resource data update task, tagged UPDATE_RESOURCE, holding the resource names to
 * update.
 */
package com.calnobex.websiteauditor.task;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;

import java.util.Collection;
import java.util.Collections;

public class UpdateResourcesDataTaskInfo extends SimpleTaskInfo {

    private Collection<String> resources;

    public UpdateResourcesDataTaskInfo(Collection<String> resources) {
        super(WebsiteAuditorTaskType.UPDATE_RESOURCE);
        this.resources = resources;
    }

    /**
     * Returns a read-only view of the stored reference, so callers can't modify it here, yet later
     * changes to the passed-in collection still show through.
     */
    public Collection<String> getResources() {
        return Collections.unmodifiableCollection(resources);
    }
}
