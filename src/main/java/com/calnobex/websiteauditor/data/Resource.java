/*
 * A crawled resource that is not a page, stored as a record. URL, type, the external and trial
 * flags, tags and server response time sit in their own fields. Status code, content type, size,
 * last modified time, robots instructions and hreflangs are factor values in its popularity map,
 * read and written through getPopularityFactorValue and setPopularityFactorValue, so passing null
 * to a setter removes that factor. The first constructor and recordLoaded create the map, and the
 * factor setters need it to exist.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.data.TrialRecordBean;
import com.calnobex.commons.application.data.tag.TagsValueField;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.LongValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.URLValueField;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.websiteauditor.data.api.IResource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A resource of the project's site. What the crawl learns of it (status code, content type, size,
 * robots instructions, ...) is kept as factor values in its popularity map, where the audits read it.
 */
public class Resource extends RecordBean implements IResource, TrialRecordBean {

    private static final URLValueField<Resource> url = new URLValueField<>("url", Resource.class);
    private static final ModifiableField<Resource, ResourceType> resourceType = new ModifiableField<>("resourceType", Resource.class, ResourceType.class);
    private static final BooleanValueField<Resource> external = new BooleanValueField<>("external", Resource.class);
    private static final BooleanValueField<Resource> trial = new BooleanValueField<>("trial", Resource.class);
    public static final TagsValueField<Resource> TAGS_FIELD = new TagsValueField<>("tags", Resource.class);
    public static final PopularityMapField<Resource> POPULARITY_MAP = new PopularityMapField<>("popularityMap", Resource.class);
    private static final LongValueField<Resource> serverResponseTimeMicro = new LongValueField<>("serverResponseTimeMicro", Resource.class);

    /**
     * Builds a new resource inside its owning record with an empty popularity map, so the factor
     * setters can write to it at once.
     */
    public Resource(Record list, UnicodeURL url, ResourceType resourceType) {
        super(list);
        set(Resource.url, url);
        set(Resource.resourceType, resourceType);
        set(POPULARITY_MAP, new PopularityMap(this));
    }

    /**
     * Reads a stored record; its fields, the map among them, are filled when the record loads (see
     * recordLoaded).
     */
    public Resource(Database database, Identifier id) {
        super(database, id);
    }

    public Resource(Database database, long id, int version) {
        super(database, id, version);
    }

    @Override
    public void recordLoaded() {
        super.recordLoaded();
        // A record stored without a map gets an empty one here, so setPopularityFactorValue has a
        // map to write into.
        if (get(POPULARITY_MAP) == null) {
            set(POPULARITY_MAP, new PopularityMap(this));
        }
    }

    @Override
    public UnicodeURL getUrl() {
        return get(url);
    }

    public void setUrl(UnicodeURL url) {
        set(Resource.url, url);
    }

    @Override
    public ResourceType getResourceType() {
        ResourceType type = get(resourceType);
        // A resource whose type was never set reads as UNKNOWN, so callers and filters get a type
        // rather than null.
        return type == null ? ResourceType.UNKNOWN : type;
    }

    @Override
    public void setResourceType(ResourceType type) {
        set(resourceType, type);
    }

    @Override
    public boolean isPage() {
        return false;
    }

    @Override
    public boolean isExternal() {
        return get(external);
    }

    @Override
    public void setExternal(boolean value) {
        set(external, value);
    }

    @Override
    public boolean isInternal() {
        // There is no internal field; internal is the negation of the stored external flag.
        return !isExternal();
    }

    @Override
    public boolean isTrial() {
        return get(trial);
    }

    @Override
    public void setTrial(boolean value) {
        set(trial, value);
    }

    @Override
    public boolean isTrialRecord() {
        // The trial-record contract reads the same trial field, so setTrial and setTrialRecord
        // change the same value.
        return isTrial();
    }

    public void setTrialRecord(boolean value) {
        setTrial(value);
    }

    public List<String> getTags() {
        // Tags are kept as one joined string in TAGS_FIELD: reading splits it and setTags joins
        // the list back.
        return TagsValueField.split(get(TAGS_FIELD));
    }

    public void setTags(List<String> value) {
        set(TAGS_FIELD, TagsValueField.join(value));
    }

    @Override
    public String getTagsString() {
        // Joins the split tags with a comma and a space; for example, tags a and b give "a, b".
        return String.join(", ", getTags());
    }

    @Override
    public PopularityMap getPopularityMap() {
        return get(POPULARITY_MAP);
    }

