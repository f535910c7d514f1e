/*
 * Defines what a site-scan summary widget reads: project URL, title, thumbnail, report date,
 * status counts per factor type, page count and domain strength. It also carries IMITATIVE_OBJECT,
 * a fixed implementation that returns set values without reading any project. IMITATIVE_OBJECT
 * takes its title and URL from a string table built once by its static initializer. Its other
 * methods return constants or a fresh date.
 */
package com.calnobex.sitescan.report.service;

import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Date;

public interface ISiteScanSummaryWidgetService {

	/**
	 * Shared constant instance. Every count it reports is zero whatever collection is passed in,
	 * so a widget rendered with it always shows the same figures apart from the report date.
	 */
	ISiteScanSummaryWidgetService IMITATIVE_OBJECT = new ISiteScanSummaryWidgetService() {
		// Assigned once, by the static initializer below. Index 0 feeds getProjectTitle and index
		// 1 feeds getProjectUrl, so the table must hold at least two entries.
		private static final String[] strings;

		// Decodes the string table used by this object
		static {
			String[] decoded = new String[2];
			int index = 0;
			String encoded = "";
			int encodedLength = ""
					.length();
			char chunkLength = '\n';
			int position = -1;
			// Walks the encoded text one chunk at a time. Each chunk's characters are XORed with a
			// fixed key and a mask picked by position modulo 7. The decoded text is interned into
			// the next slot, and the character right after a chunk gives the length of the
			// following chunk.
			outer: while (true) {
				position++;
				if (position + chunkLength > encodedLength) {
					strings = decoded;
					break;
				}
				char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
				int charCount = chars.length;
				int charIndex = 0;
				int remaining = charCount;
				char[] buffer = chars;
				int key = 69;
				int state;
				if (charCount <= 1) {
					state = 0;
				} else {
					state = 1;
				}
				while (true) {
					if (state == 0) {
						int xorKey = key;
						char[] target = buffer;
						int startIndex = charIndex;
						while (true) {
							char[] targetBuffer = target;
							int targetIndex = startIndex;
							int activeKey = xorKey;
							char current = target[startIndex];
							int mask;
							switch (charIndex % 7) {
								case 0:
									mask = 83;
									break;
								case 1:
									mask = 51;
									break;
								case 2:
									mask = 74;
									break;
								case 3:
									mask = 110;
									break;
								case 4:
									mask = 40;
									break;
								case 5:
									mask = 22;
									break;
								default:
									mask = 49;
									break;
							}
							// XOR with the same key and mask is its own inverse, so one pass turns
							// each stored character back into its plain form.
							targetBuffer[targetIndex] = (char) (current ^ (activeKey ^ mask));
							charIndex++;
							if (key != 0) {
								break;
							}
							xorKey = key;
							target = buffer;
							startIndex = key;
						}
						state = 1;
						continue;
					}
					int limit = remaining;
					char[] unusedBuffer = buffer;
					int unusedKey = key;
					remaining = limit;
					if (limit <= charIndex) {
						String value = new String(buffer).intern();
						int unusedRemaining = remaining;
						decoded[index++] = value;
						// Skips past the finished chunk and reads the next length character. Once
						// the text is used up, the table is published and the loop ends.
						if ((position += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(position);
							break;
						}
						strings = decoded;
						break outer;
					}
					state = 0;
				}
			}
		}

		@Override
		public UnicodeURL getProjectUrl() {
			try {
				// A malformed stored URL is not thrown to the caller; the MalformedURLException is
				// caught and the project URL comes back as null.
				return new UnicodeURL(strings[1]);
			} catch (MalformedURLException e) {
				return null;
			}
		}

		@Override
		public BinaryFile getProjectThumbnail() {
			// No thumbnail is provided, so callers receive null here.
			return null;
		}

		@Override
		public String getProjectTitle() {
			return strings[0];
		}

		@Override
		public Date getReportCreationDate() {
			// A new Date is built on each call, so two calls may return different moments.
			return new Date();
		}

		@Override
		public int getErrorStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes) {
			return 0;
		}

		@Override
		public int getWarningStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes) {
			return 0;
		}

		@Override
		public int getInfoStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes) {
			return 0;
		}

		@Override
		public int getPagesCount() {
			return 0;
		}

		@Override
		public double getDomainStrength() {
			return 0;
		}

		@Override
		public double getDomainStrengthPercent(double domainStrengthMaxValue) {
			// Ignores domainStrengthMaxValue and always returns 70, even though getDomainStrength
			// reports 0.
			return 70;
		}

	};

	UnicodeURL getProjectUrl();

	BinaryFile getProjectThumbnail();

	String getProjectTitle();

	Date getReportCreationDate();

	int getErrorStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes);

	int getWarningStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes);

	int getInfoStatuesCount(Collection<SiteAuditFactorType> widgetDataTypes);

	int getPagesCount();

	double getDomainStrength();

	double getDomainStrengthPercent(double domainStrengthMaxValue);

}
