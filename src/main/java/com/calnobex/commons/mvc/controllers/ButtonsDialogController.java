package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

/**
 * A dialog with a content panel and a row of buttons under it. {@link #accept()} checks and takes the input
 * (the content's, then the dialog's) and closes with OK; {@link #cancel()} closes without it.
 */
public abstract class ButtonsDialogController extends DialogController {

    private final Class<? extends PanelController> contentControllerClass;
    private final StringKey titleKey;
    private final String helpId;

    protected ButtonsDialogController(Class<? extends PanelController> contentControllerClass, StringKey titleKey, String helpId) {
        this.contentControllerClass = contentControllerClass;
        this.titleKey = titleKey;
        this.helpId = helpId;
    }

    protected ButtonsDialogController(StringKey titleKey, String helpId) {
        this(null, titleKey, helpId);
    }

    /** @return the buttons of the dialog, left to right; none where the dialog's own view holds its buttons */
    protected List<JButton> createButtons() {
        return java.util.Collections.emptyList();
    }

    @Override
    protected void initController() throws Exception {
        if (contentControllerClass != null) {
            setContentPane(contentControllerClass);
        }
    }

    @Override
    protected StringKey getTitleKey() {
        return titleKey;
    }

    public String getHelpId() {
        return helpId;
    }

    @Override
    protected JComponent createDialogContent() {
        JPanel body = new JPanel(new BorderLayout());
        JComponent content = super.createDialogContent();
        if (content != null) {
            body.add(content, BorderLayout.CENTER);
        }
        JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : createButtons()) {
            buttonBar.add(button);
        }
        body.add(buttonBar, BorderLayout.SOUTH);
        return body;
    }

    /** Checks the dialog's own input, after the content's. */
    protected void validate() throws Exception {
    }

    /** Takes the dialog's own input, after the content's. */
    protected void collectData() throws Exception {
    }

    /** Checks and takes the input and closes the dialog with OK; where the input can't be taken, says why. */
    public void accept() {
        PanelController content = getContentController();
        try {
            if (content != null) {
                content.validate();
            }
            validate();
            if (content != null) {
                content.collectData();
            }
            collectData();
        } catch (ValidationException e) {
            showValidationError(e.getMessage(), e.getComponent());
            return;
        } catch (Exception e) {
            showValidationError(String.valueOf(e.getMessage()), null);
            return;
        }
        setResult(OK_OPTION);
        close();
    }

    /** Checks the content's input, then the dialog's own. */
    protected void _validate() throws ValidationException {
        PanelController content = getContentController();
        try {
            if (content != null) {
                content.validate();
            }
            validate();
        } catch (ValidationException e) {
            throw e;
        } catch (Exception e) {
            throw new ValidationException(String.valueOf(e.getMessage()), null);
        }
    }

    /** Takes the content's input, then the dialog's own. */
    protected void collectAllData() throws ValidationException {
        PanelController content = getContentController();
        try {
            if (content != null) {
                content.collectData();
            }
            collectData();
        } catch (ValidationException e) {
            throw e;
        } catch (Exception e) {
            throw new ValidationException(String.valueOf(e.getMessage()), null);
        }
    }

    /** Says why the input can't be taken and puts the focus on the field at fault. */
    protected void requestFocus(ValidationException e) {
        showValidationError(e.getMessage(), e.getComponent());
    }

    /** Shows the dialog and waits until it closes. */
    protected void showMe() {
        super.show();
    }

    /** Closes the dialog; accepted where it closes because its input was taken, else it counts as cancelled. */
    public void close(boolean accepted) {
        setResult(accepted ? OK_OPTION : CANCEL_OPTION);
        close();
    }

    public void cancel() {
        setResult(CANCEL_OPTION);
        close();
    }

    private void showValidationError(String message, Component component) {
        if (message != null && !message.isEmpty()) {
            JOptionPane.showMessageDialog(getWindowView(), message, null, JOptionPane.WARNING_MESSAGE);
        }
        if (component != null) {
            component.requestFocusInWindow();
        }
    }
}
