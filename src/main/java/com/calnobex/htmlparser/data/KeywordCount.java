package com.calnobex.htmlparser.data;

import java.io.Serializable;

/**
 * How often a keyword occurs: as the exact phrase, and as its words in other forms or order.
 */
public final class KeywordCount implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final KeywordCount EMPTY = new KeywordCount(0, 0);

    private final int exact;
    private final int broad;

    private KeywordCount(int exact, int broad) {
        this.exact = exact;
        this.broad = broad;
    }

    public static KeywordCount create(int exact, int broad) {
        return exact == 0 && broad == 0 ? EMPTY : new KeywordCount(exact, broad);
    }

    public int getExact() {
        return exact;
    }

    public int getBroad() {
        return broad;
    }

    /**
     * @return the exact and the broad occurrences together
     */
    public int getAll() {
        return exact + broad;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeywordCount && ((KeywordCount) o).exact == exact && ((KeywordCount) o).broad == broad;
    }

    @Override
    public int hashCode() {
        return 31 * exact + broad;
    }

    @Override
    public String toString() {
        return exact + ";" + broad;
    }
}
