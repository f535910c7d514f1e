/*
 * A wizard step that edits the folder settings used when a sitemap is saved, reading them from the
 * open project's save-report transport settings and always passing on to
 * SitemapChooseFileNameWizardPanelController. Its eleven text keys sit in a static table that is
 * filled once while the class initializes. Ten keys go to the superclass constructor in a fixed
 * order, and the last one labels the step's header. The constructor and the header method both
 * read the table, and class initialization finishes before either can run.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.controllers.SaveSettingsWizardPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.SitemapChooseFileNameWizardPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapSaveSettingsWizardPanelController extends SaveSettingsWizardPanelController {
    /**
     * Eleven slots, indexes 0 to 10, all filled by the static block. The constructor uses slots 0
     * to 9 and the header uses slot 10.
     */
    private static final String[] sitemapKeys;

    static {
        // Decodes the string keys at class load time.
        String[] decoded = new String[11];
        // target, index, encoded and nextStep carry state between passes of the outer loop. Each
        // pass turns one text into a string, stores it at target[index], then sets index and
        // nextStep for the following pass.
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        // Starting at -1 sends the first pass to the default branch, which fills slot 0. Steps 0
        // to 9 then fill slots 1 to 10 in order: step 0 stores slot 1 and sets index 2, and step 8
        // sets index 10 so that step 9 stores slot 10.
        int nextStep = -1;
        decoding:
        while (true) {
            int step = nextStep;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            int phase;
            // Phase 0 transforms one character and phase 1 checks whether every character is done.
            // A text of length 0 or 1 starts in phase 0. A longer text starts in the check, which
            // switches to phase 0 because position is still 0.
            if (length <= 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] buffer = chars;
                    int offset = position;
                    while (offset < buffer.length) {
                        char c = buffer[offset];
                        int mask;
                        // The mask repeats every five characters and is picked by the count of
                        // characters already done. Position 7 gives 7 % 5 = 2 and mask 85, and
                        // position 10 starts the cycle again at mask 2.
                        switch (position % 5) {
                            case 0:
                                mask = 2;
                                break;
                            case 1:
                                mask = 124;
                                break;
                            case 2:
                                mask = 85;
                                break;
                            case 3:
                                mask = 85;
                                break;
                            default:
                                mask = 73;
                                break;
                        }
                        buffer[offset] = (char) (c ^ mask);
                        position++;
                        // For a non-empty text limit is its length, so the inner loop handles a
                        // single character and then returns to the phase 1 check.
                        if (limit != 0) {
                            break;
                        }
                        buffer = chars;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                // Once position reaches the length, every character has been transformed once in
                // place. The string is then interned, and the switch on step picks its slot.
                if (limit <= position) {
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextStep = 1;
                            continue decoding;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextStep = 2;
                            continue decoding;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextStep = 3;
                            continue decoding;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextStep = 4;
                            continue decoding;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            nextStep = 5;
                            continue decoding;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            nextStep = 6;
                            continue decoding;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            nextStep = 7;
                            continue decoding;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            encoded = "";
                            nextStep = 8;
                            continue decoding;
                        case 8:
                            target[index] = value;
                            target = decoded;
                            index = 10;
                            encoded = "";
                            nextStep = 9;
                            continue decoding;
                        case 9:
                            target[index] = value;
                            // Only this branch assigns the static field, and only after slot 10 is
                            // filled, so the field never holds a partly filled table.
                            sitemapKeys = decoded;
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

    public SitemapSaveSettingsWizardPanelController() {
        // The superclass receives ten keys by position, in the order 5, 7, 9, 4, 6, 8, 3, 1, 0, 2.
        // Swapping two arguments or an index changes which text the superclass shows in which
        // place.
        super(
                new WebsiteAuditorStringKey(sitemapKeys[5]),
                new WebsiteAuditorStringKey(sitemapKeys[7]),
                new WebsiteAuditorStringKey(sitemapKeys[9]),
                new WebsiteAuditorStringKey(sitemapKeys[4]),
                new WebsiteAuditorStringKey(sitemapKeys[6]),
                new WebsiteAuditorStringKey(sitemapKeys[8]),
                new WebsiteAuditorStringKey(sitemapKeys[3]),
                new WebsiteAuditorStringKey(sitemapKeys[1]),
                new WebsiteAuditorStringKey(sitemapKeys[0]),
                new WebsiteAuditorStringKey(sitemapKeys[2])
        );
    }

    protected ReportFileNameSettings getSettings() {
        // The provider is looked up by class on every call. Its project is cast to
        // WebsiteAuditorProject, which throws ClassCastException if a project of another type is
        // open.
        ProjectInfoProvider projectProvider = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectProvider.getProject();
        // Walks from the sitemap settings to the transport settings, then to the save-report
        // transport settings, and returns their folder name settings. A null at any link throws
        // NullPointerException.
        return project.getSitemapSettings().getTransportSettings().getSaveReportTransportSettings().getFolderNameSettings();
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        // Uses slot 10, the only key not passed to the constructor.
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(sitemapKeys[10]));
    }

    public Class<? extends WizardPanelController> getNextController() {
        return SitemapChooseFileNameWizardPanelController.class;
    }
}
