package com.calnobex.sitescan.views.audit;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.util.UiUtil;

import javax.swing.JLabel;

public class SiteAuditFactorsPanelView$AuditStatusTypeLabel extends JLabel {
	private AuditStatusType auditStatusType;

	public SiteAuditFactorsPanelView$AuditStatusTypeLabel(AuditStatusType auditStatusType) {
		this.auditStatusType = auditStatusType;
		setIconTextGap(10);
		UiUtil.setFontSize(this, 16.0F);
		UiUtil.setBold(this);
		setIcon(AuditStatusDescription.getIcon(auditStatusType));
	}

	public AuditStatusType getAuditStatusType() {
		return auditStatusType;
	}
}
