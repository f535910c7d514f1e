/*
 * Wraps a PageReader so that each read looks in a FilePagesStorage first and calls the wrapped
 * reader only on a miss, storing what comes back. The key joins the redirect flag, the request
 * method and the ASCII form of the URL, so the same URL read with different settings is kept
 * apart. FilePagesCache is the disk storage. It gives each stored response a random name and
 * writes a body file and a properties file under that name. The map from keys to names exists only
 * in memory, so entries on disk can be found only through the same instance.
 */
package com.calnobex.commons.io.pagereader.cache;

import com.calnobex.commons.io.pagereader.api.Headers;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.PageReaderContentImpl;
import com.calnobex.commons.io.pagereader.api.PageReaderSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/** Pages read during an operation, kept in a storage so that a page read again is not fetched again. */
public class PagesCache {
    private final FilePagesStorage storage;

    public PagesCache(FilePagesStorage storage) {
        this.storage = storage;
    }

    /** The reader that answers from the storage and stores what the given reader fetches. */
    public PageReader wrap(PageReader reader) {
        return new PageReader() {
            @Override
            public PageReaderContent getContent(UnicodeURL url, ReadURLSettings settings) throws IOException, InterruptedException {
                // For example, "true GET " followed by the URL. A HEAD request or a read without
                // redirects for that URL gets an entry of its own.
                String key = settings.isFollowRedirect() + " " + settings.getRequestMethod() + " " + url.toAsciiString();
                PageReaderContent content = storage.load(key);
                if (content == null) {
                    // An exception from the wrapped reader, such as HttpResponseIOExeption for a
                    // status of 400 or more, leaves before store runs. A failed page is therefore
                    // fetched again on the next read.
                    content = reader.getContent(url, settings);
                    // The storage decides what it keeps; FilePagesCache skips negative codes and,
                    // when set to, redirects.
                    storage.store(key, content);
                }
                return content;
            }

            @Override
            public PageReaderSettings getPageReaderSettings() {
                return reader.getPageReaderSettings();
            }
        };
    }

    /** Where the pages of a cache are kept. */
    public interface FilePagesStorage {
        /** Whether redirect responses are left out of the storage. */
        void setIgnoreStoreRedirects(boolean ignoreStoreRedirects);

        /** The response stored under the key, or null. */
        PageReaderContent load(String key) throws IOException;

        void store(String key, PageReaderContent content) throws IOException;
    }

    /** Keeps each response in a folder: its body in one file, its URL, code, charset and headers in another. */
    public static class FilePagesCache implements FilePagesStorage {
        private final File folder;
        /**
         * Maps each cache key to the base name of its files. It is guarded by synchronizing on the
         * map because reads can run on several threads. store adds the name only after both files
         * are written, so load never gets a name whose files are still being written.
         */
        private final Map<String, String> fileNames = new LinkedHashMap<>();
        private boolean ignoreStoreRedirects;

        public FilePagesCache(File folder) {
            this.folder = folder;
        }

        @Override
        public void setIgnoreStoreRedirects(boolean ignoreStoreRedirects) {
            this.ignoreStoreRedirects = ignoreStoreRedirects;
        }

        @Override
        public PageReaderContent load(String key) throws IOException {
            String name;
            synchronized (fileNames) {
                name = fileNames.get(key);
            }
            if (name == null) {
                return null;
            }
            Properties meta = new Properties();
            // A missing properties file fails here with an IOException.
            try (InputStream in = Files.newInputStream(new File(folder, name + ".properties").toPath())) {
                meta.load(in);
            }
            Map<String, List<String>> fields = new LinkedHashMap<>();
            // store numbers the header entries from 0 without gaps, so reading stops at the first
            // missing index.
            for (int i = 0; meta.containsKey("header." + i + ".name"); i++) {
                // Entries that share a name are collected in order into one list, rebuilding the
                // multi-valued fields that store flattened.
                fields.computeIfAbsent(meta.getProperty("header." + i + ".name"), field -> new ArrayList<>())
                        .add(meta.getProperty("header." + i + ".value"));
            }
            // store writes an empty string when the charset is null, and PageReaderContentImpl
            // then detects the charset again from the headers or the body.
            return new PageReaderContentImpl(new UnicodeURL(meta.getProperty("url")), Integer.parseInt(meta.getProperty("code")),
                    meta.getProperty("charset"), new Headers(fields), Files.readAllBytes(new File(folder, name + ".body").toPath()));
        }

        @Override
        public void store(String key, PageReaderContent content) throws IOException {
            // A negative code means no response came, so nothing is kept. Because && binds tighter
            // than ||, redirects are skipped only when ignoreStoreRedirects is set.
            if (content.getResponseCode() < 0 || ignoreStoreRedirects && content.needRedirect()) {
                return;
            }
            // The key holds a full URL, so a random name is used for the files instead of the key.
            String name = UUID.randomUUID().toString();
            Files.createDirectories(folder.toPath());
            Properties meta = new Properties();
            meta.setProperty("url", content.getRequestUrl().toString());
            meta.setProperty("code", String.valueOf(content.getResponseCode()));
            meta.setProperty("charset", content.getCharset() == null ? "" : content.getCharset());
            int i = 0;
            for (Map.Entry<String, List<String>> field : content.getHeaders().getFields().entrySet()) {
                for (String value : field.getValue()) {
                    // i is incremented only on the value line, so each name and value pair shares
                    // one index. A field with two values becomes header.0 and header.1, both with
                    // the same name.
                    meta.setProperty("header." + i + ".name", String.valueOf(field.getKey()));
                    meta.setProperty("header." + i++ + ".value", value);
                }
            }
            // A null body is written as an empty file, so load always finds a body file.
            Files.write(new File(folder, name + ".body").toPath(), content.getBytes() == null ? new byte[0] : content.getBytes());
            try (OutputStream out = Files.newOutputStream(new File(folder, name + ".properties").toPath())) {
                meta.store(out, null);
            }
            synchronized (fileNames) {
                // Storing again under a key points it to the new files, and the older files stay
                // on disk.
                fileNames.put(key, name);
            }
        }
    }
}
