package com.calnobex.commons.gui.ctable.viewsets.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.table.model.WorkspacesList;

/**
 * The field under which older project files kept a table's workspaces.
 */
public class WorkspacesListField<R> extends ModifiableField<R, WorkspacesList> {

    public WorkspacesListField(Class<?> ownerClass) {
        super("workspacesList", ownerClass, WorkspacesList.class);
    }
}
