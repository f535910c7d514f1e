/*
 * Right-aligned renderer for link counts, passing 4 and LocalizedStringUtil.UNKNOWN to its base
 * constructor.
 */
package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

public class LinksCountTableCellRenderer extends RightOrientationFieldTableCellRenderer {
  public LinksCountTableCellRenderer() {
    super(4, LocalizedStringUtil.UNKNOWN);
  }
}
