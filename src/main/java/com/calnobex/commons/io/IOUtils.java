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
    /** @return a new, empty folder with a random name in the parent; an {@link java.io.UncheckedIOException} where it can't be made */
    public static File createRandomFolder(File parent) {
        File folder = new File(parent, UUID.randomUUID().toString());
        if (!folder.mkdirs()) {
            throw new java.io.UncheckedIOException(new IOException("Cannot create folder " + folder));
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
    /** Deletes the file, or the folder with all it holds; an {@link java.io.UncheckedIOException} where one can't be deleted. */
    public static void recursiveDelete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                recursiveDelete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new java.io.UncheckedIOException(new IOException("Cannot delete " + file));
        }
    }

    /**
     * Copies what the URL names (a file, or a folder with all it holds, on disk or in a jar) into the folder;
     * only the files the filter accepts are copied, and existing files are replaced where asked.
     */
    public static void copyResourcesRecursively(java.net.URL url, File folder, java.io.FilenameFilter filter, boolean replaceExisting)
            throws IOException {
        if (url == null) {
            throw new IOException("No resource to copy into " + folder);
        }
        try {
            if ("jar".equals(url.getProtocol())) {
                String spec = url.toString();
                int separator = spec.indexOf("!/");
                try (java.nio.file.FileSystem fs = java.nio.file.FileSystems.newFileSystem(java.net.URI.create(spec.substring(0, separator)),
                        java.util.Collections.emptyMap())) {
                    copyPath(fs.getPath(spec.substring(separator + 1)), folder, filter, replaceExisting);
                }
            } else {
                copyPath(java.nio.file.Paths.get(url.toURI()), folder, filter, replaceExisting);
            }
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void copyPath(java.nio.file.Path source, File folder, java.io.FilenameFilter filter, boolean replaceExisting)
            throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        if (!Files.isDirectory(source)) {
            copyFile(source, folder, filter, replaceExisting);
            return;
        }
        try (java.util.stream.Stream<java.nio.file.Path> children = Files.list(source)) {
            for (java.nio.file.Path child : (Iterable<java.nio.file.Path>) children::iterator) {
                String name = child.getFileName().toString().replace("/", "");
                if (Files.isDirectory(child)) {
                    copyPath(child, new File(folder, name), filter, replaceExisting);
                } else {
                    copyFile(child, folder, filter, replaceExisting);
                }
            }
        }
    }

    private static void copyFile(java.nio.file.Path source, File folder, java.io.FilenameFilter filter, boolean replaceExisting)
            throws IOException {
        String name = source.getFileName().toString();
        File target = new File(folder, name);
        if (filter.accept(folder, name) && (replaceExisting || !target.exists())) {
            Files.copy(source, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Wraps any exception in an IOException (or returns it where it is one), for the caller to throw. */
    public static IOException throwIOException(Throwable e) {
        return e instanceof IOException ? (IOException) e : new IOException(e);
    }
}
