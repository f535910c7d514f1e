/*
 * Serializes a KeywordCount with KeywordCountType and deserializes it again, checking that the
 * exact part 12 and the broad part 3 come back, each in its own place.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.htmlparser.data.KeywordCount;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A keyword count stored as text and read back. */
public class KeywordCountTypeTest {

    @Test
    public void aStoredCountIsReadBack() throws Exception {
        KeywordCount count = KeywordCountType.TYPE.deserialize(KeywordCountType.TYPE.serialize(KeywordCount.create(12, 3)));

        assertEquals(12, count.getExact());
        assertEquals(3, count.getBroad());
    }
}
