/*
 * Builds the report widget part for the mobile-friendly page factor. The gray header text shows
 * yes, no or default wording, depending on where the result's status falls. When the details
 * service has a mobile thumbnail, the base sections are wrapped in markup that also holds the
 * image. The output is marked first so any failure can be rolled back and the plain sections
 * rebuilt. The recommendation is wrapped in fixed markup. How-to-fix tips for a WARNING status
 * list the localized names of the page's issues.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.MobileFriendlyPageAuditResult;
import com.calnobex.commons.application.util.paint.ImageDescUtil;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.Util;
import com.calnobex.factors.data.MobileFriendlyIssues;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

import java.util.List;
import java.util.stream.Collectors;

public class MobileFriendlyWidgetPartBuilder extends PageAuditStatusWidgetPartBuilder<PageYesNoWidgetPartBuilder, MobileFriendlyPageAuditResult, PageAuditFactorType, IPageDetailsWidgetService> {

   /**
    * Set only in the constructor; buildSections asks it for the thumbnail.
    */
   private IPageDetailsWidgetService pageDetailsService;
   private static final String[] strings;
   public MobileFriendlyWidgetPartBuilder(IPageDetailsWidgetService pageDetailsService) {
      super(PageAuditFactorType.MOBILE_FRIENDLY);
      this.pageDetailsService = pageDetailsService;
   }

   @Override
   protected MobileFriendlyPageAuditResult fetchResult() {
      return new MobileFriendlyPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
   }

   @Override
   protected HeaderTextBuilder<MobileFriendlyPageAuditResult> createHeaderTextBuilder() {
      return new HeaderTextBuilder<MobileFriendlyPageAuditResult>() {
         @Override
         public String formGrayText(MobileFriendlyPageAuditResult result) {
            // The yes statuses are checked first, then the single no status, then the default
            // text. A status with no default text throws IllegalArgumentException instead of
            // showing empty gray text.
            AuditStatusType status = result.getAuditStatusType();
            AuditStatusType[] yesStatusTypes = result.getYesStatusTypes();
            AuditStatusType noStatusType = result.getNoStatusType();
            String counterText;
            if (Util.contains(yesStatusTypes, status)) {
               counterText = MobileFriendlyWidgetPartBuilder.this.getYesStatusText();
            } else if (status == noStatusType) {
               counterText = MobileFriendlyWidgetPartBuilder.this.getNoStatusText();
            } else {
               counterText = this.getDefaultText(MobileFriendlyWidgetPartBuilder.this.getLocalizer(), result);
               if (counterText == null) {
                  throw new IllegalArgumentException();
               }
            }
            return this.wrapGrayText(counterText);
         }
      };
   }

   @Override
   protected void buildSections() {
      // A null thumbnail means no image markup at all: only the base sections are written.
      BinaryFile thumbnail = pageDetailsService.getMobileThumbnail();
      if (thumbnail != null) {
         // Records the current output position, so the catch block can drop everything appended
         // since, including partial output from super.buildSections().
         int mark = output.mark();
         try {
            output.append(strings[5]);
            super.buildSections();
            output.append(strings[1]);

            // The image is created as JPG under the root resource folder, and its path is mapped
            // through the resource provider before being written between the two fixed pieces.
            ImageDescription image = ImageDescUtil.createImage(thumbnail, this.getResourceProvider().getRootResourceFolder(), ImageDescUtil.JPG);
            output.append(strings[2]).append(this.getResourceProvider().getPath(image.getPath())).append(strings[12]);

            output.append(strings[6]);
         } catch (Throwable e) {
            output.removeAfrerMark(mark);
            super.buildSections();
         }
      } else {
         super.buildSections();
      }
   }

   @Override
   protected void appendRecommendationText() {
      // The base recommendation text is placed between two fixed pieces, so it always ends up
      // inside the wrapper.
      output.append(strings[14]);
      super.appendRecommendationText();
      output.append(strings[9]);
   }

   @Override
   protected PageAuditWidgetPartBuilder.TipsStatusData getTipsStatusData(MobileFriendlyPageAuditResult result, PageAuditWidgetPartBuilder.TipType tipType) {
      // Only the HOW_TO_FIX tip for a WARNING status gets the issue list; every other combination
      // goes to the superclass.
      if(tipType == PageAuditWidgetPartBuilder.TipType.HOW_TO_FIX && result.getAuditStatusType() == AuditStatusType.WARNING) {
         String statusText = this.getStatusText(result.getAuditStatusType()) + strings[10];
         // The status text gets a fixed suffix, and the formatted issue list goes in as one of the
         // values of a FixedStringFew key.
         return new PageAuditWidgetPartBuilder.TipsStatusData(statusText, new StringKeyStorage.FixedStringFew(strings[13], this.formatIssues(result.getIssues()),strings[0],""));
      } else {
         return super.getTipsStatusData(result, tipType);
      }
   }

   private String formatIssues(List<MobileFriendlyIssues> issues) {
      // Each issue's enum name is put between two fixed pieces to form an app-string key, which is
      // then localized. The results are joined by a separator and wrapped in a prefix and suffix.
      // For issues [A, B] this gives prefix + loc(key A) + sep + loc(key B) + suffix. An empty
      // list gives only the prefix and suffix.
      return strings[3] + issues.stream()
              .map(Enum::name)
              .map(c -> strings[11] + c + strings[15])
              .map(s -> getLocalizer().getAppString(s))
              .collect(Collectors.joining(strings[8]))
              + strings[16];
   }


   private String getYesStatusText() {
      // Yes and no wording both come from the common strings, not the app strings used for issues.
      return this.getLocalizer().getCommonString(strings[4]);
   }

   private String getNoStatusText() {
      return this.getLocalizer().getCommonString(strings[7]);
   }

   // Decodes the obfuscated string table: two sources of length-prefixed parts, each char XOR-masked.
   static {
      String[] decoded = new String[17];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      int partLength = 7;
      int index = -1;
      int key = 88;
      int[] mask = {98, 98, 57, 70, 92, 50, 98};
      while (index + 1 < encodedLength) {
         index++;
         char[] chars = encoded.substring(index, index + partLength).toCharArray();
         for (int j = 0; j < chars.length; j++) {
            chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
         }
         decoded[count++] = new String(chars).intern();
         if ((index += partLength) < encodedLength) {
            partLength = encoded.charAt(index);
         } else if (key == 88) {
            encoded = "";
            encodedLength = encoded.length();
            partLength = 5;
            index = -1;
            key = 122;
         } else {
            break;
         }
      }
      // The table is assigned once, here; every strings[i] lookup in this class depends on the
      // position of each entry.
      strings = decoded;
   }
}
