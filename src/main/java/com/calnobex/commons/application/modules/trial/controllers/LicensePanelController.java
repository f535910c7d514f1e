package com.calnobex.commons.application.modules.trial.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.trial.views.LicensePanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The licence panel: the edition the program runs in. No key is entered in this program, so it is the edition
 * that a missing key gives.
 */
public abstract class LicensePanelController extends PanelController {

    private LicensePanelView view;

    protected abstract LicensePanelView createLicensePanelView();

    @Override
    protected LocalizedPanel createView() {
        view = createLicensePanelView();
        return view;
    }

    /** @return a description of the edition's limits, or null where it has none to tell */
    protected String getLimitsDescription(AbstractLicenseType licenseType) {
        return null;
    }

    @Override
    protected void refreshData() {
        AbstractLicenseType licenseType = getNotNullProvider(LicenseTypeProvider.class).getLicenseType();
        view.setEdition(new StringKey("Edition").getString() + ": " + licenseType.getLicense());
        view.setKeyInfo(new StringKey("No licence key is entered").getString());
        view.setLimits(getLimitsDescription(licenseType));
    }
}
