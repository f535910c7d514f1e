/*
 * Holds a set of shared monitor objects, one per kind of page data, exposed as public constants.
 */
package com.calnobex.sitescan.modules.pagestab.view;

/**
 * Each field is a distinct plain Object. Code that synchronizes on one of them never contends with
 * code that synchronizes on another.
 */
public class WebsitePagesTableLocks {
	public static final Object PAGE_INFO_LOCK = new Object();
	public static final Object HTML_VALIDATION_LOCK = new Object();
	public static final Object CSS_VALIDATION_LOCK = new Object();
	public static final Object GOOGLE_ANALYTICS_DATA_LOCK = new Object();
	public static final Object MOZ_PAGE_AUTHORITY_LOCK = new Object();
	public static final Object ORGANIC_SEARCH_LOCK = new Object();
	public static final Object BACKLINK_DATA_LOCK = new Object();
	public static final Object CACHE_GOOGLE_LOCK = new Object();
	public static final Object CACHE_BING_LOCK = new Object();
	public static final Object CACHE_YAHOO_LOCK = new Object();
	public static final Object CACHE_YANDEX_LOCK = new Object();
	public static final Object POPULARITY_FACEBOOK_LOCK = new Object();
	public static final Object POPULARITY_PINTEREST_LOCK = new Object();
}
