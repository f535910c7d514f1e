/*
 * Renders a titled widget with TF-IDF page details for each selected audit factor.
 * appendWidgetBody maps each selected setting's HTML tag to a PageAuditFactorType, drops tags with
 * no match, and builds detail settings from the result. When a service is present, appendDetails
 * feeds one part builder per factor into a CombinedDetailsBuilder, which writes them into the
 * buffer. Output from TfIdfPageOptimizationBuilder is appended when the service is null, or when
 * the shared control flags are null. The inner builder reuses the empty-result key from
 * OnPageOptimizationDetailsWidget.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.auditcommon.report.util.WidgetDetailsSettings;
import com.calnobex.auditcommon.report.util.WidgetDetailsSettingsImpl;
import com.calnobex.auditcommon.report.util.CombineDetailsWidgetBuilder;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.TfIdfScoreDetailsWidgetService;
import com.calnobex.websiteauditor.report.settings.TfIdfScoreDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.competitors.TfIdfPageOptimizationBuilder;
import com.calnobex.websiteauditor.report.widgets.details.PageDetailsBuilderFactoryImpl;
import com.calnobex.websiteauditor.report.widgets.details.TfIdfPageDetailsBuilderFactory;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class TfIdfScoreDetailsWidget extends AbstractTitleWidget<TfIdfScoreDetailsWidgetSettings> {

    private final TfIdfScoreDetailsWidgetService service;

    /**
     * Combines the per-factor part builders into one output, using the outer widget's formatter.
     * When nothing is produced, it shows the on-page optimization widget's empty-result text.
     */
    private class CombinedDetailsBuilder extends CombineDetailsWidgetBuilder<PageAuditWidgetPartBuilder,
            TfIdfScoreDetailsWidgetService, WidgetDetailsSettings> {
        CombinedDetailsBuilder(WidgetDetailsSettings widgetSettings, TfIdfScoreDetailsWidgetService page,
                               ResourceProvider resourceProvider) {
            super(TfIdfScoreDetailsWidget.this.getFormatter(), page, widgetSettings, resourceProvider);
        }

        @Override
        protected String getEmptyResultKey() {
            return OnPageOptimizationDetailsWidget.EMPTY_RESULT_KEY;
        }
    }

    public TfIdfScoreDetailsWidget(ReportWidgetLocalizer reportWidgetLocalizer,
                                   TfIdfScoreDetailsWidgetService service) {
        super(reportWidgetLocalizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder buffer, TfIdfScoreDetailsWidgetSettings settings,
                                    ResourceProvider resourceProvider) throws Exception {
        int[] flags = TechnicalFactorsDetailsWidget.getControlFlags();
        // Factors whose HTML tag does not resolve to a PageAuditFactorType are filtered out, so
        // the list may be shorter than the selection.
        List<PageAuditFactorType> selectedFactors = settings.getSelectedFactors()
                .stream()
                .map(s -> PageAuditFactorType.getPageAuditFactorType(s.getHtmlTag()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        WidgetDetailsSettings detailsSettings = createSettings(settings, selectedFactors);
        try {
            // With a non-null service and non-null flags, only the details are written. With null
            // flags, the optimization section follows the details. With a null service, only the
            // optimization section is written.
            if (service != null) {
                this.appendDetails(buffer, detailsSettings, selectedFactors, resourceProvider);
                if (flags != null) {
                    return;
                }
            }
        } catch (Exception e) {
            throw e;
        }

        TfIdfPageOptimizationBuilder optimizationBuilder = new TfIdfPageOptimizationBuilder(resourceProvider,
                getFormatter(), detailsSettings);
        buffer.append(optimizationBuilder.build());
    }

    @NotNull
    private WidgetDetailsSettings createSettings(TfIdfScoreDetailsWidgetSettings settings,
                                                 List<PageAuditFactorType> selectedFactors) {
        // Integer.MAX_VALUE and false are passed in fixed positions. The recommendation, details
        // and competitor switches are copied from the widget settings.
        return new WidgetDetailsSettingsImpl<>(selectedFactors,
                Integer.MAX_VALUE,
                settings.isShowRecommendation(),
                settings.isShowDetails(),
                false,
                settings.isShowCompetitors());
    }

    private void appendDetails(StringBuilder buffer, WidgetDetailsSettings settings,
                               List<PageAuditFactorType> selectedFactors, ResourceProvider resourceProvider) {
        // The factory is bound to the widget formatter and the page URL reported by the service.
        // It produces a part builder for a given factor type.
        PageDetailsBuilderFactoryImpl builderFactory = new TfIdfPageDetailsBuilderFactory(getFormatter(),
                this.service.getPageUrl());
        int[] flags = TechnicalFactorsDetailsWidget.getControlFlags();

        CombineDetailsWidgetBuilder<PageAuditWidgetPartBuilder, TfIdfScoreDetailsWidgetService, WidgetDetailsSettings> combinedBuilder = new CombinedDetailsBuilder(settings, this.service, resourceProvider);
        for (PageAuditFactorType type : selectedFactors) {
            // Each factor's builder is filled and added in selection order. When the shared flags
            // are null, only the first factor is added.
            combinedBuilder.fillAndAdd(builderFactory.create(type));
            if (flags == null) {
                break;
            }
        }

        // Writes every collected part to the buffer and empties the combined builder.
        combinedBuilder.appendAndClear(buffer);
    }
}
