/*
 * Provides a combo box whose popup is a RobotsRuleTreePanel tree table of resources. Picking a row
 * turns it into a rule string, writes it into the value field, hides the popup and sends an
 * ActionEvent to each registered ActionListener. A leaf yields the resource's decoded file name,
 * anchored with '$' when it ends in "/". A branch yields its parent path strings joined together.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.gui.ctable.CustomTreeNode;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.gui.ComponentComboBox;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

public class RobotsRuleTreeComboBox extends ComponentComboBox<RobotsRuleTreePanel> implements ListSelectionListener {

    public RobotsRuleTreeComboBox(ProviderFinder pf) {
        super(new RobotsRuleTreePanel(pf), true);
    }

    @Override
    protected void initializeRendererComponent(RobotsRuleTreePanel rendererComponent) {
        // Listening on the table's selection model is what makes a row choice in the popup reach
        // valueChanged.
        rendererComponent.getRobotsRuleTable().getSelectionModel().addListSelectionListener(this);
    }

    public CustomizableTreeTable<Resource> getTreeTable() {
        return rendererComponent.getRobotsRuleTable();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        CustomizableTreeTable<Resource> licenseTreeTable = rendererComponent.getRobotsRuleTable();
        int selectedRow = licenseTreeTable.getSelectedRow();
        // A cleared selection reports -1, in which case the field, the popup and the listeners are
        // all left untouched.
        if(selectedRow > -1) {
            // Only the first selected path is used, even if several rows are selected.
            TreePath treePath = licenseTreeTable.getSelectedNodesPath().get(0);
            CustomTreeNode treeNode = (CustomTreeNode) treePath.getLastPathComponent();
            Resource resource = null;
            String rule = null;
            if(treeNode.isLeaf()) {
                resource = (Resource) treeNode.getRowElement();
                // Trial resources yield no rule
                rule = !resource.isTrial() ? toAnchoredPattern(resource.getDecodedFileName()) : null;
            } else {
                // Branch nodes carry no Resource, so the rule is built from the strings
                // getParentsForRow returns for the row.
                rule = joinPath(licenseTreeTable.getParentsForRow(selectedRow));
            }
            
            // The rule may be null here, when the selected leaf is a trial resource.
            setValueFieldText(rule);
            hidePopup();
            
            // The event has id 0 and an empty command. It goes to the combo's own listenerList, in
            // the order that getListeners returns them.
            ActionEvent actionEvent = new ActionEvent(this, 0, "");
            for (ActionListener l : listenerList.getListeners(ActionListener.class)){
                l.actionPerformed(actionEvent);
            }
        }
    }
    
    /**
     * Concatenates the parts, dropping one trailing "/" from every part except the last. A lone
     * "/" is kept as it is. For example, ["/", "docs/", "guide/"] gives "/" + "docs" + "guide/" =
     * "/docsguide/", and an empty list gives "".
     */
    private String joinPath(List<String> value) {
        StringBuilder builder = new StringBuilder();
        
        Iterator<String> it = value.iterator();
        while(it.hasNext()) {
            String part = it.next();
            
            if(it.hasNext()) {
                if(part.endsWith("/") && part.length() > 1) {
                    builder.append(part.substring(0, part.length() - 1));
                    
                } else {
                    builder.append(part);
                    
                }
            } else {
                builder.append(part);
            }
        }
        
        return builder.toString();
    }
    
    /**
     * Appends '$' to a URL ending in "/", so "/img/" becomes "/img/$", while "/page.html" is
     * returned unchanged.
     */
    private String toAnchoredPattern(String url) {
        return url.endsWith("/") ? (url + '$') : url;
    }
}
