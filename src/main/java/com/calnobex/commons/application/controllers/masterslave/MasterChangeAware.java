package com.calnobex.commons.application.controllers.masterslave;

/** A slave controller told when its master's choice (the selected row) changes. */
public interface MasterChangeAware {

    void masterChanged();
}
