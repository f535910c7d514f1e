package com.calnobex.sitescan.data.providers;

import com.calnobex.sitescan.modules.allresources.controller.ResourceWithFoundOnPages;

/**
 * Hands the resource chosen in a resource table to its details panel.
 */
public interface ResourceProvider {

    ResourceWithFoundOnPages getResource();
}
