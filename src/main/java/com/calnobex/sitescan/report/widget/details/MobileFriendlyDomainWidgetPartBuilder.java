package com.calnobex.sitescan.report.widget.details;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.MobileFriendlyIssues;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

import java.util.List;
import java.util.stream.Collectors;

public class MobileFriendlyDomainWidgetPartBuilder extends DomainWidgetPartBuilder {

	private List<MobileFriendlyIssues> issues;

	public MobileFriendlyDomainWidgetPartBuilder(List<MobileFriendlyIssues> issues) {
		super(SiteAuditFactorType.MOBILE_FRIENDLY);
		this.issues = issues;
	}

	@Override
	protected void appendDetails() {
		output.append(lookupKeys[4]);
		super.appendDetails();
		output.append(lookupKeys[1]);
	}

	@Override
	protected String decorateTitle(String inputTitle) {
		return buildKey(inputTitle, lookupKeys[3]);
	}

	@Override
	public String handleStatusText(StringKey textKey) {
		return textKey.withKeys(lookupKeys[5], buildIssueList(issues), lookupKeys[0], "").getString();
	}

	private String buildIssueList(List<MobileFriendlyIssues> issues) {
		return lookupKeys[6] +
				issues.stream()
						.map(Enum::name)
						.map(i -> lookupKeys[9] + i + lookupKeys[7])
						.map(key -> getLocalizer().getAppString(key))
						.collect(Collectors.joining(lookupKeys[8]))
				+ lookupKeys[2];
	}


	private static final String[] lookupKeys;

	// decodes the string table, stored in two parts with different seeds
	static {
		String[] decoded = new String[10];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0007';
		int position = -1;
		int seed = 90;
		boolean secondPart = false;
		int[] mask = {44, 88, 32, 39, 32, 2, 42};
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				chars[j] = (char) (chars[j] ^ (seed ^ mask[j % 7]));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				lookupKeys = decoded;
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\t';
			position = -1;
			seed = 57;
			secondPart = true;
		}
	}

}
