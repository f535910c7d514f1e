/*
 * Maps page data groups to the search-engine factor types they produce, and maps factors back to
 * groups. Two fixed tables drive this. One lists groups whose factors never change. The other
 * lists groups whose factors depend on which settings are selected, and those settings are read
 * from a DataGroupSettingsRepository. getFactors and convertToTaskInfoString both resolve each
 * group through getFactorsForGroup: the first lists the distinct factors, and the second counts
 * them and picks a display name when the count is exactly one. getPageDataGroup runs the lookup in
 * reverse.
 */
package com.calnobex.sitescan.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.util.Pair;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.data.util.W3CValidationDataGroupSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PagesDataGroupConverter {

	/**
	 * For each selectable group, maps single-setting templates to the factors each one yields. A
	 * group listed here and also in factorsByGroup would take its factors from factorsByGroup,
	 * because getFactorsForGroup consults that table first.
	 */
	private static final Map<PageDataGroup, Map<SelectableDataGroupSettings, List<SearchEngineFactorType<? extends Comparable>>>> factorsBySettings;
	/**
	 * Groups whose factor list does not depend on any settings.
	 */
	private static final Map<PageDataGroup, List<SearchEngineFactorType<? extends Comparable>>> factorsByGroup;


	static {
		// The inner maps are only scanned, through entrySet and values, and never looked up by
		// key. Matching is done by checking whether a template's selected settings contain a given
		// setting.
		factorsBySettings = ImmutableMap.<PageDataGroup, Map<SelectableDataGroupSettings, List<SearchEngineFactorType<? extends Comparable>>>>builder()
				.put(PageDataGroup.W3C_VALIDATION, new HashMap<SelectableDataGroupSettings, List<SearchEngineFactorType<? extends Comparable>>>() {
					{
						this.put(new W3CValidationDataGroupSettings(W3CValidationDataGroupSettings.Setting.HTML_VALIDATION), Collections.singletonList(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE));
						this.put(new W3CValidationDataGroupSettings(W3CValidationDataGroupSettings.Setting.CSS_VALIDATION), Collections.singletonList(SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE));
					}
				})
				.put(PageDataGroup.INDEXING_IN_SEARCH_ENGINES, new HashMap<SelectableDataGroupSettings, List<SearchEngineFactorType<? extends Comparable>>>() {
					{
						this.put(new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.GOOGLE), Collections.singletonList(SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE));
						this.put(new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.BING), Collections.singletonList(SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE));
						this.put(new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.YAHOO), Collections.singletonList(SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE));
						this.put(new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.YANDEX), Collections.singletonList(SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE));
					}
				})
				.put(PageDataGroup.POPULARITY_IN_SOCIAL_MEDIA, new HashMap<SelectableDataGroupSettings, List<SearchEngineFactorType<? extends Comparable>>>() {
					{
						this.put(new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.FACEBOOK), Collections.singletonList(SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE));
						this.put(new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.PINTEREST), Collections.singletonList(SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE));
					}
				})
				.build();

		// GOOGLE_ANALYTICS_DATA and PAGE_SPEED_DATA list two factors each, and the other groups
		// list one. ORGANIC_SEARCH is in neither table, so getFactorsForGroup returns an empty
		// list for it.
		factorsByGroup = ImmutableMap.<PageDataGroup, List<SearchEngineFactorType<? extends Comparable>>>builder()
				.put(PageDataGroup.GOOGLE_ANALYTICS_DATA, Arrays.asList(SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE,
						SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE))
				.put(PageDataGroup.PAGE_INFO, Collections.singletonList(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE))
				.put(PageDataGroup.BACKLINK_DATA, Collections.singletonList(SearchEngineFactorsList.BLEX_PAGE_RANK))
				.put(PageDataGroup.MOZ_PAGE_AUTHORITY, Collections.singletonList(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE))
				.put(PageDataGroup.PAGE_SPEED_DATA, Arrays.asList(SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP,
						SearchEngineFactorsList.GOOGLE_PAGE_SPEED_MOBILE))
				.build();

	}


	/**
	 * Written and read only through the three accessors below; no other method here reads it.
	 */
	private static boolean initialized = false;

	public static void setInitialized(boolean initialized) {
		PagesDataGroupConverter.initialized = initialized;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isNotInitialized() {
		return !initialized;
	}

	/**
	 * String keys that convertToTaskInfoString reads by fixed index through getLabelKey and wraps
	 * in WebsiteAuditorStringKey; filled once by the static block below.
	 */
	private static final String[] labelKeys;

	static {
		String[] keys = new String[5];
		int count = 0;
		// each encoded part holds length-prefixed chunks, decoded with its own key
		String[] encodedParts = {"", ""};
		int[] firstChunkLengths = {24, 28};
		int[] partKeys = {18, 33};
		int[] mask = {20, 83, 32, 41, 16, 26, 31};
		// Each part is read as a run of chunks. The first chunk's length comes from
		// firstChunkLengths, and the char right after each chunk gives the length of the next one.
		for (int part = 0; part < encodedParts.length; part++) {
			String encoded = encodedParts[part];
			int chunkLength = firstChunkLengths[part];
			// Starts at -1 because the loop increments first, so the first chunk begins at 0; on
			// later passes the increment skips the length char.
			int position = -1;
			while (true) {
				position++;
				// Stops when the remaining text cannot hold a whole chunk.
				if (position + chunkLength > encoded.length()) {
					break;
				}
				char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
				int index = 0;
				do {
					// Each char is XORed with the part's key XORed with the mask entry at index
					// mod 7.
					chars[index] = (char) (chars[index] ^ (partKeys[part] ^ mask[index % 7]));
					index++;
				}
				while (index < chars.length);
				// Chunks fill keys in order across both parts, and keys has room for five.
				keys[count++] = new String(chars).intern();
				position += chunkLength;
				// A chunk that ends exactly at the end of the part leaves no length char to read,
				// so the part is done.
				if (position >= encoded.length()) {
					break;
				}
				chunkLength = encoded.charAt(position);
			}
		}

		labelKeys = keys;
	}

	/**
	 * Returns how many factors the groups yield and, only when that count is exactly one, a
	 * display name; otherwise the name is an empty string. The fixed groups in the switch add one
	 * each, and groups with no case, such as PAGE_SPEED_DATA, add nothing. For example,
	 * {PAGE_INFO} gives (the label for key 0, 1), while {PAGE_INFO, BACKLINK_DATA} gives ("", 2).
	 */
	public static Pair<String, Integer> convertToTaskInfoString(DataGroupSettingsRepository<PageDataGroup> dataGroupSettingsRepository, Collection<PageDataGroup> dataGroups) {
		int factorsSize = 0;
		String factorName = null;
		int groupsSize = dataGroups.size();
		for (PageDataGroup dataGroup : dataGroups) {
			List<SearchEngineFactorType<? extends Comparable>> factors;
			switch (dataGroup) {
				case PAGE_INFO:
					// A name is taken only when this is the sole group; such a group adds exactly
					// one, so the final count is 1 and this name is returned.
					if (groupsSize == 1) {
						factorName = new WebsiteAuditorStringKey(getLabelKey(0)).getString();
					}
					factorsSize++;
					break;
				case GOOGLE_ANALYTICS_DATA:
					if (groupsSize == 1) {
						factorName = new WebsiteAuditorStringKey(getLabelKey(1)).getString();
					}
					factorsSize++;
					break;
				case BACKLINK_DATA:
					if (groupsSize == 1) {
						factorName = new WebsiteAuditorStringKey(getLabelKey(3)).getString();
					}
					factorsSize++;
					break;
				case MOZ_PAGE_AUTHORITY:
					if (groupsSize == 1) {
						factorName = new WebsiteAuditorStringKey(getLabelKey(2)).getString();
					}
					factorsSize++;
					break;
				case ORGANIC_SEARCH:
					if (groupsSize == 1) {
						factorName = new WebsiteAuditorStringKey(getLabelKey(4)).getString();
					}
					factorsSize++;
					break;
				// These groups add as many factors as their selected settings yield, so one group
				// can add zero, one or several. For example, INDEXING_IN_SEARCH_ENGINES with
				// GOOGLE and BING selected adds 2 and sets no name.
				case W3C_VALIDATION:
				case INDEXING_IN_SEARCH_ENGINES:
				case POPULARITY_IN_SOCIAL_MEDIA:
					factors = getFactorsForGroup(dataGroupSettingsRepository, dataGroup);
					if (groupsSize == 1 && factors.size() == 1) {
						factorName = factors.get(0).getShortName();
					}
					factorsSize += factors.size();
					break;
			}
		}
		// When the count is 1 but no name was set, for example W3C_VALIDATION yielding one factor
		// alongside a group that yields none, the name returned is null.
		return Pair.create(factorsSize == 1 ? factorName : "", factorsSize);
	}

	/**
	 * Flattens each group's factors in the order the groups are iterated and drops
	 * EXTRA_PAGE_INFO_FACTOR_TYPE, so PAGE_INFO adds nothing. distinct then keeps the first
	 * occurrence of each repeated factor. An empty collection gives an empty list.
	 */
	@NotNull
	public static List<SearchEngineFactorType<? extends Comparable>> getFactors(DataGroupSettingsRepository<PageDataGroup> dataGroupSettingsRepository, Collection<PageDataGroup> dataGroups) {
		return dataGroups.stream()
				.map(dataGroup -> getFactorsForGroup(dataGroupSettingsRepository, dataGroup))
				.flatMap(Collection::stream)
				.filter(factor -> !SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE.equals(factor))
				.distinct()
				.collect(Collectors.toList());
	}

	/**
	 * A fixed group returns its table list itself, which is a singleton or Arrays.asList list, so
	 * callers must not add to it. For a selectable group, each selected setting takes the factor
	 * list of the first template that contains it, in the order the settings return them; a
	 * setting with no matching template adds nothing. For example, GOOGLE and YANDEX selected give
	 * [GOOGLE_CACHE_DATE, YANDEX_CACHE_DATE].
	 */
	private static List<SearchEngineFactorType<? extends Comparable>> getFactorsForGroup(DataGroupSettingsRepository<PageDataGroup> dataGroupSettingsRepository, PageDataGroup dataGroup) {
		List<SearchEngineFactorType<? extends Comparable>> factors = factorsByGroup.get(dataGroup);
		if (factors != null) {
			return factors;
		}

		Map<SelectableDataGroupSettings, List<SearchEngineFactorType<? extends Comparable>>> settingsListMap = factorsBySettings.get(dataGroup);
		if (settingsListMap == null) {
			return Collections.emptyList();
		}
		// The cast requires the repository to hold SelectableDataGroupSettings for every group in
		// factorsBySettings.
		SelectableDataGroupSettings<?> dataGroupSettings = (SelectableDataGroupSettings<?>) dataGroupSettingsRepository.getSettings(dataGroup);
		if (dataGroupSettings == null) {
			return Collections.emptyList();
		}
		return dataGroupSettings.getSelectedDataGroupSettings().stream()
				.map(dataGroupSetting -> settingsListMap.entrySet().stream()
						.filter(entry -> entry.getKey().getSelectedDataGroupSettings().contains(dataGroupSetting))
						.findFirst()
						.map(Map.Entry::getValue)
						.orElseGet(Collections::emptyList))
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
	}

	/**
	 * Searches the fixed groups first and returns the matching group with null settings. Then it
	 * searches the selectable groups and returns the group with the template whose list holds the
	 * factor. It returns null when neither table lists the factor. For example,
	 * BING_CACHE_DATE_FACTOR_TYPE gives (INDEXING_IN_SEARCH_ENGINES, the BING template).
	 */
	@Nullable
	public static Pair<PageDataGroup, DataGroupSettings> getPageDataGroup(SearchEngineFactorType<?> factorType) {
		return factorsByGroup.entrySet().stream()
				.filter(entry -> entry.getValue().contains(factorType))
				.findFirst()
				.map(entry -> Pair.<PageDataGroup, DataGroupSettings>create(entry.getKey(), null))
				.orElseGet(() -> factorsBySettings.entrySet().stream()
						.filter(entry -> entry.getValue().values().stream().anyMatch(list -> list.contains(factorType)))
						.findFirst()
						.map(entry -> {
							// The outer filter has already found a list holding the factor, so
							// this search returns the template that owns that list.
							DataGroupSettings settings = entry.getValue().entrySet().stream()
									.filter(settingListEntry -> settingListEntry.getValue().contains(factorType))
									.findFirst()
									.map(Map.Entry::getKey)
									.orElseGet(null);
							return Pair.create(entry.getKey(), settings);
						}).orElse(null));
	}

	/**
	 * Has no bounds check; callers pass only indexes 0 to 4.
	 */
	private static String getLabelKey(int index) {
		return labelKeys[index];
	}
}
