/*
 * Pairs two maps from URL to a long count, one for linking domains and one for backlinks; the
 * constructor stores the maps as given and the getters return those same map objects.
 */
package com.calnobex.sitescan.modules.datagroup.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Map;

public class BacklinkDataOperationResult {

	private Map<UnicodeURL, Long> linkingDomainsResult;
	private Map<UnicodeURL, Long> backlinksResult;

	public BacklinkDataOperationResult(Map<UnicodeURL, Long> linkingDomainsResult, Map<UnicodeURL, Long> backlinksResult) {
		this.linkingDomainsResult = linkingDomainsResult;
		this.backlinksResult = backlinksResult;
	}

	public Map<UnicodeURL, Long> getLinkingDomainsResult() {
		return linkingDomainsResult;
	}

	public Map<UnicodeURL, Long> getBacklinksResult() {
		return backlinksResult;
	}
}
