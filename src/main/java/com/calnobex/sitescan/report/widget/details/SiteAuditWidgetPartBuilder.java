/*
 * Builds the recommendation part of a site-audit details widget. It picks a localization key from
 * the audit result's status and writes the localized status text between two fixed fragments. Keys
 * are put together by formatKey from a prefix, a factor or empty-text name and a status suffix.
 * All fragments, prefix and suffixes come from a string table that the static initializer fills
 * once at class load. The report service supplies the audit view for the builder's factor type.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.widget.builder.WidgetDetailBuilder;
import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;

/**
 * Base for site-audit widget parts. T is the concrete builder type and Result the audit result it
 * renders, and the factor type passed in is what getEnType later returns.
 */
public abstract class SiteAuditWidgetPartBuilder<T extends SiteAuditWidgetPartBuilder, Result extends AuditResult>
		extends WidgetDetailBuilder<T, Result, SiteAuditDetailsWidgetSettings, SiteAuditFactorType, ISiteAuditWidgetService>
{
	/**
	 * Filled only by the static initializer. Slot 8 is the key prefix, slot 5 opens the
	 * recommendation and slot 6 closes it, and slots 0 to 4 and 7 are status suffixes.
	 */
	private static final String[] STRINGS;
	/**
	 * Read through getCheckState; nothing in this class assigns it, so it stays at the int default
	 * of 0.
	 */
	private static int checkState;

	// Decodes the packed string table
	static
	{
		// Nine slots, matching the indices 0 to 8 that formatKey and appendRecommendation read.
		String[] strings = new String[9];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The first chunk has this fixed length. Each later length is read from the character
		// after the previous chunk (see the chunkLength update below), so the packed data carries
		// its own chunk sizes.
		int chunkLength = 7;
		int position = -1;
		int key = 92;
		boolean lastPart = false;
		while (true)
		{
			position++;
			char[] chars = packed.substring(Math.min(position, packedLength), Math.min(position + chunkLength, packedLength)).toCharArray();
			int index = 0;
			while (index < chars.length)
			{
				int mask;
				// The per-character mask cycles with a period of 7 over the chunk and is combined
				// with the current pass's key before the XOR.
				switch (index % 7)
				{
					case 0:
						mask = 122;
						break;
					case 1:
						mask = 46;
						break;
					case 2:
						mask = 79;
						break;
					case 3:
						mask = 80;
						break;
					case 4:
						mask = 25;
						break;
					case 5:
						mask = 20;
						break;
					default:
						mask = 33;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength)
			{
				chunkLength = packed.charAt(position);
				continue;
			}
			// After the first packed source runs out, a second pass starts with its own source,
			// first chunk length and key. It then sets lastPart, so the loop ends when that source
			// is used up.
			if (lastPart)
			{
				break;
			}
			packed = "";
			packedLength = packed.length();
			chunkLength = 13;
			position = -1;
			key = 66;
			lastPart = true;
		}
		STRINGS = strings;
	}

	public static int getCheckState()
	{
		return checkState;
	}

	public SiteAuditWidgetPartBuilder(SiteAuditFactorType factorType)
	{
		super(factorType);
	}

	@Override
	public String getFactorTypeName()
	{
		// The factor enum constant's name, which appendRecommendation uses to build status keys.
		return getEnType().name();
	}

	@Override
	public String getFactorTypeKey()
	{
		return getEnType().getKey();
	}

	@Override
	protected IAuditResultView fetchView(ISiteAuditWidgetService service)
	{
		// Asks the report service for the audit view of this builder's factor type.
		return service.getAuditResultView(this.getEnType());
	}

	@Override
	protected String buildKey(String category, String idx)
	{
		return formatKey(category, idx);
	}

	protected String formatKey(String builderKey, String appKey)
	{
		// The parts are joined with no separator, so the caller's arguments must already hold any
		// delimiter the key format needs.
		return STRINGS[8] + builderKey + "" + appKey;
	}

	/**
	 * Chooses the key by status. OK and WARNING go through the overridable getPassedText and
	 * getWarningText. ERROR and INFO join the factor name directly. N_A and NOT_YET_CHECKED use
	 * getEmptyText, so every factor in those states shares one key per status.
	 */
	@Override
	protected void appendRecommendation()
	{
		String recommendation;

		switch(getResult().getAuditStatusType())
		{
			case OK:
				recommendation = getPassedText(getFactorTypeName());
				break;
			case ERROR:
				recommendation = formatKey(getFactorTypeName(), STRINGS[2]);
				break;
			case WARNING:
				recommendation = getWarningText(getFactorTypeName());
				break;
			case INFO:
				recommendation = formatKey(getFactorTypeName(), STRINGS[1]);
				break;
			case N_A:
				recommendation = formatKey(getEmptyText(), STRINGS[4]);
				break;
			case NOT_YET_CHECKED:
				recommendation = formatKey(getEmptyText(), STRINGS[7]);
				break;
			// A status not listed here throws, and nothing is appended to the output.
			default:
				throw new NullPointerException();
		}

		output.append(STRINGS[5]);

		// The assembled string is used as an application string key and passed through
		// handleStatusText before it is appended.
		StringKey key = getLocalizer().createAppStringKey(recommendation);
		output.append(handleStatusText(key));

		output.append(STRINGS[6]);
	}

	@Override
	protected void appendRecommendationText()
	{
		// a site audit part writes its status text with the recommendation (appendRecommendation)
	}

	/**
	 * Subclasses can override this to give the WARNING status a factor-specific key; by default
	 * the key is built like the other statuses.
	 */
	protected String getWarningText(String factorType)
	{
		return formatKey(factorType, STRINGS[0]);
	}

	protected String getPassedText(String factorType)
	{
		return formatKey(factorType, STRINGS[3]);
	}
}
