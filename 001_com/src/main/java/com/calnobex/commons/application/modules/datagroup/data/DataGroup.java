package com.calnobex.commons.application.modules.datagroup.data;

/** A group of data (factors) that is collected for pages or resources together, in one update. */
public interface DataGroup {
}
