/*
 * Exports the content guideline of the current page to a PDF file. A click checks that the license
 * allows EXPORT_PDF, asks for a file in a save chooser that shows only PDF reports and proposes a
 * name built from the page URL, builds a ContentGuidelineExportOperation from the page's
 * ContentAuditService and analysis search engine, and runs it in a single-operation dialog.
 * Afterwards it offers to open the folder or shows an error dialog. The chooser is kept between
 * clicks, and every dialog and file-name text comes from bundleKeys.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.filechooser.SafeFileChooser;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.filtefilter.PdfReportFileFilter;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.ExportUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ContentGuidelineExportActionListener implements ActionListener
{
   /**
    * Key used with the template key in getFileForUrl to build the default file name.
    */
   private static final StringKey stringKey;
   private final WindowControllerProvider windowControllerProvider;
   private final DialogControllerCreator dialogControllerCreator;
   private final ApplicationControllerProvider applicationControllerProvider;
   private final ProjectServiceProvider<WebsiteAuditorProjectService> projectServiceProvider;
   private final WebsiteAuditorPageProvider pageProvider;
   /**
    * Created and configured in chooseExportFile on first use, then reused so that its filter
    * settings are applied only once.
    */
   private JFileChooser fileChooser;
   /**
    * Entries are used as follows: 0 is the export error, 1 the file-name key, 2 the open-folder
    * question, 3 the file-name template, 4 the overwrite question, and 5 the suffix added to the
    * name.
    */
   private static final String[] bundleKeys;
   
   // Unpacks the bundle keys from two packed parts
   static {
      // Each part has its own seed and first segment length, and within a part the character after
      // each segment gives the length of the next one.
      String[] keys = new String[6];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int segmentLength = '3';
      int index = -1;
      int seed = 39;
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
         segmentLength = '%';
         index = -1;
         seed = 48;
         lastPart = true;
      }
      bundleKeys = keys;
      stringKey = new WebsiteAuditorStringKey(bundleKeys[1]);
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
               key = 121;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 64;
               break;
            case 3:
               key = 20;
               break;
            case 4:
               key = 11;
               break;
            case 5:
               key = 50;
               break;
            default:
               key = 63;
               break;
         }
         chars[position] = (char) (chars[position] ^ (seed ^ key));
         position++;
      }
      return new String(chars).intern();
   }
   
   /**
    * All collaborators are injected and kept, so the page, the project service and the license are
    * read at click time, not at construction.
    */
   public ContentGuidelineExportActionListener(final WindowControllerProvider windowControllerProvider, final DialogControllerCreator dialogControllerCreator, final ApplicationControllerProvider applicationControllerProvider, final ProjectServiceProvider<WebsiteAuditorProjectService> projectServiceProvider, final WebsiteAuditorPageProvider pageProvider) {
      super();
      this.windowControllerProvider = windowControllerProvider;
      this.dialogControllerCreator = dialogControllerCreator;
      this.applicationControllerProvider = applicationControllerProvider;
      this.projectServiceProvider = projectServiceProvider;
      this.pageProvider = pageProvider;
   }
   
   /**
    * The state from ContentGuidelineExportOperation is read before anything runs, so an export
    * started by this click does not change it.
    */
   @Override
   public void actionPerformed(final ActionEvent actionEvent) {
      final String exportState = ContentGuidelineExportOperation.getExportState();
      final ApplicationControllerImpl applicationController = (ApplicationControllerImpl)this.applicationControllerProvider.getApplicationController();
      final AbstractLicenseType licenseType = applicationController.getLicenseType();
      // EXPORT_PDF is checked on the license type of the application controller at the moment of
      // the click.
      if (licenseType.isAllowed(AbstractLicenseType.EXPORT_PDF)) {
         final UnicodeURL pageUrl = this.pageProvider.getWebsiteAuditorPage().getPageUrl();
         // Returns null when the user cancels or declines to overwrite, and then no operation is
         // created.
         final File chooseExportFile = this.chooseExportFile(this.getFileForUrl(pageUrl));
         if (chooseExportFile != null) {
            final SingleOperationDialogController singleOperationDialogController = (SingleOperationDialogController)this.dialogControllerCreator.createDialog(SingleOperationDialogController.class);
            // The operation is built per click from the page URL, after the file is chosen.
            final Operation exportOperation = this.createExportOperation(pageUrl, chooseExportFile);
            singleOperationDialogController.show(exportOperation);
            // A STOPPED operation gets no dialogs after the progress dialog closes.
            if (exportOperation.getOperationState() != OperationState.STOPPED) {
               final Throwable exception = exportOperation.getException();
               if (exception == null) {
                  // Offered only when the export ended without an exception, and Yes opens the
                  // folder with the PDF selected.
                  if (LocalizedOptionPane.showConfirmDialog(this.windowControllerProvider.getWindowController().getWindowView(), new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(ContentGuidelineExportActionListener.bundleKeys[2])), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                     Platform.openFolderAndSelectFile(chooseExportFile);
                  }
               }
               // The error dialog shows when the operation kept an exception, and also whenever
               // exportState was non-null, in which case the exception passed may be null.
               if (exception != null || exportState != null) {
                  MessageDialogProvider.showHandleExpectedExceptionDialog(this.windowControllerProvider, new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(ContentGuidelineExportActionListener.bundleKeys[0])), exception);
               }
            }
         }
         if (exportState == null) {
            return;
         }
      }
      // Reached when the license does not allow EXPORT_PDF, and also after the export branch
      // whenever exportState was non-null.
      LicenseTypeUtils.showChangeLicenseMessage(licenseType, AbstractLicenseType.EXPORT_PDF, this.windowControllerProvider);
   }
   
   /**
    * Fills the localized template with the URL formatted by ExportUtil and appends the fixed
    * suffix, which gives a name without a folder, so the chooser's current folder is kept.
    */
   private File getFileForUrl(final UnicodeURL unicodeURL) {
      return new File(ContentGuidelineExportActionListener.stringKey.withKey(ContentGuidelineExportActionListener.bundleKeys[3], ExportUtil.formatUrl(unicodeURL)).getString() + ContentGuidelineExportActionListener.bundleKeys[5]);
   }
   
   private Operation createExportOperation(final UnicodeURL unicodeURL, final File file) {
      final PageAnalysisService pageAnalysisService = ((WebsiteAuditorProjectService)this.projectServiceProvider.getProjectService()).getPageAnalysisService();
      // The search engine and the ContentAuditService are both looked up by this page URL in the
      // project's PageAnalysisService, so the report matches the page being edited.
      final SearchEngineType pageAnalysisSearchEngine = pageAnalysisService.getPageAnalysisSearchEngine(unicodeURL);
      final ContentAuditService contentAuditService = pageAnalysisService.getContentAuditService(unicodeURL);
      return new ContentGuidelineExportOperation(contentAuditService, pageAnalysisSearchEngine, file);
   }
   
   private File chooseExportFile(final File selectedFile) {
      if (this.fileChooser == null) {
         (this.fileChooser = SafeFileChooser.create()).setAcceptAllFileFilterUsed(false);
         // With the accept-all filter turned off, this PDF filter is the only choice, and
         // FILES_ONLY prevents picking a folder.
         this.fileChooser.setFileFilter(new PdfReportFileFilter());
         this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      }
      // The proposed name is set again on every call, replacing the file chosen in the previous
      // export.
      this.fileChooser.setSelectedFile(selectedFile);
      if (this.fileChooser.showSaveDialog(this.windowControllerProvider.getWindowController().getWindowView()) == JFileChooser.APPROVE_OPTION) {
         final File chosenFile = this.fileChooser.getSelectedFile();
         // A new file is returned at once; an existing one only after OK in the overwrite
         // question.
         if (!chosenFile.exists() || this.confirmOverwrite() == JOptionPane.OK_OPTION) {
            return chosenFile;
         }
      }
      // Cancelling the chooser or declining the overwrite both end here.
      return null;
   }
   
   /**
    * Returns the option pane's answer code, and chooseExportFile accepts only OK_OPTION.
    */
   private int confirmOverwrite() {
      return LocalizedOptionPane.showConfirmDialog(this.windowControllerProvider.getWindowController().getWindowView(), new BundleOptionPaneStringKeySet(new CommonsStringKey(ContentGuidelineExportActionListener.bundleKeys[4])), JOptionPane.OK_CANCEL_OPTION);
   }
}
