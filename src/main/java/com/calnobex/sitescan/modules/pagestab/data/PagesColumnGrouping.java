package com.calnobex.sitescan.modules.pagestab.data;

import com.calnobex.commons.application.data.fields.MozPageAuthorityCompositeField;
import com.calnobex.commons.application.gui.ctable.column.CommonColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PagesColumnGrouping extends CommonColumnGrouping {
	private static final String[] COLUMN_KEYS;

	static {
		String[] keys = new String[22];
		int count = unpack("", '\b', 29, keys, 0);
		unpack("", '\u0007', 50, keys, count);
		COLUMN_KEYS = keys;
	}

	// Splits a length-prefixed packed string into segments, XOR-decodes each one
	// and stores them from the given index on; returns the next free index.
	private static int unpack(String packed, int firstLength, int key, String[] out, int index) {
		int[] mask = {54, 117, 84, 8, 31, 127, 84};
		int segmentLength = firstLength;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + segmentLength, packed.length())).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
			}
			out[index++] = new String(chars).intern();
			if ((position += segmentLength) < packed.length()) {
				segmentLength = packed.charAt(position);
			} else {
				return index;
			}
		}
	}

	public PagesColumnGrouping() {
		super(PagesColumnCategory.PAGE_INFO);
	}

	@Override
	protected void buildGroups(Map<IColumnCategory, List<String>> myGroupsToColumnsMap) {
		myGroupsToColumnsMap.put(
				PagesColumnCategory.PAGE_INFO,
				Arrays.asList(
						COLUMN_KEYS[6],
						WebSitePagesTable.PAGE_SIZE,
						new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE).getKey(),
						WebsiteAuditorPage.TAGS_FIELD.getKey(),
						WebsiteAuditorPage.NOTES.getKey(),
						WebsiteAuditorPage.ENTRANCE_DATE.getKey()
				));

		myGroupsToColumnsMap.put(
				PagesColumnCategory.PAGE_AVAILABILITY,
				Arrays.asList(
						new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.ROBOTS_FACTOR_TYPE).getKey(),
                        WebSitePagesTable.CLICK_DEPTH,
						WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.redirect_url),
						WebSitePagesTable.META_REFRESH_URL,
						COLUMN_KEYS[13],
						WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.duplicate_rel_canonical)
				));

		myGroupsToColumnsMap.put(
				PagesColumnCategory.LOCALIZATION,
				Arrays.asList(
						COLUMN_KEYS[0],
						COLUMN_KEYS[2],
                        COLUMN_KEYS[19]
				));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.ORGANIC_SEARCH,
                Arrays.asList(
                        COLUMN_KEYS[18],
                        COLUMN_KEYS[12]
                        ));

        WebsiteAuditorStringKey[] stringKeys = FactorOperationResultProvider.TotalUpdatedStorage.getStringKeys();

        myGroupsToColumnsMap.put(
                PagesColumnCategory.BACKLINK_DATA,
                Arrays.asList(
                        COLUMN_KEYS[16],
                        COLUMN_KEYS[4],
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.BLEX_PAGE_RANK).getKey(),
                        WebsiteAuditorPage.LINK_VALUE.getKey()
                ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.ON_PAGE,
                Arrays.asList(
                        COLUMN_KEYS[1],
                        COLUMN_KEYS[15],
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.title),
                        COLUMN_KEYS[17],
                        WebSitePagesTable.DUPLICATE_TITLE_TAG,
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.description),
                        WebSitePagesTable.META_DESCRIPTION_LENGTH,
                        WebSitePagesTable.DUPLICATE_META_DESCRIPTION,
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.keywords),
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.keywords + COLUMN_KEYS[20]),
                        WebSitePagesTable.H1_COUNT,
                        WebSitePagesTable.H2H6_COUNT,
                        COLUMN_KEYS[8]
                ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.OPEN_GRAPH_AND_STRUCTURED_DATA_MARKUP,
                Arrays.asList(
                        WebSitePagesTable.OG_TITLE,
                        WebSitePagesTable.OG_DESCRIPTION,
                        WebSitePagesTable.OG_IMAGE,
                        COLUMN_KEYS[5]
                ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.IMAGES,
                Arrays.asList(
                        WebSitePagesTable.IMAGES_COUNT,
                        WebSitePagesTable.IMAGES_WITH_EMPTY_ALT_TEXT,
                        WebSitePagesTable.BROKEN_IMAGES
                ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.LINKS,
                Arrays.asList(
                        COLUMN_KEYS[10],
                        COLUMN_KEYS[9],
                        COLUMN_KEYS[11],
                        COLUMN_KEYS[14],
                        COLUMN_KEYS[21],
                        WebSitePagesTable.NOFOLLOW_INTERNAL_LINKS,
                        WebSitePagesTable.NOFOLLOW_EXTERNAL_LINKS,
						COLUMN_KEYS[7]
				));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.ENCODING_AND_TECHNICAL_FACTORS,
                Arrays.asList(
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE).getKey(),
                        COLUMN_KEYS[3],
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.conflicting_character_encoding),
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.frames),
                        WebSitePagesTable.createPopularityExtraPageId(PageInfoKeys.frames),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE).getKey()
                ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.PAGE_TRAFFIC_AND_AUTHORITY,
                Arrays.asList(
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE).getKey(),
                        new MozPageAuthorityCompositeField(WebsiteAuditorPage.POPULARITY_MAP).getKey()
                        ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.INDEXING_IN_SEARCH_ENGINES,
                Arrays.asList(
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE).getKey()
                ));

        myGroupsToColumnsMap.put(
                PagesColumnCategory.SOCIAL_MEDIA_POPULARITY,
                Arrays.asList(
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE).getKey(),
                        new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE).getKey()
                ));

        if (stringKeys == null) {
            WebsiteAuditorStringKey.setFlag("");
        }
	}
}
