package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.views.PageContentPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageContentPanelController extends PanelController {

   private PageContentPanelView view;
   private PageContentCardController cardController;
   protected LocalizedPanel createView() {
      boolean controlFlag = PageContentBrowserPanelController.controlFlag;
      view = new PageContentPanelView();

      view.getBoldButton().addActionListener(new BoldButtonListener(this));
      view.getItalicButton().addActionListener(new ItalicButtonListener(this));
      view.getUnderlineButton().addActionListener(new UnderlineButtonListener(this));
      view.getUndoButton().addActionListener(new UndoButtonListener(this));
      view.getRedoButton().addActionListener(new RedoButtonListener(this));
      
      view.getSourceButton().addActionListener(new SourceButtonListener(this));
      
      if (controlFlag) {
         WebsiteAuditorStringKey.controlCounter++;
      }
      
      return view;
   }
   
   private void updateButtonStates() {
      PageContentActionsProvider contentActionsProvider = (PageContentActionsProvider) cardController.getActiveContentController();
      if (contentActionsProvider == null)
         return;
      
      view.getBoldButton().setEnabled(contentActionsProvider.bold() != null);
      view.getItalicButton().setEnabled(contentActionsProvider.italic() != null);
      view.getUnderlineButton().setEnabled(contentActionsProvider.underline() != null);
      view.getUndoButton().setEnabled(contentActionsProvider.undo() != null);
      view.getRedoButton().setEnabled(contentActionsProvider.redo() != null);
   }
   
   protected void initController() throws Exception {
      cardController = createSubController(PageContentCardController.class, new PageContentCardControllerFactory(this));
      ContentOptimizationActionsToolbarController toolbarController = createSubController(ContentOptimizationActionsToolbarController.class, new ContentOptimizationToolbarFactory(this));
      toolbarController.addPageReloadedListener(new PageReloadedListener(this));
   }
   
   protected void refreshData() throws Exception {
      view.getSourceButton().setSelected(cardController.getState() == PageContentCardController.State.CODE);
      updateButtonStates();
   }
}
