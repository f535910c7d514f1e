package com.calnobex.commons.mvc.views.wizard;

/**
 * The texts of a wizard step's header, as the views' package names them.
 */
public interface WizardInfoHeaderViewStringKeySet extends com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet {
}
