package com.calnobex.commons.application.modules.datagroup.provider;

import java.util.Set;

/**
 * A window that holds the data groups the user chose to collect; the selection panels fill the set.
 */
public interface DataGroupsProvider<G> {

    Set<G> getDataGroups();
}
