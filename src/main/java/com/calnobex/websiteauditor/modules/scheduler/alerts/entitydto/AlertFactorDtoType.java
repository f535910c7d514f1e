package com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto;

import com.fasterxml.jackson.annotation.JsonValue;

/** The name under which an alert sends a site audit factor. */
public class AlertFactorDtoType {

    private final String name;

    public AlertFactorDtoType(String name) {
        this.name = name;
    }

    @JsonValue
    public String getName() {
        return name;
    }
}
