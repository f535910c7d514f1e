/*
 * Lets the user pick a CSV file and turns it into an ordered map from each accepted URL to the
 * page names listed for it. runImport shows the file chooser and hands the chosen file to
 * readUrlFile, which parses every row, normalizes and filters the URLs, and reports problems
 * through message dialogs. An empty map means the user cancelled, chose no file, or no row
 * produced an accepted URL; the caller gets no other signal of failure.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.filtefilter.CSVExtensionFileFilter;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.csv.CsvReader;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.CsvImportErrorPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class CsvPageListImporter {
    private ApplicationControllerImpl controller;
    /**
     * Decides which parsed URLs are kept; rejected URLs are dropped and flag the file for the
     * warning dialog.
     */
    private Predicate<UnicodeURL> urlFilter;

    private static final String[] keys;

    // Decodes the packed key strings in two parts, each with its own seed; chunks are XOR-ed with a 7-step mask.
    static {
        // Seven keys in total, filled by two passes over separate packed texts, each pass with its
        // own seed and first chunk length.
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 49;
        int position = -1;
        int seed = 40;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, Math.min(position + chunkLength, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 82;
                        break;
                    case 1:
                        mask = 21;
                        break;
                    case 2:
                        mask = 103;
                        break;
                    case 3:
                        mask = 44;
                        break;
                    case 4:
                        mask = 17;
                        break;
                    case 5:
                        mask = 54;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The array is published only after the second part finishes. The first time through,
            // the state below resets the loop for the second packed text, with seed 44 and a first
            // chunk of 46 characters.
            if (secondPart) {
                keys = decoded;
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 46;
            position = -1;
            seed = 44;
            secondPart = true;
        }
    }

    public CsvPageListImporter(ApplicationControllerImpl controller, Predicate<UnicodeURL> urlFilter) {
        this.controller = controller;
        this.urlFilter = urlFilter;
    }

    public Map<UnicodeURL, List<String>> runImport() {
        final WebsiteAuditorStringKey[] stringKeys = ResourceSourceUtil.getKeys();
        JFileChooser fileChooser = FileChooserFactory.createFileChooser(null);
        // Only files accepted by the CSV filter are offered, because the all-files filter is
        // turned off.
        fileChooser.setFileFilter(new CSVExtensionFileFilter(true));
        fileChooser.setAcceptAllFileFilterUsed(false);
        int returnVal = fileChooser.showOpenDialog(controller.getContainer());
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            if (file != null) {
                Map<UnicodeURL, List<String>> urlMap = readUrlFile(file);
                // A file that yields no URLs falls through to the empty result, the same as a
                // cancelled dialog; readUrlFile has already shown an error in that case.
                if (!urlMap.isEmpty()) {
                    return urlMap;
                }
            }
        }
        Map<UnicodeURL, List<String>> result = Collections.emptyMap();
        if(stringKeys != null) {
            WebsiteAuditorStringKey.setMarker("");
        }
        return result;
    }

    private Map<UnicodeURL, List<String>> readUrlFile(File file) {
        final WebsiteAuditorStringKey[] stringKeys = ResourceSourceUtil.getKeys();
        // The file is decoded with the charset named by keys[3], and try-with-resources closes the
        // reader even when parsing fails.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), keys[3])) {
            // LinkedHashMap keeps the URLs in the order of their first appearance in the file.
            Map<UnicodeURL, List<String>> urls = new LinkedHashMap();
            boolean hasError = false;
            CsvReader csvReader = new CsvReader(reader);
            for (String[] row : csvReader.readAll()) {
                // Column 0 holds the URL and is trimmed; rows with an empty URL are skipped
                // without being counted as errors.
                String urlString = StringUtil.trim(row[0]);
                String pageName = null;
                if (StringUtil.isNotEmpty(urlString)) {
                    try {
                        // An optional second column gives the page name; a blank or missing name
                        // leaves pageName null.
                        if (row.length > 1 && !StringUtil.isEmpty(row[1])) {
                            pageName = row[1].trim();
                        }

                        UnicodeURL url = UnicodeURLUtil.normalizeDomainSlash(UnicodeURLUtil.getURLHttp(urlString));

                        if(urlFilter.test(url)) {
                            // Rows whose URLs normalize to the same value merge into one key. For
                            // example, names Home and Contact from two such rows give the list
                            // [Home, Contact]. A row without a name still creates the key, with an
                            // empty list.
                            List<String> names = urls.computeIfAbsent(url, k -> new ArrayList<>());
                            if(pageName != null) {
                                names.add(pageName);
                            }
                            if(stringKeys != null) {
                                hasError = true;
                            }
                        } else {
                            // URLs refused by the filter, and malformed ones below, are not
                            // imported but mark the file as partly invalid.
                            hasError = true;
                        }
                    } catch (MalformedURLException e) {
                        hasError = true;
                    }
                }
                if(stringKeys != null) {
                    break;
                }
            }
            // Having no accepted URL at all is an error: the dialog uses keys[6] for its message
            // and keys[1] for its title, and an empty map is returned.
            if(urls.isEmpty()) {
                MessageDialogProvider.showMessageDialog(controller,
                        new CsvImportErrorPanelView(new WebsiteAuditorStringKey(keys[6])),
                        new WebsiteAuditorStringKey(keys[1]),
                        JOptionPane.ERROR_MESSAGE);
                return Collections.emptyMap();
            }
            // Partial problems only produce a warning; the accepted URLs are still returned to the
            // caller.
            if(hasError) {
                MessageDialogProvider.showMessageDialog(controller,
                        new CsvImportErrorPanelView(new WebsiteAuditorStringKey(keys[5])),
                        new WebsiteAuditorStringKey(keys[2]),
                        JOptionPane.WARNING_MESSAGE);
            }
            return urls;
        } catch (IOException e) {
            MessageDialogProvider.showMessageDialog(controller,
                    new CsvImportErrorPanelView(new WebsiteAuditorStringKey(keys[0])),
                    new WebsiteAuditorStringKey(keys[4]),
                    JOptionPane.ERROR_MESSAGE);
            return Collections.emptyMap();
        }
    }
}
