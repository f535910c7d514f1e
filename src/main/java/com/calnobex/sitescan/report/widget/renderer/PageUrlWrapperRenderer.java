/*
 * Renders a URL wrapper cell, showing license NA markup instead of the URL when the wrapper is
 * trial. It also holds a static flag that InvalidUrlRenderer reads through isUninitialized.
 */
package com.calnobex.sitescan.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.sitescan.controllers.SiteScanLicenseType;

public class PageUrlWrapperRenderer extends DefaultColumnRenderer {
  /**
   * Static, so all instances and InvalidUrlRenderer see one value; only setInitialized changes it,
   * because the static block sets true only when it is already true.
   */
  private static boolean initialized = false;

  static {
    if (isInitialized()) {
      setInitialized(true);
    }
  }

  public PageUrlWrapperRenderer(DataFormatter formatter) {
    super(formatter);
  }

  @Override
  public String getHTML(Object object, int row, int column) {
    UnicodeUrlWrapper wrapper = (UnicodeUrlWrapper) object;
    if (wrapper.isTrial()) {
      return getFormatter().getHtmlNaForLicense(SiteScanLicenseType.UNLOCK_PAGES);
    }
    return super.getHTML(formUrl(wrapper.getUrl()), row, column);
  }

  public static void setInitialized(boolean initialized) {
    PageUrlWrapperRenderer.initialized = initialized;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static boolean isUninitialized() {
    return !isInitialized();
  }
}
