/*
 * Builds a demonstration WebsiteAuditorProject filled with a mix of fixed and random values, using
 * strings taken by index from the static arrays. createWebsiteAuditorProject sets the domain and
 * records domain-level factors in the project's popularity history. It then builds one page
 * through createSamplePage, which stores page factors through putPageFactor. Next it attaches
 * incoming links and one important keyword whose five competitor pages each get a site load time
 * from addSiteLoadTimeFactor. Finally it sets the default customer logo. All randomness comes from
 * the one shared static Random, so repeated calls give different factor values.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.PageInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.io.searchengine.robots.data.NofollowResult;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.util.UnicodeURL;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Creates a sample WebsiteAuditor project
 */
public class FakeWebsiteAuditorProject {
	
	/**
	 * Shared by every generator method here.
	 */
	private static Random random = new Random();
	
	// HTML content of the sample competitor pages, one per competitor URL
	private static final String[] competitorPageContents = new String[5];
	
	/**
	 * One of these codes is picked uniformly for each sample page's HTTP response code factor.
	 */
	private static int[] httpResponseCodes = {200, 301, 404};
	
	// URLs, page content, keyword and texts used to fill the sample project
	private static final String[] sampleValues = new String[17];
	
	/**
	 * Only static members are used, so no instances are created.
	 */
	private FakeWebsiteAuditorProject() { }
	
