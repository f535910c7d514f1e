package com.calnobex.commons.util.errorproof;

/** A piece of work that may throw the given exception. */
@FunctionalInterface
public interface Executor<E extends Exception> {

    void execute() throws E;
}
