package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.props.data.PublishingProfileData;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

/**
 * The type of the scheduled task being edited, shown, above the card of the settings of that type (the program's
 * card controller picks it); the report settings are taken from the card as the input is accepted.
 */
public class EditScheduledTaskTypeController extends PanelController {

    private final Class<? extends CardController> cardClass;
    private CardController cardController;
    protected TypePanelView panelView;
    protected IReportTemplate reportTemplate;
    protected List<PublishingProfileData> publishingProfileDatas = new ArrayList<>();

    protected EditScheduledTaskTypeController(Class<? extends CardController> cardClass) {
        this.cardClass = cardClass;
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = new TypePanelView();
        return panelView;
    }

    @Override
    protected void initController() {
        cardController = addChildContainerHandler(cardClass, view -> panelView.add(view, BorderLayout.CENTER));
    }

    @Override
    protected void refreshData() throws Exception {
        panelView.getTypeTextField().setText(getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)
                .getScheduledTaskSettingsConfigurer().getCommand());
    }

    /** @return the parameters the program's settings of the type add to the command's; none here */
    protected Map<String, Object> getAdditionalParameters() {
        return null;
    }

    @Override
    protected void validate() throws Exception {
        if (cardController.getActiveController() instanceof PanelController) {
            ((PanelController) cardController.getActiveController()).acceptInput();
        }
        if (cardController.getActiveController() instanceof EditScheduledTaskConfigReportPanelController) {
            EditScheduledTaskConfigReportPanelController report = (EditScheduledTaskConfigReportPanelController) cardController.getActiveController();
            reportTemplate = report.getSelectedTemplate();
            publishingProfileDatas = new ArrayList<>(report.getForTaskPanelController().getSelectedProfiles());
        }
    }

    /** The task's type (read only), above the settings of the type. */
    public static class TypePanelView extends LocalizedPanel {

        private final JTextField typeTextField = new JTextField();

        public TypePanelView() {
            super(new BorderLayout());
            typeTextField.setEditable(false);
            add(typeTextField, BorderLayout.NORTH);
        }

        public JTextField getTypeTextField() {
            return typeTextField;
        }
    }
}
