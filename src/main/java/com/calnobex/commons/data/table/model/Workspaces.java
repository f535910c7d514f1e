/*
 * Holds a table's workspace list together with the position of the chosen one, both as record bean
 * fields. The list is made once by the factory when the bean is built for its owner, and because
 * the choice is kept by index, getActiveWorkspace falls back to the first entry whenever that
 * index no longer fits.
 */
package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.table.util.WorkspacesListFactory;

/**
 * The views (workspaces) of one of a project's tables, with the one chosen.
 */
public class Workspaces<P extends Record> extends RecordBean {

    private static final ModifiableField<Workspaces, WorkspacesList> workspacesList =
            new ModifiableField<>("workspacesList", Workspaces.class, WorkspacesList.class);
    private static final IntegerValueField<Workspaces> activeIndex = new IntegerValueField<>("activeIndex", Workspaces.class, 0);

    public Workspaces(Database database, Identifier id) {
        super(database, id);
    }

    public Workspaces(P owner, WorkspacesListFactory factory) {
        super(owner);
        set(workspacesList, factory.createWorkspacesList(this));
    }

    public WorkspacesList getWorkspacesList() {
        return get(workspacesList);
    }

    /**
     * @return the chosen workspace, the first where none is chosen
     */
    public Workspace getActiveWorkspace() {
        WorkspacesList list = getWorkspacesList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        int index = get(activeIndex);
        // For example, a stored index of 4 with three workspaces gives the first one.
        return list.get(index >= 0 && index < list.size() ? index : 0);
    }

    public void setActiveWorkspace(Workspace workspace) {
        set(activeIndex, Math.max(0, getWorkspacesList().indexOf(workspace)));
    }
}
