/*
 * Provides the dialog for editing an analyzed page, through a nested panel controller that the
 * base dialog creates from its class. Each refresh clears the URL and keyword fields. With a
 * project loaded, it offers unmapped keywords as suggestions and a page list that is fetched only
 * when the view asks for it. The panel does not override formAndValidateParams, so unlike the
 * create dialog it adds no duplicate-page check.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.modules.pageanalysis.views.AddAnalyzedPagePanelView;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.AbstractAnalyzedPagePanelController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.SwingUtilities;

import java.util.Collections;
import java.util.List;

public class EditAnalyzedPageDialogController extends AbstractAnalyzedPageDialogController {

    public EditAnalyzedPageDialogController() {
        // Passes the nested class, so the base dialog builds the panel in initController.
        super(EditAnalyzedPagePanelController.class);
    }

    public static class EditAnalyzedPagePanelController extends AbstractAnalyzedPagePanelController {

        /**
         * Assigned in createView, and each other method dereferences it, so createView must come
         * first.
         */
        private AddAnalyzedPagePanelView view;

        private static final String[] STRINGS;

        // Decodes the string table used by this class.
        static {
            String[] strings = new String[2];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            char chunkLength = '#';
            int offset = -1;
            while (true) {
                offset++;
                char[] chars = data.substring(Math.min(offset, data.length()), Math.min(offset + chunkLength, data.length())).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 125;
                            break;
                        case 1:
                            mask = 113;
                            break;
                        case 2:
                            mask = 58;
                            break;
                        case 3:
                            mask = 107;
                            break;
                        case 4:
                            mask = 11;
                            break;
                        case 5:
                            mask = 19;
                            break;
                        default:
                            mask = 44;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (29 ^ mask));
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
            // The two keys are passed in reverse table order: the second entry first, then the
            // first.
            return view = new AddAnalyzedPagePanelView(
                    new WebsiteAuditorStringKey(STRINGS[1]),
                    new WebsiteAuditorStringKey(STRINGS[0])
                    );
        }

        @Override
        protected void initController() throws Exception {

        }

        @Override
        protected void refreshData() throws Exception {
            WebsiteAuditorProjectService projectService = getProjectService();

            // Cleared before the project check, so no earlier entry survives a reopening.
            view.setKeywords(Collections.emptyList());
            view.setAnalyzedPageText("");

            // Without a project, the page list and the suggestions are both set to empty.
            if (projectService == null) {
                view.setPagesSupplier(Collections::emptyList);
                view.setSuggestedKeywords(Collections.emptyList());
                return;
            }

            this.view.setSuggestedKeywords(projectService.getPageAnalysisService()
                    .getKeywordsMapService()
                    .getAllUnMappedKeywords());
            // The lambda captures projectService, so getPages runs each time the view pulls the
            // list, not once here.
            view.setPagesSupplier(() -> getPages(projectService));
            // Pages are ordered alphabetically without regard to case.
            view.setPagesComparator(String::compareToIgnoreCase);

            // the view is put in its dialog once the data is set
            SwingUtilities.invokeLater(() -> this.view.getRootPane().requestFocus());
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

        public void setAnalyzedPageError() {
            view.setAnalyzedPageError();
        }
    }
}
