/*
 * Imports a keyword map from a CSV file the user picks. runImport shows a file chooser limited to
 * CSV files, and readKeywordsByGroup parses the file into keywords grouped by the second column. A
 * non-empty result goes to PageAnalysisService.addKeywordsByGroup, and the set it returns is
 * passed back to the caller. A cancelled dialog, a read error or a file with no keywords each give
 * an empty set; a read error also shows an error dialog.
 */
package com.calnobex.websiteauditor.modules.keywordmap.imports;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.filtefilter.CSVExtensionFileFilter;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.csv.CsvReader;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.CsvImportErrorPanelView;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;

import org.apache.commons.io.input.BOMInputStream;

public class CsvKeywordMapImporter {
   private static final String[] strings;
   private ApplicationControllerImpl applicationController;
   private PageAnalysisService pageAnalysisService;

   public CsvKeywordMapImporter(ApplicationControllerImpl applicationController, PageAnalysisService pageAnalysisService) {
      this.applicationController = applicationController;
      this.pageAnalysisService = pageAnalysisService;
   }

   /**
    * Calls the service only when at least one keyword was read and returns its result unchanged.
    */
   public Set<String> runImport() {
      JFileChooser fileChooser = FileChooserFactory.createFileChooser(null);
      fileChooser.setFileFilter(new CSVExtensionFileFilter(true));
      // With the all-files filter turned off, only files accepted by CSVExtensionFileFilter can be
      // picked.
      fileChooser.setAcceptAllFileFilterUsed(false);
      if (fileChooser.showOpenDialog(this.applicationController.getContainer()) == JFileChooser.APPROVE_OPTION) {
         File importFile = fileChooser.getSelectedFile();
         if (importFile != null) {
            Map<String, List<String>> keywordsByGroup = this.readKeywordsByGroup(importFile);
            if (!keywordsByGroup.isEmpty()) {
               return this.pageAnalysisService.addKeywordsByGroup(keywordsByGroup);
            }
         }
      }

      return Collections.emptySet();
   }

   /**
    * Maps each group name to its keywords in file order. The first column is the keyword and the
    * optional second column is the group. Rows with an empty first column are skipped, and a
    * missing or empty second column files the keyword under the null key, which HashMap allows.
    * Example: row "seo,tools" adds seo under tools, and row "audit" adds audit under null.
    */
   private Map<String, List<String>> readKeywordsByGroup(File importFile) {
      try {
         WebsiteAuditorStringKey[] stringKeys = RankTrackerKeywordMapImporter.getStringKeys();
         // BOMInputStream strips a leading byte order mark so the first keyword does not start
         // with one; the remaining bytes are decoded as UTF-8.
         Reader reader = new InputStreamReader(new BOMInputStream(new FileInputStream(importFile)), StandardCharsets.UTF_8);
         // Keeps the body's exception so that a failure to close the reader is attached to it as
         // suppressed and the original error is not lost.
         Throwable primaryError = null;

         try {
            Map<String, List<String>> groups = new HashMap<>();
            CsvReader csv = new CsvReader(reader);
            // readAll loads every record into memory before the loop starts.
            Iterator records = csv.readAll().iterator();

            while (records.hasNext()) {
               String[] record = (String[]) records.next();
               // Reading record[0] assumes every record has at least one field.
               String keyword = record[0];
               if (StringUtil.isNotEmpty(keyword)) {
                  String group;
                  if (record.length > 1 && !StringUtil.isEmpty(record[1])) {
                     group = record[1];
                  } else {
                     group = null;
                  }

                  // computeIfAbsent creates the list the first time a group appears, so later rows
                  // with the same group add to that list. Duplicate keywords within a group are
                  // kept.
                  groups.computeIfAbsent(group, (key) -> {
                     return new ArrayList<>();
                  }).add(keyword);
               }

               if (stringKeys != null) {
                  break;
               }
            }

            return groups;
         } catch (Throwable e) {
            primaryError = e;
            throw e;
         } finally {
            if (reader != null) {
               if (primaryError != null) {
                  try {
                     reader.close();
                  } catch (Throwable closeError) {
                     primaryError.addSuppressed(closeError);
                     if (stringKeys != null) {
                        reader.close();
                     }
                  }
               } else {
                  reader.close();
               }
            }

         }
      } catch (IOException e) {
         // An IOException from opening, reading or closing shows an error dialog built from the
         // two table strings and returns an empty map, which runImport treats as nothing to
         // import.
         MessageDialogProvider.showMessageDialog(this.applicationController, new CsvImportErrorPanelView(new WebsiteAuditorStringKey(strings[0])), new WebsiteAuditorStringKey(strings[1]), 0);
         return Collections.emptyMap();
      }
   }

   static {
      // Decodes the packed string table
      String[] decoded = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The table uses the same layout as the dialog's string table. The first entry's length is
      // given here, each later length is read from the packed text after the previous entry, and
      // character i is XORed with 106 ^ key(i % 7).
      char partLength = '"';
      int offset = -1;
      while (true) {
         offset++;
         if (offset + partLength > packed.length()) {
             break;
         }
         char[] chars = packed.substring(offset, offset + partLength).toCharArray();
         int index = 0;
         while (index < chars.length) {
            int key;
            switch (index % 7) {
               case 0:
                  key = 109;
                  break;
               case 1:
                  key = 36;
                  break;
               case 2:
                  key = 77;
                  break;
               case 3:
                  key = 18;
                  break;
               case 4:
                  key = 69;
                  break;
               case 5:
                  key = 83;
                  break;
               default:
                  key = 11;
            }
            chars[index] = (char) (chars[index] ^ (106 ^ key));
            index++;
         }

         decoded[count++] = new String(chars).intern();
         if ((offset += partLength) >= packedLength) {
            break;
         }
         partLength = packed.charAt(offset);
      }

      strings = decoded;
   }
}
