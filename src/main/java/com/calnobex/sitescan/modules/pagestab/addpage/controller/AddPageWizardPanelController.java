/*
 * Runs the add-page wizard step where the user lists page URLs, typed one per line or appended
 * from a file. refreshData fills the text area from the URLs held by CollectedUrlsProvider.
 * validate rejects the step when parsing yields no URL, and collectData parses the text again and
 * stores the result in that same provider. Because validate and collectData both go through
 * parseUrls, a text that passed validate parses the same way in collectData unless the text or the
 * project changed in between. The data-group selection controller comes next.
 */
package com.calnobex.sitescan.modules.pagestab.addpage.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.csv.CsvReader;
import com.calnobex.sitescan.data.providers.CollectedUrlsProvider;
import com.calnobex.sitescan.modules.datagroup.controllers.AddPagesSelectDataGroupsContainerWizardPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The add-page wizard's first step: the URLs to add, one a line, typed or imported from a CSV file
 * (the first cell of each row that holds a URL). Only pages of the project's site that it does not
 * hold yet are taken.
 */
public class AddPageWizardPanelController extends WizardPanelController {
    /**
     * Created by createView; refreshData, validate, collectData and importFromFile all use it, so
     * the view must exist before any of them runs.
     */
    private JTextArea urlsTextArea;

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel();
        view.setLayout(new BorderLayout(0, 6));
        view.add(new LocalizedLabel(new WebsiteAuditorStringKey("addpage.urls")), BorderLayout.NORTH);
        urlsTextArea = new JTextArea(12, 60);
        view.add(new JScrollPane(urlsTextArea), BorderLayout.CENTER);
        LocalizedButton importButton = new LocalizedButton(new WebsiteAuditorStringKey("addpage.import"));
        importButton.addActionListener(ErrorProofActionListener.newInstance(this::importFromFile));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        buttons.setOpaque(false);
        buttons.add(importButton);
        view.add(buttons, BorderLayout.SOUTH);
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        List<String> urls = new ArrayList<>();
        // Each stored URL becomes one line in its Unicode form, so the user edits the same text
        // that parseUrls later reads back.
        for (UnicodeURL url : getNotNullProvider(CollectedUrlsProvider.class).getFoundedUrls()) {
            urls.add(url.toUnicodeString());
        }
        urlsTextArea.setText(String.join("\n", urls));
    }

    @Override
    protected void validate() throws LocalizedValidationException {
        Set<UnicodeURL> urls = parseUrls(urlsTextArea.getText(), getProject());
        // An empty set means every line was blank or named a page the project already has, e.g. a
        // text holding only an existing page's URL fails here.
        if (urls.isEmpty()) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey("addpage.noUrls"), urlsTextArea);
        }
    }

    @Override
    protected void collectData() {
        try {
            getNotNullProvider(CollectedUrlsProvider.class).setFoundedUrls(parseUrls(urlsTextArea.getText(), getProject()));
        } catch (LocalizedValidationException e) {
            // validate runs the same parse first, so an error here means the text or project
            // changed in between; it is rethrown unchecked because collectData declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The pages to add: each non-empty line read as a URL of the project's site, less those the project
     * holds already, without repeats.
     */
    static Set<UnicodeURL> parseUrls(String text, WebsiteAuditorProject project) throws LocalizedValidationException {
        // The LinkedHashSet keeps lines in their first-seen order and drops a URL that repeats an
        // earlier one by equals.
        Set<UnicodeURL> urls = new LinkedHashSet<>();
        for (String line : text.split("\\R")) {
            String urlText = line.trim();
            if (urlText.isEmpty()) {
                continue;
            }
            UnicodeURL url;
            try {
                url = UnicodeURLUtil.getURL(urlText);
            } catch (MalformedURLException e) {
                // A single malformed line fails the whole parse, and the lines read before it are
                // dropped with it.
                throw new LocalizedValidationException(new WebsiteAuditorStringKey("addpage.badUrl"), null);
            }
            if (!UnicodeURLUtil.isSameDomain(project.getProjectUrl(), url)) {
                // A URL on another domain rejects the whole input rather than being skipped.
                throw new LocalizedValidationException(new WebsiteAuditorStringKey("addpage.otherSite"), null);
            }
            // Each line is checked against every project page in turn, so the cost grows as lines
            // times pages.
            if (project.getPages().stream().noneMatch(page -> url.equals(page.getUrl()))) {
                urls.add(url);
            }
        }
        return urls;
    }

    /** Adds the URLs of a CSV (or plain text) file: the first cell of each row that reads as a URL. */
    private void importFromFile() throws IOException {
        JFileChooser chooser = FileChooserFactory.createFileChooser(null);
        // Cancelling the chooser leaves the text area unchanged.
        if (chooser.showOpenDialog(urlsTextArea) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        List<String> urls = readUrls(chooser.getSelectedFile());
        String text = urlsTextArea.getText().trim();
        urlsTextArea.setText((text.isEmpty() ? "" : text + "\n") + String.join("\n", urls));
    }

    static List<String> readUrls(File file) throws IOException {
        List<String> urls = new ArrayList<>();
        // The file is read as UTF-8, and try-with-resources closes the reader even when CsvReader
        // throws.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            for (String[] row : new CsvReader(reader).readAll()) {
                for (String cell : row) {
                    String value = cell.trim();
                    if (isUrl(value)) {
                        urls.add(value);
                        break;
                    }
                }
            }
        }
        return urls;
    }

    private static boolean isUrl(String value) {
        try {
            UnicodeURLUtil.getURL(value);
            // Besides passing getURL, the value must contain a dot and no whitespace, so a cell
            // such as "Page" is refused even if getURL accepts it.
            return value.contains(".") && value.chars().noneMatch(Character::isWhitespace);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey("addpage.header"));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return AddPagesSelectDataGroupsContainerWizardPanelController.class;
    }
}