    /**
     * @return the value of the given factor, or null where it is not collected yet
     */
    @SuppressWarnings("unchecked")
    public <T> T getPopularityFactorValue(SearchEngineFactorType<?> factorType) {
        PopularityMap map = getPopularityMap();
        // A missing map and a missing factor both give null, so a value not yet collected reads
        // the same either way.
        ISearchEngineFactor factor = map == null ? null : map.getFactor(factorType);
        // The cast is unchecked: T is whatever the caller assigns the result to, so reading a
        // factor into the wrong Java type throws ClassCastException at the caller.
        return factor == null ? null : (T) factor.getFactorValue();
    }

    public void setPopularityFactorValue(SearchEngineFactorType<?> factorType, Object value) {
        PopularityMap map = getPopularityMap();
        // Null removes the factor instead of storing a null value, so the typed getters then
        // return null.
        if (value == null) {
            map.remove(factorType);
        } else {
            // Wraps the value in a new factor tied to this map, replacing any earlier factor of
            // the same type.
            map.put(factorType, new SearchEngineFactor(map, factorType, value));
        }
    }

    @Override
    public Integer getHttpStatusCode() {
        // This and the typed accessors below differ only in the factor type, which picks the map
        // entry; a missing entry reads as null.
        return getPopularityFactorValue(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
    }

    @Override
    public void setHttpStatusCode(Integer httpStatusCode) {
        setPopularityFactorValue(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE, httpStatusCode);
    }

    @Override
    public String getContentType() {
        return getPopularityFactorValue(SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE);
    }

    @Override
    public void setContentType(String contentType) {
        setPopularityFactorValue(SearchEngineFactorsList.CONTENT_TYPE_FACTOR_TYPE, contentType);
    }

    @Override
    public Long getContentSize() {
        return getPopularityFactorValue(SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public void setContentSize(Long contentSize) {
        setPopularityFactorValue(SearchEngineFactorsList.SIZE_PAGE_INFO_FACTOR_TYPE, contentSize);
    }

    @Override
    public Long getLastModified() {
        return getPopularityFactorValue(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE);
    }

    @Override
    public void setLastModified(Long lastModified) {
        setPopularityFactorValue(SearchEngineFactorsList.LAST_MODIFIED_FACTOR_TYPE, lastModified);
    }

    @Override
    public Long getServerResponseTimeMicro() {
        // Unlike the crawl values around it, the response time is a plain record field and is not
        // in the popularity map.
        return get(serverResponseTimeMicro);
    }

    @Override
    public void setServerResponseTimeMicro(Long value) {
        set(serverResponseTimeMicro, value);
    }

    @Override
    public RobotsResult getRobotsInstructions() {
        return getPopularityFactorValue(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE);
    }

    @Override
    public void setRobotsInstructions(RobotsResult robotsInstructions) {
        setPopularityFactorValue(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE, robotsInstructions);
    }

    @Override
    public Hreflangs getHreflangs() {
        return getPopularityFactorValue(SearchEngineFactorsList.HREFLANG_FACTOR_TYPE);
    }

    @Override
    public void setHreflangs(Hreflangs hreflangs) {
        setPopularityFactorValue(SearchEngineFactorsList.HREFLANG_FACTOR_TYPE, hreflangs);
    }

    /**
     * @return true once the crawl has read the resource's content
     */
    @Override
    public boolean isContentParsed() {
        // Content counts as read only once the extra page info factor is present; the other
        // factors can be set without it.
        return getPopularityMap() != null && getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE) != null;
    }

    /**
     * @return the last part of the URL's path (a folder's whole path); empty for the site's home page
     */
    public String getFileName() {
        UnicodeURL u = getUrl();
        String path = u == null || u.getPath() == null ? "" : u.getPath();
        // Keeps the text after the last slash: /img/logo.png gives logo.png, and /docs/ gives an
        // empty name.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // An empty name with a path longer than one character returns the whole path, so /docs/
        // gives /docs/. The path / gives an empty result, as do a missing URL and a missing path.
        return name.isEmpty() && path.length() > 1 ? path : name;
    }

    @Override
    public String getDecodedFileName() {
        return getDecodedName(getFileName());
    }

    /** @return the name (a part of a URL) with its escapes decoded, or the name itself where they don't decode */
    public String getDecodedName(String name) {
        try {
            // Decodes percent escapes as UTF-8 and turns + into a space, so my%20file+1.png
            // becomes my file 1.png.
            return URLDecoder.decode(name, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return name;
        }
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a resource without a URL instead of throwing.
        return String.valueOf(getUrl());
    }
}
