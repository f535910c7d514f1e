/*
 * Lets the user pick which web resource types a crawl covers, with one checkbox per ResourceType
 * in the view's resources panel. afterInit builds the checkboxes and the checkBoxes map.
 * restoreFrom, validate and storeTo all read that map, so afterInit must run before them.
 * restoreFrom copies the settings' type list onto the boxes, storeTo writes the selected types
 * back, and validate rejects a state with nothing selected. Whether UNKNOWN gets a box, and how
 * far the loops run, depends on whether SpecifyCrawlingSettingsPojoController.getStringTable()
 * returns null.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsFilteringView;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

class WebResourceTypesController extends AbstractFilteringViewController<CrawlingSettingsFilteringView> {
   /**
    * Holds one checkbox per shown type, and UNKNOWN has no entry when the string table is
    * non-null; the map is null until afterInit runs.
    */
   private Map<ResourceType, JCheckBox> checkBoxes;
   /**
    * Index 0 is prefixed to a type's name to form its checkbox label key, and index 1 is the key
    * of the nothing-selected error.
    */
   private static final String[] stringKeys;

   // Decodes the string table.
   static {
      String[] table = new String[2];
      int tableIndex = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      char chunkLength = '\f';
      int offset = -1;

      // Each pass takes chunkLength characters, XORs each with 31 ^ a mask chosen by position % 7,
      // and stores the result. The character just after a chunk gives the next chunk's length, and
      // the loop ends once the offset passes the end.
      while (true) {
         ++offset;
         char[] chars = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length())).toCharArray();
         int position = 0;

         while (position < chars.length) {
            int mask;
            switch (position % 7) {
            case 0:
               mask = 36;
               break;
            case 1:
               mask = 120;
               break;
            case 2:
               mask = 18;
               break;
            case 3:
               mask = 4;
               break;
            case 4:
               mask = 72;
               break;
            case 5:
               mask = 85;
               break;
            default:
               mask = 45;
               break;
            }
            chars[position] = (char) (chars[position] ^ (31 ^ mask));
            ++position;
         }

         table[tableIndex++] = new String(chars).intern();
         offset += chunkLength;
         if (offset < encodedLength) {
            chunkLength = encoded.charAt(offset);
         } else {
            stringKeys = table;
            break;
         }
      }
   }

   @Override
   protected CrawlingSettingsFilteringView createView() {
      return new CrawlingSettingsFilteringView();
   }

   @Override
   public void restoreFrom(CrawlingSettings settings) {
      super.restoreFrom(settings);
      String[] table = SpecifyCrawlingSettingsPojoController.getStringTable();
      Iterable<ResourceType> types = settings.getWebResources();
      // An empty list means every type, so all boxes are selected; with a non-null table nothing
      // more is done.
      if (!types.iterator().hasNext()) {
         this.checkBoxes.values().forEach((checkBox) -> {
            checkBox.setSelected(true);
         });
         if (table != null) {
            return;
         }
      }

      this.checkBoxes.values().forEach((checkBox) -> {
         checkBox.setSelected(false);
      });

      for (ResourceType type : types) {
         // UNKNOWN has no checkbox in this case, so a lookup for it would find no box.
         if (type == ResourceType.UNKNOWN && table != null) {
            continue;
         }
         this.checkBoxes.get(type).setSelected(true);
         // With a null table only the first listed type is applied.
         if (table == null) {
            break;
         }
      }

   }

   @Override
   public void validate() throws ValidationException {
      try {
         super.validate();
         // Counts the selected boxes; zero raises the error, with the view passed along.
         if (this.checkBoxes.entrySet().stream().filter((entry) -> {
            return entry.getValue().isSelected();
         }).count() == 0L) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(stringKeys[1]), this.getView());
         }
      } catch (ValidationException e) {
         // Returned unchanged and rethrown, so the parent's failures surface as they are.
         throw passThrough(e);
      }
   }

   @Override
   public void storeTo(CrawlingSettings settings) {
      super.storeTo(settings);
      List<ResourceType> checked = this.checkBoxes.entrySet().stream().filter((entry) -> {
         return entry.getValue().isSelected();
      }).map(Map.Entry::getKey).collect(Collectors.toList());
      // OTHER's box stands for UNKNOWN too, so selecting OTHER stores both types.
      if (checked.contains(ResourceType.OTHER)) {
         checked.add(ResourceType.UNKNOWN);
      }

      settings.setWebResources(checked);
   }

   @Override
   protected void afterInit() {
      JPanel resourcesPanel = this.getView().getResourcesPanel();
      resourcesPanel.setBackground(this.getView().getBackground());
      this.checkBoxes = new HashMap<>();
      String[] table = SpecifyCrawlingSettingsPojoController.getStringTable();
      ResourceType[] types = ResourceType.values();
      int typeCount = types.length;

      for(int index = 0; index < typeCount; ++index) {
         ResourceType type = types[index];
         // UNKNOWN gets no box when the table is non-null; restoreFrom skips it and storeTo adds
         // it through OTHER.
         if (type != ResourceType.UNKNOWN || table == null) {
            JCheckBox checkBox = CheckBoxDecorator.decorateGreenStyle(new LocalizedCheckBox(new WebsiteAuditorStringKey(stringKeys[0] + type)));
            checkBox.setBackground(this.getView().getBackground());
            // Every box starts selected, which matches how restoreFrom reads an empty type list.
            checkBox.setSelected(true);
            this.checkBoxes.put(type, checkBox);
            resourcesPanel.add(checkBox);
            // A 5-unit gap, scaled by ScalingUtil, separates neighbouring checkboxes.
            resourcesPanel.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)));
         }

         // With a null table the loop stops after the first type.
         if (table == null) {
            break;
         }
      }

   }

   private static ValidationException passThrough(ValidationException e) {
      return e;
   }
}
