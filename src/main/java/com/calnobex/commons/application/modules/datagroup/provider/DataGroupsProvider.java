package com.calnobex.commons.application.modules.datagroup.provider;

import java.util.Set;

/**
 * A window that holds the data groups the user chose to collect; the selection step hands its choice here.
 */
public interface DataGroupsProvider<G> {

    Set<G> getDataGroups();

    void setDataGroups(Set<G> dataGroups);
}
