/*
 * Drives the content audit summary panel. refreshData posts a ContentAuditRefreshTask to the Swing
 * event queue and creates a PageContentServiceBinder, while a ContentAuditWorker gathers results
 * in the background. applyWorkerResult groups those results by factor category into the view's
 * group list, notifies result-changed listeners and shows the optimization rate. Package-private
 * static accessors let the helper classes reach the view, loading flag, binder holder and worker.
 * released cancels the worker, empties the list and unbinds what the binder holder collected.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder.SimpleBinderHolder;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentAuditPanelView;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentAuditPanelController extends PanelController {
    private static final Logger logger = LoggerFactory.getLogger(ContentAuditPanelController.class);
    private ContentAuditPanelView view;
    /**
     * Collects this panel's bindings so that released can remove them with a single Binder.unbind
     * call.
     */
    private SimpleBinderHolder binderHolder = new SimpleBinderHolder();
    /**
     * Listeners are kept in registration order and duplicates are allowed; each registration is
     * called once per notification.
     */
    private List<ContentAuditResultChangedListener> resultChangedListeners = new ArrayList();
    private SwingWorker<ContentAuditWorkerResult, Object> worker;
    private boolean loading;
    /**
     * Set once by the static initializer and shown in place of the percentage when the rate is
     * unavailable.
     */
    private static final String unavailableText;

    protected LocalizedPanel createView() {
        this.view = new ContentAuditPanelView();
        this.view.getContentAuditGroupList().addListSelectionListener(new ContentAuditGroupSelectionListener(this));
        return this.view;
    }

    public ContentAuditResult getSelectedContentAuditResult() {
        return (ContentAuditResult)this.view.getContentAuditGroupList().getSelectedValue();
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        PageContentService pageContentService = this.getPageContentService();
        // invokeLater defers the refresh task to the Swing event thread instead of running it
        // inside this call.
        SwingUtilities.invokeLater(new ContentAuditRefreshTask(this, pageContentService));
        // The binder is not stored, so whatever it does happens in its constructor, which receives
        // this controller and the service.
        new PageContentServiceBinder(this, pageContentService);
    }

    private void startWorker(PageContentService pageContentService) {
        if(this.worker != null) {
            // Asks the previous run to stop, interrupting its thread if it is running, before the
            // field is overwritten.
            this.worker.cancel(true);
        }

        this.worker = new ContentAuditWorker(this, pageContentService);
        this.worker.execute();
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider)this.getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    private void fireResultChanged() {
        // ArrayList's iterator is fail-fast, so a listener must not add or remove listeners from
        // inside changed(). Doing so makes the loop throw ConcurrentModificationException.
        Iterator listenerIterator = this.resultChangedListeners.iterator();

        while(listenerIterator.hasNext()) {
            ContentAuditResultChangedListener resultChangedListener = (ContentAuditResultChangedListener)listenerIterator.next();
            resultChangedListener.changed();
            if(PageContentBrowserPanelController.breakLoops) {
                break;
            }
        }

    }

    public void addContentAuditResultChangedListener(ContentAuditResultChangedListener listener) {
        this.resultChangedListeners.add(listener);
    }

    public void removeContentAuditResultChangedListener(ContentAuditResultChangedListener listener) {
        // Removes only the first matching registration when the same listener was added more than
        // once.
        this.resultChangedListeners.remove(listener);
    }

    /**
     * Both values come from the service, and a ParserException from either call is passed on. The
     * list and the rate are wrapped together so they are delivered as one value.
     */
    public ContentAuditWorkerResult getWorkerResult(PageContentService pageContentService) throws ParserException {
        List results = pageContentService.getContentAuditResults();
        double optimizationRate = pageContentService.getOptimizationRate(results);
        return new ContentAuditWorkerResult(results, optimizationRate);
    }

    public void applyWorkerResult(ContentAuditWorkerResult result) {
        // LinkedHashMap keeps categories in the order they are first met. Results whose factors
        // fall in categories A, B, A give A holding the first and third results and B holding the
        // second.
        LinkedHashMap groupDataMap = new LinkedHashMap();
        Iterator resultIterator = result.getContentAuditResults().iterator();

        while(resultIterator.hasNext()) {
            ContentAuditResult r = (ContentAuditResult)resultIterator.next();
            this.addToCategory(groupDataMap, r.getPageAuditResultView().getPageAuditFactorType(), r);
            if(PageContentBrowserPanelController.breakLoops) {
                break;
            }
        }

        this.view.getContentAuditGroupList().setData(groupDataMap);
        this.fireResultChanged();
        double optimizationRate = result.getOptimizationRate();
        // A rate of -1.0 means the rate could not be computed, so it gets a gray icon and the
        // unavailable text instead of a percentage.
        if(optimizationRate != -1.0D) {
            // Any other value takes its icon color from FixedValueSingleColorQuadTableCellRenderer
            // with bounds 0, 50 and 100. The label shows the formatted value followed by a percent
            // sign.
            this.view.getOptimizationRateColorIcon().setColor(FixedValueSingleColorQuadTableCellRenderer.getColor(optimizationRate, 0.0D, 50.0D, 100.0D, true));
            this.view.getOptimizationRateValueLabel().setText(StringUtil.NUMBER_0_0_FORMAT.format(optimizationRate) + "%");
        } else {
            this.view.getOptimizationRateColorIcon().setColor(Color.GRAY);
            this.view.getOptimizationRateValueLabel().setText("" + unavailableText);
        }

    }

    private void addToCategory(Map<PageAuditFactorCategory, List<ContentAuditResult>> groupDataMap, PageAuditFactorType factorType, ContentAuditResult contentAuditResult) {
        PageAuditFactorCategory category = factorType.getFactorCategory();
        List results = (List)groupDataMap.get(category);
        // A category's list is created on its first result, so categories with no results never
        // appear in the map.
        if(results == null) {
            results = new ArrayList();
            groupDataMap.put(category, results);
        }

        ((List)results).add(contentAuditResult);
    }

    protected void released() {
        // The view is null-checked because the field stays null until createView runs.
        if(this.worker != null) {
            this.worker.cancel(true);
        }

        if(this.view != null) {
            this.view.getContentAuditGroupList().setData(Collections.emptyMap());
        }

        Binder.unbind(this.binderHolder);
    }

    /**
     * These static methods give helper classes in the same package access to private members.
     * restartWorker and notifyResultChanged forward to startWorker and fireResultChanged.
     */
    static boolean isLoading(ContentAuditPanelController controller) {
        return controller.loading;
    }

    static boolean setLoading(ContentAuditPanelController controller, boolean loading) {
        return controller.loading = loading;
    }

    static ContentAuditPanelView getView(ContentAuditPanelController controller) {
        return controller.view;
    }

    static Logger getLogger() {
        return logger;
    }

    static SimpleBinderHolder getBinderHolder(ContentAuditPanelController controller) {
        return controller.binderHolder;
    }

    static void restartWorker(ContentAuditPanelController controller, PageContentService pageContentService) {
        controller.startWorker(pageContentService);
    }

    static void notifyResultChanged(ContentAuditPanelController controller) {
        controller.fireResultChanged();
    }

    /** Told each time the content factors' results or the selected factor change. */
    public interface ContentAuditResultChangedListener {
        void changed();
    }

    static {
        // each character is XOR-ed with a five-value repeating key
        char[] chars = "".toCharArray();
        // index % 5 chooses the key, so position 7 uses case 2 and position 10 starts over at case
        // 0.
        int index = 0;
        while (index < chars.length) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }

        unavailableText = new String(chars).intern();
    }
}
