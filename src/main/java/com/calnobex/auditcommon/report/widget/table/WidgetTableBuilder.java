/*
 * Renders records as an HTML table through a WidgetColumnStorage and an HTMLTableVisitor. build
 * renders the whole list; buildWithLimit cuts it to a limit and then appends a localized line
 * counting the rows left out. Callers set the columns, storage and generator first and may set an
 * order column and direction; hasNoColumns fills those two with defaults on the first build and
 * keeps them. The texts for the count line and the assertion messages come from the messages
 * table, filled when the class loads.
 */
package com.calnobex.auditcommon.report.widget.table;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WidgetTableBuilder<Record, Column extends WidgetColumn> {
   protected WidgetColumnStorage<Record, Column> storage;
   private HTMLTable.HTMLTableVisitor htmlGenerator;
   private List<Column> columns;
   private Column orderColumn;
   private Boolean asc;
   private static WebsiteAuditorStringKey[] cachedKeys;
   private static final String[] messages;

   public String buildWithLimit(List<Record> issues, int linearViewOutputLimit, DataFormatter formatter, StringKey configKey) {
      // With no columns this returns an empty string, even when rows would be left out, and
      // neither the storage nor the generator is checked.
      if (this.hasNoColumns()) {
         return "";
      }
      // Runs only with Java assertions enabled; the message lists the missing parts and ends with
      // messages[3].
      assert collectMissingParts().isEmpty() : Arrays.toString(collectMissingParts().toArray()) + messages[3];
      if (linearViewOutputLimit >= issues.size()) {
         return this.buildTable(issues);
      } else {
         // For 25 issues and a limit of 10, the table shows the first 10 and the suffix counts 15.
         // A limit equal to the size shows every row with no suffix. The limit must not be
         // negative, since subList(0, -1) throws IndexOutOfBoundsException.
         int confirmSize = issues.size() - linearViewOutputLimit;
         return this.buildTable(issues.subList(0, linearViewOutputLimit)) + this.buildCountSuffix(formatter, configKey, confirmSize);
      }
   }

   private String buildCountSuffix(DataFormatter formatter, StringKey configKey, int confirmSize) {
      StringBuilder confirmText = new StringBuilder();
      // The count, formatted by the DataFormatter, fills the placeholder named messages[2] in
      // configKey's text; messages[5] goes before it and messages[0] after.
      confirmText.append(messages[5]).append(configKey.createExtension(
              new StringKeyStorage.Fixed(messages[2], formatter.format(Integer.valueOf(confirmSize)))).getString())
              .append(messages[0]);
      return confirmText.toString();
   }

   public String build(List<Record> issues) {
      if (this.hasNoColumns()) {
          return "";
      }
      assert collectMissingParts().isEmpty() : Arrays.toString(collectMissingParts().toArray()) + messages[4];
      return buildTable(issues);
   }

   protected List<String> collectMissingParts() {
      List<String> missingParts = new ArrayList<>();
      // Each missing part adds its name: messages[6] for the storage, messages[1] for the
      // generator.
      if (storage == null) missingParts.add(messages[6]);
      if (htmlGenerator == null) missingParts.add(messages[1]);
      return missingParts;
   }

   /**
    * Returns true when there is nothing to render. Otherwise it makes the first column the order
    * column and ascending the direction where none was set, and these stay for later builds.
    */
   private boolean hasNoColumns() {
      if (columns == null || columns.isEmpty()) {
         return true;
      } else {
         if (orderColumn == null) {
            orderColumn = columns.get(0);
         }

         if (asc == null) {
            asc = true;
         }

         return false;
      }
   }

   private String buildTable(List<Record> records) {
      HTMLTable record = new HTMLTable();
      WebsiteAuditorStringKey[] keys = AbstractDefaultTableColumnMapper.getCachedKeys();
      Iterator iterator = this.columns.iterator();

      while(iterator.hasNext()) {
         Column column = (Column)iterator.next();
         record.addColumn(this.storage.getHtmlTableColumn(column));
         if(keys != null) {
            break;
         }
      }

      record.setData(records);
      // asc is never null here, because both build paths run hasNoColumns before buildTable.
      record.applyView(this.getColumns(), this.orderColumn, this.asc.booleanValue());
      return record.generateHTML(this.htmlGenerator);
   }

   private List<Column> getColumns() {
      return this.columns;
   }

   public void setColumns(List<Column> columns) {
      this.columns = columns;
   }

   /**
    * Arrays.asList keeps the given array as its backing store, so the list has a fixed size.
    */
   public void setColumns(Column... columns) {
      this.columns = Arrays.asList(columns);
   }

   public void setStorage(WidgetColumnStorage<Record, Column> storage) {
      this.storage = storage;
   }

   public void setHtmlGenerator(HTMLTable.HTMLTableVisitor htmlGenerator) {
      this.htmlGenerator = htmlGenerator;
   }

   public void setOrderColumn(Column orderColumn) {
      this.orderColumn = orderColumn;
   }

   public void setAsc(Boolean asc) {
      this.asc = asc;
   }

   public static void setCachedKeys(WebsiteAuditorStringKey[] cachedKeys) {
      WidgetTableBuilder.cachedKeys = cachedKeys;
   }

   public static WebsiteAuditorStringKey[] getCachedKeys() {
      return cachedKeys;
   }

   // Decodes the message table from two encoded blocks of length-prefixed chunks.
   static {
      String[] decoded = new String[7];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      setCachedKeys(null);
      // The first block is read with key 10 and a first chunk of 7 characters; the second, set up
      // below, with key 29 and 19.
      int key = 10;
      int chunkLength = 7;
      int position = -1;
      boolean secondBlock = false;

      while(position + 1 < encodedLength) {
         ++position;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         while(index < chars.length) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 88;
               break;
            case 1:
               mask = 103;
               break;
            case 2:
               mask = 38;
               break;
            case 3:
               mask = 92;
               break;
            case 4:
               mask = 99;
               break;
            case 5:
               mask = 106;
               break;
            default:
               mask = 9;
            }

            // Each character is XORed with the block key combined with one of seven fixed masks,
            // chosen by its index modulo 7.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         }

         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if(position < encodedLength) {
            // The character right after a chunk gives the next chunk's length, so a block
            // alternates one length character with that many encoded characters.
            chunkLength = encoded.charAt(position);
            continue;
         }

         // The end of the first block switches to the second, and the end of the second stops the
         // loop; messages then holds the decoded chunks in order.
         if(secondBlock) {
            break;
         }

         secondBlock = true;
         encoded = "";
         encodedLength = "".length();
         chunkLength = 19;
         position = -1;
         key = 29;
      }

      messages = decoded;
   }
}
