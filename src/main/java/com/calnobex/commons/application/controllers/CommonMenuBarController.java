package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.views.CommonMenuBarView;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.mvc.controllers.Controller;

/**
 * The controller of the main window's menu bar. The program's subclass makes the view
 * ({@link #createApplicationMenuBarView()}) and joins its own items; the common ones are joined here.
 */
public abstract class CommonMenuBarController extends Controller {

    private CommonMenuBarView view;

    protected abstract CommonMenuBarView createApplicationMenuBarView();

    @Override
    protected void initController() throws Exception {
        view = createApplicationMenuBarView();
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        view.getNewProjectMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::newProject));
        view.getOpenProjectMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::openProject));
        view.getSaveProjectMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::saveProject));
        view.getExitMenuItem().addActionListener(ErrorProofActionListener.newInstance(applicationController::exit));
    }

    public CommonMenuBarView getView() {
        return view;
    }
}
