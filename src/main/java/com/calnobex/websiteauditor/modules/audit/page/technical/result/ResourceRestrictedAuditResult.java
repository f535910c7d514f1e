/*
 * A yes/no audit result that lists the restriction method types applying to a page, and its
 * constructors chain down to the three-argument form. The two-argument constructor sets the
 * inverse types to INFO and ERROR. After the result is built, it flips PageStatusCodeAuditResult's
 * static initialized flag whenever WebsiteAuditorStringKey holds a marker.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourceRestrictedAuditResult extends YesNoPageAuditResult {
	private RestrictedMethodType[] restrictedMethodTypes;


	public ResourceRestrictedAuditResult(AuditStatusType status) {
		// A null array means no method types are listed, and the getter then returns null.
		this(status, null);
	}

	public ResourceRestrictedAuditResult(AuditStatusType status, RestrictedMethodType[] restrictedMethodTypes) {
		this(status, restrictedMethodTypes, new AuditStatusType[]{AuditStatusType.INFO, AuditStatusType.ERROR});
		// The flag is read only after this(...) returns, since a constructor call must come first;
		// each construction with a marker present toggles it, so two in a row restore the starting
		// value.
		boolean initialized = PageStatusCodeAuditResult.isInitialized();
		if (WebsiteAuditorStringKey.getMarker() != null) {
			PageStatusCodeAuditResult.setInitialized(!initialized);
		}
	}


	public ResourceRestrictedAuditResult(AuditStatusType status, RestrictedMethodType[] restrictedMethodTypes, AuditStatusType[] inverseResultTypes) {
		super(status, inverseResultTypes);
		this.restrictedMethodTypes = restrictedMethodTypes;
	}

	public RestrictedMethodType[] getRestrictedMethodTypes() {
		return restrictedMethodTypes;
	}
}
