package com.calnobex.commons.application.modules.stat.data;

/**
 * Windows whose closing is counted in the usage statistics.
 */
public enum WindowName {
    REBUILD_PROJECT_WIZARD
}
