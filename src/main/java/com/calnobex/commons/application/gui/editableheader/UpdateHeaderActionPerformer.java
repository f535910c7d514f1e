package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.util.PairArrayList;

/** Updates the data behind a table column when the update button in its header is pressed. */
public interface UpdateHeaderActionPerformer<G extends DataGroup> {

    /** Updates one data group, with its settings or the defaults where they are null. */
    void update(G dataGroup, DataGroupSettings settings);

    /** Updates several data groups, each with its settings. */
    void update(PairArrayList<G, DataGroupSettings> dataGroups);
}
