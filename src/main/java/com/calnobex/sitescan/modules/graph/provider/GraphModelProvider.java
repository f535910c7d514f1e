/*
 * Lets a component hand out the page node model of the site graph.
 */
package com.calnobex.sitescan.modules.graph.provider;

import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;

public interface GraphModelProvider {

    PageNodeModel getModel();
}
