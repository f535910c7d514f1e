/*
 * A record list of workspaces, built either from its database record or as a new list owned by
 * another record.
 */
package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The workspaces of a table, in the order offered.
 */
public class WorkspacesList extends RecordList<WorkspacesList, Workspace> {

    /**
     * Both constructors hand this one descriptor to RecordList, which stores each workspace under
     * it.
     */
    private static final RecordBeanField<WorkspacesList, Workspace> workspaceField =
            new ModifiableField<>("workspace", WorkspacesList.class, Workspace.class);

    public WorkspacesList(Database database, Identifier id) {
        super(database, id, workspaceField);
    }

    public WorkspacesList(Record owner) {
        super(owner, workspaceField);
    }
}