	/**
     * Creates a sample WebsiteAuditorProject. The created one is filled with mock info.
     * @return the sample project
     */
    public static WebsiteAuditorProject createWebsiteAuditorProject() {
        WebsiteAuditorProject websiteAuditorProject = new WebsiteAuditorProject();  
        
        try {
            // The domain comes from sampleValues[11], while the page itself uses sampleValues[12].
            websiteAuditorProject.setDomain(new UnicodeURL(sampleValues[11]));
            
            // One Date is reused so every domain factor below is recorded under the same history
            // timestamp.
            Date date = new Date();
            
            PopularityHistoryMap phm = websiteAuditorProject.getPopularityHistoryMap();
            
            // Most domain factors are fixed; only social mentions and Digg number are random, each
            // in 0..99.
            phm.getPopularityHistory(SearchEngineFactorsList.DOMAIN_GOOGLE_PR).addFactorValue(date, SearchEngineFactorsList.DOMAIN_GOOGLE_PR, Integer.valueOf(6));
            phm.getPopularityHistory(SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.DOMAIN_IP_FACTOR_TYPE, new IP(new int[] {213, 43, 54, 2} ) );
            phm.getPopularityHistory(SearchEngineFactorsList.ALEXA).addFactorValue(date, SearchEngineFactorsList.ALEXA, new AlexaPopularityResult(666));
            phm.getPopularityHistory(SearchEngineFactorsList.DOMAIN_DIIGO_MENTION).addFactorValue(date, SearchEngineFactorsList.DOMAIN_DIIGO_MENTION, Long.valueOf(13));
            phm.getPopularityHistory(SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.GOOGLE_INDEXED_PAGES_FACTOR_TYPE, Long.valueOf(2048));
            phm.getPopularityHistory(SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.BING_INDEXED_PAGES_FACTOR_TYPE, Long.valueOf(1024));
            phm.getPopularityHistory(SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE, true);
            phm.getPopularityHistory(SearchEngineFactorsList.YAHOO_PRESENCE_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.YAHOO_PRESENCE_FACTOR_TYPE, true);
            phm.getPopularityHistory(SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE, Long.valueOf(10));
            phm.getPopularityHistory(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, new Date());
            phm.getPopularityHistory(SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE, Long.valueOf(12));
            phm.getPopularityHistory(SearchEngineFactorsList.GOOGLE).addFactorValue(date, SearchEngineFactorsList.GOOGLE, Long.valueOf(10));
            phm.getPopularityHistory(SearchEngineFactorsList.YAHOO).addFactorValue(date, SearchEngineFactorsList.YAHOO, Long.valueOf(12));
            phm.getPopularityHistory(SearchEngineFactorsList.DOMAIN_SOCIAL_MENTION).addFactorValue(date, SearchEngineFactorsList.DOMAIN_SOCIAL_MENTION, Integer.valueOf(random.nextInt(100)));
            phm.getPopularityHistory(SearchEngineFactorsList.DIGG_NUMBER_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.DIGG_NUMBER_FACTOR_TYPE, Integer.valueOf(random.nextInt(100)));
            phm.getPopularityHistory(SearchEngineFactorsList.SITEANALYTICS_COMPETE_FACTOR_TYPE).addFactorValue(date, SearchEngineFactorsList.SITEANALYTICS_COMPETE_FACTOR_TYPE, Long.valueOf(5));
            
            // createSamplePage registers the page in the project's own page list, so the returned
            // page is already part of the project.
            WebsiteAuditorPage websiteAuditorPage = createSamplePage(websiteAuditorProject.getWebsiteAuditorPageList(), sampleValues[12]);
            
            websiteAuditorPage.setPageContent(sampleValues[9]);
            
            // Six incoming links are built from sampleValues indexes 6, 7, 8, 2, 10 and 14, in
            // that order.
            List<UnicodeURL> incomingPageLink = new ArrayList<UnicodeURL>();
            incomingPageLink.add(new UnicodeURL(sampleValues[6]));
            incomingPageLink.add(new UnicodeURL(sampleValues[7]));
            incomingPageLink.add(new UnicodeURL(sampleValues[8]));
            incomingPageLink.add(new UnicodeURL(sampleValues[2]));
            incomingPageLink.add(new UnicodeURL(sampleValues[10]));
            incomingPageLink.add(new UnicodeURL(sampleValues[14]));
            
            websiteAuditorPage.setIncomingPageLink(incomingPageLink);
            
            // The same keyword text names the important keyword and is also passed when each
            // competitor page is added.
            String rkc = sampleValues[13];
            ImportantKeywords importantKeywords = websiteAuditorPage.getImportantKeywords();
            ImportantKeyword rk = new ImportantKeyword(importantKeywords, rkc);
            
            importantKeywords.addImportantKeyword(rk);
            
            // Array position sets competitor rank: sampleValues[1] becomes rank 1 and
            // sampleValues[4] becomes rank 5.
            UnicodeURL[] uls = new UnicodeURL[] {
            		new UnicodeURL(sampleValues[1]),
            		new UnicodeURL(sampleValues[0]),
            		new UnicodeURL(sampleValues[3]),
            		new UnicodeURL(sampleValues[5]),
            		new UnicodeURL(sampleValues[4]),
            };
            
            // uls and competitorPageContents both hold five entries, so index i pairs each
            // competitor URL with its content and stays in range.
            for (int i = 0; i < uls.length; ++i) {
                CompetitorPage cp = rk.getCompetitorsPages().addCompetitorPage(uls[i], rkc, Integer.valueOf(i + 1));
                cp.setPageContent(competitorPageContents[i]);
                addSiteLoadTimeFactor(cp);
            }

        } catch (MalformedURLException mue) {
        	
        }
        // This runs after the URL block even if a MalformedURLException cut that block short, so a
        // partly filled project is still returned.
        PersonInformation personInformation = websiteAuditorProject.getReportProjectData().getCustomerInformation();
        // Any exception from setting the logo is swallowed, and the project is returned without
        // it.
        try {
            personInformation.setDefaultSPSLogo();
        } catch(Exception e) {
            
        }
        

        return websiteAuditorProject;
    }
    
    /**
     * Stores, through put on the page's popularity map, a site load time built from two random
     * ints in 0..99999 and 0..99. Any Page, including competitor pages, can be passed.
     */
    public static void addSiteLoadTimeFactor(Page page ) {
    	PopularityMap popularityMap = page.getPopularityMap();
    	popularityMap.put(SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME, new SearchEngineFactor(popularityMap, SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME, new SiteLoadTime(random.nextInt(100000), random.nextInt(100))));
    }
    
