package com.calnobex.commons.application.service.event;

import java.util.EventObject;

/** The program's licence (its edition and limits) was changed. */
public class LicenseChangedEvent extends EventObject {

    public LicenseChangedEvent(Object source) {
        super(source);
    }
}
