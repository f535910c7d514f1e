/*
 * Wraps the number a stored record has in its database, comparing and hashing by that number
 * alone.
 */
package com.calnobex.commons.data;

import java.io.Serializable;

/**
 * The identifier of a stored record inside its {@link Database}.
 */
public final class Identifier implements Serializable {

    private final long id;

    public Identifier(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Two identifiers are equal only when their numbers match.
        return o instanceof Identifier && ((Identifier) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
