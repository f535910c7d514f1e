/*
 * Builds the page content panel: a bar of formatting, history and source buttons above a card area
 * that shows the page either in a browser or as HTML code. The card controller and the actions
 * toolbar are created as sub-controllers in initController, and their views are placed into the
 * panel through runWhenViewMade. Every button listener reads cardController at click time, so the
 * listeners rely on initController having set it. A formatting or history click runs the matching
 * Action of the card controller's active content controller, then re-enables each button by
 * whether that controller offers an Action for it.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.views.PageContentPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Action;

public class PageContentPanelController extends PanelController {

   /**
    * Assigned in createView; the factories and listeners reach it through the controller.
    */
   private PageContentPanelView view;
   /**
    * Set in initController; refreshData and all button listeners read it.
    */
   private PageContentCardController cardController;
   protected LocalizedPanel createView() {
      boolean controlFlag = PageContentBrowserPanelController.controlFlag;
      view = new PageContentPanelView();

      // Each listener holds only this controller and resolves the active editor on every click, so
      // it follows whichever editor is shown at that moment.
      view.getBoldButton().addActionListener(new BoldButtonListener(this));
      view.getItalicButton().addActionListener(new ItalicButtonListener(this));
      view.getUnderlineButton().addActionListener(new UnderlineButtonListener(this));
      view.getUndoButton().addActionListener(new UndoButtonListener(this));
      view.getRedoButton().addActionListener(new RedoButtonListener(this));
      
      // Unlike the other buttons, the source button switches the card state instead of running an
      // editor Action.
      view.getSourceButton().addActionListener(new SourceButtonListener(this));
      
      if (controlFlag) {
         WebsiteAuditorStringKey.controlCounter++;
      }
      
      return view;
   }
   
   /**
    * Enables a button only when the active editor returns a non-null Action for it. With no active
    * editor it returns early, so the buttons keep whatever enabled state they last had.
    */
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
   
   /**
    * Sub-controllers are created here, but their views go into the panel only through the
    * factories' runWhenViewMade callbacks.
    */
   protected void initController() throws Exception {
      cardController = createSubController(PageContentCardController.class, new PageContentCardControllerFactory(this));
      ContentOptimizationActionsToolbarController toolbarController = createSubController(ContentOptimizationActionsToolbarController.class, new ContentOptimizationToolbarFactory(this));
      // A page reload from the toolbar reaches the card controller through PageReloadedListener.
      toolbarController.addPageReloadedListener(new PageReloadedListener(this));
   }
   
   /**
    * Matches the source toggle to the card state, e.g. State.CODE selects it and State.BROWSER
    * clears it, so the toggle stays correct when the state is changed elsewhere.
    */
   protected void refreshData() throws Exception {
      view.getSourceButton().setSelected(cardController.getState() == PageContentCardController.State.CODE);
      updateButtonStates();
   }

   /** Runs one of the shown editor's actions (where it has that action), then updates the buttons. */
   private static class EditorActionListener implements ActionListener {
      /**
       * Read on every click, so the listener always acts on the controller's current card
       * controller.
       */
      private final PageContentPanelController controller;
      /**
       * Chooses which of the provider's Actions this listener runs; it may return null when the
       * editor lacks that action.
       */
      private final Function<PageContentActionsProvider, Action> action;

      EditorActionListener(PageContentPanelController controller, Function<PageContentActionsProvider, Action> action) {
         this.controller = controller;
         this.action = action;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         PageContentActionsProvider provider = controller.cardController.getActiveContentController();
         // With no active editor the function is never applied, and with a null Action nothing
         // runs, yet the buttons are still refreshed below.
         Action editorAction = provider == null ? null : action.apply(provider);
         if (editorAction != null) {
            editorAction.actionPerformed(e);
         }
         // Refreshes the buttons after the action, because undo and redo availability can change
         // with each edit.
         controller.updateButtonStates();
      }
   }

   /**
    * Each subclass only chooses the provider method that supplies its Action, e.g. bold() here.
    */
   private static class BoldButtonListener extends EditorActionListener {
      BoldButtonListener(PageContentPanelController controller) {
         super(controller, PageContentActionsProvider::bold);
      }
   }

   private static class ItalicButtonListener extends EditorActionListener {
      ItalicButtonListener(PageContentPanelController controller) {
         super(controller, PageContentActionsProvider::italic);
      }
   }

   private static class UnderlineButtonListener extends EditorActionListener {
      UnderlineButtonListener(PageContentPanelController controller) {
         super(controller, PageContentActionsProvider::underline);
      }
   }

   private static class UndoButtonListener extends EditorActionListener {
      UndoButtonListener(PageContentPanelController controller) {
         super(controller, PageContentActionsProvider::undo);
      }
   }

   private static class RedoButtonListener extends EditorActionListener {
      RedoButtonListener(PageContentPanelController controller) {
         super(controller, PageContentActionsProvider::redo);
      }
   }

   /** Switches between the page's content in the browser and its HTML code. */
   private static class SourceButtonListener implements ActionListener {
      private final PageContentPanelController controller;

      SourceButtonListener(PageContentPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         // The toggle's current selection decides the view: selected gives State.CODE, otherwise
         // State.BROWSER.
         boolean code = controller.view.getSourceButton().isSelected();
         controller.cardController.setState(code ? PageContentCardController.State.CODE : PageContentCardController.State.BROWSER);
         controller.updateButtonStates();
      }
   }

   /** Puts the editor's cards into the panel once the panel is made. */
   private static class PageContentCardControllerFactory implements Consumer<PageContentCardController> {
      private final PageContentPanelController controller;

      PageContentCardControllerFactory(PageContentPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void accept(PageContentCardController cardController) {
         // The card view is placed through runWhenViewMade, because view is assigned only in
         // createView.
         controller.runWhenViewMade(() -> controller.view.setContentComponent(cardController.getView()));
      }
   }

   /** Puts the page's actions toolbar into the panel once the panel is made. */
   private static class ContentOptimizationToolbarFactory implements Consumer<ContentOptimizationActionsToolbarController> {
      private final PageContentPanelController controller;

      ContentOptimizationToolbarFactory(PageContentPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void accept(ContentOptimizationActionsToolbarController toolbarController) {
         // Same deferral as the card factory, this time for the toolbar view.
         controller.runWhenViewMade(() -> controller.view.setActionsComponent(toolbarController.getView()));
      }
   }

   /** Shows the reloaded page's content. */
   private static class PageReloadedListener implements ContentOptimizationActionsToolbarController.PageReloadedListener {
      private final PageContentPanelController controller;

      PageReloadedListener(PageContentPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void pageReloaded() {
         // Only the card controller's data is invalidated here, not this panel's own.
         controller.cardController.invalidateData();
      }
   }
}
