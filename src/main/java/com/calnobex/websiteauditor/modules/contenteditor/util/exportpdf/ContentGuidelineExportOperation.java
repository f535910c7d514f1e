/*
 * Builds a two-step export of the content guidelines to PDF. The first step is a prepare operation
 * that takes the data and label collectors and yields a report file. The second step loads that
 * file into a new JxBrowser and prints it to the chosen file as an A4 PDF. The print step reads
 * the report file from the prepare step through the shared field, so it is added second. It waits
 * up to 60 seconds for the print job to report back, then disposes of the browser however printing
 * ended.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf.data.ContentGuidelineExportDataCollector;
import com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf.data.ContentGuidelineExportLocalizedDataCollector;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.teamdev.jxbrowser.chromium.PaperSize;
import com.teamdev.jxbrowser.chromium.PrintHandler;
import com.teamdev.jxbrowser.chromium.PrintJob;
import com.teamdev.jxbrowser.chromium.PrintSettings;
import com.teamdev.jxbrowser.chromium.PrintStatus;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;

public class ContentGuidelineExportOperation extends SuccesiveCompositeOperation
{
   /**
    * Kept so the inner print operation can ask it for the report file it produced.
    */
   private final ContentGuidelinePrepareExportResourcesOperation prepareResourcesOperation;
   private static String exportState;
   
   static {
      if (getExportState() != null) {
         setExportState("");
      }
   }
   
   public ContentGuidelineExportOperation(final ContentAuditService contentAuditService, final SearchEngineType searchEngineType, final File file) {
      super(IStringKey.NULL, false, false);
      this.prepareResourcesOperation = new ContentGuidelinePrepareExportResourcesOperation(new ContentGuidelineExportDataCollector(contentAuditService, searchEngineType), new ContentGuidelineExportLocalizedDataCollector(), searchEngineType);
      // Sub-operations are added in run order: resources first, then the print that loads them.
      this.addSubOperation(this.prepareResourcesOperation);
      this.addSubOperation(new PdfPrintOperation(file));
      if (WebsiteAuditorStringKey.getMarker() != null) {
         setExportState("");
      }
   }
   
   public static void setExportState(final String exportState) {
      ContentGuidelineExportOperation.exportState = exportState;
   }
   
   public static String getExportState() {
      return ContentGuidelineExportOperation.exportState;
   }
   
   /**
    * Sets the pending print job to write a PDF and releases the waiting print operation through
    * the shared latch.
    */
   private static class PdfPrintHandler implements PrintHandler
   {
      private File pdfFile;
      private CountDownLatch latch;
      
      private PdfPrintHandler(final File pdfFile, final CountDownLatch latch) {
         super();
         this.pdfFile = pdfFile;
         this.latch = latch;
      }
      
      @Override
      public PrintStatus onPrint(final PrintJob printJob) {
         final PrintSettings printSettings = printJob.getPrintSettings();
         printSettings.setPrintToPDF(true);
         printSettings.setPDFFilePath(this.pdfFile.getAbsolutePath());
         // A4 paper with backgrounds printed, so coloured areas of the report appear in the PDF.
         printSettings.setPaperSize(PaperSize.ISO_A4);
         printSettings.setPrintBackgrounds(true);
         // Any job update counts the latch down. With a count of one, the first event releases the
         // wait and later ones change nothing.
         printJob.addPrintJobListener(onJobUpdatedEvent -> this.latch.countDown());
         // Lets the job go ahead with the settings changed above.
         return PrintStatus.CONTINUE;
      }
   }
   
   /**
    * Non-static so it can reach the enclosing operation's prepare step.
    */
   private class PdfPrintOperation extends IndeterminateOperation
   {
      private final File pdfFile;
      
      private PdfPrintOperation(final File pdfFile) {
         super(IStringKey.NULL);
         this.pdfFile = pdfFile;
      }
      
      @Override
      protected void execute() throws Exception {
         final String exportState = ContentGuidelineExportOperation.getExportState();
         JxBrowser browser = null;
         try {
            browser = JxBrowserUtils.createBrowser();
            // The report file is opened by its file URI. The prepare step must have created it by
            // now.
            browser.loadBlocked(ContentGuidelineExportOperation.this.prepareResourcesOperation.getReportFile().toURI().toString());
            // One count, released by the handler's job listener.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
               browser.setPrintHandler(new PdfPrintHandler(this.pdfFile, countDownLatch));
               browser.print();
               // 60000 ms is 60 seconds. If no job event arrives in that time the step fails with
               // a timeout, and the finally block still disposes of the browser.
               if (!countDownLatch.await(60000L, TimeUnit.MILLISECONDS)) {
                  throw new TimeoutException();
               }
            }
            catch (Exception ex) {
               throw passThrough(ex);
            }
         }
         finally {
            try {
               // The browser is null when createBrowser itself threw, so there is nothing to
               // dispose.
               if (browser != null) {
                  browser.dispose();
               }
            }
            catch (Exception ex2) {
               throw passThrough(ex2);
            }
         }
         if (exportState != null) {
            WebsiteAuditorStringKey.setMarker("");
         }
      }
      
      private static Exception passThrough(final Exception ex) {
         return ex;
      }
   }
}
