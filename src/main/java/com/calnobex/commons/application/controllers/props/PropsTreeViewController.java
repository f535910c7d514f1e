package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.modules.events.ManageEventsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.controllers.MozApiKeysSettingsPanelController;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.converter.IVariableGetterMap;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.keyset.BunbleTreeViewStringKeySet;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings: a tree of settings panels, the application's settings and, where a project is open, the
 * project's. Selecting a node shows its panel; a path (the panel classes from the top) selects a node.
 */
public abstract class PropsTreeViewController extends PanelController {

    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private final Map<PanelController, DefaultMutableTreeNode> nodes = new LinkedHashMap<>();
    /** The panels the user has opened: only their input can have changed. */
    private final java.util.Set<PanelController> shown = new java.util.HashSet<>();
    private final JPanel cards = new JPanel(new CardLayout());
    private JTree tree;

    /** One node of the settings tree. */
    private static final class Node {
        private final BunbleTreeViewStringKeySet keySet;
        private final PanelController controller;

        private Node(BunbleTreeViewStringKeySet keySet, PanelController controller) {
            this.keySet = keySet;
            this.controller = controller;
        }

        @Override
        public String toString() {
            return keySet != null && keySet.getTitle() != null ? keySet.getTitle().getString() : "";
        }
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        tree = new JTree(new DefaultTreeModel(root));
        tree.setRootVisible(false);
        tree.addTreeSelectionListener(e -> {
            Object node = e.getPath().getLastPathComponent();
            Object value = ((DefaultMutableTreeNode) node).getUserObject();
            if (value instanceof Node) {
                shown.add(((Node) value).controller);
                ((CardLayout) cards.getLayout()).show(cards, String.valueOf(System.identityHashCode(((Node) value).controller)));
            }
        });
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), cards);
        split.setDividerLocation(220);
        view.add(split, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() throws Exception {
        getView();
        buildApplicationTabs();
        if (getProvider(com.calnobex.commons.application.data.providers.ProjectInfoProvider.class) != null) {
            buildProjectTabs();
        }
        ((DefaultTreeModel) tree.getModel()).reload();
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        if (tree.getRowCount() > 0) {
            tree.setSelectionRow(0);
        }
    }

    /** Adds the application's settings; returns their top panel. */
    protected abstract PanelController buildApplicationTabs();

    /** Adds the open project's settings. */
    protected abstract void buildProjectTabs();

    protected PanelController addTab(BunbleTreeViewStringKeySet keySet, Class<? extends PanelController> controllerClass) {
        return addTab(keySet, null, controllerClass);
    }

    protected PanelController addTab(BunbleTreeViewStringKeySet keySet, PanelController parent, Class<? extends PanelController> controllerClass) {
        PanelController controller = createSubController(controllerClass);
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Node(keySet, controller));
        DefaultMutableTreeNode parentNode = parent != null && nodes.containsKey(parent) ? nodes.get(parent) : root;
        parentNode.add(node);
        nodes.put(controller, node);
        cards.add(controller.getView(), String.valueOf(System.identityHashCode(controller)));
        return controller;
    }

    /** Selects the node that the path of panel classes leads to (as far as the path can be followed). */
    public void selectPath(Class<? extends PanelController>[] path) {
        DefaultMutableTreeNode current = root;
        for (Class<? extends PanelController> step : path) {
            DefaultMutableTreeNode next = null;
            for (int i = 0; i < current.getChildCount() && next == null; i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) current.getChildAt(i);
                if (step.isInstance(((Node) child.getUserObject()).controller)) {
                    next = child;
                }
            }
            if (next == null) {
                break;
            }
            current = next;
        }
        if (current != root) {
            tree.setSelectionPath(new TreePath(current.getPath()));
        } else if (tree.getRowCount() > 0) {
            tree.setSelectionRow(0);
        }
    }

    /** @return the settings panels, in the tree's order */
    public List<PanelController> getPanelControllers() {
        return new ArrayList<>(nodes.keySet());
    }

    /** Checks and takes the input of every settings panel the user has opened. */
    @Override
    protected void collectData() throws Exception {
        for (PanelController controller : nodes.keySet()) {
            if (shown.contains(controller)) {
                controller.acceptInput();
            }
        }
    }

    /** The cloud account settings of the program's sign-in service; the service can't be had here, so none are added. */
    protected void addSpsCloudAccountSettingsTab(PanelController parent) {
    }

    /** The Dropbox account settings; the service can't be had here, so none are added. */
    protected void addDropBoxAccountSettingsTab(PanelController parent) {
    }

    /** The Moz API key settings node. */
    protected void addMozApiKeyTab(PanelController parent) {
        addTab(new BunbleTreeViewStringKeySet(new CommonsStringKey("Moz API")), parent, MozApiKeysSettingsPanelController.class);
    }

    /** The search engine settings beyond the API keys; none in this program. */
    protected void addSearchEngineSettingsTab(PanelController parent) {
    }

    /** The project's events settings node. */
    protected void addEventsTabs(PanelController parent) {
        addTab(new BunbleTreeViewStringKeySet(new CommonsStringKey("Events")), parent, ManageEventsPanelController.class);
    }

    /** @return the variables a folder name of published reports may hold */
    protected Collection<IVariable> createSppFolderNameSupportedVariables() {
        return Collections.emptyList();
    }

    /** @return the variables a file name of published reports may hold */
    protected Collection<IVariable> createSpsFileNameSupportedVariables() {
        return Collections.emptyList();
    }

    /** @return the variables every mail template may hold */
    protected Collection<IVariable> getCommonEmailVariables() {
        return Collections.emptyList();
    }

    /** @return the values of the variables for the current project, or null */
    protected IVariableGetterMap createSpsVariableGetterMap() {
        return null;
    }
}
