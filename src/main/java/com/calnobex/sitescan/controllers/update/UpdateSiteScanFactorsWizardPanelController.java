/*
 * Wizard step that wraps a ranking-factor selection panel and will not advance until at least one
 * factor type is checked. validate() checks the nested panel's checked factors before the parent
 * validation runs, and a passing step leads to UpdateSiteScanPagesOperationWizardPanelController.
 * Both localized keys it uses are built once, in the static initializer, into factorsKeys: slot 0
 * holds the validation message and slot 1 the header.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.controllers.SiteScanSelectRankingFactorsPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * T is the concrete selection panel controller, and subclasses supply its Class to the
 * constructor.
 */
public class UpdateSiteScanFactorsWizardPanelController<T extends SiteScanSelectRankingFactorsPanelController> extends ContainerWizardPanelController<T> {
    /**
     * Filled only by the static initializer, with two entries: index 0 is the empty-selection
     * message key and index 1 is the wizard header key.
     */
    private static final String[] factorsKeys;

    static {
        // Decodes the string keys at class load time.
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextStep = -1;
        decoding:
        while (true) {
            // Each pass of the outer loop turns one encoded string into one key, and step decides
            // where that key goes and what happens next.
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            int phase;
            // A one-character input starts in the masking phase; otherwise phase 1 first checks
            // whether every character has been handled.
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] buffer = chars;
                    int offset = position;
                    while (true) {
                        char c = buffer[offset];
                        int mask;
                        // The mask cycles through five values by position, so for example position
                        // 7 gives 7 % 5 = 2 and mask 32.
                        switch (position % 5) {
                            case 0:
                                mask = 69;
                                break;
                            case 1:
                                mask = 94;
                                break;
                            case 2:
                                mask = 32;
                                break;
                            case 3:
                                mask = 69;
                                break;
                            default:
                                mask = 98;
                                break;
                        }
                        buffer[offset] = (char) (c ^ mask);
                        position++;
                        // With a non-empty input this exits after one character, so each trip
                        // through phase 0 masks exactly one char before the end check.
                        if (limit != 0) {
                            break;
                        }
                        buffer = chars;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                // Once position reaches the length, the finished characters become an interned
                // String.
                if (limit <= position) {
                    String value = new String(chars).intern();
                    // The first pass has step -1 and stores slot 0, then queues the second string
                    // with step 0; that pass stores slot 1, publishes the array and leaves both
                    // loops.
                    switch (step) {
                        case 0:
                            target[index] = value;
                            factorsKeys = decoded;
                            break decoding;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextStep = 0;
                            continue decoding;
                    }
                }
                phase = 0;
            }
        }
    }

    protected UpdateSiteScanFactorsWizardPanelController(Class<T> subControllerClass) {
        super(subControllerClass);
    }

    @Override
    protected void validate() throws Exception {
        // The sub-controller is the nested selection panel created from the Class passed to the
        // constructor.
        T panel = getSubController();
        try {
            // An empty selection fails here, before super.validate() runs.
            if (panel.getCheckedFactorTypes().isEmpty()) {
                throw new LocalizedValidationException(
                        new BundleOptionPaneStringKeySet(
                                new WebsiteAuditorStringKey(factorsKeys[0])),
                        null);
            }
            super.validate();
        } catch (ValidationException e) {
            throw e;
        }

    }

    public Class<? extends WizardPanelController> getNextController() {
        // The step after factor selection runs the page update operation.
        return UpdateSiteScanPagesOperationWizardPanelController.class;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(factorsKeys[1]));
    }
}
