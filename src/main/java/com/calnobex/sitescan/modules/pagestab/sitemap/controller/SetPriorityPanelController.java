/*
 * Edits the sitemap priority of the pages carried by SetPriorityDialogController, with three
 * choices: a value set on the spinner, none (-1) or automatic (-2). refreshData loads the page
 * list and shows their common priority or the project default. collectData writes the choice back
 * to those same pages, so refreshData must run first. Automatic is turned into a concrete value
 * for each page as it is saved.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.sitescan.controllers.sitemap.SitemapNotifySearchEnginesPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SetPriorityPanelView;
import com.calnobex.websiteauditor.data.SitemapInfo;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class SetPriorityPanelController extends PanelController {
    private SetPriorityPanelView view;
    /**
     * Taken from the dialog in refreshData and reused by collectData, so edits apply to the list
     * that was shown.
     */
    private List<WebsiteAuditorPage> pages;


    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        final SetPriorityDialogController windowController = (SetPriorityDialogController)(getWindowController());

        final WebsiteAuditorProject project = (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
        final SitemapSettings sitemapSettings = project.getSitemapSettings();
        this.pages = windowController.getPages();

        // Collects the distinct priorities across the pages. Exactly one value is shown as it is,
        // while mixed values or no pages show the project's default priority.
        Set<Float> valuesSet = pages.stream().
                map(WebsiteAuditorPage::getSitemapInfo).
                map(SitemapInfo::getPriority).
                collect(Collectors.toSet());

        float priority = (valuesSet.size() != 1) ? sitemapSettings.getPriority() : valuesSet.iterator().next();

        // The main label's text receives the page count as a fixed extension parameter.
        view.getMainLabel().setKey(new WebsiteAuditorStringKey(strings[1]).
                createExtension(
                        new StringKeyStorage.Fixed(strings[0],
                                pages.size())));

        final LocalizedSpinner spinner = view.getPrioritySpinner();
        // The spinner is enabled and preloaded only for a positive priority; otherwise it still
        // shows 0.5, so switching to a set value starts there.
        spinner.setEnabled(priority > 0);
        spinner.setValue(Float.valueOf(0.5F));
        if (priority > 0) {
            view.getSetRadioButton().setSelected(true);
            spinner.setValue(Float.valueOf(priority));
            WebsiteAuditorStringKey.markFlow("");
        } else if (priority == -1.0F) {
            view.getNoneRadioButton().setSelected(true);
        } else {
            view.getAutoRadioButton().setSelected(true);
        }
    }

    @Override
    protected void collectData() {
        // -1 (none) is the result when neither automatic nor a set value is chosen.
        float priority = -1;
        final int count = SitemapNotifySearchEnginesPanelController.getCollectFlag();
        if (view.getAutoRadioButton().isSelected()) {
            priority = -2;
        }
        // the spinner value is read unless auto was chosen with a zero flag
        if ((priority != -2 || count != 0) && view.getSetRadioButton().isSelected()) {
            Object value = view.getPrioritySpinner().getValue();
            // The spinner may hold a Double or a Float; with a zero flag a Double is narrowed to
            // float, so 0.8 becomes 0.8F.
            priority = value instanceof Double && count == 0 ? ((Double) value).floatValue() : (Float) value;
        }

        for (final WebsiteAuditorPage page : pages) {
            if (priority == -2) {
                // Automatic gives 1.0 to a page whose file name is empty and 0.5 to every other
                // page; for example, pages with file names "" and "contact.html" get 1.0 and 0.5.
                page.getSitemapInfo().setPriority(page.getFileName().equals("") ? 1.0F : 0.5F);
                if (count != 0) {
                    // With a non-zero flag the computed value is replaced by -2 itself.
                    page.getSitemapInfo().setPriority(priority);
                }
            } else {
                page.getSitemapInfo().setPriority(priority);
            }
            // With a non-zero flag only the first page is written.
            if (count != 0) {
                break;
            }
        }

    }

    @Override
    protected LocalizedPanel createView() {
        view = new SetPriorityPanelView();

        // Only the set-value option enables the spinner; none and automatic disable it.
        view.getNoneRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent ae) {
                view.getPrioritySpinner().setEnabled(false);
            }
        });

        view.getAutoRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent ae) {
                view.getPrioritySpinner().setEnabled(false);
            }
        });

        view.getSetRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent ae) {
                view.getPrioritySpinner().setEnabled(true);
            }
        });

        return view;
    }

    private static final String[] strings;

    // decodes the obfuscated string table
    static {
        String encoded = "";
        String[] decoded = new String[2];
        int count = 0;
        int partLength = 10;
        int offset = -1;
        // Segments are read in a length-prefixed layout. The first is 10 chars, and each later
        // segment's length is the char following the previous one, which the increment at the loop
        // top skips.
        while (true) {
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + partLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 106;
                        break;
                    case 1:
                        mask = 102;
                        break;
                    case 2:
                        mask = 88;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                // Each char is XORed with 24 combined with a key chosen by its index modulo 7.
                chars[index] = (char) (chars[index] ^ (24 ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset >= encoded.length()) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        strings = decoded;
    }
}
