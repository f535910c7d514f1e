/*
 * Publishes a report to a folder on disk, and can also mail it. The wizard's one page, the nested
 * panel, checks that a folder is given and hands the folder and the typed mail address to the
 * dialog. The dialog's collectData then checks the license, has the report source generate the
 * report, and copies the report's whole folder into the target. There the page is renamed after
 * the report, and the renamed page is what gets mailed. publish is static and uses only its
 * arguments, so it works without a dialog.
 */
package com.calnobex.commons.application.modules.report.publish.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import org.apache.commons.io.FileUtils;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

/**
 * Publishes a report to a folder on disk: the report's page (named after the report) and its
 * resources folder are made there; where an address is given, the page is also mailed to it.
 */
public class CommonPublishReportWizardDialogController extends PublishReportWizardDialogController {

    /**
     * Set only through setTargetFolder, which the panel's collectData calls, so that call has to
     * come before this dialog's collectData.
     */
    private File targetFolder;
    /**
     * The panel passes the trimmed field text, so a blank field arrives as an empty string, and
     * the mail is skipped.
     */
    private String mailTo;

    public CommonPublishReportWizardDialogController() {
        // Passes the panel class as the dialog's content, the title key, and no help id.
        super(PublishTargetPanelController.class, new StringKey("Publish Report"), null);
    }

    @Override
    protected void refreshData() {
    }

    public void setTargetFolder(File targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void setMailTo(String mailTo) {
        this.mailTo = mailTo;
    }

    /** Makes the report and copies its page and resources into the chosen folder, and mails it, where the edition allows each. */
    @Override
    protected void collectData() throws Exception {
        // Without the PUBLISH_REPORT right this returns quietly: no report is generated, copied or
        // mailed.
        if (!LicenseTypeUtils.isAllowed(((LicenseTypeProvider) getApplicationController())::getLicenseType, AbstractLicenseType.PUBLISH_REPORT, this)) {
            return;
        }
        File report = getReportSource().generateReport();
        File published = publish(report, targetFolder, getReportSource().getReportName());
        // Mailing comes after publishing and sends the renamed copy in the target folder. It also
        // needs a non-empty address and the SHARE_REPORT right, checked only when an address is
        // given.
        if (mailTo != null && !mailTo.isEmpty()
                && LicenseTypeUtils.isAllowed(((LicenseTypeProvider) getApplicationController())::getLicenseType, AbstractLicenseType.SHARE_REPORT, this)) {
            getReportSource().createMailGenerator().send(published, mailTo, getReportSource().getReportName());
        }
    }

    /** @return the published page: the report's folder copied into the target, the page renamed after the report */
    static File publish(File report, File targetFolder, String reportName) throws IOException {
        File sourceFolder = report.getParentFile();
        // Copies the generated page's whole folder, not just the page, so the resources next to it
        // stay beside it in the target.
        FileUtils.copyDirectory(sourceFolder, targetFolder);
        File copied = new File(targetFolder, report.getName());
        // Replaces each character that Windows forbids in file names with an underscore. For
        // example, "Q1: Sales/West" becomes "Q1_ Sales_West.html".
        String fileName = reportName.replaceAll("[\\\\/:*?\"<>|]", "_") + ".html";
        File published = new File(targetFolder, fileName);
        // The names already match when the generated page has the report's name. Otherwise any old
        // file of that name is deleted first, because FileUtils.moveFile fails when the
        // destination exists.
        if (!copied.equals(published)) {
            FileUtils.deleteQuietly(published);
            FileUtils.moveFile(copied, published);
        }
        return published;
    }

    /** Where the report is saved: a folder, typed or chosen. */
    public static class PublishTargetPanelController extends PanelController {
        private JTextField folderField;
        private JTextField mailField;

        @Override
        protected LocalizedPanel createView() {
            LocalizedPanel panel = new LocalizedPanel(new BorderLayout(6, 0));
            // The folder defaults to the user's home folder.
            folderField = new JTextField(new File(System.getProperty("user.home")).getPath(), 30);
            JButton browseButton = new JButton(new StringKey("Browse...").getString());
            browseButton.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser(folderField.getText());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // Only an approved choice replaces the text, so cancelling keeps whatever was
                // typed.
                if (chooser.showSaveDialog(getView()) == JFileChooser.APPROVE_OPTION) {
                    folderField.setText(chooser.getSelectedFile().getPath());
                }
            });
            panel.add(new JLabel(new StringKey("Save the report to folder:").getString()), BorderLayout.NORTH);
            panel.add(folderField, BorderLayout.CENTER);
            panel.add(browseButton, BorderLayout.EAST);
            mailField = new JTextField(30);
            JPanel mailPanel = new JPanel(new BorderLayout(6, 0));
            mailPanel.add(new JLabel(new StringKey("Also send it by email to:").getString()), BorderLayout.WEST);
            mailPanel.add(mailField, BorderLayout.CENTER);
            panel.add(mailPanel, BorderLayout.SOUTH);
            return panel;
        }

        @Override
        protected void initController() {
        }

        @Override
        protected void refreshData() {
        }

        @Override
        protected void validate() throws Exception {
            // Trimmed first, so a folder of only spaces is rejected too; the mail field is not
            // checked, since a blank one just means no mail.
            if (folderField.getText().trim().isEmpty()) {
                throw new LocalizedValidationException(new StringKey("Choose a folder"), folderField);
            }
        }

        @Override
        protected void collectData() {
            CommonPublishReportWizardDialogController dialog = getNotNullProvider(CommonPublishReportWizardDialogController.class);
            dialog.setTargetFolder(new File(folderField.getText().trim()));
            dialog.setMailTo(mailField.getText().trim());
        }
    }
}
