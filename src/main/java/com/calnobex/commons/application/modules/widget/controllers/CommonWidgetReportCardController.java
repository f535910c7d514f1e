package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PresentationController;

import java.util.List;

/**
 * A widget reports module: the preview of the chosen template's report, or, while the user customizes the
 * template, its widgets to add, remove, order and set up. The cards find this controller as a provider.
 *
 * @param <P> the preview card
 * @param <E> the card that edits the template's widgets
 */
public abstract class CommonWidgetReportCardController<P extends PresentationController, E extends PresentationController>
        extends CardController {

    private final Class<P> previewClass;
    private final Class<E> editClass;

    protected CommonWidgetReportCardController(Class<P> previewClass, Class<E> editClass) {
        this.previewClass = previewClass;
        this.editClass = editClass;
    }

    /** @return the widget types a template of this module may hold */
    protected abstract List<WidgetType> getAllSupportedWidgetTypes();

    /** @return the factory of the settings of the module's widgets */
    public abstract WidgetSettingsClassFactory createWidgetSettingsClassFactory();

    public List<WidgetType> getSupportedWidgetTypes() {
        return getAllSupportedWidgetTypes();
    }

    @Override
    protected void initController() throws Exception {
        showPreview();
    }

    @Override
    protected void refreshData() {
    }

    /** @return the module's report panel, the one that shows the chosen template's report; null until it is made */
    public AbstractReportPanelController findReportPanel() {
        return findReportPanel(this);
    }

    private static AbstractReportPanelController findReportPanel(Controller controller) {
        for (Controller sub : controller.getSubControllers()) {
            AbstractReportPanelController found = sub instanceof AbstractReportPanelController
                    ? (AbstractReportPanelController) sub : findReportPanel(sub);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public P showPreview() {
        return showCard(previewClass);
    }

    public E showEdit() {
        return showCard(editClass);
    }

    /** @return the dialog that edits a template's own settings (its name...), or null where a name is asked alone */
    public Class<? extends WidgetReportSettingsDialogController> getReportSettingsDialog() {
        return null;
    }
}
