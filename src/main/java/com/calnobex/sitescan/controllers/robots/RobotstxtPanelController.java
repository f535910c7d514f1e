package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.robots.data.RobotRule;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.RobotsTxtInfoProvider;
import com.calnobex.sitescan.views.robots.RobotstxtPanelView;

import java.util.List;

/**
 * The body of the robots.txt tool (see {@link RobotstxtDialogController}): fetches the live file, adds,
 * edits and removes rules, and publishes the file; the file's text and the test of the pages are its tabs.
 */
public class RobotstxtPanelController extends PanelController {

    private RobotstxtPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new RobotstxtPanelView();
        view.getFetchButton().addActionListener(ErrorProofActionListener.newInstance(this::fetchRobotsTxt));
        view.getAddButton().addActionListener(ErrorProofActionListener.newInstance(() -> editRule(null)));
        view.getEditButton().addActionListener(ErrorProofActionListener.newInstance(() -> {
            RobotRule rule = view.getRuleTable().getSelectedRowValue();
            if (rule != null) {
                editRule(rule);
            }
        }));
        view.getRemoveButton().addActionListener(ErrorProofActionListener.newInstance(this::removeSelectedRules));
        view.getPublishButton().addActionListener(ErrorProofActionListener.newInstance(
                () -> createDialog(RobotstxtPublishWizardDialogController.class).show()));
        return view;
    }

    @Override
    protected void initController() {
        getView();
        addChildContainerHandler(RobotstxtInstructionsTabController.class, view::setInstructionsView);
    }

    @Override
    protected void refreshData() {
        view.getRuleTable().getCustomizibleTableModel().setData(getRobotsTxtInfoProvider().getRobotRules());
    }

    private RobotsTxtInfoProvider getRobotsTxtInfoProvider() {
        return getNotNullProvider(RobotsTxtInfoProvider.class);
    }

    /** Reads the live robots.txt; the wizard's last step takes its rules and text. */
    private void fetchRobotsTxt() throws Exception {
        if (createDialog(FetchRobotstxtWizardDialogController.class).show() == DialogController.OK_OPTION) {
            refreshData();
        }
    }

    /** Adds a rule (rule null) or edits one, and writes the file's text anew. */
    private void editRule(RobotRule rule) throws Exception {
        AddEditRuleDialogController dialog = createSubController(AddEditRuleDialogController.class,
                controller -> controller.setRobotRule(rule));
        if (dialog.show() == DialogController.OK_OPTION) {
            rulesChanged();
        }
    }

    private void removeSelectedRules() {
        List<RobotRule> selected = view.getRuleTable().getSelectedRowsValue();
        if (!selected.isEmpty()) {
            getRobotsTxtInfoProvider().getRobotRules().removeAll(selected);
            rulesChanged();
        }
    }

    private void rulesChanged() {
        getNotNullProvider(RobotstxtDialogController.class).rulesChanged();
        refreshData();
    }
}
