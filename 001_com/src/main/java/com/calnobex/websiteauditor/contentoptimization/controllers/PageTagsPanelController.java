package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.PageTagsPanelView;
import com.calnobex.websiteauditor.contentoptimization.views.TextAreaComponentHelper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageTagsPanelController extends PanelController {
   private PageTagsPanelView view;

   protected LocalizedPanel createView() {
      this.view = new PageTagsPanelView(this);
      
      TextAreaComponentHelper.addListener(view.getPageTitleTextField(), new PageTitleChangeListener(this));
      TextAreaComponentHelper.addListener(view.getMetaDescriptionTextArea(), new MetaDescriptionChangeListener(this));
      TextAreaComponentHelper.addListener(view.getMetaKeywordsTextArea(), new MetaKeywordsChangeListener(this));
      
      view.getSnippetPreview().addTitleClickListener(new SnippetTitleClickListener(this));
      
      return view;
   }
   
   private PageContentService getPageContentService() {
      PageContentServiceProvider contentProvider = getProvider(PageContentServiceProvider.class);
      assert (contentProvider != null);
      
      return contentProvider.getPageContentService();
   }
   
   protected void initController() throws Exception {
      ContentOptimizationActionsToolbarController toolbarController = createSubController(ContentOptimizationActionsToolbarController.class, new TagsToolbarFactory(this));
      toolbarController.addPageReloadedListener(new TagsPageReloadedListener(this));
   }

   protected void refreshData() throws Exception {
      boolean controlFlag = PageContentBrowserPanelController.controlFlag;
      PageContentService pageContentService = getPageContentService();
      
      view.getPageTitleTextField().setText(pageContentService.getTitle());
      view.getMetaDescriptionTextArea().setText(pageContentService.getMetaDescription());
      view.getMetaDescriptionTextArea().setCaretPosition(0);
      view.getMetaKeywordsTextArea().setText(pageContentService.getMetaKeywords());
      view.getMetaKeywordsTextArea().setCaretPosition(0);
         
      view.getSnippetPreview().setUrl(pageContentService.getUrl().toUnicodeString());
      view.getSnippetPreview().setTitle(pageContentService.getTitle());
      view.getSnippetPreview().setDescription(pageContentService.getMetaDescription());
      
      if (WebsiteAuditorStringKey.controlCounter == 0) {
         return;
      }
      PageContentBrowserPanelController.controlFlag = !controlFlag;
   }
}
