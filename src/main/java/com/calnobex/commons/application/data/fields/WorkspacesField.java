package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.table.model.Workspaces;

/**
 * A field holding the views (workspaces) of one of a project's tables.
 */
@SuppressWarnings("rawtypes")
public class WorkspacesField<R> extends ModifiableField<R, Workspaces> {

    public WorkspacesField(String name, Class<?> ownerClass) {
        super(name, ownerClass, Workspaces.class);
    }
}
