package com.calnobex.websiteauditor.data.api;

import com.calnobex.websiteauditor.data.util.GraphFilterType;

/**
 * The filter the site graph is shown through.
 */
public interface GraphFilterSettings {

    GraphFilterType getType();
}
