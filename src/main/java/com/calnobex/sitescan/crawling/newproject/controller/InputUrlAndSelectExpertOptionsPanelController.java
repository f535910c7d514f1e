package com.calnobex.sitescan.crawling.newproject.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.tasks.CheckURLWithHttpsAndHttp;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.api.exception.TooManyRedirectsException;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.mvc.controllers.wizard.IWizardButtonsView;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.views.InputUrlAndSelectExpertOptionsView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Window;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Objects;
import java.util.function.Supplier;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputUrlAndSelectExpertOptionsPanelController extends PanelController {
	private InputUrlAndSelectExpertOptionsView view;
	private static final String[] STRINGS;

	static {
		String[] strings = new String[4];
		int next = unpackStrings("", '-', 118, new int[] { 25, 12, 63, 121, 99, 21, 3 }, strings, 0);
		unpackStrings("", '\u001e', 10, new int[] { 25, 12, 63, 121, 99, 21, 3 }, strings, next);
		STRINGS = strings;
	}

	/**
	 * Decodes length-prefixed, XOR-masked strings from a packed literal into target,
	 * starting at index; returns the next free index.
	 */
	private static int unpackStrings(String packed, int firstLength, int key, int[] mask, String[] target, int index) {
		int length = firstLength;
		int position = -1;
		while (true) {
			position++;
			char[] chars = packed.substring(position, Math.min(position + length, packed.length())).toCharArray();
			int n = 0;
			while (n < chars.length) {
				chars[n] = (char) (chars[n] ^ (key ^ mask[n % 7]));
				n++;
			}
			target[index++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return index;
			}
			length = packed.charAt(position);
		}
	}

	@Override
	protected LocalizedPanel createView() {
		view = new InputUrlAndSelectExpertOptionsView();
		view.getExpertOptionsCheckBox().addActionListener(e -> {
			updateWizardButtons();
		});
		return view;
	}

	private void updateWizardButtons() {
		WindowController windowController = getWindowController();
		assert windowController instanceof WizardDialogController : STRINGS[1];
		boolean expert = view.getExpertOptionsCheckBox().isSelected();
		((WizardDialogController)windowController).setActiveButton(expert ? IWizardButtonsView.ButtonsType.NEXT : IWizardButtonsView.ButtonsType.FINISH);
		((WizardDialogController)windowController).setFinishButtonEnabled(!expert);
		((WizardDialogController)windowController).setNextButtonEnabled(expert);
	}

	@Override
	protected void collectData() {
		assert getNotNullProvider(SiteScanNewProjectWizardDialogController.class).getProjectUrl() != null;
		((SiteScanApplicationController) getApplicationController()).getParameters().setUseExpertMode(view.getExpertOptionsCheckBox().isSelected());
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		view.getWebsiteTextField().setText(
				UnicodeURLUtil.getStringOrEmpty(getNotNullProvider(SiteScanNewProjectWizardDialogController.class).getProjectUrl()));
		view.getExpertOptionsCheckBox().setSelected(((SiteScanApplicationController) getApplicationController()).getParameters().isUseExpertMode());
		UiUtil.requestFocus(view.getWebsiteTextField());
		updateWizardButtons();
	}
	

	@Override
	protected void validate() throws ValidationException {
		LocalizedTextField websiteTextField = view.getWebsiteTextField();
		String urlString = websiteTextField.getText();
		if (urlString.length() > 2063) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[2]), view.getWebsiteTextField());
		}

		if (StringUtil.isEmpty(urlString)) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[3]), websiteTextField);
		}

		UnicodeURL u = null;
		try {
			u = UnicodeURLUtil.getNotEmptyURLHttp(urlString);
			String file = u.getFile();
			if (!file.startsWith("")) {//TODO: Are there any reason to keep this ?
				file = "" + file;
			}
			u = new UnicodeURL(new URL(u.getProtocol().toLowerCase(), u.getHost().toLowerCase(), u.getPort(), file));
		} catch (MalformedURLException e1) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[0]), websiteTextField);
		}
		SiteScanNewProjectWizardDialogController controller = getProvider(SiteScanNewProjectWizardDialogController.class);
		assert controller != null;

		if (u.isLocal() || Objects.equals(controller.getProjectUrl(), u)) {
			controller.setProjectUrl(u);
			return;
		}

		IProxifiedConnectionSettings connectionSettings = ((ApplicationControllerImpl) getApplicationController()).getConnectionSettings();
		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);

		SuccesiveCompositeOperation operation = new SuccesiveCompositeOperation(IStringKey.NULL) {
			@Override
			public boolean isDeterminate() {
				return false;
			}
		};

		CheckURLWithHttpsAndHttp op = new CheckURLWithHttpsAndHttp(connectionSettings, urlString, dialogController);
		operation.addSubOperation(op);
		UrlCheckOperation urlCheckOperation = new UrlCheckOperation(connectionSettings, controller, op::getUrl, () -> op.isValidURL() && !op.isSkipped());
		operation.addSubOperation(urlCheckOperation);
		
		dialogController.show(operation);
		
		
		if (operation.getOperationState() == OperationState.OK || op.isSkipped()) {
			controller.setProjectUrl(urlCheckOperation.getUrl());
		} else {
			throw new LocalizedValidationException(null);
		}
	}
	

	
	private static class OperationCancelledException extends RuntimeException {
		OperationCancelledException() {
			super(null, null, false, false);
		}
	}
	private static final class UrlCheckOperation extends IndeterminateOperation {
		private static final String[] OPERATION_STRINGS;

		static {
			String[] strings = new String[10];
			int next = unpackStrings("", '\u0002', 38, new int[] { 16, 2, 75, 94, 33, 25, 14 }, strings, 0);
			unpackStrings("", '1', 2, new int[] { 16, 2, 75, 94, 33, 25, 14 }, strings, next);
			OPERATION_STRINGS = strings;
		}

		private static final Logger logger = LoggerFactory.getLogger(UrlCheckOperation.class);
		
		private final WindowControllerProvider windowProvider;
		private IConnectionSettings connectionSettings;
		private Supplier<UnicodeURL> urlSupplier;
		private Supplier<Boolean> checkEnabled;
		private UnicodeURL url;

		private UrlCheckOperation(IConnectionSettings connectionSettings, WindowControllerProvider windowProvider, Supplier<UnicodeURL> url, Supplier<Boolean> checkEnabled) {
			super(IStringKey.NULL);
			this.connectionSettings = connectionSettings;
			this.windowProvider = windowProvider;
			this.urlSupplier = url;
			this.checkEnabled = checkEnabled;
		}

		@Override
		public void execute() throws IOException, InterruptedException {
			url = urlSupplier.get();
			
			if (!checkEnabled.get()) {
				log(OperationConstants.FAILED_STATUS.getString());
				throw new OperationCancelledException();
			}
			PageReaderFactory pageReaderFactory = PageReaderFactory.getInstance(connectionSettings);
			PageReader pr = pageReaderFactory.createCachedPageReader();
			try {
				PageReaderContent content = pr.getContent(url);

				while (content.needRedirect()) {
					checkStopped();
					content = pr.getContent(content.getRedirectUrl());
				}

				if (!url.getUnicodeHost().replace(OPERATION_STRINGS[3], "").equalsIgnoreCase(content.getRequestUrl().getUnicodeHost().replace(OPERATION_STRINGS[2], ""))) {
					Util.checkInterrupted();
					URL matchingUrl = content.getRequestUrl().getURL();
					String redirectUrl = matchingUrl.getProtocol() + OPERATION_STRINGS[7] + matchingUrl.getHost();
					int mod = (Integer)ThreadSafeUtil.invokeWaitAndReturn(() -> {
						Window window = windowProvider.getWindowController().getWindowView();
						
						return LocalizedOptionPane.showConfirmDialog(window,
								new BundleOptionPaneIconStringKeySet(new WebsiteAuditorStringKey(OPERATION_STRINGS[9]).createExtension(new StringKeyStorage.Fixed(OPERATION_STRINGS[5], redirectUrl))), JOptionPane.OK_OPTION,
								new StringKey[] { new WebsiteAuditorStringKey(OPERATION_STRINGS[8]), new WebsiteAuditorStringKey(OPERATION_STRINGS[1])
							});
					});
					if (mod == JOptionPane.OK_OPTION) {
						url = new UnicodeURL(redirectUrl);
					} else if (mod == JOptionPane.CLOSED_OPTION) {
						log(OperationConstants.FAILED_STATUS.getString());
						throw new OperationCancelledException();
					}

				}
			} catch (ProtocolException e) {
				if (OPERATION_STRINGS[6].equals(e.getMessage())) {
					int op = (Integer) ThreadSafeUtil.invokeWaitAndReturn(() -> {
						Window window = windowProvider.getWindowController().getWindowView();
						
						return LocalizedOptionPane.showConfirmDialog(window,
								new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(OPERATION_STRINGS[4])), JOptionPane.YES_NO_OPTION);
					});
					if (op == JOptionPane.YES_OPTION) {
						log(OperationConstants.FAILED_STATUS.getString());
						return;
					} else if (op == JOptionPane.NO_OPTION || op == JOptionPane.CLOSED_OPTION) {
						log(OperationConstants.FAILED_STATUS.getString());
						throw new TooManyRedirectsException(e.getMessage());
					}
				} else {
					throw e;
				}
			} catch (HttpResponseIOExeption e) {
				logger.error(OPERATION_STRINGS[0], e);
			} catch (IOException | InterruptedException | OperationCancelledException e) {
				throw e;
			} catch (Exception e) {
				logger.error(OPERATION_STRINGS[0], e);
			}
			log(OperationConstants.DONE_STATUS.getString());
		}

		@Override
		public boolean isDeterminate() {
			return false;
		}

		public UnicodeURL getUrl() {
			return url;
		}
	}
}
