/*
 * Runs the keyword-map import from a rank tracking project file against a site project and checks
 * its outcome. importFrom builds a loader for rank tracking projects, wraps the file and the
 * site's page list in the import operation, runs it on the test thread and returns it, so each
 * test then reads its state, result and exception. Test files go to JUnit's temporary folder, and
 * one test also checks the system temporary directory.
 */
package com.calnobex.websiteauditor.modules.keywordmap.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnobex.commons.application.modules.projectmanager.exception.ProjectCorruptException;
import com.calnobex.commons.application.modules.projectmanager.impl.ProjectLoaderSaverManagerImpl;
import com.calnobex.commons.application.modules.storage.project.ProjectStorageFactoryImpl;
import com.calnobex.commons.application.util.ApplicationInfo;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.controllers.RankTrackerClassMapper;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerCompressedProjectFileFilter;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Importing the keywords of a rank tracking project file into a site's keyword map. */
public class LoadProjectAndImportKeywordMapOperationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LoadProjectAndImportKeywordMapOperation importFrom(File file, WebsiteAuditorProject site) {
        ProjectLoaderSaverManagerImpl<RankTrackerProject> manager = new ProjectLoaderSaverManagerImpl<>(new RankTrackerClassMapper(),
                RankTrackerProject.class, new ProjectStorageFactoryImpl(null, ApplicationInfo.RT, () -> null),
                new RankTrackerCompressedProjectFileFilter(), null);
        LoadProjectAndImportKeywordMapOperation operation = new LoadProjectAndImportKeywordMapOperation(manager,
                new ProjectLocation(file), site.getWebsiteAuditorPageList(), null);
        // run executes the whole operation on the calling thread, so its outcome can be read as
        // soon as it returns.
        operation.run();
        return operation;
    }

    @Test
    public void readsEachKeywordWithItsGroupAndTheSitesLandingPage() throws Exception {
        RankTrackerProject tracked = new RankTrackerProject();
        // Only this keyword's landing page is in the site's page list, so only it is expected to
        // be mapped to a page.
        tracked.addKeyword("seo audit", "audit", "https://www.example.com/");
        tracked.addKeyword("rank checker", null, "https://other.example.org/");
        File file = folder.newFile("site.rtproject");
        new Database(file).save(tracked);

        WebsiteAuditorProject site = new WebsiteAuditorProject();
        UnicodeURL home = new UnicodeURL("https://www.example.com/");
        site.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(site.getWebsiteAuditorPageList(), home));

        LoadProjectAndImportKeywordMapOperation operation = importFrom(file, site);
        assertEquals(OperationState.OK, operation.getOperationState());
        List<ReadyForImportKeyword> keywords = operation.getOperationResult();
        // The index-based checks below expect the results in the order the keywords were added.
        assertEquals(2, keywords.size());
        assertEquals("seo audit", keywords.get(0).getKeyword());
        assertEquals("audit", keywords.get(0).getGroup());
        assertEquals(home, keywords.get(0).getPage());
        assertFalse(keywords.get(0).isImportWithReplacement());
        assertEquals("rank checker", keywords.get(1).getKeyword());
        assertNull("a page of another site is not mapped", keywords.get(1).getPage());
    }

    @Test
    public void fileThatHoldsNoProjectFailsAsCorrupt() throws Exception {
        File file = folder.newFile("broken.rtproject");
        // Plain text instead of a saved project, so no project can be read from it.
        Files.write(file.toPath(), "no project".getBytes());
        LoadProjectAndImportKeywordMapOperation operation = importFrom(file, new WebsiteAuditorProject());
        assertEquals(OperationState.FAILED, operation.getOperationState());
        assertTrue(operation.getException() instanceof ProjectCorruptException);
        // On failure the result is an empty list, not null.
        assertTrue(operation.getOperationResult().isEmpty());
    }

    @Test
    public void archiveCutShortLeavesNoCopyInTheTemporaryFolder() throws Exception {
        RankTrackerProject tracked = new RankTrackerProject();
        tracked.addKeyword("seo audit", "audit", "https://www.example.com/");
        File project = folder.newFile("site.rtproject");
        new Database(project).save(tracked);
        // The saved project becomes the single entry of an in-memory zip archive.
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zipped)) {
            out.putNextEntry(new ZipEntry(project.getName()));
            out.write(Files.readAllBytes(project.toPath()));
        }
        File file = folder.newFile("site.rtproject.zip");
        // Only the first half of the archive's bytes is kept, for example 500 of 1000, which cuts
        // off the zip central directory stored at its end, so the archive cannot be read in full.
        Files.write(file.toPath(), Arrays.copyOf(zipped.toByteArray(), zipped.size() / 2));
        File temp = new File(System.getProperty("java.io.tmpdir"));
        // Listing of the system temp directory before the import, so only files created during it
        // are checked.
        List<String> before = Arrays.asList(temp.list());

        assertEquals(OperationState.FAILED, importFrom(file, new WebsiteAuditorProject()).getOperationState());
        for (String name : temp.list()) {
            // A leftover copy is taken to be a new name starting with project and ending with
            // .tmp; the name is the assertion message, so a failure shows which file stayed.
            assertFalse(name, name.startsWith("project") && name.endsWith(".tmp") && !before.contains(name));
        }
    }
}
