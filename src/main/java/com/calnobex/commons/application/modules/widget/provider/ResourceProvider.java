package com.calnobex.commons.application.modules.widget.provider;

/** Where a report finds its resources (images, styles), as it is made or published. */
public interface ResourceProvider {
    /** The path of the named resource, as the report's HTML refers to it. */
    String getPath(String resourceName);
}
