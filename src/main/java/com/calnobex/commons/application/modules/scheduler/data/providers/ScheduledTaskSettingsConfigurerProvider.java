package com.calnobex.commons.application.modules.scheduler.data.providers;

import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;

/** Holds the settings of the scheduled task being added or edited (the add/edit wizard). */
public interface ScheduledTaskSettingsConfigurerProvider {

    ScheduledTaskSettingsConfigurer getScheduledTaskSettingsConfigurer();
}
