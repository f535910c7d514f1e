package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.modules.license.analytics.UtmFeature;
import com.calnobex.commons.application.modules.license.analytics.UtmTerm;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public final class SiteScanLicenseType extends AbstractLicenseType {

  // Resource keys are stored encoded and unpacked when the class is loaded
  private static final String[] STRINGS = unpackStrings();

  public static final Operation EXPORT_PAGE_DRAFT_OPERATION = new FeatureOperation(new WebsiteAuditorStringKey(STRINGS[0]),
          UtmFeature.EXPORT_PAGE_DRAFT,
          UtmTerm.EXPORT_PAGE_DRAFT);

  public static final Operation CUSTOM_SEARCH_OPERATION = new FeatureOperation(new WebsiteAuditorStringKey(STRINGS[2]),
          UtmFeature.CUSTOM_SEARCH,
          UtmTerm.CUSTOM_SEARCH);

  public static final Operation DOWNLOAD_VISUALIZATION = new FeatureOperation(new WebsiteAuditorStringKey(STRINGS[3]),
          UtmFeature.DOWNLOAD_VISUALIZATION,
          UtmTerm.DOWNLOAD_VISUALIZATION);

  public static final Operation UNLOCK_PAGES = new FeatureOperation(new WebsiteAuditorStringKey(STRINGS[12]),
          UtmFeature.UNLOCK_PAGES,
          UtmTerm.UNLOCK_PAGES);

  public static final Operation EXPORT_CHANGELIST = new FeatureOperation(new WebsiteAuditorStringKey(STRINGS[4]),
          UtmFeature.EXPORT_CHANGELIST,
          UtmTerm.EXPORT_CHANGELIST);


  static final AbstractLicenseType freeLicenseType;
  static final AbstractLicenseType startupLicenseType;
  static final AbstractLicenseType professionalLicenseType;
  static final AbstractLicenseType enterpriseLicenseType;
  static final AbstractLicenseType enterpriseTrialLicenseType;
  static final AbstractLicenseType developerLicenseType;
  static final AbstractLicenseType invalidLicenseType;
  static final AbstractLicenseType blockedLicenseType;

  private final int resourceLimit;
  private int saveSpsCloudLimit;

  private SiteScanLicenseType(String type, AbstractLicenseType parent, Operation[] operations, License booleanLicense, int saveSpsCloudLimit, int resourceLimit) {
    super(type, parent, operations, booleanLicense);
    this.saveSpsCloudLimit = saveSpsCloudLimit;
    this.resourceLimit = resourceLimit;
  }

  static {
    freeLicenseType = new SiteScanLicenseType(STRINGS[5], null, new Operation[] {
            LOAD_PROJECT,
            LOAD_SPS_CLOUD_PROJECT
        }, License.FREE, 0, 500);

    startupLicenseType = new SiteScanLicenseType(STRINGS[6], freeLicenseType, new Operation[] {
            CUSTOM_SEARCH_OPERATION,
            SAVE_PROJECT,
            COPY_AS_TEXT,
            GOOGLE_SEARCH_ENGINES,
            SCHEDULER,
            SHOW_FULL_REPORT_DATA,
            PRINT_REPORT_WITH_WATERMARKS,
            DOWNLOAD_VISUALIZATION,
            EXPORT_CHANGELIST,
            EXPORT_PAGE_DRAFT_OPERATION,
            EXPORT_LOCALIZATION,
            UNLOCK_PAGES

        }, License.STARTUP, 0, 2000);

    professionalLicenseType = new SiteScanLicenseType(STRINGS[10], startupLicenseType, new Operation[] {
            ANTIBAN_SOLUTION,
            SPS_CLOUD,
            SAVE_SPS_CLOUD_PROJECT,
            EXPORT_LOCALIZATION
        }, License.PROFESSIONAL, 5, Integer.MAX_VALUE);


    enterpriseLicenseType = new SiteScanLicenseType(STRINGS[1], professionalLicenseType, new Operation[] {
            PUBLISH_REPORT,
            SHARE_REPORT,
            SAVE_SPS_CLOUD_PROJECT,
            QUICK_SAVE,
            EXPORT,
            PRINT_REPORT, EXPORT_DOMAIN_OVERVIEW, EXPORT_LOCALIZATION
        }, License.ENTERPRISE, 100, Integer.MAX_VALUE);

    enterpriseTrialLicenseType = new SiteScanLicenseType(STRINGS[11], enterpriseLicenseType, new Operation[0], License.ENTERPRISE_TRIAL, 100, Integer.MAX_VALUE);

    developerLicenseType = new SiteScanLicenseType(STRINGS[8], enterpriseLicenseType, new Operation[0], License.DEVELOPER, 100, Integer.MAX_VALUE);
    invalidLicenseType = new SiteScanLicenseType(STRINGS[9], null, new Operation[0], License.INVALID, 0, 0);
    blockedLicenseType = new SiteScanLicenseType(STRINGS[7], null, new Operation[0], License.BLOCKED, 0, 0);
  }

  protected AbstractLicenseType getMajorLicenseType() {
    return enterpriseLicenseType;
  }

  public int getSaveSpsCloudLimit() {
    return saveSpsCloudLimit;
  }

  public int getResourceLimit() {
    return resourceLimit;
  }

  private static String[] unpackStrings() {
    String[] strings = new String[13];
    int count = unpack("", '!', 107, strings, 0);
    unpack("", '\u0005', 29, strings, count);
    return strings;
  }

  // Each packed string holds segments; every segment after the first is preceded by a char giving its length
  private static int unpack(String packed, int firstLength, int key, String[] target, int index) {
    int length = packed.length();
    int segmentLength = firstLength;
    int start = -1;
    while (start + 1 < length) {
      start++;
      target[index++] = decode(packed.substring(start, start + segmentLength), key);
      start += segmentLength;
      if (start < length) {
        segmentLength = packed.charAt(start);
      }
    }
    return index;
  }

  private static String decode(String segment, int key) {
    char[] chars = segment.toCharArray();
    int position = 0;
    do {
      chars[position] = (char) (chars[position] ^ (key ^ mask(position % 7)));
      position++;
    } while (position < chars.length);
    return new String(chars).intern();
  }

  private static int mask(int index) {
    switch (index) {
      case 0:
        return 11;
      case 1:
        return 22;
      case 2:
        return 97;
      case 3:
        return 17;
      case 4:
        return 81;
      case 5:
        return 23;
      default:
        return 66;
    }
  }

  private static class FeatureOperation extends Operation {

    private FeatureOperation(StringKey description, UtmFeature feature, UtmTerm term) {
      super(description, feature, term);
    }
  }

}
