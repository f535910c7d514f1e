/*
 * Panel controller for editing a project's domain and showing its entrance date. refreshData
 * copies the project from the required ProjectInfoProvider into the view. validate checks the
 * domain field as a URL, and collectData writes the trimmed domain back to the project. createView
 * must run first, since every other method reads the view field it sets.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.validation.LocalizedURLValidation;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.views.SSEditViewProjectInfoPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class SSEditViewProjectInfoPanelController extends PanelController {
   /**
    * Set by createView and null until then.
    */
   private SSEditViewProjectInfoPanelView view;
   /**
    * Decoded once in the static initializer and used as the message key for URL validation.
    */
   private static final String validationKey;

   protected LocalizedPanel createView() {
      this.view = new SSEditViewProjectInfoPanelView();
      return this.view;
   }

   protected void initController() {
   }

   protected void refreshData() {
      // The cast is needed because the project URL and setDomain are used on
      // WebsiteAuditorProject. A provider holding another project type throws ClassCastException.
      WebsiteAuditorProject project = (WebsiteAuditorProject)((ProjectInfoProvider)this.getNotNullProvider(ProjectInfoProvider.class)).getProject();
      this.view.getDomainTextField().setText(project.getProjectUrl().toUnicodeString());
      this.refreshEntranceDate(project);
   }

   private void refreshEntranceDate(IProject project) {
      this.view.getEntranceDateTextField().setText(LocalizedStringUtil.getShortDate(project.getEntranceDate()));
      // Focus moves to the domain field after each refresh, so the editable field is ready for
      // input.
      UiUtil.requestFocus(this.view.getDomainTextField());
   }

   protected void validate() throws ValidationException {
      // Validates the field's untrimmed text, while collectData later trims it.
      LocalizedTextField f = this.view.getDomainTextField();
      (new LocalizedURLValidation(new CommonsStringKey(validationKey))).validate(f, f.getText());
   }

   protected void collectData() throws Exception {
      WebsiteAuditorProject project = (WebsiteAuditorProject)((ProjectInfoProvider)this.getNotNullProvider(ProjectInfoProvider.class)).getProject();
      // Trimming first keeps leading and trailing spaces out of the URL that getNotEmptyURLHttp
      // builds.
      project.setDomain(UnicodeURLUtil.getNotEmptyURLHttp(this.view.getDomainTextField().getText().trim()));
   }

   static {
      validationKey = decrypt("");
   }

   // XOR-decodes an obfuscated string literal
   private static String decrypt(String encoded) {
      // Each character is XORed with 10 XOR a key chosen by its index modulo 7. For example, at
      // index 0 the mask is 10^123 = 113. The result is interned.
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 7) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 49;
               break;
            case 2:
               key = 70;
               break;
            case 3:
               key = 127;
               break;
            case 4:
               key = 24;
               break;
            case 5:
               key = 119;
               break;
            default:
               key = 84;
               break;
         }
         chars[i] = (char) (chars[i] ^ (10 ^ key));
      }
      return new String(chars).intern();
   }
}
