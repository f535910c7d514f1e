package com.calnobex.commons.application.modules.datagroup.data.settings;

/**
 * The options a data group is collected with (which of its factors, which sources...).
 */
public interface DataGroupSettings {
}
