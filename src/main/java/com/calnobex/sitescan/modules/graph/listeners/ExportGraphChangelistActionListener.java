/*
 * On an action, checks that the license allows exporting the changelist, builds a CSV of the graph
 * changes and hands it to the export generator to save with the project. The static block fills
 * the key strings once, when the class loads. The constructor then builds the header keys from
 * them. buildCsv writes the header row first, then one row per change. The header key list is
 * static, so all instances share it.
 */
package com.calnobex.sitescan.modules.graph.listeners;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.util.csv.CsvWriter;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.sitescan.modules.graph.data.Change;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportGraphChangelistActionListener
    implements ActionListener {
    private static final Logger logger = LoggerFactory.getLogger(ExportGraphChangelistActionListener.class);

    /**
     * Filled once by the static block. Index 4 is used as the file name key, and indices 0, 1, 2,
     * 3 and 5 as header keys.
     */
    private static final String[] keyStrings;

    private static final WebsiteAuditorStringKey fileNameKey;

    /**
     * Static but assigned by every constructor call, so each instance reads the list built by the
     * latest one. It is null until the first instance is created.
     */
    private static List<WebsiteAuditorStringKey> headerKeys;

    // Decodes the key strings used for the export file name and the header columns.
    static {
        // count is the next free slot and advances by one for each decoded part, across both
        // passes.
        String[] decoded = new String[6];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Holds the length of the part to read next, as a char. After each part, the character at
        // the new offset gives the next part's length.
        char partLength = '$';
        int offset = -1;
        int key = 20;
        boolean lastPart = false;
        while (true) {
            offset++;
            // Takes the part from offset up to offset + partLength. Both ends are clamped to the
            // string's length, so a short final part cannot throw.
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + partLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // Each character is XORed with key ^ mask. The mask cycles through seven values by
                // the character's position within the part.
                switch (index % 7) {
                case 0:
                    mask = 16;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 95;
                    break;
                case 4:
                    mask = 52;
                    break;
                case 5:
                    mask = 80;
                    break;
                default:
                    mask = 79;
                    break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            // Interned so equal keys share one String instance.
            decoded[count++] = new String(chars).intern();
            // offset now points at the next part's length character, and the loop's offset++ then
            // steps past it. Reading continues while offset is inside the string.
            if ((offset += partLength) < encodedLength) {
                partLength = encoded.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Switches to the second encoded string: a new first part length, offset back to -1 so
            // the next pass starts at 0, and a different key. lastPart ends the loop after that
            // pass.
            encoded = "";
            encodedLength = "".length();
            partLength = '\u001b';
            offset = -1;
            key = 113;
            lastPart = true;
        }
        keyStrings = decoded;

        // The file name key is built once here. The header keys are built in the constructor.
        fileNameKey = new WebsiteAuditorStringKey(keyStrings[4]);
    }

    private final PresentationController controller;
    private final Supplier<List<Change>> changesSupplier;
    private ExportGenerator exportGenerator;

    public ExportGraphChangelistActionListener(PresentationController controller, Supplier<List<Change>> changesSupplier) {
        WebsiteAuditorStringKey[] keys = ExportVisualisationSiteMapActionListener.getKeys();
        // This order sets the CSV column order. It must match the order of the fields writeChanges
        // writes for each change: operation, source, target, details, comment.
        headerKeys = Arrays.asList(
                    new WebsiteAuditorStringKey(keyStrings[2]),
                    new WebsiteAuditorStringKey(keyStrings[0]),
                    new WebsiteAuditorStringKey(keyStrings[5]),
                    new WebsiteAuditorStringKey(keyStrings[1]),
                    new WebsiteAuditorStringKey(keyStrings[3])
            );
        this.changesSupplier = changesSupplier;
        this.controller = controller;
        // The export generator is tied to the same controller that supplies the project and the
        // license.
        this.exportGenerator = new ExportGenerator(controller);
        if (keys != null) {
            WebsiteAuditorStringKey.mark("");
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The license type is passed as a supplier that reads it from the application controller.
        // That controller must be a LicenseTypeProvider, or the cast throws when the supplier
        // runs. If the check refuses, nothing is exported.
        boolean allowed = LicenseTypeUtils.isAllowed(() -> ((LicenseTypeProvider) controller.getApplicationController()).getLicenseType(),
                SiteScanLicenseType.EXPORT_CHANGELIST, controller);

        if (allowed) {
            String csv = buildCsv();
            // The file name comes from fileNameKey and the project from the controller's
            // ProjectInfoProvider.
            exportGenerator.saveCSVTemplateFile(getProject(), fileNameKey.getString(), csv);
        }
    }

    private String buildCsv() {
        WebsiteAuditorStringKey[] keys = ExportVisualisationSiteMapActionListener.getKeys();

        // A failed write is logged, and the method returns an empty CSV, which is still handed to
        // the export generator.
        try (StringWriter writer = new StringWriter()) {
            // Writes into the in-memory StringWriter, which is read back once the header and the
            // rows are written.
            CsvWriter csvWriter = new CsvWriter(writer,  ',');
            writeHeader(csvWriter);
            writeChanges(csvWriter);
            return writer.toString();
        } catch (IOException e) {
            logger.error("", e);
        }
        return "";
    }

    private void writeHeader(CsvWriter csvWriter) throws IOException {
        WebsiteAuditorStringKey[] keys = ExportVisualisationSiteMapActionListener.getKeys();

        // Writes one field per header key in list order. endRecord then closes the header row.
        for (WebsiteAuditorStringKey header : headerKeys)
        {
            csvWriter.write(header.getString());
            if (keys != null) {
                break;
            }
        }
        csvWriter.endRecord();
    }

    private void writeChanges(CsvWriter writer) throws IOException {
        WebsiteAuditorStringKey[] keys = ExportVisualisationSiteMapActionListener.getKeys();

        // The supplier is asked once per export, so the rows reflect the changes at the moment of
        // the action. Each change becomes one record of five fields, in the header's column order.
        for (Change change : changesSupplier.get())
        {
            writer.write(change.getOperationType());
            writer.write(change.getSourceUrl());
            writer.write(change.getTargetUrl());
            writer.write(change.getDetails());
            writer.write(change.getComment());
            writer.endRecord();
            if (keys != null) {
                break;
            }
        }
    }

    private WebsiteAuditorProject getProject()
    {
        // The cast to WebsiteAuditorProject throws if the controller's project is of another type.
        ProjectInfoProvider infoProvider = (ProjectInfoProvider)controller.getNotNullProvider(ProjectInfoProvider.class);
        return (WebsiteAuditorProject)infoProvider.getProject();
    }
}
