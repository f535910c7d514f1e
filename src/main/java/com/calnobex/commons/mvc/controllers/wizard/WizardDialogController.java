/*
 * Drives a dialog through a stack of step controllers. Each step's view becomes a card keyed by
 * the stack depth. Next runs the step's acceptInput and then either pushes a new step or completes
 * the wizard. Back pops and releases the top step and shows the card beneath it. Completion runs
 * the wizard's collectData, sets OK and closes through close(true); every other close sets CANCEL
 * first. The button map is filled only when the dialog content is built, so the button setters do
 * nothing before then.
 */
package com.calnobex.commons.mvc.controllers.wizard;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A dialog that leads the user through steps (wizard panel controllers): each step names the next one;
 * Next checks and takes the step's input, Back returns to the step before, Finish takes the last
 * step's input and then the wizard's own ({@link #collectData()}), Cancel closes without it.
 */
public abstract class WizardDialogController extends DialogController implements IWizardButtonsView {

    private static final Logger logger = LoggerFactory.getLogger(WizardDialogController.class);

    protected static final int SCALED_650 = 650;

    private final Class<? extends WizardPanelController> firstPanelClass;
    private final StringKey titleKey;

    /**
     * The head is the current step, and the stack size is the name of its card; for example, the
     * first step is card "1" and the second is card "2", and Back from the second leaves size 1
     * and shows "1" again.
     */
    private final Deque<WizardPanelController> steps = new ArrayDeque<>();
    private final JPanel cards = new JPanel(new CardLayout());
    private final JLabel headerLabel = new JLabel();
    /**
     * Filled by addButton while the content is built; until then get returns null and
     * setButtonEnabled and setActiveButton change nothing.
     */
    private final Map<ButtonsType, JButton> buttons = new EnumMap<>(ButtonsType.class);

    protected WizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey) {
        this(firstPanelClass, titleKey, null);
    }

    /** @param helpId the help topic of the wizard */
    protected WizardDialogController(Class<? extends WizardPanelController> firstPanelClass, StringKey titleKey, String helpId) {
        this.firstPanelClass = firstPanelClass;
        this.titleKey = titleKey;
    }

    @Override
    protected JComponent createDialogContent() {
        ((LocalizedDialog) getWindowView()).setTitleKey(titleKey);
        JPanel body = new JPanel(new BorderLayout());
        headerLabel.setFont(headerLabel.getFont().deriveFont(Font.BOLD, headerLabel.getFont().getSize2D() + 2));
        headerLabel.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
        body.add(headerLabel, BorderLayout.NORTH);
        body.add(cards, BorderLayout.CENTER);
        JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        addButton(buttonBar, ButtonsType.BACK, "< Back", this::showPrevious);
        addButton(buttonBar, ButtonsType.NEXT, "Next >", this::showNext);
        addButton(buttonBar, ButtonsType.FINISH, "Finish", this::finish);
        addButton(buttonBar, ButtonsType.CANCEL, "Cancel", () -> close(false));
        body.add(buttonBar, BorderLayout.SOUTH);
        // The first step is shown only after all four buttons are in the map, because showStep
        // updates their enabled state and the default button.
        showStep(createSubController(getFirstPanelClass()));
        return body;
    }

    /** @return the wizard's first step */
    protected Class<? extends WizardPanelController> getFirstPanelClass() {
        return firstPanelClass;
    }


    private void addButton(JPanel bar, ButtonsType type, String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        buttons.put(type, button);
        bar.add(button);
    }

    public WizardPanelController getCurrentPanelController() {
        return steps.peek();
    }

    private void showStep(WizardPanelController step) {
        steps.push(step);
        JComponent view = step.getView();
        view.setBorder(step.getShowBorder());
        // Depth-based names stay unique because showPrevious removes the popped card before a
        // later push can reuse its depth.
        cards.add(view, String.valueOf(steps.size()));
        ((CardLayout) cards.getLayout()).show(cards, String.valueOf(steps.size()));
        updateHeaderAndButtons(step);
        // a later step may need more room than the steps before it: the shown dialog grows to fit it, within the screen
        if (getWindowView() != null && getWindowView().isShowing()) {
            // For example, a preferred size of 500x400 and bounds of 450x420 give 500x420: each
            // side only grows, never shrinks.
            Dimension size = getWindowView().getPreferredSize();
            Rectangle bounds = getWindowView().getBounds();
            bounds.setSize(Math.max(size.width, bounds.width), Math.max(size.height, bounds.height));
            keepOnScreen(getWindowView(), bounds);
        }
    }

    private void updateHeaderAndButtons(WizardPanelController step) {
        WizardInfoHeaderViewStringKeySet header = step.getWizardInfoHeaderViewStringKeySet();
        IStringKey title = header != null ? header.getTitle() : null;
        headerLabel.setText(title != null ? title.getString() : null);
        // A step that names no next class is the last one, and Enter then presses Finish instead
        // of Next.
        boolean last = step.getNextController() == null;
        // Back needs a step under the current one on the stack, and the step itself must also
        // allow going back.
        setButtonEnabled(ButtonsType.BACK, steps.size() > 1 && step.canGoBack());
        setNextButtonEnabled(step.canGoForwared(last));
        setFinishButtonEnabled(step.isCanBeFinal(last));
        setActiveButton(last ? ButtonsType.FINISH : ButtonsType.NEXT);
    }

    /** Checks and takes the current step's input; false, with the problem shown, where it can't be taken. */
    private boolean acceptCurrentStep() {
        try {
            // As in PanelController, this runs the step's validate and then its collectData; if
            // validate throws, nothing is collected.
            getCurrentPanelController().acceptInput();
            return true;
        } catch (ValidationException e) {
            // Validation problems are shown as a warning, with focus moved to the component the
            // exception names; any other exception is logged and shown as an error.
            showValidationError(e);
        } catch (Exception e) {
            logger.error("wizard step failed", e);
            // String.valueOf shows the text "null" when the exception carries no message.
            JOptionPane.showMessageDialog(getWindowView(), String.valueOf(e.getMessage()), null, JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    private void showValidationError(ValidationException e) {
        String message = e.getMessage();
        if (message != null && !message.isEmpty()) {
            JOptionPane.showMessageDialog(getWindowView(), message, null, JOptionPane.WARNING_MESSAGE);
        }
        Component component = e.getComponent();
        if (component != null) {
            // The focus request is queued on the event thread rather than run now, so it happens
            // after the current button action has returned.
            SwingUtilities.invokeLater(component::requestFocusInWindow);
        }
    }

    /** Goes to the step the current one names; the last step finishes the wizard. */
    public void showNext() {
        if (!acceptCurrentStep()) {
            return;
        }
        // The next class is read only after the input has been taken, so a step's answer can
        // depend on what its collectData stored.
        Class<? extends WizardPanelController> next = getCurrentPanelController().getNextController();
        if (next == null) {
            completeWizard();
        } else {
            showStep(createSubController(next));
        }
    }

    private void showPrevious() {
        // The first step is never popped, so Back on it does nothing.
        if (steps.size() < 2) {
            return;
        }
        WizardPanelController current = steps.pop();
        cards.remove(current.getView());
        // The popped step is released, so going forward again creates a fresh controller of its
        // class rather than reusing this one.
        current.release();
        WizardPanelController previous = steps.peek();
        previous.invalidateData();
        ((CardLayout) cards.getLayout()).show(cards, String.valueOf(steps.size()));
        updateHeaderAndButtons(previous);
    }

    /** Takes the current step's input and the wizard's, then closes the wizard. */
    public void finish() {
        if (acceptCurrentStep()) {
            completeWizard();
        }
    }

    /**
     * If collectData fails, the wizard stays open on the current step, even though that step's own
     * input has already been taken.
     */
    private void completeWizard() {
        try {
            collectData();
        } catch (ValidationException e) {
            showValidationError(e);
            return;
        } catch (Exception e) {
            logger.error("wizard failed", e);
            JOptionPane.showMessageDialog(getWindowView(), String.valueOf(e.getMessage()), null, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // OK is set before close(true), which skips the cancel result; a failed collectData
        // returns earlier and leaves the result unset.
        setResult(OK_OPTION);
        close(true);
    }

    /** What the wizard does with the data its steps took, once the user finishes it. */
    protected void collectData() throws Exception {
    }

    @Override
    public void close() {
        // A plain close, such as one from the superclass or the window, counts as a cancel.
        close(false);
    }

    /** Closes the wizard; withoutListener is set where it closes because it is finished, not cancelled. */
    public void close(boolean withoutListener) {
        // For example, Finish reaches close(true) and keeps OK, while the Cancel button calls
        // close(false), which sets CANCEL_OPTION and then closes.
        if (!withoutListener) {
            setResult(CANCEL_OPTION);
        }
        super.close();
    }

    @Override
    public void setActiveButton(ButtonsType type) {
        JButton button = buttons.get(type);
        // The default button can only be set when the window is a LocalizedDialog; for any other
        // window this call does nothing.
        if (button != null && getWindowView() instanceof LocalizedDialog) {
            ((LocalizedDialog) getWindowView()).getRootPane().setDefaultButton(button);
        }
    }

    @Override
    public void setButtonEnabled(ButtonsType type, boolean enabled) {
        JButton button = buttons.get(type);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        setButtonEnabled(ButtonsType.NEXT, enabled);
    }

    public void setFinishButtonEnabled(boolean enabled) {
        setButtonEnabled(ButtonsType.FINISH, enabled);
    }
}
