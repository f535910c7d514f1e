package com.calnobex.commons.util.function;

/** A supplier that may throw the exception named. */
@FunctionalInterface
public interface SupplierEx<T, E extends Exception> {

    T get() throws E;
}
