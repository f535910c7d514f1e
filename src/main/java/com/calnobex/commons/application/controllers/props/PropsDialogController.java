package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JComponent;

/**
 * The settings dialog: its content is the program's settings tree; OK checks and takes every panel's input.
 */
public abstract class PropsDialogController extends OkCancelDialogController {

    private Class<? extends PanelController>[] path;

    protected PropsDialogController(StringKey titleKey, String helpId) {
        super(titleKey, helpId);
    }

    /** @return the program's settings tree */
    protected abstract Class<? extends PropsTreeViewController> getPropsTreeViewControllerClass();

    @Override
    protected void initController() throws Exception {
        setContentPane(getPropsTreeViewControllerClass());
    }

    @Override
    protected JComponent createDialogContent() {
        if (path != null) {
            ((PropsTreeViewController) getContentController()).selectPath(path);
        }
        return super.createDialogContent();
    }

    /** The settings taken are saved to their file at once; the projects' tabs take the names their settings give. */
    @Override
    protected void collectData() throws Exception {
        super.collectData();
        ((com.calnobex.commons.application.controllers.ApplicationControllerImpl) getApplicationController()).saveParameters();
        ((com.calnobex.commons.application.controllers.ApplicationControllerImpl) getApplicationController()).getProjectsTab().refreshProjectNames();
    }

    @Override
    protected void viewCreated(com.calnobex.commons.gui.locale.LocalizedDialog dialog) {
        dialog.setSize(SCALED_850_X_680);
    }

    /** Opens the settings dialog over the parent, at the panel the path leads to. */
    public static void show(Controller parent, Class<? extends PropsDialogController> dialogClass, Class<? extends PanelController>[] path) {
        PropsDialogController dialog = parent.createDialog(dialogClass);
        dialog.path = path;
        dialog.show();
    }
}
