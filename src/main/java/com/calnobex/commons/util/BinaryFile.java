/*
 * Pairs a file name with its bytes as a serializable value.
 */
package com.calnobex.commons.util;

import java.io.Serializable;

/**
 * Binary content (an image, a file) with its file name.
 */
public class BinaryFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String fileName;
    private final byte[] content;

    public BinaryFile(String fileName, byte[] content) {
        this.fileName = fileName;
        // The array is kept as given, not copied, and getData returns that same array, so a change
        // made through either side shows in the other.
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getData() {
        return content;
    }
}
