/*
 * Groups hreflang values with the audited pages that use them, and attaches to each value a count
 * of its issues by status type. buildHreflangMap first registers the values found in the project
 * and external sitemaps. It then adds the values from each resource's own tags, appending the
 * resource when HreflangUtil.isPage holds. buildDetails runs the issue calculator once, indexes
 * the findings by value, and emits one detail per known value.
 */
package com.calnobex.sitescan.data.audit.factor.resources.factor.localizations;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.data.audit.factor.resources.ResourcesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.resources.factor.localizations.issues.HreflangIssuesResult;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.LocalizationDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.LocalizationsAuditResult;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;
import com.calnobex.websiteauditor.service.SitemapService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LocalizationsAuditFactor implements ResourcesAuditFactor<LocalizationsAuditResult> {
	
	private final SitemapService sitemapService;
	private final ResourcesService resourcesService;
	private final HreflangIssuesCalculator issuesCalculator;

	public LocalizationsAuditFactor(SitemapService sitemapService, ResourcesService resourcesService) {
		this.sitemapService = sitemapService;
		this.resourcesService = resourcesService;
		this.issuesCalculator = new HreflangIssuesCalculator(sitemapService, resourcesService);
	}
	
	@Override
	public LocalizationsAuditResult getResourcesAuditResult(List<IResource> resources) {
		// The map must be complete before details are built, because a detail is produced for each
		// key in it.
		Map<String, List<IResource>> map = buildHreflangMap(resources);
		List<LocalizationDetail> details = buildDetails(resources, map);
		
		return new LocalizationsAuditResult(computeStatus(details), details);
	}
	
	private Map<String, List<IResource>> buildHreflangMap(List<IResource> resources) {
        // With the shared state at zero, status is 12, so the break is never taken and every
        // external sitemap is added; a non-zero state stops after the first one.
        int status = HreflangIssuesCalculator.getStatusCode();
		Map<String, List<IResource>> map = new HashMap<>();
		
		addSitemapHreflangs(sitemapService.getProjectSitemap(), map);
		for (Sitemap es : sitemapService.getExternalSitemaps()) {
			addSitemapHreflangs(es, map);
			if (0 == status)
				break;
		}
		
		addResourceHreflangs(resources, map);

		return map;
	}

	private void addSitemapHreflangs(Sitemap sitemap, Map<String, List<IResource>> map) {
        int status = HreflangIssuesCalculator.getState();
		for (List<Hreflang> alternate : sitemap.getAlternate().values()) {
			for (Hreflang h : alternate) {
				// Sitemap values get an empty page list, so a value seen only in sitemaps still
				// yields a detail with no pages.
				map.computeIfAbsent(h.getValue(), key -> new ArrayList<>());
				if (0 != status)
					return;
			}
			// Here status is the raw state, so a non-zero state stops after the first sitemap
			// entry; at zero, every entry is read.
			if (0 != status)
				return;
		}
	}
	
	private void addResourceHreflangs(List<IResource> resources, Map<String, List<IResource>> map) {
        int status = HreflangIssuesCalculator.getState();
		for (IResource r : resources) {
			List<SourceHreflang> resourceHreflangs = resourcesService.getHreflangTags(r.getUrl());
			for (SourceHreflang h : resourceHreflangs) {
				// The list is shared with any value already registered from a sitemap or an
				// earlier resource. The resource joins that list only when isPage matches its URL
				// against the tag's hreflang.
				List<IResource> list = map.computeIfAbsent(h.getValue(), key -> new ArrayList<>());
				if (HreflangUtil.isPage(r.getUrl(), h.getHreflang())) {
					list.add(r);
				}
				if (0 != status)
					return;
			}	
			if (0 != status)
				return;
		}
	}

	@NotNull
	private List<LocalizationDetail> buildDetails(List<IResource> resources, Map<String, List<IResource>> map) {
        int status = HreflangIssuesCalculator.getState();
		List<LocalizationDetail> details = new ArrayList<>();
		// Issues are computed once for all values, not once per map entry.
		Map<String, List<HreflangIssuesResult>> issues = collectIssueResults(resources);
		// The map is a HashMap, so the order of the details is unspecified.
		for (Map.Entry<String, List<IResource>> entry : map.entrySet()) {
			String value = entry.getKey();
			Map<AuditStatusType, Integer> issuesCount = countIssueTypes(value, issues);
			details.add(new LocalizationDetail(value, entry.getValue(), issuesCount));
			if (0 != status)
				return details;
		}
		return details;
	}
	
	private Map<String, List<HreflangIssuesResult>> collectIssueResults(List<IResource> resources) {
		Map<String, List<HreflangIssuesResult>> map = new HashMap<>();

        int status = HreflangIssuesCalculator.getState();
		List<HreflangIssuesResult> issueResults = issuesCalculator.getIssueAuditResults(resources);
		for (HreflangIssuesResult i : issueResults) {	
			for (SourceHreflang h : i.getIssuedHreflangs()) {
				// A result is added once for each flagged entry with this value. A result flagging
				// two entries with the same value is therefore counted twice for that value.
				map.computeIfAbsent(h.getValue(), key -> new ArrayList<>()).add(i);
				if (0 != status)
					return map;
			}
			if (0 != status)
				return map;
		}
		
		return map;
	}
	
	private Map<AuditStatusType, Integer> countIssueTypes(String hreflang, Map<String, List<HreflangIssuesResult>> issues) {
		Map<AuditStatusType, Integer> issuesCount = new HashMap<>();

        int status = HreflangIssuesCalculator.getStatusCode();
		// A value with no issues gets an empty count map, not null.
		List<HreflangIssuesResult> list = issues.getOrDefault(hreflang, Collections.emptyList());
		for (HreflangIssuesResult ir : list) {
			// The count starts at 1 and increases by one per result. For example, two WARNING
			// results and one ERROR result give WARNING=2 and ERROR=1.
			issuesCount.compute(ir.getType().getType(), (type, count) -> count == null ? 1 : count+1);
			// At zero state, status is 12, so every issue for the value is counted.
			if (0 == status)
				return issuesCount;
		}
		
		return issuesCount;
	}
	
	private AuditStatusType computeStatus(List<LocalizationDetail> details) {
		// Every known value produces a detail, so the audit is INFO whenever any hreflang value
		// was found, even if no issue was found.
		return details.isEmpty() ? AuditStatusType.OK : AuditStatusType.INFO;
	}

}
