package com.calnobex.websiteauditor.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskProgressAndResultTextFactory;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.websiteauditor.data.CustomSearchTaskStatistic;
import com.calnobex.websiteauditor.task.CrawlerOperationStatistic;
import com.calnobex.websiteauditor.task.KeywordMapDataOperationStatistic;
import com.calnobex.websiteauditor.task.UpdatePageDataStatistic;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.NotNull;

class WebsiteAuditorTaskProgressTextFactory extends CommonTaskProgressAndResultTextFactory {

	private static final String[] messageKeys;

	// Decodes the message keys, stored in two encoded parts
	static {
		String[] keys = new String[14];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		char partLength = '\u000f';
		int position = -1;
		int salt = 41;
		boolean lastPart = false;
		int[] mask = {61, 80, 79, 70, 64, 26, 57};
		while (position + 1 < length) {
			position++;
			char[] chars = encoded.substring(position, position + partLength).toCharArray();
			int k = 0;
			do {
				chars[k] = (char) (chars[k] ^ (salt ^ mask[k % 7]));
				k++;
			} while (k < chars.length);
			keys[count++] = new String(chars).intern();
			if ((position += partLength) < length) {
				partLength = encoded.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			encoded = "";
			length = encoded.length();
			partLength = '\u001d';
			position = -1;
			salt = 58;
		}
		messageKeys = keys;
	}

	WebsiteAuditorTaskProgressTextFactory() {
		String[] strings = WebsiteAuditorTaskManagerButtonPanelController.getFlags();
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.REBUILD_PROJECT, this::createCrawlingText);
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.UPDATE_PAGE_DATA, this::createPageDataUpdateText);
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.UPDATE_DOMAIN_DATA, this::createEmptyProgressText);
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.UPDATE_PAGE_ANALYSIS, this::createEmptyProgressText);
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.UPDATE_RESOURCE, this::createResourceUpdateText);
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.CUSTOM_SEARCH, this::createCustomSearchText);
		registerProgressCreatorByTaskType(WebsiteAuditorTaskType.UPDATE_KEYWORD_MAP_DATA, this::createKeywordMapText);
		if (WebsiteAuditorStringKey.getState() != 0) {
			WebsiteAuditorTaskManagerButtonPanelController.setFlags(new String[5]);
		}
	}

	@NotNull
	private String createEmptyProgressText(OperationStatistic progressInfo, ITaskInfo task) {
		return "";
	}

	@NotNull
	private String createResourceUpdateText(OperationStatistic progressInfo, ITaskInfo task) {
		return new WebsiteAuditorStringKey(messageKeys[9])
				.createExtension(
						new StringKeyStorage.FixedMap()
								.put(messageKeys[13], ((UpdatePageDataStatistic) progressInfo).getCheckedPages())
								.put(messageKeys[0], ((UpdatePageDataStatistic) progressInfo).getPagesCount())
				).getString();
	}

	@NotNull
	private String createPageDataUpdateText(OperationStatistic progressInfo, ITaskInfo task) {
		return new WebsiteAuditorStringKey(messageKeys[12])
				.createExtension(
						new StringKeyStorage.FixedMap()
								.put(messageKeys[11], ((UpdatePageDataStatistic) progressInfo).getCheckedPages())
								.put(messageKeys[8], ((UpdatePageDataStatistic) progressInfo).getPagesCount())
				).getString();
	}

	@NotNull
	private String createCrawlingText(OperationStatistic progressInfo, ITaskInfo task) {
		return new WebsiteAuditorStringKey(messageKeys[4])
				.createExtension(
						new StringKeyStorage.Fixed(messageKeys[2], ((CrawlerOperationStatistic) progressInfo).getFoundUrls())
				).getString();
	}

	@NotNull
	private String createCustomSearchText(OperationStatistic progressInfo, ITaskInfo task) {
		CustomSearchTaskStatistic customSearchStatistics = (CustomSearchTaskStatistic) progressInfo;
		return new WebsiteAuditorStringKey(messageKeys[5])
				.createExtension(
						new StringKeyStorage.FixedMap()
								.put(messageKeys[3],  customSearchStatistics.getTotal())
								.put(messageKeys[1],  customSearchStatistics.getFound())
				).getString();
	}

	private String createKeywordMapText(OperationStatistic progressInfo, ITaskInfo task) {
		KeywordMapDataOperationStatistic ustat = (KeywordMapDataOperationStatistic) progressInfo;
		return new WebsiteAuditorStringKey(messageKeys[6])
				.withKeys(messageKeys[10], String.valueOf(ustat.getPagesCount()),  messageKeys[7], String.valueOf(ustat.getUpdatedPages()))
				.getString();
	}
}
