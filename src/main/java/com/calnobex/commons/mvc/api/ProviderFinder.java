package com.calnobex.commons.mvc.api;

/**
 * Finds the data providers (project, page, settings...) that a controller or one of its parents holds.
 */
public interface ProviderFinder {

    /**
     * @return the provider of the given class, or null where none is found
     */
    <T> T getProvider(Class<T> providerClass);

    /**
     * @return the provider of the given class
     * @throws IllegalStateException where none is found
     */
    default <T> T getNotNullProvider(Class<T> providerClass) {
        T provider = getProvider(providerClass);
        if (provider == null) {
            throw new IllegalStateException(providerClass.getName());
        }
        return provider;
    }

    /**
     * @return the provider of the given class as seen from this finder (itself or one above it), or null
     */
    default <T> T getThisProvider(Class<T> providerClass) {
        return getProvider(providerClass);
    }
}
