/*
 * Runs a small dialog that hosts an analyzed-page panel controller of a class chosen by the
 * subclass, and keeps the page URL and keyword list that the panel produces. The panel is created
 * in initController. refreshData clears the previous result, and validate asks the panel to build
 * and check the pair, storing it only on success. Callers read the result through the getters
 * after the dialog closes. The dialog's size is fixed, and it is placed next to its invoker or the
 * mouse pointer.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.AbstractAnalyzedPagePanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AbstractAnalyzedPageDialogController extends UndecoratedSingleButtonDialogController {

    /**
     * Null until validate succeeds and set back to null by refreshData, so after a failed or
     * cancelled run it reads as null.
     */
    private UnicodeURL analyzedPageUrl;

    /**
     * Created in initController from panelClass, so validate must not run before initController.
     */
    protected AbstractAnalyzedPagePanelController panelController;
    /**
     * Replaced rather than changed in place by refreshData and validate, and getKeywords hands out
     * this same instance.
     */
    protected List<String> keywords = new ArrayList<>();
    /**
     * False by default, which places the dialog relative to its invoker rather than the mouse.
     */
    private boolean positionByMouse = false;
    /**
     * Only stored and read back through its accessors in this class.
     */
    private boolean invalidateCard;

    private Class<? extends AbstractAnalyzedPagePanelController> panelClass;

    private static final String[] STRINGS;

    // Decodes the string table used by this class.
    static {
        String[] strings = new String[2];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0015';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = data.substring(Math.min(offset, data.length()), Math.min(offset + chunkLength, data.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 87;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 110;
                        break;
                    case 5:
                        mask = 8;
                        break;
                    default:
                        mask = 109;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (60 ^ mask));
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

    /**
     * Only the panel class is kept here; the panel is built later, in initController.
     */
    public AbstractAnalyzedPageDialogController(Class<? extends AbstractAnalyzedPagePanelController> panelClass) {
        super(STRINGS[0],
                null,
                new WebsiteAuditorStringKey(STRINGS[1]),
                4, false);
        this.panelClass = panelClass;
    }

    @Override
    protected void initController() throws Exception {
        // setContentPane builds the panel from its class and returns its controller, which
        // validate relies on.
        this.panelController = setContentPane(panelClass);
    }

    @Override
    protected void refreshData() throws Exception {
        // Clearing both values means a reopened dialog never reports the URL or keywords from an
        // earlier run.
        this.analyzedPageUrl = null;
        this.keywords = new ArrayList<>();
    }

    @Override
    protected void collectData() {
        // do nothing
    }

    @Override
    protected void validate() throws ValidationException {
        // The panel both parses and checks its fields, and an empty Optional means it rejected the
        // input.
        Optional<Pair<UnicodeURL, List<String>>> params = panelController.formAndValidateParams();

        if (params.isPresent()) {
            // The fields change only on success, so a rejected attempt keeps whatever refreshData
            // left.
            this.analyzedPageUrl = params.get().getA();
            this.keywords = params.get().getB();
            return;
        }

        // A rejected input is reported as a validation failure whose message key is null.
        throw new LocalizedValidationException(null);
    }

    @Override
    protected void setWindowPosition(DialogView view) {

        Point p;

        // If the invoker is not on screen, the bounds are left unchanged.
        if (this.invoker.isShowing()) {
            if (positionByMouse) {
                p = DialogPositionCalculator.calculatePositionByMouseLocation(view);
            } else {
                p = DialogPositionCalculator.calculatePositionByInvoker(view, this.invoker);
            }
            // Only the location changes, and the current width and height are kept.
            view.setBounds(new Rectangle(p, new Dimension(view.getWidth(), view.getHeight())));
        }

    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // The base size of 424 by 296 goes through ScalingUtil, so the dialog scales with the
        // display.
        dialog.setSize(ScalingUtil.dimension_SC(424, 296));
    }

    /**
     * Holds the list from the last successful validate, or a fresh empty list after refreshData.
     */
    public List<String> getKeywords() {
        return this.keywords;
    }

    UnicodeURL getAnalyzedPageUrl() {
        return this.analyzedPageUrl;
    }

    /**
     * Same value as getAnalyzedPageUrl.
     */
    UnicodeURL getUrl() {
        return getAnalyzedPageUrl();
    }

    /** Sets whether the Page Audit modules show their data again once the page is saved. */
    void setInvalidateCard(boolean invalidateCard) {
        this.invalidateCard = invalidateCard;
    }

    boolean isInvalidateCard() {
        return invalidateCard;
    }

    /**
     * Read by setWindowPosition, so it must be set before the dialog is positioned.
     */
    void setPositionByMouse(boolean positionByMouse) {
        this.positionByMouse = positionByMouse;
    }
}
