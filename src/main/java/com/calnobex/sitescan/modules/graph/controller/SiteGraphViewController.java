/*
 * Shows the site link graph in a panel and lays it out. Each refresh looks up the graph workspace
 * through a provider, puts its panel into the view and starts the layout manager's iterations.
 * Unless a refresh is already in progress, it then refreshes the preview and resets the zoom. It
 * also runs a ForceAtlas layout as a determinate operation, shown through a single-operation
 * dialog and sized by the model's filtered node count. On release the workspace panel is removed
 * from the view again.
 */
package com.calnobex.sitescan.modules.graph.controller;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.graph.util.ProgressTaskListener;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphWorkspaceProvider;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.SiteGraphView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiteGraphViewController extends PanelController {
    private static final Logger logger = LoggerFactory.getLogger(SiteGraphViewController.class);

    /**
     * Set in createView and used by refreshData and released, so createView must have run before
     * either of them.
     */
    private SiteGraphView view;
    /**
     * Guard flag that stays true while the preview refresh, zoom reset and layout run, so a nested
     * refreshData call in that span skips them. It is cleared only when those steps return
     * normally, so if one throws, later refreshes skip them as well.
     */
    private boolean refreshing;

    /**
     * Two log messages filled once by the static block: index 0 is logged before the layout
     * iterations start and index 1 after.
     */
    private static final String[] DEBUG_MESSAGES;

    static {
        // Decodes the debug messages from their encoded form
        String[] decoded = new String[2];
        // Each pass takes a chunk of chunkLength characters starting at offset and XORs every
        // character with 88 ^ key, where key cycles through seven values by index mod 7. The
        // character just after the chunk gives the next chunk's length.
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // Length of the first chunk, 24 as a char value.
        char chunkLength = '\u0018';
        // Starts at -1 because the loop increments before reading, so the first chunk begins at
        // index 0.
        int offset = -1;
        while (true) {
            offset++;
            // Math.min clamps both ends to the string length, so substring cannot throw once
            // offset passes the end; the chunk just comes out shorter or empty.
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 121;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 45;
                        break;
                    case 3:
                        key = 48;
                        break;
                    case 4:
                        key = 9;
                        break;
                    case 5:
                        key = 48;
                        break;
                    default:
                        key = 111;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (88 ^ key));
                index++;
            }
            // The array has two slots, so a third chunk would throw
            // ArrayIndexOutOfBoundsException.
            decoded[count++] = new String(chars).intern();
            // Stops once offset reaches the encoded length. Otherwise the character at offset is
            // the next length, and the increment at the top of the loop steps past it.
            if ((offset += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        DEBUG_MESSAGES = decoded;
    }

    @Override
    protected LocalizedPanel createView() {
        this.view = new SiteGraphView();
        return view;
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        GraphPanelWorkspace panelWorkspace = getWorkspace();
        // The panel is handed to the view on every refresh, before the guard, so it is shown even
        // when the layout steps are skipped.
        view.setGraphComponent(panelWorkspace.getPanel());
        logger.debug(DEBUG_MESSAGES[0]);
        // Runs on every refresh, including nested ones that the guard below stops.
        panelWorkspace.getLayoutManager().doStartIterations();
        logger.debug(DEBUG_MESSAGES[1]);
        if (!refreshing) {
            refreshing = true;

            panelWorkspace.refreshPreview();

            panelWorkspace.getPanel().resetZoom();

            // The layout is sized by the filtered node count, not the total.
            PageNodeModel model = getNotNullProvider(GraphModelProvider.class).getModel();
            runForceAtlasLayout(panelWorkspace, model.getFilteredNodesCount());

            refreshing = false;
        }
    }

    /**
     * Looks the workspace up through the provider on each call, so released removes whatever panel
     * the provider returns at that moment.
     */
    private GraphPanelWorkspace getWorkspace() {
        GraphWorkspaceProvider workspaceProvider = getNotNullProvider(GraphWorkspaceProvider.class);
        return workspaceProvider.getGraphPanelWorkspace();
    }

    /**
     * Wraps the layout in a DeterminateOperation with an empty label key and hands it to a
     * SingleOperationDialogController created through createDialog.
     */
    private void runForceAtlasLayout(GraphPanelWorkspace graphPanelWorkspace, int filteredNodesCount) {
        DeterminateOperation forceAtlasLayerOperation = new DeterminateOperation(IStringKey.EMPTY) {
            // Index 1 is logged before doForceAtlas and index 0 after it.
            private static final String[] LAYOUT_DEBUG_MESSAGES;

            static {
                // Decodes the layout debug messages from their encoded form
                String[] decoded = new String[2];
                int count = 0;
                String encoded = "";
                int encodedLength = "".length();
                // Same decoding loop as above, with a first chunk length of 22 and a mask of 21 ^
                // key.
                char chunkLength = '\u0016';
                int offset = -1;
                while (true) {
                    offset++;
                    char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
                    int index = 0;
                    while (index < chars.length) {
                        int key;
                        switch (index % 7) {
                            case 0:
                                key = 31;
                                break;
                            case 1:
                                key = 85;
                                break;
                            case 2:
                                key = 46;
                                break;
                            case 3:
                                key = 90;
                                break;
                            case 4:
                                key = 78;
                                break;
                            case 5:
                                key = 52;
                                break;
                            default:
                                key = 3;
                                break;
                        }
                        chars[index] = (char) (chars[index] ^ (21 ^ key));
                        index++;
                    }
                    decoded[count++] = new String(chars).intern();
                    if ((offset += chunkLength) >= encodedLength) {
                        break;
                    }
                    chunkLength = encoded.charAt(offset);
                }
                LAYOUT_DEBUG_MESSAGES = decoded;
            }

            @Override
            protected void execute() throws Exception {
                // Forwards each progress report from the layout into the operation, setting the
                // maximum before the value so the value is applied against the current maximum.
                ProgressTaskListener progressTaskListener = (value, maxValue) -> {
                    setMaxValue(maxValue);
                    setValue(value);
                };

                logger.debug(LAYOUT_DEBUG_MESSAGES[1]);
                graphPanelWorkspace.getLayoutManager().doForceAtlas(progressTaskListener, filteredNodesCount);

                // Logged only if doForceAtlas returns without throwing.
                logger.debug(LAYOUT_DEBUG_MESSAGES[0]);
            }
        };

        SingleOperationDialogController operationDialogController = createDialog(SingleOperationDialogController.class);
        operationDialogController.show(forceAtlasLayerOperation);
    }

    @Override
    protected void released() {
        view.remove(getWorkspace().getPanel());
    }
}
