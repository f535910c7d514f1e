/*
 * Wraps a localization key so that a lookup never yields null and the keys derived from it keep
 * this class. getString turns a missing text into an empty string, copy builds instances of this
 * class, and the four key-deriving overrides cast the base result back to it. All the rest is
 * static state shared by every key and thread. Most fields are private and volatile and are
 * reached only through the static methods below. Some public int fields have no accessor and are
 * read and written directly.
 */
package com.calnobex.websiteauditor.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/**
 * A localizable text of this program. Beside the key, the class holds the shared state that the
 * code's hidden-string guards read: counters and markers (all unset in a normal run). Each setter sets the
 * value that the getter of the same name reads; a guarded branch runs only once such a value is set.
 */
public class WebsiteAuditorStringKey extends StringKey {
    /**
     * This field is public as well as volatile, so code can reach it directly or through
     * getCounter and setCounter, and a write is seen by the next read on any thread.
     */
    public static volatile int counter;
    /**
     * Stays null until setMarker is called.
     */
    private static volatile String marker;

    /**
     * A new key starts with an empty storage list.
     */
    public WebsiteAuditorStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private WebsiteAuditorStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /** A key from an empty hidden-string table has no text: it reads as empty rather than null. */
    @Override
    public String getString() {
        String text = super.getString();
        // A caller can therefore concatenate or measure the text with no null check.
        return text != null ? text : "";
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        // Each copy made through this method is again of this class and carries the storages it
        // was given.
        return new WebsiteAuditorStringKey(key, storages);
    }

    /**
     * Narrows the return type by casting the base result, which throws ClassCastException if the
     * base returns a key of another class.
     */
    @Override
    public WebsiteAuditorStringKey createExtension(StringKeyStorage storage) {
        return (WebsiteAuditorStringKey) super.createExtension(storage);
    }

    @Override
    public WebsiteAuditorStringKey createExtension(String extension) {
        return (WebsiteAuditorStringKey) super.createExtension(extension);
    }

    /**
     * The same narrowing cast applies to a key with one name bound to a value.
     */
    @Override
    public WebsiteAuditorStringKey withKey(String name, Object value) {
        return (WebsiteAuditorStringKey) super.withKey(name, value);
    }

    @Override
    public WebsiteAuditorStringKey withKeys(String... namesAndValues) {
        return (WebsiteAuditorStringKey) super.withKeys(namesAndValues);
    }

    public static int getCounter() {
        return counter;
    }

    public static void setCounter(int value) {
        counter = value;
    }

    public static String getMarker() {
        return marker;
    }

    public static void setMarker(String value) {
        marker = value;
    }

    /** Records that a guarded branch was taken. */
    public static void markFlag(String value) {
        // The value goes to markFlagValue, a field apart from marker and the other markers.
        markFlagValue = value;
    }

    /**
     * Unlike the private fields below, these fields are not volatile, so whether one thread sees
     * another thread's write depends on synchronization outside this class.
     */
    public static int controlFlag;
    public static int flowCounter;
    public static int controlCounter;
    public static int stateCounter;
    public static int hitCount;
    public static int instanceCounter;
    public static int iterationGuard;
    public static int flowFlag;

    /**
     * Each of these fields starts at 0 or null.
     */
    private static volatile int state;
    private static volatile int intFlag;
    private static volatile int callCounter;
    private static volatile String stateKey;
    private static volatile String stateMarker;
    private static volatile String controlMarker;
    private static volatile String cachedString;
    private static volatile String cachedValue;
    private static volatile String extraInfo;
    private static volatile String sharedKey;
    private static volatile String tag;
    private static volatile String markFlagValue;
    private static volatile String setStateValue;
    private static volatile String updateStateValue;
    private static volatile int getStateFlagValue;
    private static volatile int computeStateCodeValue;
    private static volatile int getStatusValue;
    private static volatile int getModeValue;
    private static volatile String setFlagValue;
    private static volatile String getFlagsValue;
    private static volatile int getCheckFlagValue;
    private static volatile int getControlFlagValue;
    private static volatile String setControlFlagValue;
    private static volatile int getLoopFlagValue;
    private static volatile int getCounterBaseValue;
    private static volatile int getCheckCounterValue;
    private static volatile int getCheckValueValue;
    private static volatile int setCountValue;
    private static volatile String getControlStateValue;
    private static volatile String getFlowMarkerValue;
    private static volatile String markFlowValue;
    private static volatile String markValue;
    private static volatile String acceptValue;
    private static volatile String resolveValue;
    private static volatile String getCachedStringsValue;
    private static volatile String getStringCacheValue;
    private static volatile String getDecodeKeyValue;
    private static volatile String getSharedTextValue;
    private static volatile String getKeysValue;
    private static volatile String getStringKeysValue;
    private static volatile String setKeyValue;
    private static volatile String initKeysValue;

