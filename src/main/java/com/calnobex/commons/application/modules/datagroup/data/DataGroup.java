package com.calnobex.commons.application.modules.datagroup.data;

/** A group of data (factors) that is collected for pages or resources together, in one update. */
public interface DataGroup {

    /** @return the identifier under which the group's settings are stored */
    default String getId() {
        return toString();
    }
}
