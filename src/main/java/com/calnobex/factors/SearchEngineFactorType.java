package com.calnobex.factors;

/**
 * The type of one factor collected for a page or a domain: its name, the class of its value and the
 * group of URLs it is collected for.
 */
public class SearchEngineFactorType<T> {

    /**
     * The URL groups factors are collected for; the page groups have PAGE as their parent.
     */
    public enum URLGroupType {
        DOMAIN(null),
        PAGE(null),
        INSIDE_PAGE(PAGE),
        OUTSIDE_PAGE(PAGE),
        PAGE_SOCIAL_MEDIA(PAGE),
        INDEXATION(DOMAIN);

        private final URLGroupType parent;

        URLGroupType(URLGroupType parent) {
            this.parent = parent;
        }

        /**
         * @return the top group this group belongs to (itself for a top group)
         */
        public URLGroupType getParent() {
            return parent == null ? this : parent;
        }

        public static boolean isPageURLGroupType(URLGroupType type) {
            return type != null && type.getParent() == PAGE;
        }
    }

    /**
     * The groups factors are shown in; a factor of none has no group.
     */
    public enum FactorGroupType {
        DIRECTORIES
    }

    /**
     * The type of a factor's values, by their class.
     */
    public static final class ValueFieldType<T> {
        private final Class<T> fieldClass;

        ValueFieldType(Class<T> fieldClass) {
            this.fieldClass = fieldClass;
        }

        public Class<T> getFieldClass() {
            return fieldClass;
        }
    }

    private final String name;
    private final Class<T> fieldType;
    private final URLGroupType urlGroupType;
    private final boolean supported;
    private FactorGroupType factorGroupType;

    public SearchEngineFactorType(String name, Class<T> fieldType, URLGroupType urlGroupType) {
        this(name, fieldType, urlGroupType, true);
    }

    public SearchEngineFactorType(String name, Class<T> fieldType, URLGroupType urlGroupType, boolean supported) {
        this.name = name;
        this.fieldType = fieldType;
        this.urlGroupType = urlGroupType;
        this.supported = supported;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return name;
    }

    /**
     * @return the raw type name of the factor, used in keys and column names
     */
    public String getType() {
        return name;
    }

    public Class<T> getFieldType() {
        return fieldType;
    }

    public SearchEngineFactorType(String name, Class<T> fieldType, URLGroupType urlGroupType, FactorGroupType factorGroupType) {
        this(name, fieldType, urlGroupType, true);
        this.factorGroupType = factorGroupType;
    }

    /**
     * @return the type of the factor's values
     */
    public ValueFieldType<T> getValueFieldType() {
        return new ValueFieldType<>(fieldType);
    }

    /**
     * @return true for a count or a score, where a higher value is better than the competitors' average
     */
    public boolean isMoreIsAlwaysBetter() {
        return Number.class.isAssignableFrom(fieldType) && !isLessIsAlwaysBetter();
    }

    /**
     * @return true for a rank, a rate of leaving visitors or a load time, where a lower value is better
     */
    public boolean isLessIsAlwaysBetter() {
        return this == SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE || this == SearchEngineFactorsList.ALEXA
                || this == SearchEngineFactorsList.ALEXA_SITE_LOAD_TIME;
    }

    public FactorGroupType getFactorGroupType() {
        return factorGroupType;
    }

    public URLGroupType getUrlGroupType() {
        return urlGroupType;
    }

    /** @return whether the factor is read from the page itself */
    public boolean isOnPage() {
        return urlGroupType == URLGroupType.INSIDE_PAGE;
    }

    public boolean isSupported() {
        return supported;
    }

    @Override
    public String toString() {
        return name;
    }
}
