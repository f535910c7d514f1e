package com.calnobex.commons.application.modules.projectmanager;

import java.util.UUID;

/**
 * Names one open project for the time the program runs: events, locks and workspaces are keyed by it.
 */
public final class ProjectId {

    private final String id;

    public ProjectId() {
        this(UUID.randomUUID().toString());
    }

    private ProjectId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ProjectId && id.equals(((ProjectId) o).id));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
