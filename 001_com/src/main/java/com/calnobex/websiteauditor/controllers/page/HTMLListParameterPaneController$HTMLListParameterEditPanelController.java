package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.mvc.views.SplitPaneView;
import com.calnobex.commons.util.UiUtil;

public class HTMLListParameterPaneController$HTMLListParameterEditPanelController
        extends SplitPaneController<HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController, HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterEditorPanelController> {
    public HTMLListParameterPaneController$HTMLListParameterEditPanelController() {
        super(0.4, 0, HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController.class, HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterEditorPanelController.class);
    }

    @Override
    protected void initController() {
        super.initController();
        HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController listPanelController = (HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterListPanelController) getLeftTopController();
        HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterEditorPanelController editorPanelController = (HTMLListParameterPaneController$HTMLListParameterEditPanelController$HTMLListParameterEditorPanelController) getRightBottomController();
        listPanelController.addParameterSelectionListener(new ListSyncSelectionListener(this, editorPanelController, listPanelController));
    }

    protected void viewCreated(SplitPaneView view) {
        view.setBackground(UiUtil.getMenuBackground());
    }

    protected void refreshData() throws Exception {
    }

}
