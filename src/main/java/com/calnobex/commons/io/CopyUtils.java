package com.calnobex.commons.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies files. */
public final class CopyUtils {

    private CopyUtils() {
    }

    /** Copies {@code source} to {@code target}, replacing it, and keeps its modification time. */
    public static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }

    /** Copies the stream into the other, then closes both. */
    public static void copyAndClose(java.io.InputStream in, java.io.OutputStream out) throws IOException {
        try (java.io.InputStream input = in; java.io.OutputStream output = out) {
            byte[] buffer = new byte[8192];
            for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                output.write(buffer, 0, read);
            }
        }
    }
}
