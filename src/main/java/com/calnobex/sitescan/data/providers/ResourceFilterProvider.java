package com.calnobex.sitescan.data.providers;

import com.calnobex.websiteauditor.data.ResourceFilter;

/**
 * Hands the resource filter chosen in the All Resources module to the panels that list resources.
 */
public interface ResourceFilterProvider {

    ResourceFilter getResourceFilter();
}
