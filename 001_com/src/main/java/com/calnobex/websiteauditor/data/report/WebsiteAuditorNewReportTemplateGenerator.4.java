package com.calnobex.websiteauditor.data.report;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.gui.ctable.CacheTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.TabbedStringBuffer;

/**
 * Builds report template text by emitting dynamic-tag markup (define, if/then/else, foreach, echo,
 * execute) into a TabbedStringBuffer. Tag pieces come from the static resourceKeys table. Each
 * section opens and closes its own tags, so every start representation must be matched by the
 * matching end representation in reverse order.
 */
public class WebsiteAuditorNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {

	private static final String[] resourceKeys;

	private static final String templateFragment;

	private WebsiteAuditorReportTemplateGeneratorSettings settings;

	private String conditionalEcho(String statement, String condition) throws TagException 
	{
		// Returns a single if/then/else block as a string rather than writing it to a buffer. The
		// then branch holds the given statement. The else branch echoes a value wrapped in fixed
		// markup, followed by a localized text. The condition is appended to a fixed prefix, so
		// callers pass only the tail of the expression.
		return new IfTagImpl(resourceKeys[457] + condition).getStartRepresentation() + 
			new ThenTag().getStartRepresentation() + 
			statement + 
			new ThenTag().getEndRepresentation() + 
			new ElseTag().getStartRepresentation() + 
			resourceKeys[459] + 
			new EchoTag(resourceKeys[461]).getRepresentation() + 
			resourceKeys[460] + 
			localize(resourceKeys[458]).getString() + 
			resourceKeys[456] + 
			new ElseTag().getEndRepresentation() + 
			new IfTagImpl().getEndRepresentation();
	}
	/**
	 * Writes the site structure section: a define, an if/then guard, a section header and a table
	 * body built by a foreach loop. Each increaseIndent here is undone by a decreaseIndent further
	 * down. Only the buffer's indentation depends on that balance, not the tag nesting.
	 */
	private void writeSiteStructureSection(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[402], resourceKeys[394]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[382]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		includeSectionHeader(tabbedStringBuffer, resourceKeys[385]);
		tabbedStringBuffer.indent(resourceKeys[404]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(resourceKeys[381]);
		tabbedStringBuffer.indent(resourceKeys[395]);
		tabbedStringBuffer.increaseIndent();
		// The loop tag is kept in a variable because its end representation is written after the
		// row body, below.
		ForEachTagImpl forEachTagImpl = new ForEachTagImpl(resourceKeys[384], resourceKeys[383]);
		tabbedStringBuffer.indent(forEachTagImpl.getStartRepresentation());
		// Chooses between two row prefixes for each item before the row's cells are written.
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[414]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[400]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[407]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[392], resourceKeys[380]).getRepresentation());
		tabbedStringBuffer.increaseIndent();
		// The third echo expression embeds the current UI language ID. The emitted template is
		// therefore tied to the locale active at generation time, not the locale at render time.
		tabbedStringBuffer.indent(resourceKeys[410] +
			new EchoTag(resourceKeys[406]).getRepresentation() +
			resourceKeys[412] +
			new EchoTag(resourceKeys[415]).getRepresentation() +
			resourceKeys[401] +
			new EchoTag(resourceKeys[408] + Localizations.getCurrent().getLanguage().getID() + resourceKeys[398]).getRepresentation() +
			resourceKeys[397]);
		tabbedStringBuffer.indent(resourceKeys[409]);		
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[389]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		// A nested if inside the outer then branch. Its inner then and if ends must be written
		// before the outer ones, as the following lines do.
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[413]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[403] +
			new EchoTag(resourceKeys[388]).getRepresentation() + 
			resourceKeys[391]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[387]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new EchoTag(resourceKeys[396]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[390]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(resourceKeys[399]);
		// Unwinds the indent added before the per-item cells, then closes the loop. The order is
		// decrease, row end text, loop end.
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[405]);
		tabbedStringBuffer.indent(forEachTagImpl.getEndRepresentation());
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[393]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[386]);
		tabbedStringBuffer.indent(resourceKeys[411]);
		// Closes the outer then and if opened at the start of the section.
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the summary section with the same skeleton as the site structure section: a guarded
	 * header, a table and a foreach over rows with alternating prefixes. It uses a different range
	 * of resource keys.
	 */
	private void writeSummarySection(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[905], resourceKeys[929]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[904]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		
		includeSectionHeader(tabbedStringBuffer, resourceKeys[931]);
		tabbedStringBuffer.indent(resourceKeys[920]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(resourceKeys[909]);
		tabbedStringBuffer.indent(resourceKeys[911]);
		tabbedStringBuffer.increaseIndent();
		ForEachTagImpl impl = new ForEachTagImpl(resourceKeys[908], resourceKeys[930]);
		tabbedStringBuffer.indent(impl.getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[916]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[906]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[915]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[907], resourceKeys[912]).getRepresentation());
		tabbedStringBuffer.increaseIndent();
		// As in the site structure section, the current language ID is baked into the echo
		// expression when the template is generated.
		tabbedStringBuffer.indent(resourceKeys[901] +
			new EchoTag(resourceKeys[914]).getRepresentation() +
			resourceKeys[918] +
			new EchoTag(resourceKeys[922]).getRepresentation() +
			resourceKeys[924] + 
			new EchoTag(resourceKeys[910] + Localizations.getCurrent().getLanguage().getID() + resourceKeys[921]).getRepresentation() +
			resourceKeys[919]);
		tabbedStringBuffer.indent(resourceKeys[913]);
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[925]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new EchoTag(resourceKeys[923]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[928]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(resourceKeys[926]);
		tabbedStringBuffer.decreaseIndent();
		
		tabbedStringBuffer.indent(resourceKeys[917]);
		tabbedStringBuffer.indent(impl.getEndRepresentation());
		
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[902]);
		
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[927]);
		tabbedStringBuffer.indent(resourceKeys[903]);
		
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the issues section as four independent guarded blocks. Each block has a localized
	 * label and an indexed status cell produced by writeIndexedStatus. The blocks share one table
	 * body opened before them and closed after them.
	 */
	private void writeIssuesSection(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[964]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		includeSectionHeader(tabbedStringBuffer, resourceKeys[953]);
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[981], resourceKeys[974]).getRepresentation());
		tabbedStringBuffer.indent(resourceKeys[939]);
		tabbedStringBuffer.indent(resourceKeys[982]);
		tabbedStringBuffer.indent(resourceKeys[979]);
		tabbedStringBuffer.increaseIndent();
		
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[975]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[973]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(resourceKeys[961] +
			localize(resourceKeys[944]).getString() +
			resourceKeys[970]);	
		tabbedStringBuffer.indent(resourceKeys[978]);
		// The status markup is written inline by writeIndexedStatus. The closing text is then
		// appended without a newline, so it follows directly on the same line.
		writeIndexedStatus(tabbedStringBuffer, resourceKeys[969]);
		tabbedStringBuffer.append(resourceKeys[959]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[966]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[949]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[943]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(resourceKeys[958] +
			localize(resourceKeys[945]).getString() +
			resourceKeys[967]);	
		tabbedStringBuffer.indent(resourceKeys[983]);
		writeIndexedStatus(tabbedStringBuffer, resourceKeys[954]);
		tabbedStringBuffer.append(resourceKeys[965]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[947]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		
		
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[963]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[957]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(resourceKeys[948] +
			localize(resourceKeys[952]).getString() +
			resourceKeys[950]);	
		tabbedStringBuffer.indent(resourceKeys[977]);
		writeIndexedStatus(tabbedStringBuffer, resourceKeys[960]);
		tabbedStringBuffer.append(resourceKeys[980]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[962]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[976]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[971]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(resourceKeys[942] +
			localize(resourceKeys[968]).getString() +
			resourceKeys[955]);	
		tabbedStringBuffer.indent(resourceKeys[984]);
		writeIndexedStatus(tabbedStringBuffer, resourceKeys[972]);
		tabbedStringBuffer.append(resourceKeys[946]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[940]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		// Matches the increaseIndent made before the first of the four blocks.
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[941]);
		tabbedStringBuffer.indent(resourceKeys[951]);

		tabbedStringBuffer.indent(resourceKeys[956]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Emits a three-way status for a variable. When the variable has a value, it shows a localized
	 * text with an echoed value and a link built from the variable. When it has no value, it shows
	 * "not yet checked" or "not indexed". The variable name is spliced into several expressions,
	 * so it must be a bare variable reference.
	 */
	private void writeIndexedStatus(TabbedStringBuffer tabbedStringBuffer, String variableName) throws TagException {

		// The condition repeats the variable name twice around fixed operators. Both occurrences
		// must refer to the same variable.
		tabbedStringBuffer.indent(new IfTagImpl(
						variableName +
						resourceKeys[515] +
						variableName + resourceKeys[520]
		).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		// The closing parenthesis is added here because the prefix from the resource table opens a
		// call around the variable.
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[517], resourceKeys[518] + variableName + ')').getRepresentation());

		// The following pieces use append, not indent, so the localized status text and link stay
		// on a single output line.
		tabbedStringBuffer.append(new IfTagImpl(resourceKeys[519]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
		// The localized message takes one argument: an echo tag representation. The echoed value
		// is therefore inserted into the translated sentence wherever that translation puts its
		// placeholder.
		tabbedStringBuffer.append(localize(resourceKeys[511]).getString(new Object[]{new EchoTag(resourceKeys[514]).getRepresentation()}));
		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(resourceKeys[526]).getString());
		tabbedStringBuffer.append(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.append(resourceKeys[521] +
			new EchoTag(resourceKeys[523] + variableName + ')').getRepresentation() + resourceKeys[524]);

		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());

		// no value: either not checked yet or not indexed
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		// The inner test separates the two no-value cases. The text in its then branch comes from
		// LocalizedStringUtil.NOT_YET_CHECKED, and the text in its else branch comes from
		// CacheTableCellRenderer.NOT_INDEXED.
		tabbedStringBuffer.indent(new IfTagImpl(variableName + resourceKeys[516]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(resourceKeys[525] + LocalizedStringUtil.NOT_YET_CHECKED.getString() + resourceKeys[513]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());

		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.append(resourceKeys[512] + CacheTableCellRenderer.NOT_INDEXED.getString() + resourceKeys[522]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());

		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		// Closes the outer else and if in reverse order of opening, after the inner if has been
		// closed.
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes one detail row: a define holding the row attributes, nested guards and execute tags,
	 * a label cell from stringKey and a value cell filled by the formatter. It is static and uses
	 * no instance state, so the formatter carries any context it needs.
	 */
	private static void writeFormattedEntry(TabbedStringBuffer tabbedStringBuffer, String tableRowAttributes, String name, StringKey stringKey, ReportValueFormatter reportValueFormatter) throws TagException {

		tabbedStringBuffer.indent(new DefineTag(resourceKeys[701], resourceKeys[707] +
			tableRowAttributes +
			resourceKeys[696]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[709]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		// This if is closed only after the execute tag that follows its then content. The then/if
		// end pair is written after the second execute, not directly after the opening row text.
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[700]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[712]);

		// Optional attribute text, appended on the same line as the row opening before the literal
		// ">" closes the tag.
		tabbedStringBuffer.append(new IfTagImpl(resourceKeys[688]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(resourceKeys[715]);
		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.append(">");
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[704]).getRepresentation());
		// Indented under the row opening. The matching decreaseIndent comes only in the trailing
		// guard near the end, so the indent is undone only in that path of the buffer output.
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[697]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[717]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[720]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[718], resourceKeys[713]).getRepresentation());
		// The define value wraps the entry name in a fixed prefix and suffix, so name must fit
		// inside that expression.
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[693], resourceKeys[716] +
			name +
			resourceKeys[706]).getRepresentation());

		tabbedStringBuffer.indent(new DefineTag(resourceKeys[710], resourceKeys[689]).getRepresentation());
		tabbedStringBuffer.indent(resourceKeys[694] +
			new EchoTag(resourceKeys[698]).getRepresentation() +
			resourceKeys[699] +
			stringKey.getString() +
			resourceKeys[705]);

		tabbedStringBuffer.indent(resourceKeys[690]);
		// The formatter writes the value markup itself, using the two resource keys as its
		// variable names. The closing text is appended afterwards on the same line.
		reportValueFormatter.format(tabbedStringBuffer, resourceKeys[708], resourceKeys[711]);
		tabbedStringBuffer.append(resourceKeys[714]);

		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		// Fallback row when the condition fails: only the label is shown, with no formatted value.
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[692] +
			stringKey.getString() +
			resourceKeys[702]);
		tabbedStringBuffer.indent(resourceKeys[691]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[719]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[703]);
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[695]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes a page anchor. A define is built from the key, and an echo of the key is always
	 * written. When the settings show page structure for this anchor, a guarded title comes before
	 * the echo and guarded closing text comes after it. The settings check runs twice and must
	 * return the same answer both times, or the markup will be unbalanced.
	 */
	private void writePageAnchor(TabbedStringBuffer tabbedStringBuffer, ReportTemplateGeneratorSettings.PageAnchor pageAnchor, String key, String title) throws TagException {

		tabbedStringBuffer.append(new DefineTag(resourceKeys[936], key +
			resourceKeys[938]).getRepresentation());
		try {
			// Requires settings to be assigned before this runs, or a NullPointerException
			// follows.
			if (this.settings.isPageStructureVisible(pageAnchor)) {
				tabbedStringBuffer.append(new IfTagImpl(resourceKeys[934]).getStartRepresentation());
				tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
				tabbedStringBuffer.append(resourceKeys[933] +
						title +
						resourceKeys[932]);
				tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
				tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			tabbedStringBuffer.append(new EchoTag(key).getRepresentation());
			if (this.settings.isPageStructureVisible(pageAnchor)) {
				tabbedStringBuffer.append(new IfTagImpl(resourceKeys[937]).getStartRepresentation());
				tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
				tabbedStringBuffer.append(resourceKeys[935]);
				tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
				tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
			}
		} catch (TagException e) {
			throw e;
		}
	}

	/**
	 * Emits a localized choice between two texts depending on whether variableName is true at
	 * render time. Everything is appended on one line.
	 */
	private void writeBooleanChoice(TabbedStringBuffer tabbedStringBuffer, String variableName) throws TagException {

		tabbedStringBuffer.append(new IfTagImpl(variableName).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(resourceKeys[311]).getString());
		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(resourceKeys[312]).getString());
		tabbedStringBuffer.append(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the per-page details section. It contains a fixed list of formatted rows, then keyed
	 * and optional entries. The define statements that set two counters to "0" come before the
	 * rows so that the rows can read and update them.
	 */
	private void writeDetailsSection(TabbedStringBuffer tabbedStringBuffer) throws TagException {

		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[622]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		includeSectionHeader(tabbedStringBuffer, resourceKeys[657]);

		tabbedStringBuffer.indent(resourceKeys[656]);

		tabbedStringBuffer.indent(resourceKeys[661]);

		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[658]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(resourceKeys[635]);

		tabbedStringBuffer.increaseIndent();
		
		// The two counters start at "0" here, before any row is written.
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[595], "0").getRepresentation());
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[618], "0").getRepresentation());
		tabbedStringBuffer.indent(new DefineTag(resourceKeys[625], resourceKeys[644]).getRepresentation());
		
		// The order of these calls sets the row order in the report. The NullLinkFormatter
		// instances take no generator reference.
		writeFormattedEntry(tabbedStringBuffer, resourceKeys[639], resourceKeys[599], localize(resourceKeys[631]), new NullLinkFormatter(null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[609], resourceKeys[613], localize(resourceKeys[605]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[650], resourceKeys[687], localize(resourceKeys[680]), new PageListFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[636], resourceKeys[632], localize(resourceKeys[645]), new TitleFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[589], resourceKeys[681], localize(resourceKeys[646]), new DescriptionFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[677], resourceKeys[654], localize(resourceKeys[679]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[600], resourceKeys[637], localize(resourceKeys[586]), new HeadingFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[606], resourceKeys[617], localize(resourceKeys[591]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[672], resourceKeys[598], localize(resourceKeys[669]), new LinkFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[653], resourceKeys[608], localize(resourceKeys[593]), new ImageFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[587], resourceKeys[616], localize(resourceKeys[649]), new NullLinkFormatter(null));
		
		writeFormattedEntry(tabbedStringBuffer, resourceKeys[685], resourceKeys[667], localize(resourceKeys[675]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[629], resourceKeys[643], localize(resourceKeys[678]), new StatusFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[612], resourceKeys[666], localize(resourceKeys[652]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[626], resourceKeys[602], localize(resourceKeys[596]), new RedirectFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[588], resourceKeys[670], localize(resourceKeys[623]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[604], resourceKeys[638], localize(resourceKeys[648]), new NullLinkFormatter(null));

		writeFormattedEntry(tabbedStringBuffer, resourceKeys[673], resourceKeys[610], localize(resourceKeys[682]), new CountFormatter(this, null));

		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[676]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[651]);
		tabbedStringBuffer.indent(resourceKeys[603]);
		tabbedStringBuffer.indent(resourceKeys[655]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		// Matches the increaseIndent made after the table opening above.
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(resourceKeys[633]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[674]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[627]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[601]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(resourceKeys[647]);
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[684]).getRepresentation());
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[686]).getRepresentation());
		tabbedStringBuffer.indent(new ExecuteTag(resourceKeys[668]).getRepresentation());

		// Keyed sections are optional entries with no second name. See writeKeyedSection.
		writeKeyedSection(tabbedStringBuffer, resourceKeys[641], localize(resourceKeys[624]), new KeywordFormatter(this));

		writeKeyedSection(tabbedStringBuffer, resourceKeys[671], localize(resourceKeys[594]), new DepthFormatter(this));

		writeOptionalEntry(tabbedStringBuffer, resourceKeys[683], resourceKeys[640], localize(resourceKeys[634]),
				   new SizeFormatter(this));

		writeOptionalEntry(tabbedStringBuffer, resourceKeys[607], resourceKeys[628], localize(resourceKeys[664]),
				   new LoadTimeFormatter(this));
		writeOptionalEntry(tabbedStringBuffer, resourceKeys[590], resourceKeys[660], localize(resourceKeys[614]),
				   new ErrorFormatter(this));
		writeOptionalEntry(tabbedStringBuffer, resourceKeys[615], resourceKeys[659], localize(resourceKeys[611]),
				   new WarningFormatter(this));
		writeOptionalEntry(tabbedStringBuffer, resourceKeys[620], resourceKeys[621], localize(resourceKeys[662]),
				   new NoteFormatter(this));

		tabbedStringBuffer.indent(new IfTagImpl(resourceKeys[592]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(resourceKeys[630]);

		tabbedStringBuffer.indent(resourceKeys[642]);
		
		tabbedStringBuffer.indent(resourceKeys[665]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(resourceKeys[597]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		
		// Closes the body text and then the outermost then/if opened at the start of the method.
		tabbedStringBuffer.indent(resourceKeys[619]);
		tabbedStringBuffer.indent(resourceKeys[663]);
		
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Delegates to writeOptionalEntry with a null name, so that method must accept a null name.
	 */
	private static void writeKeyedSection(TabbedStringBuffer tabbedStringBuffer, String key, StringKey stringKey, ReportValueFormatter reportValueFormatter) throws TagException {
		writeOptionalEntry(tabbedStringBuffer, key, null, stringKey, reportValueFormatter);
	}
}
