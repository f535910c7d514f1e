/*
 * Holds a site's crawler configuration as a persistent record, exposing it to crawl code through
 * ISiteCrawlingSettings. Each setting is a static field descriptor keyed by a string from a table
 * that the static initializer builds once. Getters and setters read and write through RecordBean's
 * get and set. The Record constructor fills in defaults, and recordLoaded backfills settings that
 * stored data lacks. List-valued settings are record lists owned by this bean, and most of their
 * setters clear and refill the existing list in place, so that list must already exist before
 * those setters run.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.StringRecordList;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.api.ISiteCrawlingSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SiteCrawlingSettingsRecordBean extends RecordBean implements ISiteCrawlingSettings {
   /**
    * Holds the 34 interned keys that the static initializer builds; every descriptor below picks
    * its key by index into this array, so reordering entries silently rebinds settings to other
    * keys.
    */
   private static final String[] settingStrings;
   /**
    * Descriptors are static and shared by every instance; the values themselves live in each
    * bean's record and are reached through get and set.
    */
   private static final IntegerValueField<SiteCrawlingSettingsRecordBean> clickDepthLimit;
   /**
    * ModifiableField descriptors hold list objects that are created with this bean as owner,
    * rather than holding plain values.
    */
   private static final ModifiableField<SiteCrawlingSettingsRecordBean, StringRecordList> excludeFilters;
   private static final ModifiableField<SiteCrawlingSettingsRecordBean, StringRecordList> includeFilters;
   private static final ModifiableField<SiteCrawlingSettingsRecordBean, StringRecordList> htmlExtensions;
   private static final IntegerValueField<SiteCrawlingSettingsRecordBean> intervalSecond;
   private static final IntegerValueField<SiteCrawlingSettingsRecordBean> requestsPerIntervalCount;
   private static final StringValueField<SiteCrawlingSettingsRecordBean> customRobotsInstruction;
   private static final StringValueField<SiteCrawlingSettingsRecordBean> predefinedRobotsInstruction;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useCustomRobotsInstruction;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useSearchOrphan;
   private static final ModifiableField<SiteCrawlingSettingsRecordBean, OrphanSourcesList> orphanSources;
   private static final ModifiableField<SiteCrawlingSettingsRecordBean, StringRecordList> ignoredUrlParameters;
   private static final StringValueField<SiteCrawlingSettingsRecordBean> userAgent;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useAllUrlParameters;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useDepthLimit;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useExcludeFilter;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useIncludeFilter;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useRequestLimit;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useRobotInstruction;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> ignoreUrlParameters;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useUserAgent;
   /**
    * Stores a CrawlerRecourseTypeList that setWebResources refills in place, so it must be set
    * before that setter is called.
    */
   private static final ModifiableField<SiteCrawlingSettingsRecordBean, CrawlerRecourseTypeList> webResources;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useSubDomain;
   private static final StringValueField<SiteCrawlingSettingsRecordBean> username;
   private static final StringValueField<SiteCrawlingSettingsRecordBean> password;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useInternalBrowser;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useAuthenticate;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> useAcceptedLanguage;
   private static final StringValueField<SiteCrawlingSettingsRecordBean> acceptedLanguage;
   private static final IntegerValueField<SiteCrawlingSettingsRecordBean> javaScriptTimeout;
   private static final BooleanValueField<SiteCrawlingSettingsRecordBean> allowCookies;
   @Deprecated
   private static final LongValueField<SiteCrawlingSettingsRecordBean> estimatedTime;
   @Deprecated
   private static final IntegerValueField<SiteCrawlingSettingsRecordBean> foundUrls;

   /**
    * Hands its three arguments straight to RecordBean and sets no defaults, unlike the Record
    * constructor; settings missing from the stored data are backfilled afterwards by recordLoaded.
    */
   public SiteCrawlingSettingsRecordBean(Database now, long before, int i) {
      super(now, before, i);
   }

   /**
    * Builds a fresh record and seeds defaults; each list field gets an empty owned list before any
    * setter that clears and refills it.
    */
   public SiteCrawlingSettingsRecordBean(Record record) {
      super(record);
      // The default predefined robots instruction is taken from entry 23 of the same key table the
      // descriptors use.
      this.setPredefinedRobotsInstruction(settingStrings[23]);
      this.set(excludeFilters, new StringRecordList(this));
      this.set(includeFilters, new StringRecordList(this));
      // An empty list must be stored first because setWebResources fetches the current list and
      // calls clear on it; on an unset field that fetch would give no list to clear.
      this.set(webResources, new CrawlerRecourseTypeList(this));
      // Enables every ResourceType by default; for example, with three enum constants all three
      // end up in the list.
      this.setWebResources(Arrays.asList(ResourceType.values()));
      // Orphan sources default to every OrphanSource constant, the same set recordLoaded restores
      // when the stored list is empty.
      this.set(orphanSources, new OrphanSourcesList(this, Arrays.asList(OrphanSource.values())));
      this.set(ignoredUrlParameters, new StringRecordList(this));
      this.set(useAcceptedLanguage, Boolean.valueOf(true));
      this.set(SiteCrawlingSettingsRecordBean.acceptedLanguage, ISiteCrawlingSettings.DEFAULT_ACCEPT_LANGUAGE);
      // Five matches the trailing argument given to the javaScriptTimeout descriptor in the static
      // initializer, and recordLoaded uses the same number.
      this.set(javaScriptTimeout, Integer.valueOf(5));
      this.set(allowCookies, Boolean.valueOf(true));
      // Must run after the empty list is stored above, because setIgnoredUrlParameters clears and
      // refills the existing list.
      this.setIgnoredUrlParameters(CrawlingSettings.DEFAULT_IGNORED_URL_PARAMETERS);
      // Stores a new list directly instead of calling setHtmlExtensions, which would need an
      // existing list to clear.
      this.loadDefaultHtmlExtensions();
   }

   /**
    * Backfills settings after a record is loaded so the getters, which unbox or dereference stored
    * values, find something to work with even for data saved before these settings existed.
    */
   public void recordLoaded() {
      OrphanSourcesList orphanSources = (OrphanSourcesList)this.get(SiteCrawlingSettingsRecordBean.orphanSources);
      // An empty stored list is treated like a missing one, so saving no orphan sources comes back
      // after reload as all OrphanSource constants.
      if (orphanSources == null || orphanSources.isEmpty()) {
         this.set(SiteCrawlingSettingsRecordBean.orphanSources, new OrphanSourcesList(this, Arrays.asList(OrphanSource.values())));
      }

      StringRecordList value = (StringRecordList)this.get(SiteCrawlingSettingsRecordBean.htmlExtensions);
      // Only a null list triggers the defaults; a stored empty extension list is kept empty.
      if (value == null) {
         this.loadDefaultHtmlExtensions();
      }

      // A missing timeout is set to five, the same value the Record constructor uses.
      if (this.get(javaScriptTimeout) == null) {
         this.set(SiteCrawlingSettingsRecordBean.javaScriptTimeout, Integer.valueOf(5));
      }

      // A missing cookie flag becomes true, matching the Record constructor's default.
      if (this.get(allowCookies) == null) {
         this.set(SiteCrawlingSettingsRecordBean.allowCookies, Boolean.valueOf(true));
      }

   }

   /**
    * Creates a new owned list and copies the default extensions into it, replacing whatever list
    * the field held.
    */
   private void loadDefaultHtmlExtensions() {
      StringRecordList extensions = new StringRecordList(this);
      extensions.addAll(HtmlExtensionUtil.DEFAULT_HTML_EXTENSIONS);
      this.set(SiteCrawlingSettingsRecordBean.htmlExtensions, extensions);
   }

   @Override
   public boolean isUseCustomRobotsInstruction() {
      // Casts and unboxes the stored value, so the field must hold a non-null Boolean; the other
      // boolean getters follow the same pattern.
      return ((Boolean)this.get(useCustomRobotsInstruction)).booleanValue();
   }

   public void setUseCustomRobotsInstruction(boolean enabled) {
      this.set(SiteCrawlingSettingsRecordBean.useCustomRobotsInstruction, Boolean.valueOf(enabled));
   }

   /**
    * Returns a constant and is not backed by any stored field, so no setter can change it.
    */
   @Override
   public boolean isAddToPageDisallowedRobotsPage() {
      return false;
   }

   @Override
   public boolean isAllowedCookies() {
      return ((Boolean)this.get(SiteCrawlingSettingsRecordBean.allowCookies)).booleanValue();
   }

   public void setAllowCookies(boolean enabled) {
      this.set(SiteCrawlingSettingsRecordBean.allowCookies, Boolean.valueOf(enabled));
   }

   @Override
   public boolean isUseRobotInstruction() {
      return ((Boolean)this.get(useRobotInstruction)).booleanValue();
   }

   @Override
   public boolean isUseDepthLimit() {
      return ((Boolean)this.get(useDepthLimit)).booleanValue();
   }

   public void setUseDepthLimit(boolean enabled) {
      this.set(SiteCrawlingSettingsRecordBean.useDepthLimit, Boolean.valueOf(enabled));
   }

   @Override
   public boolean isUseUserAgent() {
      return ((Boolean)this.get(useUserAgent)).booleanValue();
   }

   @Override
   public boolean isUseSearchOrphan() {
      return ((Boolean)this.get(useSearchOrphan)).booleanValue();
   }

   /**
    * Returns the content of the stored OrphanSourcesList, which recordLoaded guarantees is present
    * and non-empty for loaded records.
    */
   @Override
   public Collection<OrphanSource> getOrphanSources() {
      return ((OrphanSourcesList)this.get(orphanSources)).getList();
   }

   /**
    * Unlike the list setters further down, this replaces the whole list object instead of clearing
    * and refilling the existing one, so it works even when no list is stored yet.
    */
   public void setOrphanSource(Collection<OrphanSource> sources) {
      this.set(orphanSources, new OrphanSourcesList(this, sources));
   }

   @Override
   public boolean isUseIncludeFilter() {
      return ((Boolean)this.get(useIncludeFilter)).booleanValue();
   }

   public void setUseIncludeFilter(boolean enabled) {
      this.set(SiteCrawlingSettingsRecordBean.useIncludeFilter, Boolean.valueOf(enabled));
   }

   @Override
   public boolean isUseExcludeFilter() {
      return ((Boolean)this.get(useExcludeFilter)).booleanValue();
   }

   public void setUseExcludeFilter(boolean enabled) {
      this.set(SiteCrawlingSettingsRecordBean.useExcludeFilter, Boolean.valueOf(enabled));
   }

   @Override
   public boolean isUseRequestLimit() {
      return ((Boolean)this.get(useRequestLimit)).booleanValue();
   }

   @Override
   public boolean isIgnoreUrlParameters() {
      return ((Boolean)this.get(ignoreUrlParameters)).booleanValue();
   }

   @Override
   public boolean isUseAllUrlParameters() {
      return ((Boolean)this.get(useAllUrlParameters)).booleanValue();
   }

   @Override
   public String getPredefinedRobotsInstruction() {
      return (String)this.get(predefinedRobotsInstruction);
   }

   public void setPredefinedRobotsInstruction(String instruction) {
      this.set(predefinedRobotsInstruction, instruction);
   }

   @Override
   public String getUserAgent() {
      return (String)this.get(userAgent);
   }

   public void setUserAgent(String agent) {
      this.set(userAgent, agent);
   }

   /**
    * Unboxes the stored Integer, so a value must be present; the setter stores whatever number it
    * is given with no range check.
    */
   @Override
   public int getClickDepthLimit() {
      return ((Integer)this.get(clickDepthLimit)).intValue();
   }

   /**
    * Kept for compatibility; neither this getter nor its setter is used elsewhere in this class.
    */
   @Deprecated
   public long getEstimatedTime() {
      return ((Long)this.get(estimatedTime)).longValue();
   }

   @Deprecated
   public void setEstimatedTime(long time) {
      this.set(estimatedTime, Long.valueOf(time));
   }

   @Deprecated
   public int getFoundUrls() {
      // Unboxed without a null check, so a value must be stored before this is called.
      Integer count = (Integer)this.get(foundUrls);
      return count.intValue();
   }

   @Deprecated
   public void setFoundUrls(int count) {
      this.set(SiteCrawlingSettingsRecordBean.foundUrls, Integer.valueOf(count));
   }

   @Override
   public int getRequestsPerIntervalCount() {
      return ((Integer)this.get(requestsPerIntervalCount)).intValue();
   }

   @Override
   public int getIntervalSecond() {
      return ((Integer)this.get(intervalSecond)).intValue();
   }

   @Override
   @NotNull
   public Collection<String> getIncludeFilters() {
      // Returns the content of the stored StringRecordList; the field must already hold a list,
      // which the Record constructor ensures for new records.
      return ((StringRecordList)this.get(includeFilters)).getList();
   }

   @Override
   @NotNull
   public Collection<String> getExcludeFilters() {
      return ((StringRecordList)this.get(excludeFilters)).getList();
   }

   @Override
   @NotNull
   public Collection<String> getHtmlExtensions() {
      // For loaded records a list is guaranteed because recordLoaded recreates it when null.
      return ((StringRecordList)this.get(htmlExtensions)).getList();
   }

   @Override
   @NotNull
   public Collection<String> getIgnoredUrlParameters() {
      return ((StringRecordList)this.get(ignoredUrlParameters)).getList();
   }

   @Override
   public String getCustomRobotsInstruction() {
      return (String)this.get(customRobotsInstruction);
   }

   public void setCustomRobotsInstruction(String instruction) {
      this.set(customRobotsInstruction, instruction);
   }

   @Override
   @NotNull
   public Collection<ResourceType> getWebResources() {
      return ((CrawlerRecourseTypeList)this.get(webResources)).getList();
   }

   @Override
   public boolean isUseSubDomain() {
      return ((Boolean)this.get(useSubDomain)).booleanValue();
   }

   /**
    * Always true and not stored, like isAddToPageDisallowedRobotsPage.
    */
   @Override
   public boolean isUpdateClickDepth() {
      return true;
   }

   public void setUseSubDomain(boolean enabled) {
      this.set(SiteCrawlingSettingsRecordBean.useSubDomain, Boolean.valueOf(enabled));
   }

   /**
    * Clears and refills the list already held by the field, so the list object stays the one owned
    * by this bean; the field must not be empty, or there is no list to clear.
    */
   public void setWebResources(List<ResourceType> types) {
      CrawlerRecourseTypeList resources = (CrawlerRecourseTypeList)this.get(webResources);
      resources.clear();
      resources.addAll(types);
   }

   /**
    * Same clear-then-addAll pattern; passing an empty list leaves the setting with no ignored
    * parameters.
    */
   public void setIgnoredUrlParameters(List<String> parameters) {
      StringRecordList ignoredUrlParameters = (StringRecordList)this.get(SiteCrawlingSettingsRecordBean.ignoredUrlParameters);
      ignoredUrlParameters.clear();
      ignoredUrlParameters.addAll(parameters);
   }

   /**
    * Replaces the whole content of the existing list; for example, passing two filters leaves
    * exactly those two, whatever was stored before.
    */
   public void setExcludeFilters(List<String> filters) {
      StringRecordList excludeFilters = (StringRecordList)this.get(SiteCrawlingSettingsRecordBean.excludeFilters);
      excludeFilters.clear();
      excludeFilters.addAll(filters);
   }

   /**
    * Same in-place replacement as setExcludeFilters, with the same need for an existing list.
    */
   public void setIncludeFilters(List<String> filters) {
      StringRecordList includeFilters = (StringRecordList)this.get(SiteCrawlingSettingsRecordBean.includeFilters);
      includeFilters.clear();
      includeFilters.addAll(filters);
   }

   /**
    * Relies on a list already being stored, which the Record constructor and recordLoaded both
    * arrange through loadDefaultHtmlExtensions.
    */
   public void setHtmlExtensions(List<String> extensionList) {
      StringRecordList extensions = (StringRecordList)this.get(SiteCrawlingSettingsRecordBean.htmlExtensions);
      extensions.clear();
      extensions.addAll(extensionList);
   }

   public void setUseRequestLimit(boolean enabled) {
      this.set(useRequestLimit, Boolean.valueOf(enabled));
   }

   public void setUseUserAgent(boolean enabled) {
      this.set(useUserAgent, Boolean.valueOf(enabled));
   }

   public void setUseRobotInstruction(boolean enabled) {
      this.set(useRobotInstruction, Boolean.valueOf(enabled));
   }

   /**
    * Stores the value as given with no range check; setRequestsPerIntervalCount and
    * setClickDepthLimit below do the same.
    */
   public void setIntervalSecond(int seconds) {
      this.set(intervalSecond, Integer.valueOf(seconds));
   }

   public void setRequestsPerIntervalCount(int count) {
      this.set(requestsPerIntervalCount, Integer.valueOf(count));
   }

   public void setClickDepthLimit(int limit) {
      this.set(clickDepthLimit, Integer.valueOf(limit));
   }

   /**
    * Writes the same field that isUseSearchOrphan reads, even though the setter name drops the
    * word Use.
    */
   public void setSearchOrphan(boolean enabled) {
      this.set(useSearchOrphan, Boolean.valueOf(enabled));
   }

   public void setIgnoreUrlParameters(boolean enabled) {
      this.set(ignoreUrlParameters, Boolean.valueOf(enabled));
   }

   public void setUseAllUrlParameters(boolean enabled) {
      this.set(useAllUrlParameters, Boolean.valueOf(enabled));
   }

   @Override
   public boolean isUseInternalBrowser() {
      return ((Boolean)this.get(useInternalBrowser)).booleanValue();
   }

   public void setUseInternalBrowser(boolean flag) {
      this.set(SiteCrawlingSettingsRecordBean.useInternalBrowser, Boolean.valueOf(flag));
   }

   @Override
   public boolean isUseAuthenticate() {
      return ((Boolean)this.get(useAuthenticate)).booleanValue();
   }

   public void setUseAuthenticate(boolean flag) {
      this.set(SiteCrawlingSettingsRecordBean.useAuthenticate, Boolean.valueOf(flag));
   }

   @Override
   public String getUsername() {
      return (String)this.get(username);
   }

   @Override
   public boolean isUseAcceptedLanguage() {
      return ((Boolean)this.get(useAcceptedLanguage)).booleanValue();
   }

   public void setUseAcceptedLanguage(boolean flag) {
      this.set(useAcceptedLanguage, Boolean.valueOf(flag));
   }

   @Override
   public String getAcceptedLanguage() {
      return (String)this.get(acceptedLanguage);
   }

   public void setAcceptedLanguage(String lang) {
      this.set(acceptedLanguage, lang);
   }

   /**
    * Username and password are stored as ordinary string fields of the record, like every other
    * text setting.
    */
   public void setUsername(String s) {
      this.set(SiteCrawlingSettingsRecordBean.username, s);
   }

   @Override
   public String getPassword() {
      return (String)this.get(password);
   }

   public void setPassword(String s) {
      this.set(SiteCrawlingSettingsRecordBean.password, s);
   }

   @Override
   public int getJavaScriptTimeout() {
      return ((Integer)this.get(javaScriptTimeout)).intValue();
   }

   public void setJavaScriptTimeout(int timeout) {
      this.set(javaScriptTimeout, Integer.valueOf(timeout));
   }

   static {
      // Sized 34 because the highest key index used below is 33.
      String[] strings = new String[34];
      int count = 0;
      // Field keys are stored encoded in two blocks; each segment after the first is preceded by its length
      String[] blocks = new String[]{"", ""};
      // Length of the first segment in each block; each later segment's length is read from the
      // character just before it.
      int[] firstSegmentLengths = new int[]{14, 13};
      for (int block = 0; block < blocks.length; block++) {
         String data = blocks[block];
         int length = data.length();
         int segmentLength = firstSegmentLengths[block];
         // Starts at minus one because the loop increments pos before slicing, so the first
         // segment begins at offset zero.
         int pos = -1;
         while (pos + 1 < length) {
            ++pos;
            // Copies the current segment so its characters can be transformed without touching the
            // source string.
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
               int mask;
               // The value XORed into each character cycles through seven values by position in
               // the segment; for example, the character at index 8 uses case 1 because 8 mod 7 is
               // 1.
               switch (index % 7) {
               case 0:
                  mask = 105;
                  break;
               case 1:
                  mask = 6;
                  break;
               case 2:
                  mask = 80;
                  break;
               case 3:
                  mask = 13;
                  break;
               case 4:
                  mask = 100;
                  break;
               case 5:
                  mask = 104;
                  break;
               default:
                  mask = 77;
               }

               chars[index] = (char)(chars[index] ^ mask);
               ++index;
            } while (index < chars.length);

            // Interning means equal keys share one String instance across the program.
            strings[count++] = (new String(chars)).intern();
            // Moves pos to the length character that follows the segment, or stops when the block
            // is exhausted.
            if ((pos += segmentLength) >= length) {
               break;
            }

            // The character read here is used as a number, the length of the next segment.
            segmentLength = data.charAt(pos);
         }
      }

      // Must be assigned before any descriptor below is created, since every descriptor takes its
      // key from this array.
      settingStrings = strings;
      // The trailing number is a further constructor argument of the descriptor; the same pattern
      // at javaScriptTimeout uses five, matching the value set in the constructors.
      clickDepthLimit = new IntegerValueField(settingStrings[28], SiteCrawlingSettingsRecordBean.class, 2);
      excludeFilters = new ModifiableField(settingStrings[32], SiteCrawlingSettingsRecordBean.class, StringRecordList.class);
      includeFilters = new ModifiableField(settingStrings[29], SiteCrawlingSettingsRecordBean.class, StringRecordList.class);
      htmlExtensions = new ModifiableField(settingStrings[0], SiteCrawlingSettingsRecordBean.class, StringRecordList.class);
      intervalSecond = new IntegerValueField(settingStrings[10], SiteCrawlingSettingsRecordBean.class, 1);
      requestsPerIntervalCount = new IntegerValueField(settingStrings[3], SiteCrawlingSettingsRecordBean.class, 10);
      customRobotsInstruction = new StringValueField(settingStrings[8], SiteCrawlingSettingsRecordBean.class);
      predefinedRobotsInstruction = new StringValueField(settingStrings[31], SiteCrawlingSettingsRecordBean.class);
      useCustomRobotsInstruction = new BooleanValueField(settingStrings[18], SiteCrawlingSettingsRecordBean.class);
      useSearchOrphan = new BooleanValueField(settingStrings[25], SiteCrawlingSettingsRecordBean.class);
      orphanSources = new ModifiableField(settingStrings[27], SiteCrawlingSettingsRecordBean.class, OrphanSourcesList.class);
      ignoredUrlParameters = new ModifiableField(settingStrings[20], SiteCrawlingSettingsRecordBean.class, StringRecordList.class);
      userAgent = new StringValueField(settingStrings[19], SiteCrawlingSettingsRecordBean.class);
      // The boolean descriptors with a trailing argument receive an extra constant; the others are
      // built with only a key and the owner class.
      useAllUrlParameters = new BooleanValueField(settingStrings[21], SiteCrawlingSettingsRecordBean.class, false);
      useDepthLimit = new BooleanValueField(settingStrings[12], SiteCrawlingSettingsRecordBean.class);
      useExcludeFilter = new BooleanValueField(settingStrings[4], SiteCrawlingSettingsRecordBean.class);
      useIncludeFilter = new BooleanValueField(settingStrings[13], SiteCrawlingSettingsRecordBean.class);
      useRequestLimit = new BooleanValueField(settingStrings[11], SiteCrawlingSettingsRecordBean.class);
      useRobotInstruction = new BooleanValueField(settingStrings[14], SiteCrawlingSettingsRecordBean.class, true);
      ignoreUrlParameters = new BooleanValueField(settingStrings[30], SiteCrawlingSettingsRecordBean.class, true);
      useUserAgent = new BooleanValueField(settingStrings[17], SiteCrawlingSettingsRecordBean.class);
      webResources = new ModifiableField(settingStrings[26], SiteCrawlingSettingsRecordBean.class, CrawlerRecourseTypeList.class);
      useSubDomain = new BooleanValueField(settingStrings[33], SiteCrawlingSettingsRecordBean.class);
      username = new StringValueField(settingStrings[2], SiteCrawlingSettingsRecordBean.class);
      password = new StringValueField(settingStrings[15], SiteCrawlingSettingsRecordBean.class);
      useInternalBrowser = new BooleanValueField(settingStrings[16], SiteCrawlingSettingsRecordBean.class, false);
      useAuthenticate = new BooleanValueField(settingStrings[24], SiteCrawlingSettingsRecordBean.class, true);
      useAcceptedLanguage = new BooleanValueField(settingStrings[1], SiteCrawlingSettingsRecordBean.class);
      acceptedLanguage = new StringValueField(settingStrings[6], SiteCrawlingSettingsRecordBean.class);
      javaScriptTimeout = new IntegerValueField(settingStrings[7], SiteCrawlingSettingsRecordBean.class, 5);
      allowCookies = new BooleanValueField(settingStrings[5], SiteCrawlingSettingsRecordBean.class, true);
      // Both deprecated descriptors receive minus one as their trailing argument.
      estimatedTime = new LongValueField(settingStrings[22], SiteCrawlingSettingsRecordBean.class, -1L);
      foundUrls = new IntegerValueField(settingStrings[9], SiteCrawlingSettingsRecordBean.class, -1);
   }
}
