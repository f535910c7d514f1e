package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.modules.keywordmap.imports.CsvKeywordMapImporter;
import com.calnobex.websiteauditor.modules.keywordmap.imports.RankTrackerKeywordMapImporter;
import com.calnobex.websiteauditor.modules.keywordmap.view.KeywordMapPreviewPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class KeywordMapPreviewPanelController extends PanelController {
	
	private KeywordMapPreviewPanelView view;

	@Override
	protected LocalizedPanel createView() {
		view = new KeywordMapPreviewPanelView();
		
		view.getImportFromRTLabel().addActionListener(ErrorProofActionListener
				.newInstance((Runnable) this::importFromRankTracker));
		
		view.getImportFromCSVLabel().addActionListener(ErrorProofActionListener
				.newInstance((Runnable) this::importFromCsv));
		
		Action createMapAction = ErrorProofAbstractAction.newAction(this::createKeywordMap);
		view.getCreateMapButton().addActionListener(createMapAction);
		UiUtil.addHotKey(view.getKeywordsTextField(), createMapAction,
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 2), strings[0], 1);
		
		return view;
	}
	
	private void createKeywordMap() {
		int flag = PageListPanelController.getFlowState();
		List<String> keywords = view.getKeywords();
		if(keywords.isEmpty()) {
			this.view.setError(true);
			this.requestFocus(new LocalizedValidationException(new WebsiteAuditorStringKey(strings[1]), this.view));
			if(flag == 0) {
				return;
			}
		}
		this.addKeywordsToMap(keywords);
	}

	@Override
	protected void initController() throws Exception {
		// do nothing
	}

	@Override
	protected void refreshData() throws Exception {
		view.requestFocus();
	}
	
	@Override
	protected void released() {
		this.view.clear();
	}
	
	private void importFromCsv() {
		PageAnalysisService pageAnalysisService = this.getProjectService().getPageAnalysisService();
		CsvKeywordMapImporter importer = new CsvKeywordMapImporter((ApplicationControllerImpl) getApplicationController(), pageAnalysisService);
		Collection<String> keywords = importer.runImport();
		this.addKeywordsToMap(keywords);
	}
	
	
	private void importFromRankTracker() {
        WebsiteAuditorProjectService projectService = this.getProjectService();
		PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();
		ResourcesService resourcesService = projectService.getResourcesService();
		
		RankTrackerKeywordMapImporter importer = new RankTrackerKeywordMapImporter((ApplicationControllerImpl)getApplicationController(),
				pageAnalysisService, resourcesService.getPages());
		importer.runImport();
		Collection<String> keywords = importer.getImportedKeywords();
		addKeywordsToMap(keywords);
	}
	
	private void addKeywordsToMap(Collection<String> collection) {
		if(!collection.isEmpty()) {
			WebsiteAuditorTaskService taskService = getTaskService();
			WebsiteAuditorProjectService projectService = getProjectService();
			PageAnalysisService service = projectService.getPageAnalysisService();
			service.addKeywords(collection.stream().collect(Collectors.toList()));
			service.startedDialogShowed();
			taskService.addUpdateKeywordMapDataTask(projectService, collection);
			((KeywordMapModuleCardController)getNotNullProvider(KeywordMapModuleCardController.class)).showMainController();
		}
	}
	
	private WebsiteAuditorTaskService getTaskService() {
		return ((SiteScanApplicationController)getApplicationController()).getTaskService();
	}
	
	private WebsiteAuditorProjectService getProjectService() {
		return (WebsiteAuditorProjectService)getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

    private static final String[] strings;

    // Decodes the string table stored as length-prefixed chunks
    static {
        String[] decryptedStrings = new String[2];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0005';
        int position = -1;
        while (true) {
            position++;
            if (position + chunkLength > data.length()) {
                break;
            }
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 56;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 65;
                        break;
                    case 4:
                        mask = 51;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (27 ^ mask));
                index++;
            }
            decryptedStrings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        strings = decryptedStrings;
    }
}