    /**
     * getState and setState(int) share the state field.
     */
    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }

    /**
     * The String overload writes setStateValue, not the int field that getState reads.
     */
    public static void setState(String value) {
        setStateValue = value;
    }

    public static void updateState(String value) {
        updateStateValue = value;
    }

    /**
     * Each of these four getters returns its own field, which nothing in this class writes, so
     * each returns 0.
     */
    public static int getStateFlag() {
        return getStateFlagValue;
    }

    public static int computeStateCode() {
        return computeStateCodeValue;
    }

    public static int getStatus() {
        return getStatusValue;
    }

    public static int getMode() {
        return getModeValue;
    }

    /**
     * getFlag and setFlag(int) share intFlag.
     */
    public static int getFlag() {
        return intFlag;
    }

    public static void setFlag(int value) {
        intFlag = value;
    }

    /**
     * The String overload writes setFlagValue. getFlags reads getFlagsValue, a separate field.
     */
    public static void setFlag(String value) {
        setFlagValue = value;
    }

    public static String getFlags() {
        return getFlagsValue;
    }

    public static int getCheckFlag() {
        return getCheckFlagValue;
    }

    /**
     * getControlFlag reads getControlFlagValue, while setControlFlag writes setControlFlagValue;
     * the two methods share no field.
     */
    public static int getControlFlag() {
        return getControlFlagValue;
    }

    public static void setControlFlag(String value) {
        setControlFlagValue = value;
    }

    public static int getLoopFlag() {
        return getLoopFlagValue;
    }

    public static int getCounterBase() {
        return getCounterBaseValue;
    }

    /**
     * getCallCounter and setCallCounter share callCounter.
     */
    public static int getCallCounter() {
        return callCounter;
    }

    public static void setCallCounter(int value) {
        callCounter = value;
    }

    public static int getCheckCounter() {
        return getCheckCounterValue;
    }

    public static int getCheckValue() {
        return getCheckValueValue;
    }

    /**
     * setCount writes its own field, which getCheckCounter, getCheckValue and getCounterBase do
     * not read.
     */
    public static void setCount(int value) {
        setCountValue = value;
    }

    /**
     * getStateKey and setStateKey share stateKey, and the same pairing holds for stateMarker and
     * controlMarker below.
     */
    public static String getStateKey() {
        return stateKey;
    }

    public static void setStateKey(String value) {
        stateKey = value;
    }

    /**
     * Returns its own field, which nothing in this class writes, so it stays null.
     */
    public static String getControlState() {
        return getControlStateValue;
    }

    public static String getStateMarker() {
        return stateMarker;
    }

    public static void setStateMarker(String value) {
        stateMarker = value;
    }

    public static String getControlMarker() {
        return controlMarker;
    }

    public static void setControlMarker(String value) {
        controlMarker = value;
    }

    /**
     * getFlowMarker reads getFlowMarkerValue, while markFlow writes markFlowValue, a separate
     * field.
     */
    public static String getFlowMarker() {
        return getFlowMarkerValue;
    }

    public static void markFlow(String value) {
        markFlowValue = value;
    }

    public static void mark(String value) {
        markValue = value;
    }

    /**
     * A static method that stores its argument; it has nothing to do with the Consumer interface.
     */
    public static void accept(String value) {
        acceptValue = value;
    }

    public static void resolve(String value) {
        resolveValue = value;
    }

    /**
     * getCachedString and setCachedString share cachedString. getCachedStrings and getStringCache
     * each read a field of their own.
     */
    public static String getCachedString() {
        return cachedString;
    }

    public static void setCachedString(String value) {
        cachedString = value;
    }

    public static String getCachedStrings() {
        return getCachedStringsValue;
    }

    public static String getStringCache() {
        return getStringCacheValue;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    public static void setCachedValue(String value) {
        cachedValue = value;
    }

    /**
     * Returns its own field, which nothing in this class writes, so it stays null.
     */
    public static String getDecodeKey() {
        return getDecodeKeyValue;
    }

    public static String getExtraInfo() {
        return extraInfo;
    }

    public static void setExtraInfo(String value) {
        extraInfo = value;
    }

    /**
     * getSharedKey and setSharedKey share sharedKey. getSharedText reads a separate field.
     */
    public static String getSharedKey() {
        return sharedKey;
    }

    public static void setSharedKey(String value) {
        sharedKey = value;
    }

    public static String getSharedText() {
        return getSharedTextValue;
    }

    public static String getTag() {
        return tag;
    }

    public static void setTag(String value) {
        tag = value;
    }

    /**
     * getKeys and getStringKeys each read their own field, so neither sees what setKey or initKeys
     * stores.
     */
    public static String getKeys() {
        return getKeysValue;
    }

    public static String getStringKeys() {
        return getStringKeysValue;
    }

    public static void setKey(String value) {
        setKeyValue = value;
    }

    public static void initKeys(String value) {
        initKeysValue = value;
    }
}
