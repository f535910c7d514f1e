package com.calnobex.commons.data.field;

import com.calnobex.commons.util.BinaryFile;

/**
 * A field holding binary content (an image, a file).
 */
public class BinaryFileValueField<R> extends ValueField<R, BinaryFile> {

    public BinaryFileValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass, BinaryFile.class, null);
    }
}
