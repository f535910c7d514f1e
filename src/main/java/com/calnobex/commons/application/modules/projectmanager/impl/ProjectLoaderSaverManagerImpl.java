package com.calnobex.commons.application.modules.projectmanager.impl;

import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.commons.application.modules.projectmanager.exception.ProjectCorruptException;
import com.calnobex.commons.application.modules.storage.project.ProjectStorageFactory;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.data.ClassMapper;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.model.projectlocation.ProjectLocation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a program's projects from where they are stored: the project file is fetched from its storage,
 * taken out of its archive where it is a compressed project file, read with {@link Database} (stored class
 * names mapped by the class mapper), checked to hold a project of the program, and migrated from the data
 * version the file keeps. Projects are saved to this machine's disk with {@link Database}, at the newest version.
 */
public class ProjectLoaderSaverManagerImpl<T extends Record> {

    private final ClassMapper classMapper;
    private final Class<T> projectClass;
    private final ProjectStorageFactory storageFactory;
    private final CommonCompressedProjectFileFilter compressedFileFilter;
    private final ProjectMigration<T> migration;

    public ProjectLoaderSaverManagerImpl(ClassMapper classMapper, Class<T> projectClass, ProjectStorageFactory storageFactory,
                                         CommonCompressedProjectFileFilter compressedFileFilter, ProjectMigration<T> migration) {
        this.classMapper = classMapper;
        this.projectClass = projectClass;
        this.storageFactory = storageFactory;
        this.compressedFileFilter = compressedFileFilter;
        this.migration = migration;
    }

    /**
     * @return the project stored at the location
     * @throws ProjectCorruptException where the file holds no project of the program, or is damaged
     * @throws IOException             where the file can't be fetched
     */
    public T loadProject(ProjectLocation location) throws IOException {
        File file = storageFactory.getStorage(location.getStorageType()).getProjectFile(location.getPath());
        File unpacked = null;
        try {
            if (compressedFileFilter != null && compressedFileFilter.isCompressedProjectFile(file)) {
                unpacked = unpack(file);
                file = unpacked;
            }
            Record record;
            Database database = new Database(file);
            try {
                record = database.load(classMapper);
            } catch (IOException e) {
                throw new ProjectCorruptException(location.getPath(), e);
            }
            if (!projectClass.isInstance(record)) {
                throw new ProjectCorruptException(location.getPath(), null);
            }
            T project = projectClass.cast(record);
            if (migration != null) {
                migration.migrate(project, database.getVersion());
            }
            return project;
        } finally {
            if (unpacked != null) {
                Files.deleteIfExists(unpacked.toPath());
            }
        }
    }

    /** Writes the project, with all that it holds, to the project file on this machine's disk. */
    public void saveProject(T project, File file) throws IOException {
        Database database = new Database(file);
        database.setVersion(migration == null ? 0 : migration.getVersion());
        database.save(project);
    }

    /** @return a temporary copy of the project file that the archive holds as its first file */
    private static File unpack(File archive) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                if (!entry.isDirectory()) {
                    File file = File.createTempFile("project", ".tmp");
                    try {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException | RuntimeException e) {
                        file.delete();
                        throw e;
                    }
                    return file;
                }
            }
        }
        throw new ProjectCorruptException(archive.getPath(), null);
    }
}
