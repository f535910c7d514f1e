/*
 * Provides the dialog for adding a new analyzed page, through a nested panel controller that the
 * base dialog creates from its class. On refresh, the panel fills the URL field with a value built
 * from the project service and offers unmapped keywords as suggestions. On validation, it runs the
 * inherited parsing and checks first. It then rejects any URL the project's resources already
 * contain, marking the field and showing an "already exists" label. The base dialog treats that
 * rejection as a failed validation.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.pageanalysis.views.CreateAnalyzedPagePanelView;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.AbstractAnalyzedPagePanelController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.SwingUtilities;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class CreateAnalyzedPageDialogController extends AbstractAnalyzedPageDialogController  {

    public static class CreateAnalyzedPagePanelController extends AbstractAnalyzedPagePanelController {

        /**
         * Assigned in createView, and each other method dereferences it, so createView must run
         * before them.
         */
        private CreateAnalyzedPagePanelView view;

        private static final String[] STRINGS;

        // Decodes the string table used by this class.
        static {
            String[] strings = new String[3];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            char chunkLength = '-';
            int offset = -1;
            while (true) {
                offset++;
                char[] chars = data.substring(Math.min(offset, data.length()), Math.min(offset + chunkLength, data.length())).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 119;
                            break;
                        case 1:
                            mask = 59;
                            break;
                        case 2:
                            mask = 1;
                            break;
                        case 3:
                            mask = 71;
                            break;
                        case 4:
                            mask = 101;
                            break;
                        case 5:
                            mask = 21;
                            break;
                        default:
                            mask = 79;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (46 ^ mask));
                    index++;
                }
                strings[count++] = new String(chars).intern();
                offset += chunkLength;
                if (offset >= dataLength) {
                    break;
                }
                chunkLength = data.charAt(offset);
            }
            STRINGS = strings;
        }

        @Override
        protected LocalizedPanel createView() {
            // Assigns the field and returns the same panel in one step.
            return view = new CreateAnalyzedPagePanelView(
                    new WebsiteAuditorStringKey(STRINGS[0]),
                    new WebsiteAuditorStringKey(STRINGS[1]));
        }

        @Override
        protected void initController() throws Exception {

        }

        @Override
        public Optional<Pair<UnicodeURL, List<String>>> formAndValidateParams() {
            // The inherited parsing runs first, and the duplicate check runs only on a present
            // result.
            Optional<Pair<UnicodeURL, List<String>>> params = super.formAndValidateParams();

            // A URL already held in the project's resources is refused: the field is marked, the
            // label is shown and an empty result goes back, so the dialog's validate throws.
            if (params.isPresent() && getProjectService().getResourcesService().containsPage(params.get().getA())) {
                setAnalyzedPageError();
                view.showPageAlreadyExistLabel(true);
                return Optional.empty();
            }

            return params;
        }

        @Override
        protected void refreshData() throws Exception {
            WebsiteAuditorProjectService projectService = getProjectService();

            // Resetting before the null check clears keywords left over from an earlier opening,
            // even when there is no project.
            view.setPagesSupplier(Collections::emptyList);
            view.setKeywords(Collections.emptyList());

            // Without a project, the URL field is emptied and no keyword suggestions are set.
            if (projectService == null) {
                view.setPagesSupplier(Collections::emptyList);
                view.setAnalyzedPageText("");
                return;
            }

            // May return null, which the next line handles.
            UnicodeURL analyzedPageUrl = buildNewContentEditUrl(STRINGS[2], true, projectService);

            // A null URL reaches the view as null text rather than an empty string.
            this.view.setAnalyzedPageText(analyzedPageUrl == null ? null :analyzedPageUrl.toUnicodeString());
            this.view.setSuggestedKeywords(projectService.getPageAnalysisService()
                    .getKeywordsMapService()
                    .getAllUnMappedKeywords());
            // Pages are ordered alphabetically without regard to case.
            view.setPagesComparator(String::compareToIgnoreCase);

            // the view is put in its dialog once the data is set
            SwingUtilities.invokeLater(() -> {
                this.view.getRootPane().requestFocus();
                this.view.requestFocusOnUrlField();
            });
        }

        /**
         * Reads straight from the view rather than from the dialog's stored keywords.
         */
        public List<String> getKeywords() {
            return view.getKeywords();
        }

        public String getAnalyzedPageText() {
            return view.getAnalyzedPageText();
        }

        public void setKeywordError() {
            view.setKeywordsError();
        }

        /**
         * Also used by formAndValidateParams to mark a duplicate URL.
         */
        public void setAnalyzedPageError() {
            view.setAnalyzedPageError();
        }
    }

    /**
     * Passes the nested class, so the base dialog creates the panel in initController.
     */
    public CreateAnalyzedPageDialogController() {
        super(CreateAnalyzedPagePanelController.class);
    }
}
