package com.calnobex.websiteauditor.modules.audit;

import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;

/** Gives the page-speed details table the view (columns, order) it keeps for each device. */
public interface PageSpeedDetailsWorkspaceProvider {

    IWorkspace getDetailsWorkspace(PageSpeedDevice device);
}
