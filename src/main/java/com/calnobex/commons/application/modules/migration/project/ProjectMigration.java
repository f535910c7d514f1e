package com.calnobex.commons.application.modules.migration.project;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;

/**
 * Brings a project that was read from its file up to the program's present version: it runs the
 * project's change sets newer than the file's data version on it, in the order of their versions, the
 * unversioned ones last, at every reading.
 */
public abstract class ProjectMigration<T> {

    private static final String CHANGESETS_PACKAGE = "changesets";

    private final String migrationName;

    protected ProjectMigration(ApplicationControllerImpl applicationController, String migrationName) {
        this.migrationName = migrationName;
    }

    /**
     * @return the change set classes: those marked {@link ChangeSet} in the "changesets" package beside the
     *         migration's class
     */
    protected List<Class<?>> loadChangeSets() {
        String packageName = getClass().getPackage().getName() + '.' + CHANGESETS_PACKAGE;
        String path = packageName.replace('.', '/');
        ClassLoader loader = getClass().getClassLoader();
        List<Class<?>> changeSets = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                for (String className : classNames(urls.nextElement(), path)) {
                    Class<?> changeSet = Class.forName(packageName + '.' + className, true, loader);
                    if (changeSet.isAnnotationPresent(ChangeSet.class)) {
                        changeSets.add(changeSet);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        changeSets.sort(Comparator.comparingInt(ProjectMigration::version));
        return changeSets;
    }

    /** @return the version the change set brings data to as one number, the common version above the program's; unversioned last */
    private static int version(Class<?> changeSet) {
        Versioned versioned = changeSet.getAnnotation(Versioned.class);
        return versioned == null ? Integer.MAX_VALUE : versioned.commonVersion() << 16 | versioned.appVersion();
    }

    /** @return the newest version the change sets bring data to: the version of a project the program holds (0 with none) */
    public int getVersion() {
        return loadChangeSets().stream().mapToInt(ProjectMigration::version).filter(v -> v != Integer.MAX_VALUE).max().orElse(0);
    }

    /** @return the names of the top-level classes of the package folder at the URL */
    private static List<String> classNames(URL url, String path) throws IOException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(url.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().map(entry -> entry.getName())
                        .filter(name -> name.startsWith(path + '/') && name.indexOf('/', path.length() + 1) < 0)
                        .forEach(name -> names.add(name.substring(path.length() + 1)));
            }
        } else if ("file".equals(url.getProtocol())) {
            try {
                String[] files = new File(url.toURI()).list();
                Collections.addAll(names, files != null ? files : new String[0]);
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        List<String> classNames = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && name.indexOf('$') < 0) {
                classNames.add(name.substring(0, name.length() - ".class".length()));
            }
        }
        return classNames;
    }

    /** Runs each change set on the project that was read. */
    public void migrate(T project) {
        migrate(project, 0);
    }

    /** Runs on the project that was read each change set above the version it was stored at, and the unversioned ones. */
    @SuppressWarnings("unchecked")
    public void migrate(T project, int storedVersion) {
        for (Class<?> changeSet : loadChangeSets()) {
            if (version(changeSet) <= storedVersion) {
                continue;
            }
            try {
                ((ProjectChangeSet<T>) changeSet.getDeclaredConstructor().newInstance()).executeMigration(project);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(migrationName + ": " + changeSet.getName(), e);
            }
        }
    }
}
