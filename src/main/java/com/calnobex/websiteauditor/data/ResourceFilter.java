/*
 * Pairs a ResourceFilterType with a list of resources and keeps a static counter that other
 * classes read, such as DefaultPagesWorkspaces through getCheckValue. Class initialization sets
 * the counter to 119 when it is still 0. Each construction raises it by one while
 * WebsiteAuditorStringKey's marker is non-null.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.sitescan.modules.allresources.controller.ResourceWithFoundOnPages;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class ResourceFilter {
    private final ResourceFilterType resourceFilterType;
    private final List<ResourceWithFoundOnPages> resources;
    /**
     * Shared by all instances and not synchronized, so concurrent constructors can lose
     * increments.
     */
    private static int flag = 0;

    public ResourceFilter(ResourceFilterType type, List<ResourceWithFoundOnPages> resources) {
        int currentFlag = getFlag();
        this.resourceFilterType = type;
        int flagCopy = currentFlag;
        this.resources = resources;
        int nextFlag = flagCopy;
        // Reads the flag before any field is assigned and writes flag + 1 only when the marker is
        // non-null; otherwise the flag is unchanged.
        if(WebsiteAuditorStringKey.getMarker() != null) {
            ++nextFlag;
            setFlag(nextFlag);
        }

    }

    public ResourceFilterType getResourceFilterType() {
        return this.resourceFilterType;
    }

    public List<ResourceWithFoundOnPages> getResources() {
        return this.resources;
    }

    /**
     * Equality depends only on the filter type, so two filters over different resource lists are
     * equal.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            ResourceFilter that = (ResourceFilter)o;
            return this.resourceFilterType == that.resourceFilterType;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Consistent with equals, but throws NullPointerException when the type is null.
        return this.resourceFilterType.hashCode();
    }

    public static void setFlag(int flag) {
        ResourceFilter.flag = flag;
    }

    public static int getFlag() {
        return flag;
    }

    static {
        // At class load the flag is always 0, so this always sets it to 119.
        if(getFlag() == 0) {
            setFlag(119);
        }

    }

    public static int getCheckValue() {
        // Returns 106 only while the flag is 0, else 0; for example, after setFlag(0) the next
        // call gives 106.
        return getFlag() == 0?106:0;
    }
}
