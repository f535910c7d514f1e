/*
 * Binds two text fields, the draft's title and meta description, to the HTML held by the
 * ContentAuditService of the currently provided page. refreshData parses that HTML with Jsoup and
 * fills the fields, while every insert or removal in either field runs save, which parses the
 * content again, sets the title and the description meta, and stores the whole document back. The
 * updating flag is shared by both directions, so field events are ignored while the fields are
 * being filled or the content is being stored. Subclasses supply only the button bar.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.contenteditor.view.TitleMetaEditorPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;

import java.awt.Component;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The draft's title and meta description above the Content Editor: shown from the draft's page content, and
 * written back into it as the user types. Each mode adds its own buttons ({@link #createButtonBar()}).
 */
public abstract class TitleMetaEditorPanelController extends PanelController {

    /**
     * Created in createView and used by every later method, so refreshData and save rely on
     * createView having run first.
     */
    private TitleMetaEditorPanelView view;
    /**
     * True while this controller is changing the fields or the stored content itself, so that the
     * field events this causes do not trigger another save.
     */
    private boolean updating;

    /** @return the buttons shown above the fields */
    protected abstract Component createButtonBar();

    @Override
    protected LocalizedPanel createView() {
        view = new TitleMetaEditorPanelView(createButtonBar());
        // One listener serves both fields, and either field's edit saves both values together.
        DocumentListener listener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                save();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                save();
            }

            // Left empty because plain text fields report attribute changes here, not text; only
            // inserts and removals count as edits.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        };
        view.getTitleField().getDocument().addDocumentListener(listener);
        view.getDescriptionField().getDocument().addDocumentListener(listener);
        return view;
    }

    @Override
    protected void refreshData() {
        ContentAuditService service = getContentAuditService();
        // With no page or no project service there is nothing to show, and the fields keep their
        // previous text.
        if (service == null) {
            return;
        }
        // A null content parses as an empty document, which gives an empty title and an empty
        // description instead of an error.
        Document document = Jsoup.parse(service.getPageContent() == null ? "" : service.getPageContent());
        updating = true;
        try {
            view.getTitleField().setText(document.title());
            // When the page has no description meta, attr on the empty selection returns "", so
            // the field is cleared.
            view.getDescriptionField().setText(document.select("meta[name=description]").attr("content"));
        } finally {
            updating = false;
        }
    }

    /** Writes the fields into the draft's page content. */
    private void save() {
        ContentAuditService service = getContentAuditService();
        // Skips while refreshData fills the fields, since each setText fires removal and insert
        // events that would otherwise write half-set values back, and skips when no service can be
        // found.
        if (updating || service == null) {
            return;
        }
        Document document = Jsoup.parse(service.getPageContent() == null ? "" : service.getPageContent());
        document.title(view.getTitleField().getText());
        // Only the first description meta is updated; if none exists, one is appended to head, so
        // content "<p>x</p>" gains a <meta name="description" content="..."> in a generated head.
        Element description = document.selectFirst("meta[name=description]");
        if (description == null) {
            description = document.head().appendElement("meta").attr("name", "description");
        }
        description.attr("content", view.getDescriptionField().getText());
        updating = true;
        try {
            // The whole reserialized document replaces the stored content, so Jsoup's
            // normalization (added html, head and body) is saved along with the edit.
            service.updatePageContent(document.outerHtml());
        } finally {
            updating = false;
        }
    }

    /** @return the controller this panel is shown in */
    protected Controller getParent() {
        return getParentController();
    }

    /**
     * Looked up on every call instead of cached, so the panel always follows the page the
     * providers currently report.
     */
    protected ContentAuditService getContentAuditService() {
        WebsiteAuditorPageProvider pageProvider = getProvider(WebsiteAuditorPageProvider.class);
        ProjectServiceProvider serviceProvider = getProvider(ProjectServiceProvider.class);
        // Returns null when either provider or the page is missing, and both refreshData and save
        // then do nothing.
        if (pageProvider == null || serviceProvider == null || pageProvider.getWebsiteAuditorPage() == null) {
            return null;
        }
        return ((WebsiteAuditorProjectService) serviceProvider.getProjectService()).getPageAnalysisService()
                .getContentAuditService(pageProvider.getWebsiteAuditorPage().getUrl());
    }
}