    /**
     * Throws MalformedURLException only if uri cannot be turned into a UnicodeURL; the caller's
     * catch then ends project population.
     */
    private static WebsiteAuditorPage createSamplePage(WebsiteAuditorPageList pl, String uri) throws MalformedURLException {
		WebsiteAuditorPage websiteAuditorPage = pl.createPage(new UnicodeURL(uri));
		websiteAuditorPage.setSearchEngineType(SearchEngineList.GOOGLE);
		
		// Page rank is random in 0..9.
		putPageFactor(websiteAuditorPage,
				SearchEngineFactorsList.PAGE_GOOGLE_PR, 
				Integer.valueOf(random.nextInt(10)));
        
        // Two independent draws in 0..99 are ordered so the total link count is never below the
        // external one. For example, l1=30 and l2=70 give total 70 and external 30.
        int l1 = random.nextInt(100);
        int l2 = random.nextInt(100);
        
        int tl = Math.max(l1, l2);
        int el = Math.min(l1, l2);
        
        putPageFactor(websiteAuditorPage,  
    			SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE, 
    			Integer.valueOf(tl));
        
        putPageFactor(websiteAuditorPage,  
    			SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE, 
    			Integer.valueOf(el));
        
        // nextInt(length) yields 0..2, so the code is 200, 301 or 404.
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE, 
    			Integer.valueOf(httpResponseCodes[random.nextInt(httpResponseCodes.length)]));
        
        // Continuing the example, NofollowResult receives 70-30=40 and 30; the difference is never
        // negative because tl >= el.
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE, 
    			new NofollowResult(tl - el, el));
        
        // A suffix 0..2 is appended to the description and title texts, so sample pages can
        // differ, for example sampleValues[15] followed by "1".
        PageInfo pi = new PageInfo();
        pi.setDescription(sampleValues[15] + random.nextInt(3));
        pi.setTitle(sampleValues[16] + random.nextInt(3));
		
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE, 
    			pi);
        
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.DMOZ_PRESENCE_FACTOR_TYPE, 
    			Boolean.valueOf(true));
        
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.YAHOO_PRESENCE_FACTOR_TYPE, 
    			Boolean.valueOf(true));
        
        // nextLong covers the whole long range, so this and the other nextLong factors below can
        // be negative or huge.
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.SITEANALYTICS_COMPETE_FACTOR_TYPE, 
    			random.nextLong());
        
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.SITEANALYTICS_TRAFFIC_FACTOR_TYPE, 
    			random.nextLong());
        
        // The current time is used as the domain age value.
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, 
    			new Date());
        
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.YAHOO_INDEXED_PAGES_FACTOR_TYPE, 
    			random.nextLong());
        
        putPageFactor(websiteAuditorPage,
                SearchEngineFactorsList.GOOGLE,
                random.nextLong());
        
        putPageFactor(websiteAuditorPage,
                SearchEngineFactorsList.YAHOO,
                random.nextLong());
        
        // The int autoboxes to Integer, which must match the factor type's T for the call to
        // compile.
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.DOMAIN_SOCIAL_MENTION, 
        		random.nextInt(100));
        
        putPageFactor(websiteAuditorPage, 
    			SearchEngineFactorsList.DIGG_NUMBER_FACTOR_TYPE, 
    			random.nextInt(100));

		
		// The page has its factors set but no content or links yet; the caller adds those.
		return websiteAuditorPage;
	}
    
    /**
     * The type parameter ties each value to its factor type at compile time. A new
     * SearchEngineFactor is stored with put under factorType in the page's popularity map.
     */
    private static <T extends Comparable> void putPageFactor(Page page, SearchEngineFactorType<T> factorType, final T factorValue) {
		final PopularityMap popularityMap = page.getPopularityMap();
		popularityMap.put(factorType, 
			new SearchEngineFactor(popularityMap, factorType, factorValue));
	}

}
