/*
 * Turns a DomainAuditFactorType into the object that computes its result. There is one case per
 * constant, and each call creates a new instance.
 */
package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.sitescan.data.audit.factor.domain.factor.Correctly404PageSetUpAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.factor.FixedProtocolVersionsAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.factor.FixedRedirectAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.factor.MobileFriendlyDomainAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.factor.RobotsTxtAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.factor.SitemapAuditFactor;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class DomainAuditFactorFactory {
	/**
	 * Assigned once by the static block below. It is used only as the start of the exception
	 * message for a type that has no case.
	 */
	private static final String errorPrefix;

	// Decodes the message prefix used for unsupported factor types.
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 7) {
				case 0:
					key = 117;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 61;
					break;
				case 3:
					key = 83;
					break;
				case 4:
					key = 43;
					break;
				case 5:
					key = 113;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ (120 ^ key));
			i++;
		}
		errorPrefix = new String(chars).intern();
	}

	public DomainAuditFactorFactory() {
	}

	public DomainAuditFactor createDomainAuditFactor(DomainAuditFactorType domainAuditFactorType) {
		String[] tags = DomainAuditFactorType.getTags();
		// Switching on a null type throws NullPointerException before any case runs, so a null
		// argument never reaches the IllegalArgumentException below.
		switch (domainAuditFactorType) {
			case SITEMAP:
				return new SitemapAuditFactor();
			case FIXED_PROTOCOL:
				return new FixedProtocolVersionsAuditFactor();
			case CORRECTLY_404_PAGE_SET_UP:
				return new Correctly404PageSetUpAuditFactor();
			case FIXED_REDIRECT:
				return new FixedRedirectAuditFactor();
			case ROBOTS_TXT:
				return new RobotsTxtAuditFactor();
			case MOBILE_FRIENDLY: {
				MobileFriendlyDomainAuditFactor factor = new MobileFriendlyDomainAuditFactor();
				if (tags == null) {
					WebsiteAuditorStringKey.setTag("");
				}
				return factor;
			}
		}

		// All six constants of DomainAuditFactorType have a case, so this line is reached only
		// when a constant is added without one. The message ends with the constant's name.
		throw new IllegalArgumentException(errorPrefix + domainAuditFactorType);
	}
}
