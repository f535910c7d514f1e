/*
 * Page data group selection panel that offers every group from PageDataGroup.supported() and
 * starts from a chosen list, which is empty by default. The base class uses the factories returned
 * here for the settings dialog, settings validation and group descriptions.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.sitescan.modules.datagroup.data.PagesDataGroupDescriptionBuilderFactory;
import com.calnobex.sitescan.modules.datagroup.data.PagesDataGroupSettingsDialogFactory;
import com.calnobex.sitescan.modules.datagroup.data.PagesDataGroupSettingsValidatorFactory;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PagesSelectDataGroupsPanelController extends SelectDataGroupsPanelController<PageDataGroup> {

    public PagesSelectDataGroupsPanelController() {
        // With no argument the starting selection is empty.
        this(Collections.<PageDataGroup>emptyList());
    }

    public PagesSelectDataGroupsPanelController(List<PageDataGroup> dataGroups) {
        // The offered groups are read again from PageDataGroup.supported() on each construction.
        super(Arrays.asList(PageDataGroup.supported()), dataGroups);
    }

    protected DataGroupSettingsDialogFactory<PageDataGroup> getSettingsDialogFactory() {
        // Each call returns a new factory instance, and the other two getters do the same.
        return new PagesDataGroupSettingsDialogFactory();
    }

    protected DataGroupSettingsValidatorFactory<PageDataGroup> getDataGroupSettingsValidatorFactory() {
        // This controller is passed twice, once for each of the two roles that the validator
        // factory's constructor takes.
        return new PagesDataGroupSettingsValidatorFactory(this, this);
    }

    protected DataGroupDescriptionBuilderFactory<PageDataGroup> getDataGroupDescriptionBuilderFactory() {
        return new PagesDataGroupDescriptionBuilderFactory();
    }
}
