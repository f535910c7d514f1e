/*
 * Builds a flat checkbox model, with no headers, holding one checkbox per PageElement constant in
 * declaration order, labelled by getKey(). A non-zero loop flag from TfIdfSettingsPanelView stops
 * it after the first element, so the list then has a single entry.
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.auditcommon.report.view.GroupFactorListPanelView;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.websiteauditor.report.settings.PageElement;

public class TfIdfScoreByPageElementsListPanelView extends GroupFactorListPanelView<PageElement> {

    @Override
    protected DefaultGroupCheckBoxListModel<PageElement> createModel() {
        DefaultGroupCheckBoxListModel<PageElement> model = new DefaultGroupCheckBoxListModel<PageElement>();
        PageElement[] elements = PageElement.values();
        int loopFlag = TfIdfSettingsPanelView.getLoopFlag();
        for (PageElement pageElement : elements) {
            model.addCheckBox(pageElement, pageElement.getKey());
            if (loopFlag != 0) {
                break;
            }
        }
        return model;
    }

}
