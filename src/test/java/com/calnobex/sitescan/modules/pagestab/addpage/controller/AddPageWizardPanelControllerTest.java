package com.calnobex.sitescan.modules.pagestab.addpage.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The pages to add are read from typed lines or a CSV file; only new pages of the site are taken. */
public class AddPageWizardPanelControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The home page already exists in the project, so parsing it again should not count it as new.
     */
    private static WebsiteAuditorProject project() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        project.getPages().add(new WebsiteAuditorPage(project.getPages(), new UnicodeURL("http://127.0.0.1:8080/"), ResourceType.HTML));
        return project;
    }

    @Test
    public void takesNewPagesOfTheSiteFromAnImportedCsvFile() throws Exception {
        File csv = folder.newFile("pages.csv");
        // Rows cover a page already in the project, a quoted title containing a comma, a URL
        // without a scheme, and a repeated URL.
        Files.write(csv.toPath(), Arrays.asList(
                "Title,URL",
                "Home,http://127.0.0.1:8080/",
                "\"About, us\",http://127.0.0.1:8080/about.html",
                "Contact,127.0.0.1:8080/contact.html",
                "About again,http://127.0.0.1:8080/about.html"), StandardCharsets.UTF_8);

        List<String> urls = AddPageWizardPanelController.readUrls(csv);
        // The joined text ends in two newlines, so parsing also meets empty lines.
        Set<UnicodeURL> pages = AddPageWizardPanelController.parseUrls(String.join("\n", urls) + "\n\n", project());

        // Four data rows give four URLs: the header is skipped, and the quoted comma does not
        // split its row.
        assertEquals(4, urls.size());
        assertEquals(Arrays.asList(new UnicodeURL("http://127.0.0.1:8080/about.html"), new UnicodeURL("http://127.0.0.1:8080/contact.html")),
                Arrays.asList(pages.toArray()));
    }

    @Test
    public void refusesPagesOfAnotherSite() throws Exception {
        try {
            // The second URL's host differs from the project domain, so parseUrls must throw;
            // reaching fail() means it did not.
            AddPageWizardPanelController.parseUrls("http://127.0.0.1:8080/a\nhttp://other.example/b", project());
            fail();
        } catch (LocalizedValidationException expected) {
            // a page of another site stops the wizard at this step
        }
    }
}
