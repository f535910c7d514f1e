/*
 * Handles the graph picture export. After the license check, it asks for a PNG file through a save
 * dialog, adds the extension if it is missing, renders the workspace's panel to an image and
 * writes it. The workspace is fetched from the supplier at export time, so it is whichever
 * workspace is current then. A write error is logged and shown to the user in an error dialog. The
 * class also keeps a static array of string keys, set and read through static accessors, which the
 * changelist export reads.
 */
package com.calnobex.sitescan.modules.graph.listeners;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.graph.view.GraphPanel;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves the site graph, as the panel shows it, to a PNG image the user chooses.
 */
public class ExportVisualisationSiteMapActionListener implements ActionListener {

    private static final Logger logger = LoggerFactory.getLogger(ExportVisualisationSiteMapActionListener.class);
    /**
     * Fallback size for when the panel has no size yet, for example before it is laid out.
     */
    private static final int DEFAULT_WIDTH = 1920;
    private static final int DEFAULT_HEIGHT = 1080;

    /**
     * Shared by all instances and read by ExportGraphChangelistActionListener. It is null until
     * setKeys is called.
     */
    private static WebsiteAuditorStringKey[] keys;

    private final PresentationController controller;
    private final Supplier<GraphPanelWorkspace> workspaceSupplier;

    public ExportVisualisationSiteMapActionListener(PresentationController controller, Supplier<GraphPanelWorkspace> workspaceSupplier) {
        this.controller = controller;
        this.workspaceSupplier = workspaceSupplier;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns without opening the file dialog when the license check refuses.
        if (!LicenseTypeUtils.isAllowed(() -> ((LicenseTypeProvider) controller.getApplicationController()).getLicenseType(),
                SiteScanLicenseType.DOWNLOAD_VISUALIZATION, controller)) {
            return;
        }
        JFileChooser chooser = FileChooserFactory.createFileChooser(null);
        chooser.setFileFilter(new FileNameExtensionFilter("PNG", "png"));
        // Preselected name only. The user may change it or drop the extension.
        chooser.setSelectedFile(new File("site-graph.png"));
        // Cancelling or closing the dialog ends the export with nothing written.
        if (chooser.showSaveDialog(controller.getContainer()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // The check ignores case, so "graph.PNG" is kept as it is while "graph" becomes
        // "graph.png".
        if (!file.getName().toLowerCase().endsWith(".png")) {
            file = new File(file.getPath() + ".png");
        }
        try {
            writeImage(workspaceSupplier.get().getPanel(), file);
        } catch (IOException ex) {
            logger.error(file.getPath(), ex);
            // Shows the exception message in an error dialog with no title, over the controller's
            // container.
            JOptionPane.showMessageDialog(controller.getContainer(), ex.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Draws the graph at the panel's size (or a full HD one where the panel is not shown) into the file. */
    public static void writeImage(GraphPanel panel, File file) throws IOException {
        // A width or height of 0 or less means the panel has not been laid out. Each dimension
        // falls back on its own, so a 0×600 panel renders at 1920×600.
        int width = panel.getWidth() > 0 ? panel.getWidth() : DEFAULT_WIDTH;
        int height = panel.getHeight() > 0 ? panel.getHeight() : DEFAULT_HEIGHT;
        BufferedImage image = panel.toImage(width, height);
        ImageIO.write(image, "png", file);
    }

    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        ExportVisualisationSiteMapActionListener.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
