package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UiUtil;
import com.calnobex.websiteauditor.data.HTMLElementInfo$Multiple;
import com.calnobex.websiteauditor.data.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.views.page.HTMLListParameterListPanelView;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionListener;

public class HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController
        extends PanelController {
    private HTMLListParameterListPanelView listPanelView;
    private List<ListSelectionListener> selectionListeners = new ArrayList<ListSelectionListener>();

    protected LocalizedPanel createView() {
        HTMLListParameterPaneController paneController = (HTMLListParameterPaneController)getProvider(HTMLListParameterPaneController.class);
        listPanelView = new HTMLListParameterListPanelView(this, paneController.createListTable());
        listPanelView.setBackground(UiUtil.getMenuBackground());
        listPanelView.getHtmlListParameterListTable().getSelectionModel().addListSelectionListener(new ListPanelSelectionListener(this));
        return listPanelView;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        HTMLListParameterPaneController paneController = (HTMLListParameterPaneController)getProvider(HTMLListParameterPaneController.class);
        HTMLElementInfo$Multiple elementInfoMultiple = (HTMLElementInfo$Multiple)paneController.getElementInfo();
        HTMLListParameterListTable table = listPanelView.getHtmlListParameterListTable();
        table.setData(elementInfoMultiple);
    }

    public HTMLElement getParameter() {
        HTMLListParameterListTable table = listPanelView.getHtmlListParameterListTable();
        return (HTMLElement)table.getSelectedRowValue();
    }

    public void addParameterSelectionListener(ListSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void removeParameterSelectionListener(ListSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    static List getSelectionListeners(HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController listPanelController) {
        return listPanelController.selectionListeners;
    }

}
