package com.calnobex.commons.application.modules.datagroup.data.settings;

/**
 * One option that can be chosen for a data group (one of its sources or kinds of data).
 */
public interface DataGroupSetting {
}
