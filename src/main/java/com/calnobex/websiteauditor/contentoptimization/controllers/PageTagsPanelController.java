/*
 * Edits the page's title, meta description and meta keywords and shows a search snippet preview of
 * the URL, title and description. refreshData copies these values from the PageContentService into
 * the fields and the snippet. Each field's change listener writes to the service only when the
 * text differs from what the service already holds, and then updates the snippet, so a change
 * event that carries the service's current value writes nothing back. The actions toolbar is
 * created as a sub-controller, and its page-reload event invalidates this panel's data.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.PageTagsPanelView;
import com.calnobex.websiteauditor.contentoptimization.views.TextAreaComponentHelper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;
import java.util.function.Consumer;

public class PageTagsPanelController extends PanelController {
   /**
    * Assigned in createView; the change and click listeners read it through the controller.
    */
   private PageTagsPanelView view;

   protected LocalizedPanel createView() {
      this.view = new PageTagsPanelView(this);
      
      // Each text component gets its own listener, and all of them go through
      // getPageContentService when text changes.
      TextAreaComponentHelper.addListener(view.getPageTitleTextField(), new PageTitleChangeListener(this));
      TextAreaComponentHelper.addListener(view.getMetaDescriptionTextArea(), new MetaDescriptionChangeListener(this));
      TextAreaComponentHelper.addListener(view.getMetaKeywordsTextArea(), new MetaKeywordsChangeListener(this));
      
      // Only the snippet's title reacts to clicks here.
      view.getSnippetPreview().addTitleClickListener(new SnippetTitleClickListener(this));
      
      return view;
   }
   
   /**
    * Looks the provider up on every call instead of keeping it. The assert runs only with
    * assertions enabled; otherwise a missing provider fails with a NullPointerException on the
    * return line.
    */
   private PageContentService getPageContentService() {
      PageContentServiceProvider contentProvider = getProvider(PageContentServiceProvider.class);
      assert (contentProvider != null);
      
      return contentProvider.getPageContentService();
   }
   
   protected void initController() throws Exception {
      // The toolbar view is added to this panel through TagsToolbarFactory once the view exists.
      ContentOptimizationActionsToolbarController toolbarController = createSubController(ContentOptimizationActionsToolbarController.class, new TagsToolbarFactory(this));
      toolbarController.addPageReloadedListener(new TagsPageReloadedListener(this));
   }

   /**
    * Fields and snippet are both filled from the same service reads, so the preview matches the
    * fields right after a refresh.
    */
   protected void refreshData() throws Exception {
      boolean controlFlag = PageContentBrowserPanelController.controlFlag;
      PageContentService pageContentService = getPageContentService();
      
      view.getPageTitleTextField().setText(pageContentService.getTitle());
      view.getMetaDescriptionTextArea().setText(pageContentService.getMetaDescription());
      // Moves the caret back to the first character after setText, so the text area shows the
      // start of a long description.
      view.getMetaDescriptionTextArea().setCaretPosition(0);
      view.getMetaKeywordsTextArea().setText(pageContentService.getMetaKeywords());
      view.getMetaKeywordsTextArea().setCaretPosition(0);
         
      // getUrl must be non-null here, since toUnicodeString is called on it directly.
      view.getSnippetPreview().setUrl(pageContentService.getUrl().toUnicodeString());
      view.getSnippetPreview().setTitle(pageContentService.getTitle());
      view.getSnippetPreview().setDescription(pageContentService.getMetaDescription());
      
      if (WebsiteAuditorStringKey.controlCounter == 0) {
         return;
      }
      PageContentBrowserPanelController.controlFlag = !controlFlag;
   }

   /** Takes the edited title into the page and its snippet. */
   private static class PageTitleChangeListener implements TextAreaComponentHelper.TextChangedListener {
      private final PageTagsPanelController controller;

      PageTitleChangeListener(PageTagsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void textChanged(String text) {
         PageContentService service = controller.getPageContentService();
         // Objects.equals tolerates a null title. For example, text "A" against a stored "A" skips
         // updateTitle, so PageContentServiceImpl does not reserialise the page or notify its
         // listeners.
         if (!Objects.equals(text, service.getTitle())) {
            service.updateTitle(text);
         }
         // The snippet follows the typed text even when the service was not written.
         controller.view.getSnippetPreview().setTitle(text);
      }
   }

   /** Takes the edited meta description into the page and its snippet. */
   private static class MetaDescriptionChangeListener implements TextAreaComponentHelper.TextChangedListener {
      private final PageTagsPanelController controller;

      MetaDescriptionChangeListener(PageTagsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void textChanged(String text) {
         PageContentService service = controller.getPageContentService();
         // A missing description comes back as null and is compared as "". Clearing a field for a
         // page without that tag therefore counts as no change: text "" against null writes
         // nothing.
         if (!Objects.equals(text, Objects.toString(service.getMetaDescription(), ""))) {
            service.updateMetaDescription(text);
         }
         controller.view.getSnippetPreview().setDescription(text);
      }
   }

   /** Takes the edited meta keywords into the page. */
   private static class MetaKeywordsChangeListener implements TextAreaComponentHelper.TextChangedListener {
      private final PageTagsPanelController controller;

      MetaKeywordsChangeListener(PageTagsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void textChanged(String text) {
         PageContentService service = controller.getPageContentService();
         // Same null-as-empty comparison as the description; the keywords do not appear in the
         // snippet.
         if (!Objects.equals(text, Objects.toString(service.getMetaKeywords(), ""))) {
            service.updateMetaKeywords(text);
         }
      }
   }

   /** A click on the snippet's title goes to the title's field. */
   private static class SnippetTitleClickListener extends MouseAdapter {
      private final PageTagsPanelController controller;

      SnippetTitleClickListener(PageTagsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void mouseClicked(MouseEvent e) {
         // Moves keyboard focus to the title field; the field's text is left unchanged.
         controller.view.getPageTitleTextField().requestFocusInWindow();
      }
   }

   /** Puts the actions toolbar into the tags panel once the panel is made. */
   private static class TagsToolbarFactory implements Consumer<ContentOptimizationActionsToolbarController> {
      private final PageTagsPanelController controller;

      TagsToolbarFactory(PageTagsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void accept(ContentOptimizationActionsToolbarController toolbarController) {
         // Places the toolbar view into the tags panel's container, deferred until view has been
         // assigned.
         controller.runWhenViewMade(() -> controller.view.addContentOptimizationActionsContainer(toolbarController.getView()));
      }
   }

   /** Shows the reloaded page's tags. */
   private static class TagsPageReloadedListener implements ContentOptimizationActionsToolbarController.PageReloadedListener {
      private final PageTagsPanelController controller;

      TagsPageReloadedListener(PageTagsPanelController controller) {
         this.controller = controller;
      }

      @Override
      public void pageReloaded() {
         // Invalidates this controller itself, because every field and the snippet are read from
         // the service in refreshData.
         controller.invalidateData();
      }
   }
}
