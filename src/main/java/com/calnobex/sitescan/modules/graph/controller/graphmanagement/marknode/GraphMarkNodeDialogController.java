/*
 * Runs a single-button dialog whose content is GraphMarkNodePanelController and which carries the
 * LabelGraphNode that panel creates or edits. The panel's collectData stores the node here through
 * setLabelGraphNode, and refreshData sets it back to null on each refresh. The left bar button
 * closes the dialog, resets every label in the graph model using the project's graph service and
 * the graph workspace, then repaints the workspace preview. A static initializer builds the string
 * table, and the constructor reads it before any instance exists.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.marknode;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphWorkspaceProvider;
import com.calnobex.websiteauditor.data.graph.LabelGraphNode;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Controller for mark graph dialog
 */
public class GraphMarkNodeDialogController extends UndecoratedSingleButtonDialogController {
    /**
     * Null until GraphMarkNodePanelController.collectData stores the node it created or updated;
     * refreshData resets it.
     */
    private LabelGraphNode labelGraphNode;
    private static final String[] STRINGS;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[3];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // Length of the first chunk; every later chunk length is the char value found right after
        // the previous chunk.
        int chunkLength = 30;
        int position = -1;
        while (true) {
            position++;
            // Math.min clamps both substring bounds to the source length, so the final chunk is
            // cut short instead of throwing.
            char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // Each character is XORed with one of seven values, chosen by its position in the
                // chunk and combined with 120.
                switch (index % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 108;
                        break;
                    case 4:
                        mask = 57;
                        break;
                    case 5:
                        mask = 84;
                        break;
                    default:
                        mask = 45;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (120 ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // Stops once the position reaches the end; otherwise the char at that position sets
            // the next chunk's length.
            if (position >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        STRINGS = decoded;
    }

    public GraphMarkNodeDialogController() {
        // Entry 2 goes in as plain text and entries 0 and 1 as string keys, so the table must hold
        // all three entries by this point.
        super(STRINGS[2],
                new WebsiteAuditorStringKey(STRINGS[0]),
                new WebsiteAuditorStringKey(STRINGS[1]),
                2);

    }

    @Override
    protected void initController() throws Exception {
        this.setContentPane(GraphMarkNodePanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        super.viewCreated(dialog);
        dialog.setSize(ScalingUtil.dimension_SC(450, 190));

        // Reset acts on all labels in the model, not only the one this dialog edits; the repaint
        // afterwards makes the cleared labels disappear from the preview.
        this.getLeftBarButton().addActionListener(e -> {
            close();

            ((GraphModelProvider) getNotNullProvider(GraphModelProvider.class)).getModel()
                    .resetAllLabels(getGraphService(), getGraphPanelWorkspace());
            getGraphPanelWorkspace().refreshPreviewAndRepaint();
        });
    }

    @Override
    protected void refreshData() throws Exception {
        labelGraphNode = null;
    }

    public void setLabelGraphNode(LabelGraphNode labelGraphNode) {
        this.labelGraphNode = labelGraphNode;
    }

    public LabelGraphNode getLabelGraphNode() {
        return labelGraphNode;
    }

    private GraphService getGraphService() {
        return ((WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService()).getGraphService();
    }

    private GraphPanelWorkspace getGraphPanelWorkspace() {
        return ((GraphWorkspaceProvider) getNotNullProvider(GraphWorkspaceProvider.class)).getGraphPanelWorkspace();
    }

}
