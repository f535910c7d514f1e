package com.calnobex.websiteauditor.modules.keywordmap.imports;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.storage.account.api.StorageAccountInfo;
import com.calnobex.commons.application.gui.filechooser.FileChooserWithOnline;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.migration.project.ProjectMigration;
import com.calnobex.commons.application.modules.projectmanager.exception.ProjectCorruptException;
import com.calnobex.commons.application.modules.projectmanager.impl.ProjectLoaderSaverManagerImpl;
import com.calnobex.commons.application.modules.spscloud.project.views.SpsStorageEntityPresentationChooser;
import com.calnobex.commons.application.modules.spscloud.project.views.SpsStoragePresentationImpl;
import com.calnobex.commons.application.modules.storage.chooser.gui.AbstractStorageEntityPresentationChooser;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntityPresentation;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntityPresentationDelegateFilter;
import com.calnobex.commons.application.modules.storage.chooser.gui.StorageEntitySystemView;
import com.calnobex.commons.application.modules.storage.dropbox.views.DropboxStorageEntityPresentationChooser;
import com.calnobex.commons.application.modules.storage.dropbox.views.DropboxStoragePresentationImpl;
import com.calnobex.commons.application.modules.storage.project.ProjectStorage;
import com.calnobex.commons.application.modules.storage.project.ProjectStorageFactory;
import com.calnobex.commons.application.modules.storage.project.ProjectStorageFactoryImpl;
import com.calnobex.commons.application.modules.storage.sharing.OpenSharedProjectDialogController;
import com.calnobex.commons.application.modules.storage.util.AccountAuthUtil;
import com.calnobex.commons.application.util.ApplicationInfo;
import com.calnobex.commons.application.util.CommonCompressedProjectFileFilter;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.DropboxFile;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.model.projectlocation.SpsCloudFile;
import com.calnobex.commons.model.projectlocation.StorageType;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.RankTrackerApplicationStarter;
import com.calnobex.ranktracker.controllers.RankTrackerClassMapper;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import com.calnobex.ranktracker.util.RankTrackerCompressedProjectFileFilter;
import com.calnobex.ranktracker.util.RankTrackerProjectFileFilter;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import javax.swing.JOptionPane;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class RankTrackerKeywordMapImporter {

        private final ApplicationControllerImpl applicationController;
        private final ProjectStorageFactory storageFactory;
        private final PageAnalysisService pageAnalysisService;
        private final List<IPage> pages;

        private final CommonCompressedProjectFileFilter compressedFileFilter = new CompressedProjectTypeFilter();
        private final RankTrackerProjectFileFilter projectFileFilter = new RankTrackerProjectFileFilter();

        private Set<String> importedKeywords = Collections.emptySet();
        private static WebsiteAuditorStringKey[] stringKeys;

        public RankTrackerKeywordMapImporter(ApplicationControllerImpl applicationController, PageAnalysisService pageAnalysisService, List<IPage> pages) {
            this.applicationController = applicationController;
            this.pageAnalysisService = pageAnalysisService;
            this.pages = pages;
            this.storageFactory = new ProjectStorageFactoryImpl(applicationController.getParametersService(), ApplicationInfo.RT, applicationController::getConnectionSettings);
        }

        public void runImport() {
            if (LicenseTypeUtils.isAllowed(applicationController::getLicenseType, AbstractLicenseType.LOAD_PROJECT, applicationController)) {
                FileChooserWithOnline chooser = createFileChooser();

                if (chooser.showOpenDialog(applicationController.getContainer()) == FileChooserWithOnline.APPROVE_OPTION) {

                    File file = chooser.getSelectedFile();
                    if (file != null)
                        importProject(new ProjectLocation(file));
                }
            }
        }

        private FileChooserWithOnline createFileChooser() {
            File lastOpenedFolder = Optional.ofNullable(RankTrackerApplicationParameters.getInstance())
                    .map(ApplicationParametersImpl::getLastOpenedFolder)
                    .map(File::new).orElse(null);
            FileChooserWithOnline res = new FileChooserWithOnline(lastOpenedFolder);
            res.setFileFilter(projectFileFilter);
            res.setMultiSelectionEnabled(false);
            res.setSelectedFiles(null);
            res.setSelectedFile(null);
            res.setAcceptAllFileFilterUsed(false);
            res.setCurrentDirectory(lastOpenedFolder);
            res.setShowOnline(true);

            res.getOpenSps().addActionListener(ErrorProofActionListener.newInstance(() -> {
                res.closeCurrentDialog();
                importFromSpsCloud();
            }));

            res.getOpenDropbox().addActionListener(ErrorProofActionListener.newInstance(() -> {
                res.closeCurrentDialog();
                importFromDropbox();
            }));

            res.getOpenShared().addActionListener(ErrorProofActionListener.newInstance(() -> {
                res.closeCurrentDialog();
                importFromSharedProject();
            }));
            return res;
        }

        private void importFromSpsCloud() {
            if (LicenseTypeUtils.isAllowed(applicationController::getLicenseType, AbstractLicenseType.LOAD_SPS_CLOUD_PROJECT, applicationController)) {
                if(!applicationController.getParameters().haveAccount(StorageType.SPS)) {
                    AbstractLicenseType licenseType = applicationController.getLicenseType();
                    if(!licenseType.isAllowed(AbstractLicenseType.SPS_CLOUD)) {
                        LicenseTypeUtils.showChangeLicenseMessage(licenseType, AbstractLicenseType.SPS_CLOUD, applicationController);
                        return;
                    } else if(!AccountAuthUtil.showAuth(applicationController, StorageType.SPS)) {
                        return;
                    }
                }
                ProjectStorage storage = storageFactory.getStorage(StorageType.SPS);
                SpsStoragePresentationImpl storagePresentation = new SpsStoragePresentationImpl(applicationController, storage);

                StorageEntitySystemView fileSystemView = StorageEntitySystemView.getFileSystemView(storagePresentation);

                SpsStorageEntityPresentationChooser chooser = new SpsStorageEntityPresentationChooser(null, fileSystemView);

                chooser.setDialogTitle(new CommonsStringKey("UKWfH`7\u0007\u0015\u007f\u001egE\u0018\u007f\u0017n_6\u001ay\u0010").getString());
                configureChooser(chooser, StorageType.SPS);

                int result = chooser.showOpenDialog(applicationController.getContainer());
                if (result == FileChooserWithOnline.APPROVE_OPTION) {
                    StorageEntityPresentation selectedFile = chooser.getSelectedFile();

                    SpsCloudFile storageEntry = (SpsCloudFile) storagePresentation.getStorageEntry(selectedFile);

                    ProjectLocation projectLocation = storageEntry != null ? new ProjectLocation(storageEntry) : new ProjectLocation(StorageType.SPS, selectedFile.getPath());

                    importProject(projectLocation);

                }
            }
        }

        private void importFromDropbox() {
            if (LicenseTypeUtils.isAllowed(applicationController::getLicenseType, AbstractLicenseType.LOAD_PROJECT, applicationController)) {
                if(!AccountAuthUtil.showAuthIfNeeded(applicationController, StorageType.DROPBOX)) {
                    return;
                }

                ProjectStorage storage = storageFactory.getStorage(StorageType.DROPBOX);
                DropboxStoragePresentationImpl storagePresentation = new DropboxStoragePresentationImpl(applicationController, storage);

                StorageEntitySystemView fileSystemView = StorageEntitySystemView.getFileSystemView(storagePresentation);

                DropboxStorageEntityPresentationChooser chooser = new DropboxStorageEntityPresentationChooser(null, fileSystemView);

                chooser.setDialogTitle(new CommonsStringKey("UKWfH`7\u0007\u0015\u007f\u001egE\u00192\u0000;?L,\u001ez.").getString());
                configureChooser(chooser, StorageType.DROPBOX);

                int result = chooser.showOpenDialog(applicationController.getContainer());
                if (result == FileChooserWithOnline.APPROVE_OPTION) {
                    StorageEntityPresentation selectedFile = chooser.getSelectedFile();
                    DropboxFile storageEntry = (DropboxFile) storagePresentation.getStorageEntry(selectedFile);
                    ProjectLocation projectLocation = storageEntry != null ? new ProjectLocation(storageEntry) : new ProjectLocation(StorageType.DROPBOX, selectedFile.getPath());

                    importProject(projectLocation);
                }
            }
        }

        private void configureChooser(AbstractStorageEntityPresentationChooser chooser, StorageType storageType) {
            StorageAccountInfo storageAccountInfo = applicationController.getStorageAccountInfo(storageType);
            chooser.setAccountInfo(storageAccountInfo.getName(), storageAccountInfo.getEmail());
            chooser.addChoosableFileFilter(new StorageEntityPresentationDelegateFilter(compressedFileFilter));
            chooser.addChoosableFileFilter(new StorageEntityPresentationDelegateFilter(projectFileFilter));
            chooser.setMultiSelectionEnabled(true);
            chooser.setAcceptAllFileFilterUsed(false);
        }

        private void importFromSharedProject() {
            if (LicenseTypeUtils.isAllowed(applicationController::getLicenseType, AbstractLicenseType.LOAD_PROJECT, applicationController)) {
                OpenSharedProjectDialogController dialog = applicationController.createDialog(OpenSharedProjectDialogController.class);
                dialog.setCompressedProjectFileFilter(compressedFileFilter);
                dialog.setProjectFileFilter(projectFileFilter);

                if (0 != dialog.show()) {
                    return;
                }
                ProjectLocation location = dialog.getProjectLocation();
                switch (location.getStorageType()) {
                    case SPS: {
                        importProject(location);
                        break;
                    }
                    case DROPBOX: {
                        importProject(new ProjectLocation(StorageType.LOCAL, location.getPath()));
                        break;
                    }
                }
            }
        }

        private void importProject(ProjectLocation projectLocation) {
            loadApplicationTypes();

            ProjectLoaderSaverManagerImpl projectLoaderSaverManager = new ProjectLoaderSaverManagerImpl(new RankTrackerClassMapper(), RankTrackerProject.class, this.storageFactory, this.compressedFileFilter, RankTrackerProjectMigration.instance);
            SingleOperationDialogController controller = applicationController.createDialog(SingleOperationDialogController.class);

            LoadProjectAndImportKeywordMapOperation loadProjectOperation = new LoadProjectAndImportKeywordMapOperation(projectLoaderSaverManager, projectLocation, pages, controller);

            Operation operationToBeExecuted = projectLocation.getStorageType() == StorageType.LOCAL ? loadProjectOperation : new ExecuteWithCommonOperation(applicationController.getConnectionSettings(), loadProjectOperation, applicationController);
            controller.show(operationToBeExecuted);

            if (operationToBeExecuted.getOperationState() != OperationState.STOPPED) {
                List<ReadyForImportKeyword> keywords = loadProjectOperation.getOperationResult();
                importKeywords(keywords);
            }

            List<? extends Throwable> exceptions = operationToBeExecuted.getExceptionsList();
            if (operationToBeExecuted.getOperationState() != OperationState.STOPPED && !exceptions.isEmpty()) {
                Throwable e = exceptions.get(0);
                if (e instanceof ProjectCorruptException) {
                    MessageDialogProvider.showMessageDialog(applicationController, new BundleOptionPaneStringKeySet(new CommonsStringKey("FK_C<`*\u0002\r\u001e}=_\u001d\u0002\"Cy")), JOptionPane.ERROR_MESSAGE);
                    return;
                }

                if (e instanceof Exception) {
                    applicationController.getStorageExceptionMapperFactory().getApplicationExceptionMapper(projectLocation.getStorageType()).handle(applicationController, (Exception) e);
                    return;
                }

                applicationController.handleUnexpectedException(e);
            }
        }

        private void importKeywords(List<ReadyForImportKeyword> list) {
            Multimap<UnicodeURL, String> pageUrlAndKeywords = HashMultimap.create();
            Map<String, List<String>> keywordsByGroup = new HashMap<>();
            Set<String> markedToDeleteForReplacement = new HashSet<>();

            for (ReadyForImportKeyword keyword : list) {
                UnicodeURL page = keyword.getPage();
                String kw = keyword.getKeyword();
                if (page != null) {
                    if (keyword.isImportWithReplacement()) {
                        markedToDeleteForReplacement.add(kw);
                    }
                    pageUrlAndKeywords.put(page, kw);
                }

                keywordsByGroup.computeIfAbsent(keyword.getGroup(), s -> new ArrayList<>()).add(kw);
            }

            this.importedKeywords = pageAnalysisService.addKeywordsByGroup(keywordsByGroup);
            pageAnalysisService.unmapKeywordsFromAllPages(markedToDeleteForReplacement);
            pageUrlAndKeywords.asMap().forEach(pageAnalysisService::addKeywordsToPage);
        }

        public Set<String> getImportedKeywords() {
            return importedKeywords;
        }

        @SuppressWarnings("unchecked")
		private static void loadApplicationTypes() {
			RankTrackerApplicationStarter.loadTypes();
		}

	private static class RankTrackerProjectMigration extends ProjectMigration<RankTrackerProject> {
		private static final RankTrackerProjectMigration instance = new RankTrackerProjectMigration();

		private RankTrackerProjectMigration() {
			super(null,null);
		}

		@Override
		protected List<Class<?>> loadChangeSets() {
			return Collections.emptyList();
		}
	}

    public static void setStringKeys(WebsiteAuditorStringKey[] stringKeys) {
        RankTrackerKeywordMapImporter.stringKeys = stringKeys;
    }

    public static WebsiteAuditorStringKey[] getStringKeys() {
        return stringKeys;
    }

    private static class CompressedProjectTypeFilter extends RankTrackerCompressedProjectFileFilter {
		private static final StringKey description = new CommonsStringKey("9fE%rl\u0002 uYo5rs\u0015").withKey("0\u007fE=zg\u000f/\u007fIr]ls\u0001/gC\u007f", "0aBqjl\u001e\u0001uNkPm}\"\u007f");

		@Override
		protected String getFileTypeDescription() {
			return description.getString();
		}

	}
}
