/*
 * Page data group panel for scheduling that keeps every other behaviour but skips settings
 * validation.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

public class PagesSelectDataGroupsSchedulerPanelController extends PagesSelectDataGroupsPanelController {
    @Override
    protected DataGroupSettingsValidatorFactory<PageDataGroup> getDataGroupSettingsValidatorFactory() {
        // The empty validator factory lets any settings pass in the scheduler flow.
        return DataGroupSettingsValidatorFactory.empty();
    }
}
