/*
 * Audits the hreflang annotations of one page and returns a localization result with a severity
 * and a per-annotation list of issues. getResult first merges the page's annotations into one
 * entry per distinct hreflang, adding a synthetic entry when none points back at the page itself.
 * It then checks each entry's language code, its URL and the linked resource's status, robots
 * rules and return link. Page-wide checks follow: the same URL under several languages, a missing
 * x-default, incomplete language groups and a non-canonical page. The worst severity found becomes
 * the result status, and each entry's issues are sorted before returning.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueComparator;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssueType;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.IncompleteLangHreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.PageAuditHreflang;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.ReturnLinkBadStatusCodeHreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.SimpleHreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LocalizationPageAuditResult;
import com.calnobex.websiteauditor.service.resource.ResourcesService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class LocalizationPageAuditFactor implements TechnicalPageAuditFactor {

	/**
	 * Used to look up the crawled resource behind each hreflang URL so its status code, robots
	 * rules and own hreflangs can be checked.
	 */
	private final ResourcesService resourcesService;

	public LocalizationPageAuditFactor(ResourcesService resourcesService) {
		this.resourcesService = resourcesService;
	}

	@Override
	public PageAuditResult getResult(IPage page) throws Exception {
		Hreflangs hreflangs = page.getHreflangs();
		// Passing an empty list means no extra annotations join the page's own before entries are
		// grouped by hreflang.
		List<PageAuditHreflang> list = toPageAuditHreflangs(hreflangs, Collections.emptyList());

		if (list.isEmpty()) {
			// A page with no hreflang annotations passes with no values and no entries.
			return new LocalizationPageAuditResult(AuditStatusType.OK, null, Collections.emptyList());
		}

		UnicodeURL url = page.getUrl();
		// This must run before the loop, because it may append a synthetic NO_SELF_LINK entry to
		// list, and that entry is then checked like the others.
		List<PageAuditHreflang> selfHreflangs = findSelfHreflangs(url, list);

		Set<String> self = selfHreflangs.stream()
				.map(PageAuditHreflang::getHreflang)
				.map(Hreflang::getValue)
				.collect(Collectors.toSet());

		Predicate<String> matchHreflang = valueMatcher(self);

		// Joins the self-link values in the unspecified order of the set, using the separator
		// built in the static initializer.
		String values = self.stream().collect(Collectors.joining(separator));

		boolean hasXDefault = false;
		for (PageAuditHreflang pageAuditHreflang : list) {
			boolean invalidLanguage = !HreflangUtil.isValid(pageAuditHreflang.getValue());

			if (StringUtil.equalsIgnoreCase(pageAuditHreflang.getValue(), HreflangUtil.X_DEFAULT)) hasXDefault = true;

			List<HreflangIssue> issues = pageAuditHreflang.getIssues();

			UnicodeURL hreflangUrl = pageAuditHreflang.getUrl();
			boolean invalidUrl = !pageAuditHreflang.isUrlValid();
			// A link to the page itself needs no resource lookup or return-link check.
			boolean selfLink = !invalidUrl && Objects.equals(url, hreflangUrl);

			if (invalidLanguage) {
				issues.add(new SimpleHreflangIssue(HreflangIssueType.WRONG_HREFLANG));
			}

			if (invalidUrl) {
				issues.add(new SimpleHreflangIssue(HreflangIssueType.WRONG_URL));
			} else if (!selfLink) {
				IResource resource = findResource(resourcesService, hreflangUrl);
				// If no crawled resource exists for the URL, no status, robots or return-link
				// issue is raised for this entry.
				if (resource != null) {
					Integer httpStatusCode = resource.getHttpStatusCode();
					boolean returnBadStatusCode = httpStatusCode != null && isBadStatusCode(httpStatusCode);
					if (!invalidLanguage && returnBadStatusCode) {
						issues.add(new ReturnLinkBadStatusCodeHreflangIssue(httpStatusCode));
					}
					boolean robotsDisallowed = isRobotsDisallowed(resource);
					if (!invalidLanguage && robotsDisallowed) {
						issues.add(new SimpleHreflangIssue(HreflangIssueType.RETURN_DISALLOWED));
					}
					// The return link is checked only when nothing else is wrong with the target,
					// so a broken or blocked target reports one issue rather than also NO_RETURN.
					if (!invalidLanguage && !robotsDisallowed && !returnBadStatusCode) {
						checkReturnLink(url, matchHreflang, issues, resource);
					}
				}
			}
		}

		addMultipleHreflangIssues(list);

		// NO_X_DEFAULT goes only on the self entries, and the incomplete-language check runs only
		// when x-default is absent.
		if (!hasXDefault) {
			SimpleHreflangIssue issue = new SimpleHreflangIssue(HreflangIssueType.NO_X_DEFAULT);
			// One issue instance is shared by all self entries.
			selfHreflangs.forEach(pageAuditHreflang -> pageAuditHreflang.getIssues().add(issue));

			addIncompleteLangIssues(list);
		}

		addNonCanonicalIssues(url, selfHreflangs, page.getPageInfo().getCanonicalUrl());

		// The status is taken after every issue has been added; sorting afterwards does not change
		// it.
		AuditStatusType statusType = worstStatus(list);

		HreflangIssueComparator comparator = new HreflangIssueComparator();
		list.forEach(pageAuditHreflang -> pageAuditHreflang.sort(comparator));

		return new LocalizationPageAuditResult(statusType, values, list);
	}

	@NotNull
	private static Predicate<String> valueMatcher(Set<String> self) {
		// A self set holding only NA_DATA matches any value; otherwise a value must be one of the
		// page's own, so for self {en, de} the value "fr" does not match.
		return self.size() == 1 && self.contains(IFactorParser.NA_DATA) ? hreflang -> true : self::contains;
	}

	private static boolean isRobotsDisallowed(IResource resource) {
		RobotsResult robotsInstructions = resource.getRobotsInstructions();
		// Only a full DISALLOW counts; PARTIALLY_DISALLOW does not block the return-link check.
		return robotsInstructions != null && Objects.equals(robotsInstructions.getStatus(), RobotsStatus.DISALLOW);
	}

	private static void addNonCanonicalIssues(UnicodeURL url, List<PageAuditHreflang> list, UnicodeURL canonical) {
		// NON_CANONICAL is added only to the self entries, and only when a canonical URL is set
		// and differs from the page URL.
		if (canonical != null && !canonical.equals(url)) {
			SimpleHreflangIssue issue = new SimpleHreflangIssue(HreflangIssueType.NON_CANONICAL);
			list.forEach(pageAuditHreflang -> pageAuditHreflang.getIssues().add(issue));
		}
	}

	private static IResource findResource(ResourcesService resourcesService, UnicodeURL url) {
		// Pages are looked up first, and other resources only if no page is known for the URL.
		IResource resource = resourcesService.getPage(url);
		if (resource == null) {
			resource = resourcesService.getResource(url);
		}
		return resource;
	}

	private static void addIncompleteLangIssues(List<PageAuditHreflang> list) {
		// For example, with values en-us, en-gb and fr, if getLanguage maps both en values to
		// "en", the group "en" lacks a plain "en" value, so every en-us and en-gb entry gets
		// IncompleteLangHreflangIssue("en"), while "fr" already holds its bare language and is
		// skipped.
		Map<String, List<PageAuditHreflang>> groupHreflangByValue = list.stream().collect(Collectors.groupingBy(PageAuditHreflang::getValue));

		Map<String, List<String>> groupHreflangValuesByLang = groupHreflangByValue.keySet().stream()
				.collect(Collectors.groupingBy(LocalizationPageAuditFactor::languageOf));
		groupHreflangValuesByLang.forEach((lang, langValues) -> {
			// An empty key collects NA_DATA and values with no parsable language; it is never
			// reported.
			if ("".equals(lang) || langValues.contains(lang)) return;
			for (String langValue : langValues) {
				List<PageAuditHreflang> hreflangList = groupHreflangByValue.get(langValue);
				hreflangList.forEach(pageAuditHreflang -> pageAuditHreflang.getIssues().add(new IncompleteLangHreflangIssue(lang)));
			}
		});
	}

	private static String languageOf(String value) {
		if (IFactorParser.NA_DATA.equals(value)) return "";
		String lang = HreflangUtil.getLanguage(value);
		return lang == null ? "" : lang;
	}

	private static boolean isBadStatusCode(Integer status) {
		// Redirects, client errors, server errors and three negative codes count as bad.
		return HttpResponseCodeGroup.RES_3XX.accept(status)
				|| HttpResponseCodeGroup.RES_4XX.accept(status)
				|| HttpResponseCodeGroup.RES_5XX.accept(status)
				|| -1 == status
				|| -5 == status
				|| -2 == status;
	}

	private static void addMultipleHreflangIssues(List<PageAuditHreflang> list) {
		list.stream()
				.filter(pageAuditHreflang -> !HreflangUtil.X_DEFAULT.equals(pageAuditHreflang.getValue()) && pageAuditHreflang.isUrlValid())
				.collect(Collectors.groupingBy(PageAuditHreflang::getUrl))
				.forEach((url, pageAuditHreflangs) -> {
					if (pageAuditHreflangs.size() <= 1) return;
					long uniqueLangs = pageAuditHreflangs.stream()
							.map(pageAuditHreflang -> HreflangUtil.getLanguage(pageAuditHreflang.getHreflang().getValue()))
							.filter(Objects::nonNull)
							.distinct()
							.count();
					// A URL listed as en and de marks both entries MULTIPLE_HREFLANG; en-us and
					// en-gb on one URL yield one language and are accepted.
					if (uniqueLangs <= 1) return;
					for (PageAuditHreflang pageAuditHreflang : pageAuditHreflangs) {
						pageAuditHreflang.getIssues().add(new SimpleHreflangIssue(HreflangIssueType.MULTIPLE_HREFLANG));
					}
				});
	}

	private static boolean hasMatchingHreflang(UnicodeURL url, Hreflangs hreflangs, Predicate<String> hreflangMatcher) {
		// True if any annotation on the target links back to url under a value the matcher
		// accepts.
		return hreflangs.getData().stream()
				.anyMatch(hreflang -> hreflangMatcher.test(hreflang.getValue()) && isSelfLink(url, hreflang.getHreflang()));
	}

	@NotNull
	private static AuditStatusType worstStatus(List<PageAuditHreflang> list) {
		Set<AuditStatusType> statusTypeSet = list.stream()
				.flatMap(pageAuditHreflang -> pageAuditHreflang.getIssues().stream())
				.map(hreflangIssue -> hreflangIssue.getType().getType())
				.collect(Collectors.toSet());

		// ERROR outranks WARNING, and INFO-only issues leave the status OK.
		AuditStatusType statusType = AuditStatusType.OK;
		if (statusTypeSet.contains(AuditStatusType.WARNING)) {
			statusType = AuditStatusType.WARNING;
		}
		if (statusTypeSet.contains(AuditStatusType.ERROR)) {
			statusType = AuditStatusType.ERROR;
		}
		return statusType;
	}

	@NotNull
	private static List<PageAuditHreflang> findSelfHreflangs(UnicodeURL url, List<PageAuditHreflang> list) {
		List<PageAuditHreflang> self = list.stream()
				.filter(pageAuditHreflang -> isSelfLink(url, pageAuditHreflang.getHreflang()))
				.collect(Collectors.toList());
		if (self.isEmpty()) {
			PageAuditHreflang pageAuditHreflang = new PageAuditHreflang(HreflangUtil.createNotSetHreflang(url), Collections.emptyList());
			pageAuditHreflang.getIssues().add(new SimpleHreflangIssue(HreflangIssueType.NO_SELF_LINK));
			// The entry is added to the caller's list, so that list must be modifiable.
			list.add(pageAuditHreflang);
			self.add(pageAuditHreflang);
		}
		return self;
	}

	private static boolean isSelfLink(UnicodeURL url, Hreflang hreflang) {
		return hreflang.isUrlValid() && Objects.equals(url, hreflang.getUrl());
	}

	private static List<PageAuditHreflang> toPageAuditHreflangs(Hreflangs hreflangs, List<Hreflang> self) {
		// The same hreflang declared by several sources becomes one entry listing all of its
		// sources.
		return HreflangUtil.toSourceHreflangList(hreflangs, self).stream()
				.collect(Collectors.groupingBy(SourceHreflang::getHreflang, Collectors.mapping(SourceHreflang::getSource, Collectors.toList())))
				.entrySet().stream()
				.map(entry -> toPageAuditHreflang(entry.getKey(), entry.getValue()))
				.collect(Collectors.toList());
	}

	@NotNull
	private static PageAuditHreflang toPageAuditHreflang(Hreflang hreflang, List<HreflangSource> source) {
		return new PageAuditHreflang(hreflang, source);
	}

	private void checkReturnLink(UnicodeURL url, Predicate<String> match, List<HreflangIssue> issues, IResource resource) {
		// The return link is assumed present unless the target's content was parsed and its
		// hreflangs are known.
		boolean hasReturnLink = true;
		if (resource.isContentParsed()) {
			Hreflangs hreflangs = resource.getHreflangs();
			if (hreflangs != null) {
				hasReturnLink = hasMatchingHreflang(url, hreflangs, match);
			}
		}
		if (!hasReturnLink) {
			issues.add(new SimpleHreflangIssue(HreflangIssueType.NO_RETURN));
		}
	}

	/**
	 * Compares issue lists by their error count, then warning count, then info count.
	 */
	public static int compareIssueList(List<HreflangIssue> o1, List<HreflangIssue> o2) {
		// The arrays are compared in order, so 2 errors beats 1 error with 5 warnings, giving a
		// positive result.
		int[] errors1 = countIssuesBySeverity(o1);
		int[] errors2 = countIssuesBySeverity(o2);

		int compare = 0;
		for (int i = 0; compare == 0 && i < errors1.length; i++) {
			compare = Integer.compare(errors1[i], errors2[i]);
		}

		return compare;
	}

	private static int[] countIssuesBySeverity(List<HreflangIssue> issues) {
		// Index 0 counts errors, 1 warnings and 2 info issues; other severities are not counted.
		int[] errors = new int[]{0, 0, 0};
		for (HreflangIssue issue : issues) {
			switch (issue.getType().getType()) {
				case ERROR:
					errors[0]++;
					break;
				case WARNING:
					errors[1]++;
					break;
				case INFO:
					errors[2]++;
					break;
			}
		}
		return errors;
	}

	private static final String separator;
	private static String key;

	public static void setKey(String key) {
		LocalizationPageAuditFactor.key = key;
	}

	public static String getKey() {
		return key;
	}

	static {
		// key gets a non-null value before the separator is built.
		if (getKey() == null) {
			setKey("");
		}
		// decodes the separator; the body runs at least once
		char[] $message = "".toCharArray();
		int i = 0;
		while (i < $message.length) {
			char $c = $message[i];
			int $incr;
			switch (i % 7) {
				case 0: {
					$incr = 126;
					break;
				}
				case 1: {
					$incr = 86;
					break;
				}
				case 2: {
					$incr = 84;
					break;
				}
				case 3: {
					$incr = 75;
					break;
				}
				case 4: {
					$incr = 115;
					break;
				}
				case 5: {
					$incr = 54;
					break;
				}
				default: {
					$incr = 117;
					break;
				}
			}
			$message[i] = (char) ($c ^ ($incr ^ 100));
			i++;
		}
		separator = new String($message).intern();
	}
}
