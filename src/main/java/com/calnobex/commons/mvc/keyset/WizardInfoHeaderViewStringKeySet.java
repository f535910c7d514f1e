package com.calnobex.commons.mvc.keyset;

import com.calnobex.commons.localization.IStringKey;

/**
 * The texts of a wizard step's header.
 */
public interface WizardInfoHeaderViewStringKeySet {

    IStringKey getTitle();
}
