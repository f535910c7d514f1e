package com.calnobex.sitescan.data;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.modules.report.dynatags.PieChartTag;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator{
	// Template fragments and string keys used by the section writers
	private static final String[] strings;

	private SiteScanNewReportTemplateGeneratorSettings settings;
	
	private void writeSummarySection(TabbedStringBuffer sb) throws TagException {
		// Every start representation written here must be closed by its matching end
		// representation in reverse order. The If/Then opened here are closed at the end of the
		// method, so the whole summary is emitted only when this condition holds.
		sb.indent(new IfTagImpl(strings[731]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		{
			includeDoubleSectionHeader(sb, strings[655], strings[592]);
			sb.indent(new DefineTag(strings[598], strings[639]).getRepresentation());
			sb.indent(new DefineTag(strings[636], strings[703]).getRepresentation());
			sb.indent(new DefineTag(strings[686], strings[654]).getRepresentation());
			sb.indent(strings[714]);
			sb.indent(strings[628]);
			sb.indent(strings[641]);
			sb.indent(strings[594]);
			sb.indent(new IfTagImpl(strings[608]).getStartRepresentation());
			sb.indent(new ThenTag().getStartRepresentation());
			{
				sb.append(createApplicationStringKey(strings[728]).getString(new Object[]{new EchoTag(strings[586]).getRepresentation(), new EchoTag(strings[593]).getRepresentation()}));
			}
			sb.indent(new ThenTag().getEndRepresentation());
			sb.indent(new ElseTag().getStartRepresentation());
			{
				// Nested If/Else chain: each level is tested only when all earlier conditions
				// failed. Exactly one of the three messages or the fallback text is emitted, and
				// each level needs its own Else end and If end below.
				sb.indent(new IfTagImpl(strings[651]).getStartRepresentation());
				sb.indent(new ThenTag().getStartRepresentation());
				{
					sb.append(createApplicationStringKey(strings[673]).getString(new Object[]{new EchoTag(strings[679]).getRepresentation()}));
				}
				sb.indent(new ThenTag().getEndRepresentation());
				sb.indent(new ElseTag().getStartRepresentation());
				{
					sb.indent(new IfTagImpl(strings[597]).getStartRepresentation());
					sb.indent(new ThenTag().getStartRepresentation());
					{
						sb.append(createApplicationStringKey(strings[587]).getString(new Object[]{new EchoTag(strings[637]).getRepresentation()}));
					}
					sb.indent(new ThenTag().getEndRepresentation());
					sb.indent(new ElseTag().getStartRepresentation());
					{
						sb.indent(strings[631]);
					}
					sb.indent(new ElseTag().getEndRepresentation());
					// The inner If is closed before the outer Else, in reverse of the order they
					// were opened. Swapping any of these end tags produces a template the tag
					// parser cannot nest.
					sb.indent(new IfTagImpl().getEndRepresentation());
				}
				sb.indent(new ElseTag().getEndRepresentation());
				sb.indent(new IfTagImpl().getEndRepresentation());
			}
			sb.indent(new ElseTag().getEndRepresentation());
			sb.indent(new IfTagImpl().getEndRepresentation());
			sb.append(strings[611]);
			sb.indent(strings[653]);
			// Every increaseIndent in this block is paired with a decreaseIndent before the
			// closing text at the same depth. The three-level nest here unwinds in the decreases
			// down to the one before the section's closing text, so the output indentation returns
			// to where it started.
			sb.increaseIndent();
			{
				sb.indent(strings[662]);
				sb.increaseIndent();
				{
					sb.indent(strings[694]);
					sb.increaseIndent();
					{
						// All pie charts in this generator use the same two numeric arguments, so
						// the summary and details charts render alike; change them together.
						sb.indent(new PieChartTag(153, 153, strings[735], strings[625], strings[712]).getRepresentation());
					}
					sb.decreaseIndent();
					sb.indent(strings[627]);
				}
				sb.indent(strings[685]);
				sb.increaseIndent();
				{
					sb.indent(strings[621]);
					sb.increaseIndent();
					{
						// These definitions must precede the echo and subheadings below, which
						// read the values defined here during template evaluation.
						sb.indent(new DefineTag(strings[624], strings[670]).getRepresentation());
						sb.indent(new DefineTag(strings[615], strings[691]).getRepresentation());
						sb.indent(new DefineTag(strings[736], strings[602]).getRepresentation());
						sb.indent(new DefineTag(strings[671], strings[669]).getRepresentation());
						sb.indent(new DefineTag(strings[634], strings[640]).getRepresentation());
						sb.indent(new DefineTag(strings[722], strings[678]).getRepresentation());
						sb.indent(strings[707] + new EchoTag(strings[645]).getRepresentation());
					}
					writeSubheading(sb, strings[635]);
					sb.append(strings[642] + createApplicationStringKey(strings[610]).getString() + strings[709]);
					sb.indent(strings[664]);
					// Both links use the same anchor constant, so they point to the same page
					// list; only the text arguments differ.
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[596], strings[629]);
					writeSubheading(sb, strings[599]);
					sb.indent(strings[658] + createApplicationStringKey(strings[656]).getString() + strings[730]);
					sb.indent(strings[705]);
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[687], strings[617]);
					writeSubheading(sb, strings[606]);
					sb.append(strings[700] + createApplicationStringKey(strings[672]).getString() + strings[643]);
					sb.indent(strings[632] + new EchoTag(strings[689]).getRepresentation());
					writeSubheading(sb, strings[734]);
					sb.append(strings[690] + createApplicationStringKey(strings[618]).getString() + strings[588]);
				}
				sb.decreaseIndent();
				sb.indent(strings[647]);
			}
			sb.decreaseIndent();
			sb.indent(strings[674]);
			sb.decreaseIndent();
			sb.indent(strings[603]);
			sb.decreaseIndent();
			sb.indent(strings[612]);
			
			// Second half of the summary repeats the first block's structure with different keys.
			// Keep the two blocks in step when changing the layout of either.
			sb.indent(strings[711]);
			sb.indent(strings[715]);
			sb.indent(strings[659]);
			sb.indent(strings[738]);
			sb.indent(new DefineTag(strings[584], strings[620]).getRepresentation());
			sb.indent(new DefineTag(strings[732], strings[695]).getRepresentation());
			sb.indent(new DefineTag(strings[720], strings[706]).getRepresentation());
			sb.indent(strings[737]);
			sb.indent(strings[600]);
			// Same three-level fallback as the first block: one message from the chain, or the
			// final text when no condition matches.
			sb.indent(new IfTagImpl(strings[704]).getStartRepresentation());
			sb.indent(new ThenTag().getStartRepresentation());
			{
				sb.append(createApplicationStringKey(strings[607]).getString(new Object[]{new EchoTag(strings[708]).getRepresentation(), new EchoTag(strings[683]).getRepresentation()}));
			}
			sb.indent(new ThenTag().getEndRepresentation());
			sb.indent(new ElseTag().getStartRepresentation());
			{
				sb.indent(new IfTagImpl(strings[724]).getStartRepresentation());
				sb.indent(new ThenTag().getStartRepresentation());
				{
					sb.append(createApplicationStringKey(strings[609]).getString(new Object[]{new EchoTag(strings[696]).getRepresentation()}));
				}
				sb.indent(new ThenTag().getEndRepresentation());
				sb.indent(new ElseTag().getStartRepresentation());
				{
					sb.indent(new IfTagImpl(strings[684]).getStartRepresentation());
					sb.indent(new ThenTag().getStartRepresentation());
					{
						sb.append(createApplicationStringKey(strings[591]).getString(new Object[]{new EchoTag(strings[604]).getRepresentation()}));
					}
					sb.indent(new ThenTag().getEndRepresentation());
					sb.indent(new ElseTag().getStartRepresentation());
					{
						sb.indent(strings[713]);
					}
					sb.indent(new ElseTag().getEndRepresentation());
					sb.indent(new IfTagImpl().getEndRepresentation());
				}
				sb.indent(new ElseTag().getEndRepresentation());
				sb.indent(new IfTagImpl().getEndRepresentation());
			}
			sb.indent(new ElseTag().getEndRepresentation());
			sb.indent(new IfTagImpl().getEndRepresentation());
			sb.append(strings[719]);
			sb.indent(strings[650]);
			// Indentation here is balanced the same way as the first block; an extra or missing
			// decreaseIndent shifts all later output, including later sections.
			sb.increaseIndent();
			{
				sb.indent(strings[718]);
				sb.increaseIndent();
				{
					sb.indent(strings[601]);
					sb.increaseIndent();
					{
						sb.indent(new PieChartTag(153, 153, strings[667], strings[660], strings[666]).getRepresentation());
					}
					sb.decreaseIndent();
					sb.indent(strings[699]);
				}
				sb.indent(strings[716]);
				sb.increaseIndent();
				{
					sb.indent(strings[649]);
					sb.increaseIndent();
					{
						sb.indent(new DefineTag(strings[644], strings[614]).getRepresentation());
						sb.indent(new DefineTag(strings[680], strings[657]).getRepresentation());
						sb.indent(new DefineTag(strings[693], strings[633]).getRepresentation());
						sb.indent(new DefineTag(strings[630], strings[623]).getRepresentation());
						sb.indent(new DefineTag(strings[676], strings[733]).getRepresentation());
						sb.indent(new DefineTag(strings[652], strings[717]).getRepresentation());
						sb.indent(strings[702] + new EchoTag(strings[721]).getRepresentation());
					}
					writeSubheading(sb, strings[646]);
					sb.append(strings[692] + createApplicationStringKey(strings[727]).getString() + strings[698]);
					sb.indent(strings[616]);
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[661], strings[726]);
					writeSubheading(sb, strings[682]);
					sb.indent(strings[697] + createApplicationStringKey(strings[626]).getString() + strings[675]);
					sb.indent(strings[725]);
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[638], strings[622]);
					writeSubheading(sb, strings[590]);
					sb.append(strings[619] + createApplicationStringKey(strings[663]).getString() + strings[681]);
					sb.indent(strings[688] + new EchoTag(strings[589]).getRepresentation());
					writeSubheading(sb, strings[701]);
					sb.append(strings[665] + createApplicationStringKey(strings[668]).getString() + strings[648]);
				}
				sb.decreaseIndent();
				sb.indent(strings[595]);
			}
			sb.decreaseIndent();
			sb.indent(strings[583]);
			sb.decreaseIndent();
			sb.indent(strings[605]);
			sb.decreaseIndent();
			sb.indent(strings[585]);
			
			sb.indent(strings[723]);
			sb.indent(strings[710]);
			sb.indent(strings[729]);
			sb.indent(strings[613]);
			sb.indent(strings[677]);
		}
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Unlike the other sections, the outer If/Then here are written with append, so they go on the
	 * current line without new indentation. They are closed with append at the end of the method.
	 */
	private void writeIssuesSection(TabbedStringBuffer sb) throws TagException {
		sb.append(new IfTagImpl(strings[779]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		includeSectionHeader(sb, strings[783]);
		sb.indent(strings[788]);
		
		sb.indent(strings[790]);
		sb.increaseIndent();
		{
			sb.indent(strings[810]);
			sb.increaseIndent();
			{
				// The loop body runs once per element. The definition is emitted first in every
				// iteration, so the row class and cells below can refer to it.
				sb.indent(new ForEachTagImpl(strings[785], strings[797], strings[811]).getStartRepresentation());
				{
					sb.append(new DefineTag(strings[816], strings[776]).getRepresentation());
					indentTRWithClass(sb, strings[813]);
					sb.increaseIndent();
					{
						sb.indent(strings[780]);
						{
							// The Then/Else fragments are appended on one line so the conditional
							// result forms a single inline cell value. Line breaks between them
							// would end up in the cell text.
							sb.indent(new IfTagImpl(strings[796]).getStartRepresentation());
							sb.append(new ThenTag().getStartRepresentation());
							{
								sb.append(strings[806] +new EchoTag(strings[775]).getRepresentation() + strings[791]);
							}
							sb.append(new ThenTag().getEndRepresentation());
							sb.append(new ElseTag().getStartRepresentation());
							{
								sb.append(strings[800]);
							}
							sb.append(new ElseTag().getEndRepresentation());
							sb.append(new IfTagImpl().getEndRepresentation());
						}
						sb.indent(strings[798]);
						{
							// Three-way choice for the cell: the first matching condition wins,
							// and the final branch echoes a value behind a prefix.
							sb.append(new IfTagImpl(strings[799]).getStartRepresentation());
							sb.append(new ThenTag().getStartRepresentation());
							{
								sb.append(strings[787] +new CommonsStringKey(strings[814]).getString());
							}
							sb.append(new ThenTag().getEndRepresentation());
							sb.append(new ElseTag().getStartRepresentation());
							{
								sb.append(new IfTagImpl(strings[781]).getStartRepresentation());
								sb.append(new ThenTag().getStartRepresentation());
								{
									sb.append(new WebsiteAuditorStringKey(strings[805]).getString());
								}
								sb.append(new ThenTag().getEndRepresentation());
								sb.append(new ElseTag().getStartRepresentation());
								{
									sb.append(strings[801] +new EchoTag(strings[789]).getRepresentation());
								}
								sb.append(new ElseTag().getEndRepresentation());
								sb.append(new IfTagImpl().getEndRepresentation());
							}
							sb.append(new ElseTag().getEndRepresentation());
							sb.append(new IfTagImpl().getEndRepresentation());
						}
						sb.append(strings[794]);
						// If without Else: when the condition is false nothing is written between
						// the surrounding fragments.
						sb.append(new IfTagImpl(strings[803]).getStartRepresentation());
						sb.append(new ThenTag().getStartRepresentation());
						{
							sb.append(createApplicationStringKey(strings[784]).getString());
						}
						sb.append(new ThenTag().getEndRepresentation());
						sb.append(new IfTagImpl().getEndRepresentation());
						sb.append(strings[808]);
						sb.indent(strings[812]);
						{
							sb.append(new EchoTag(strings[793]).getRepresentation());
							writeCellText(sb, strings[809]);
							sb.append(strings[807] + createApplicationStringKey(strings[795]).getString() + strings[802]);
							sb.indent(strings[804]);
							
							// The bar diagram is inserted last in the cell, after the echoed value
							// and text, just before the fragment appended below.
							insertBarPercentsDiagram(sb, strings[782], strings[777]);
						}
						sb.append(strings[792]);
					}
					sb.decreaseIndent();
					sb.indent(strings[786]);
				}
				// Closes the loop opened above. Everything between the start and this end is
				// repeated for each element.
				sb.indent(new ForEachTagImpl().getEndRepresentation());
			}
			sb.decreaseIndent();
			sb.indent(strings[815]);
		}
		sb.decreaseIndent();
		sb.indent(strings[778]);
		sb.indent(strings[774]);
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * The outer condition gates the whole section. The inner If chooses between the chart table
	 * and a single fallback message when its condition is false.
	 */
	private void writeDetailsSection(TabbedStringBuffer sb) throws TagException {
		sb.indent(new IfTagImpl(strings[973]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		includeSectionHeader(sb, strings[981]);
		sb.indent(strings[971]);
		sb.indent(strings[936]);
		// Defined before the inner If so the value exists in both the Then and Else branches.
		sb.indent(new DefineTag(strings[978], strings[982]).getRepresentation());
		sb.indent(new IfTagImpl(strings[957]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		{
			// This increaseIndent and its matching decrease are split across the Then branch and
			// the code after it. Counting all increases and decreases in the method gives seven of
			// each, so the indentation after the section matches the start.
			sb.increaseIndent();
			{
				// These definitions feed the pie chart and echoes below and must come before them.
				sb.indent(new DefineTag(strings[987], strings[949]).getRepresentation());
				sb.indent(new DefineTag(strings[964], strings[963]).getRepresentation());
				sb.indent(new DefineTag(strings[989], strings[941]).getRepresentation());
				sb.indent(new DefineTag(strings[984], strings[986]).getRepresentation());
				sb.indent(new DefineTag(strings[955], strings[965]).getRepresentation());
				sb.indent(new DefineTag(strings[991], strings[945]).getRepresentation());
				
				sb.indent(strings[939]);
				sb.increaseIndent();
				{
					sb.indent(strings[977]);
					sb.increaseIndent();
					{
						sb.indent(strings[961]);
						sb.increaseIndent();
						{
							sb.indent(new PieChartTag(153, 153, strings[992], strings[958], strings[938]).getRepresentation());
						}
						sb.decreaseIndent();
						sb.indent(strings[988]);
					}
					sb.indent(strings[974]);
					sb.increaseIndent();
					{
						sb.indent(strings[990]);
						sb.increaseIndent();
						{
							sb.indent(strings[959]);
							sb.append(new EchoTag(strings[953]).getRepresentation());
						}
						writeSubheading(sb, strings[946]);
						sb.append(strings[962] + createApplicationStringKey(strings[979]).getString() + strings[993]);
						sb.indent(strings[937]);
						sb.append(new EchoTag(strings[994]).getRepresentation());
						writeSubheading(sb, strings[940]);
						// No closing fragment follows this string, unlike the other subheading
						// lines; the text that follows comes from the next indented line.
						sb.append(strings[980] + createApplicationStringKey(strings[950]).getString());
						
						sb.indent(strings[934]);
						sb.increaseIndent();
						{
							sb.indent(strings[975] + new EchoTag(strings[954]).getRepresentation());
							writeSubheading(sb, strings[995]);
							
							sb.append(strings[943]+ createApplicationStringKey(strings[951]).getString() + strings[952]);
							
							sb.indent(strings[976] + new EchoTag(strings[983]).getRepresentation());
							writeSubheading(sb, strings[968]);
							
							sb.append(strings[935]+ createApplicationStringKey(strings[966]).getString() + strings[942]);
						}
						sb.decreaseIndent();
						sb.indent(strings[960]);
					}
					sb.indent(strings[948]);
					
					sb.decreaseIndent();
					sb.indent(strings[985]);
				}
				sb.decreaseIndent();
				sb.indent(strings[947]);
			}
			sb.decreaseIndent();
			sb.indent(strings[956]);
		}
		sb.decreaseIndent();
		sb.indent(strings[972]);
		
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new ElseTag().getStartRepresentation());
		{
			// Fallback message shown instead of the chart table when the inner condition is false.
			sb.indent(createApplicationStringKey(strings[967]).getString());
		}
		sb.indent(strings[944]);
		sb.indent(new ElseTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
		
		// This decrease is the last of the seven in the method and restores the indentation level
		// in place before the section started.
		sb.decreaseIndent();
		sb.indent(strings[970]);
		sb.indent(strings[969]);
		
		// Closes the outermost Then and If opened at the start of the method. Both must remain the
		// final writes of the section.
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
	}
}
