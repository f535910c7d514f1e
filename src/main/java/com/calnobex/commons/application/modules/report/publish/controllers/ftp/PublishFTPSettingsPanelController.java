/*
 * Edits the FTP upload settings that a provider holds. refreshData copies the provider's
 * FtpSettings into the fields and collectData writes the fields back into that same object, so
 * nothing changes until collectData runs. validate requires only a host. The form puts labels in
 * column 1 and fields in column 3, on odd rows with 3dlu gap rows between them.
 */
package com.calnobex.commons.application.modules.report.publish.controllers.ftp;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/** Edits where a published file is uploaded by FTP: server, port, account, remote folder and the URL it is then seen at. */
public class PublishFTPSettingsPanelController extends PanelController {
    private JTextField hostField;
    private JSpinner portSpinner;
    private JTextField loginField;
    private JPasswordField passwordField;
    private JCheckBox passiveCheckBox;
    private JTextField remoteDirField;
    private JTextField uploadUrlField;

    @Override
    protected LocalizedPanel createView() {
        // Columns are label, 4dlu gap, then a growing field column; the 13 row specs give seven
        // content rows (1, 3 … 13) with gaps between.
        LocalizedForm form = new LocalizedForm("p, 4dlu, p:g", "p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p", false);
        hostField = new JTextField();
        // Starts at port 21 and allows 1 to 65535 in steps of 1.
        portSpinner = new JSpinner(new SpinnerNumberModel(21, 1, 65535, 1));
        loginField = new JTextField();
        passwordField = new JPasswordField();
        passiveCheckBox = new JCheckBox(new StringKey("Passive mode").getString());
        remoteDirField = new JTextField();
        uploadUrlField = new JTextField();
        // Each addRow returns the next content row, skipping the gap: host 1, port 3, login 5,
        // password 7, the unlabeled passive box 9, remote folder 11, URL 13.
        int row = 1;
        row = addRow(form, "FTP host", hostField, row);
        row = addRow(form, "Port", portSpinner, row);
        row = addRow(form, "Login", loginField, row);
        row = addRow(form, "Password", passwordField, row);
        form.getBuilder().add(passiveCheckBox, new com.jgoodies.forms.layout.CellConstraints(3, row));
        row += 2;
        row = addRow(form, "Remote folder", remoteDirField, row);
        addRow(form, "URL of the remote folder", uploadUrlField, row);
        return form;
    }

    private static int addRow(LocalizedForm form, String key, java.awt.Component field, int row) {
        form.getBuilder().add(new LocalizedLabel(new StringKey(key)), new com.jgoodies.forms.layout.CellConstraints(1, row));
        form.getBuilder().add(field, new com.jgoodies.forms.layout.CellConstraints(3, row));
        return row + 2;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        // Needs an FtpSettingsInfoProvider to be reachable; the settings object it gives is the
        // one collectData later changes.
        FtpSettings settings = getNotNullProvider(FtpSettingsInfoProvider.class).getFtpSettings();
        hostField.setText(settings.getHost());
        portSpinner.setValue(settings.getPort());
        loginField.setText(settings.getLogin());
        passwordField.setText(settings.getPassword());
        passiveCheckBox.setSelected(settings.isPassiveMode());
        remoteDirField.setText(settings.getRemoteDir());
        uploadUrlField.setText(settings.getUploadUrl());
    }

    @Override
    protected void validate() throws LocalizedValidationException {
        // Only the host is required; an empty login, password or folder is stored as it is.
        if (StringUtil.isEmpty(hostField.getText().trim())) {
            throw new LocalizedValidationException(new StringKey("Enter the FTP host"), hostField);
        }
    }

    @Override
    protected void collectData() {
        FtpSettings settings = getNotNullProvider(FtpSettingsInfoProvider.class).getFtpSettings();
        settings.setHost(hostField.getText().trim());
        // The cast holds because the number model is built from int values.
        settings.setPort((Integer) portSpinner.getValue());
        settings.setLogin(loginField.getText().trim());
        // The password is kept untrimmed, unlike the other text fields, so spaces in it survive.
        settings.setPassword(new String(passwordField.getPassword()));
        settings.setPassiveMode(passiveCheckBox.isSelected());
        settings.setRemoteDir(remoteDirField.getText().trim());
        settings.setUploadUrl(uploadUrlField.getText().trim());
    }
}
