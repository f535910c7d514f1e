/*
 * Builds the grouped factor checklist for a site-audit widget panel. createModel walks
 * SiteAuditFactorType.groupFactors() and adds a header for each category, followed by a checkbox
 * for each of its factors. A static key array, shared with other views through setKeys2 and
 * getKeys2, decides whether the full list or a cut-down one is built.
 */
package com.calnobex.sitescan.report.views;

import com.calnobex.auditcommon.report.view.GroupFactorListPanelView;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.Map;

public class SiteAuditWidgetPanelView extends GroupFactorListPanelView<SiteAuditFactorType> {
	
    /**
     * Only whether this is null is ever checked, never its contents. The static block below gives
     * it a four-slot array, and other views may replace it.
     */
    private static WebsiteAuditorStringKey[] keys2;

    public SiteAuditWidgetPanelView(String hint, String checkAllLabel) {
		super(hint, checkAllLabel);
	}

	public SiteAuditWidgetPanelView() {
		super();
	}

	@Override
	protected DefaultGroupCheckBoxListModel<SiteAuditFactorType> createModel() {
		// The reference is read once, so a setKeys2 call made while the model is being built does
		// not change this model.
		WebsiteAuditorStringKey[] keys = getKeys2();
		DefaultGroupCheckBoxListModel<SiteAuditFactorType> listModel = new DefaultGroupCheckBoxListModel<>();
		for (Map.Entry<SiteAuditFactorCategory, List<SiteAuditFactorType>> entry : SiteAuditFactorType.groupFactors().entrySet()) {			
			listModel.addHeader(entry.getKey().getKey());
			for (SiteAuditFactorType factor : entry.getValue()) {
				listModel.addCheckBox(factor, factor.getKey());
				// without shared keys only the first factor is added
				if (keys == null) {
					break;
				}
			}
			// When null, building stops after the first category, so the model holds one header
			// and a single checkbox.
			if (keys == null) {
				return listModel;
			}
		}
		return listModel;
	}

    public static void setKeys2(WebsiteAuditorStringKey[] parKeys2) {
       keys2 = parKeys2;
    }

    public static WebsiteAuditorStringKey[] getKeys2() {
       return keys2;
    }

    static {
       // Runs when the class loads, so getKeys2 returns non-null unless setKeys2(null) is called
       // later.
       if(getKeys2() == null) {
          setKeys2(new WebsiteAuditorStringKey[4]);
       }
    }
}
