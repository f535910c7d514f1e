package com.calnobex.commons.gui.ctable.viewsets.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.table.model.Workspace;

/**
 * The field under which older project files kept the workspace chosen.
 */
public class ActiveWorkspaceField<R> extends ModifiableField<R, Workspace> {

    public ActiveWorkspaceField(Class<?> ownerClass) {
        super("activeWorkspace", ownerClass, Workspace.class);
    }
}
