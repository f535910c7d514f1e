package com.calnobex.commons.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/** File helpers. */
public final class IOUtils {

    private IOUtils() {
    }

    /** Returns the file {@code name} in {@code folder}, creating the folder where it is missing. */
    public static File createFile(File folder, String name) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        return new File(folder, name);
    }

    /** Creates a new folder with a random name in {@code parent}. */
    public static File createRandomFolder(File parent) throws IOException {
        File folder = new File(parent, UUID.randomUUID().toString());
        if (!folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        return folder;
    }

    public static void writeBytes(File file, byte[] bytes) throws IOException {
        Files.write(file.toPath(), bytes);
    }

    /** Writes {@code content} in the given encoding, gzipped. */
    public static void writeAsGZip(File file, String content, String encoding) throws IOException {
        try (Writer writer = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)), encoding)) {
            writer.write(content);
        }
    }

    public static void save2UTF8(File file, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void recursiveDelete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    /** Wraps any exception in an IOException (or returns it where it is one), for the caller to throw. */
    public static IOException throwIOException(Throwable e) {
        return e instanceof IOException ? (IOException) e : new IOException(e);
    }
}
