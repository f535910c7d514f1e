package com.calnobex.commons.application.modules.widget.settings;

/** What a table widget asks its service for: the rows seen through the workspace its settings name (null: all rows). */
public class WidgetTableViewContext {
    private final Long workspaceId;

    private WidgetTableViewContext(Long workspaceId) {
        this.workspaceId = workspaceId;
    }

    public static WidgetTableViewContext create(TableWidgetSettings<?> settings) {
        return new WidgetTableViewContext(settings.getWorkspaceId());
    }

    public Long getWorkspaceId() {
        return workspaceId;
    }
}
