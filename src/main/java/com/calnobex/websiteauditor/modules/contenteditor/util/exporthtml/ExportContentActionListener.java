/*
 * Saves the current page's editor content as a UTF-8 file chosen by the user. A click checks the
 * license for draft export, proposes a file name built from the page URL, asks before overwriting
 * an existing file, runs a SaveContentOperation in a single-operation dialog and then reports the
 * result through showSaveResult. The skipDialogs flag is static and shared by every instance, and
 * all dialog and file-name texts come from bundleKeys.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util.exporthtml;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.filechooser.CustomFileChooser;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.ExportUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ExportContentActionListener extends ErrorProofActionListener {
   /**
    * Key whose text, with the formatted URL filled in, gives the default file name in
    * getFileForUrl.
    */
   private static final WebsiteAuditorStringKey stringKey;
   private final WindowControllerProvider windowControllerProvider;
   private final DialogControllerCreator dialogControllerCreator;
   private final ProviderFinder providerFinder;
   /**
    * Created on the first click and reused on later clicks.
    */
   private JFileChooser fileChooser;
   private static boolean skipDialogs;
   /**
    * Entries are used as follows: 0 is the open-folder question, 1 the save error, 2 the overwrite
    * question, 3 and 4 the file-name key and template, and 5 the suffix added to the name.
    */
   private static final String[] bundleKeys;
   
   // Unpacks the bundle keys from two packed parts
   static {
      // The two packed strings are read one after the other with their own seeds. The length of
      // the first segment is set before the loop, and the character right after each segment gives
      // the length of the next one. Each segment goes through decode.
      String[] keys = new String[6];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int segmentLength = '+';
      // Dialogs start enabled for every instance.
      setSkipDialogs(false);
      int index = -1;
      int seed = 118;
      boolean lastPart = false;
      while (true) {
         index++;
         keys[count++] = decode(packed.substring(Math.min(index, packed.length()), Math.min(index + segmentLength, packed.length())), seed);
         if ((index += segmentLength) < packedLength) {
            segmentLength = packed.charAt(index);
            continue;
         }
         if (lastPart) {
            break;
         }
         packed = "";
         packedLength = packed.length();
         segmentLength = '\b';
         index = -1;
         seed = 33;
         lastPart = true;
      }
      bundleKeys = keys;
      stringKey = new WebsiteAuditorStringKey(bundleKeys[3]);
   }
   
   /**
    * XORs each character with the seed combined with one of seven fixed values, chosen by the
    * character's position modulo 7, and interns the result.
    */
   private static String decode(final String segment, final int seed) {
      final char[] chars = segment.toCharArray();
      int position = 0;
      while (position < chars.length) {
         int key;
         switch (position % 7) {
            case 0:
               key = 25;
               break;
            case 1:
               key = 69;
               break;
            case 2:
               key = 111;
               break;
            case 3:
               key = 104;
               break;
            case 4:
               key = 58;
               break;
            case 5:
               key = 77;
               break;
            default:
               key = 23;
               break;
         }
         chars[position] = (char) (chars[position] ^ (seed ^ key));
         position++;
      }
      return new String(chars).intern();
   }
   
   /**
    * Keeps the window provider for dialogs, the dialog creator for the progress dialog, and the
    * provider finder, which is used on each click to look up the application controller and the
    * page.
    */
   public ExportContentActionListener(final WindowControllerProvider windowControllerProvider, final DialogControllerCreator dialogControllerCreator, final ProviderFinder providerFinder) {
      super();
      this.windowControllerProvider = windowControllerProvider;
      this.dialogControllerCreator = dialogControllerCreator;
      final boolean dialogsEnabled = isDialogsEnabled();
      this.providerFinder = providerFinder;
      if (WebsiteAuditorStringKey.getMarker() != null) {
         setSkipDialogs(!dialogsEnabled);
      }
   }
   
   @Override
   public void actionPerformedProofed(final ActionEvent actionEvent) {
      final boolean dialogsEnabled = isDialogsEnabled();
      final WindowController windowController = this.windowControllerProvider.getWindowController();
      final ApplicationControllerProvider applicationControllerProvider = (ApplicationControllerProvider)this.providerFinder.getNotNullProvider(ApplicationControllerProvider.class);
      // The chooser and the save run only when isAllowed approves EXPORT_PAGE_DRAFT_OPERATION for
      // the current license type.
      if (LicenseTypeUtils.isAllowed(((ApplicationControllerImpl)applicationControllerProvider.getApplicationController())::getLicenseType, SiteScanLicenseType.EXPORT_PAGE_DRAFT_OPERATION, this.windowControllerProvider)) {
         if (this.fileChooser == null) {
            this.fileChooser = new CustomFileChooser();
         }
         final WebsiteAuditorPage websiteAuditorPage = ((WebsiteAuditorPageProvider)this.providerFinder.getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
         // Proposes the name from getFileForUrl; since that file has no folder, the chooser's
         // current folder is kept.
         this.fileChooser.setSelectedFile(this.getFileForUrl(websiteAuditorPage.getPageUrl()));
         if (this.fileChooser.showSaveDialog(windowController.getWindowView()) == JFileChooser.APPROVE_OPTION) {
            final File selectedFile = this.fileChooser.getSelectedFile();
            // An existing file is overwritten only after OK; any other answer ends the click
            // without saving.
            if (selectedFile.exists() && LocalizedOptionPane.showConfirmDialog(windowController.getWindowView(), new BundleOptionPaneIconStringKeySet(new WebsiteAuditorStringKey(ExportContentActionListener.bundleKeys[2])), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
               return;
            }
            // The content is taken from the page now, before the operation runs, so the file holds
            // the text as it was when the user confirmed.
            final SaveContentOperation saveContentOperation = new SaveContentOperation(selectedFile, websiteAuditorPage.getEditorPageContent());
            ((SingleOperationDialogController)this.dialogControllerCreator.createDialog(SingleOperationDialogController.class)).show(saveContentOperation);
            // The result is read from the operation's own state, either the success flag or the
            // kept exception.
            this.showSaveResult(windowController, saveContentOperation);
         }
      }
      if (!dialogsEnabled) {
         WebsiteAuditorStringKey.setMarker("");
      }
   }
   
   private File getFileForUrl(final UnicodeURL unicodeURL) {
      // Fills the localized template with the URL formatted by ExportUtil and appends the fixed
      // suffix, which gives a file name without a folder.
      return new File(ExportContentActionListener.stringKey.withKey(ExportContentActionListener.bundleKeys[4], ExportUtil.formatUrl(unicodeURL)).getString() + ExportContentActionListener.bundleKeys[5]);
   }
   
   private void showSaveResult(final WindowController windowController, final SaveContentOperation saveContentOperation) {
      final boolean dialogsEnabled = isDialogsEnabled();
      // On success the user may open the folder with the file selected, and the method returns
      // there while dialogs are enabled.
      if (saveContentOperation.isSuccess()) {
         if (LocalizedOptionPane.showConfirmDialog(windowController.getWindowView(), new BundleOptionPaneStringKeySet(new CommonsStringKey(ExportContentActionListener.bundleKeys[0])), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            Platform.openFolderAndSelectFile(saveContentOperation.getFile());
         }
         if (dialogsEnabled) {
            return;
         }
      }
      // The error dialog appears only when the operation kept an exception.
      final Throwable exception = saveContentOperation.getException();
      if (exception != null) {
         MessageDialogProvider.showHandleExpectedExceptionDialog(windowController, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(ExportContentActionListener.bundleKeys[1])), exception);
      }
   }
   
   /**
    * The flag is static, so setting it changes the behavior of every listener instance.
    */
   public static void setSkipDialogs(final boolean skipDialogs) {
      ExportContentActionListener.skipDialogs = skipDialogs;
   }
   
   public static boolean getSkipDialogs() {
      return ExportContentActionListener.skipDialogs;
   }
   
   public static boolean isDialogsEnabled() {
      return !getSkipDialogs();
   }
   
   /**
    * Writes the content in the operation framework, so the file write runs under the progress
    * dialog.
    */
   private static class SaveContentOperation extends IndeterminateOperation
   {
      private final File file;
      private final String content;
      private boolean success;
      
      private SaveContentOperation(final File file, final String content) {
         super(IStringKey.NULL);
         this.file = file;
         this.content = content;
      }
      
      @Override
      protected void execute() throws Exception {
         IOUtils.save2UTF8(this.file, this.content);
         // Set only after save2UTF8 returns, so a write that throws leaves success false and
         // showSaveResult goes on to the exception branch.
         this.success = true;
      }
      
      public File getFile() {
         return this.file;
      }
      
      public boolean isSuccess() {
         return this.success;
      }
   }
}
