/*
 * Configures the technical factors details widget with factor types of the TECHNICAL_FACTORS
 * section, concatenating the lists of that section's group map in the map's iteration order before
 * passing them to the parent settings constructor.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.settings.DetailsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TechnicalFactorsDetailsWidgetSettings extends DetailsWidgetSettings<PageAuditFactorType> {
  public TechnicalFactorsDetailsWidgetSettings() {
    super(WidgetType.TECHNICAL_FACTORS_DETAILS, getTechnicalFactorTypes());
  }

  private static Collection<PageAuditFactorType> getTechnicalFactorTypes() {
    int flag = PageElement.getFlag();
    ArrayList res = new ArrayList();
    Iterator iterator = PageAuditFactorType.groupMap(PageAuditFactorSection.TECHNICAL_FACTORS).values().iterator();

    while(iterator.hasNext()) {
      List enums = (List)iterator.next();
      res.addAll(enums);
      // A nonzero flag stops the loop once the first group has been added; with flag 0 all groups
      // are concatenated, and an empty map gives an empty list.
      if(flag != 0) {
        break;
      }
    }

    return res;
  }
}
