/*
 * Builds the Swing settings panel of the on-page optimization details widget on top of the summary
 * panel's title and factor list, adding the hide-correct check box and a row of detail options.
 * Each control's state is read and set through getter and setter pairs, and the limit form is
 * visible only while details are shown.
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.commons.application.modules.widget.views.LabeledTopParametersForm;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.FlowLayout;

/**
 * The settings panel of the on-page optimization details widget: its factors, whether correct factors are
 * hidden, and whether each factor shows its details (at most so many), its recommendation and the
 * competitors' figures.
 */
public class OnPageOptimizationDetailsPanelView extends OnPageOptimizationSummaryPanelView {
    /**
     * The controls are created in buildLayout, so every getter and setter needs it to have run
     * first; until then these fields are null.
     */
    private LocalizedCheckBox hideCorrectBox;
    private LocalizedCheckBox showRecommendationBox;
    private LocalizedCheckBox showCompetitorsBox;
    private LocalizedCheckBox showDetailsBox;
    private LabeledTopParametersForm limitNumbersForm;

    public OnPageOptimizationDetailsPanelView() {
        super("On-page optimization details", "The on-page factors of the page audit, with their details");
    }

    @Override
    protected void buildLayout() {
        hideCorrectBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey("Hide factors with correct values"), "hideCorrect");
        showDetailsBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey("Show details"), "showDetails");
        showRecommendationBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey("Show recommendations"), "showRecommendation");
        showCompetitorsBox = ComponentFactory.createCheckBox(new WebsiteAuditorStringKey("Show competitors"), "showCompetitors");
        limitNumbersForm = new LabeledTopParametersForm(new WebsiteAuditorStringKey("Show top"), false, 500, 1, 50000, 1);
        // Keeps the limit form's visibility in step with the check box when the user toggles it.
        showDetailsBox.addItemListener(e -> limitNumbersForm.setVisible(showDetailsBox.isSelected()));

        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
        options.setOpaque(false);
        options.add(showDetailsBox);
        options.add(limitNumbersForm);
        options.add(showRecommendationBox);
        options.add(showCompetitorsBox);

        // The title, the scrolling factor list, the hide-correct box and the option row take grid
        // rows 1, 5, 7 and 9, each spanning five columns of the inherited builder and constraints.
        builder.add(createTitlePanel(), cc.xyw(1, 1, 5));
        // The list scrolls only vertically, so long factor names do not widen the panel.
        builder.add(new JScrollPane(createList(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), cc.xyw(1, 5, 5));
        builder.add(hideCorrectBox, cc.xyw(1, 7, 5));
        builder.add(options, cc.xyw(1, 9, 5));
    }

    public boolean isHideCorrect() {
        return hideCorrectBox.isSelected();
    }

    public void setHideCorrect(boolean hideCorrect) {
        hideCorrectBox.setSelected(hideCorrect);
    }

    public boolean isShowDetails() {
        return showDetailsBox.isSelected();
    }

    public void setShowDetails(boolean showDetails) {
        showDetailsBox.setSelected(showDetails);
        // setSelected fires no item event when the state does not change, so the visibility is set
        // here directly to match even then.
        limitNumbersForm.setVisible(showDetails);
    }

    public int getLimitNumbersCount() {
        // Getters read the live controls, so they return whatever the user last entered.
        return limitNumbersForm.getLimitSize();
    }

    public void setLimitNumbersCount(int count) {
        limitNumbersForm.setLimitSize(count);
    }

    public boolean isShowRecommendation() {
        return showRecommendationBox.isSelected();
    }

    public void setShowRecommendation(boolean showRecommendation) {
        showRecommendationBox.setSelected(showRecommendation);
    }

    public boolean isShowCompetitors() {
        return showCompetitorsBox.isSelected();
    }

    public void setShowCompetitors(boolean showCompetitors) {
        showCompetitorsBox.setSelected(showCompetitors);
    }
}
