package com.calnobex.sitescan.data;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageAnchor;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.StringUtil.CUT_SIDE;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;
import com.calnobex.sitescan.util.SSNewReportStringKey;

public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {
	
	private SiteScanNewReportTemplateGeneratorSettings settings;
	
	// String table used to build the template
	private static final String[] STRINGS;
	
	protected StringKey createApplicationStringKey(String key) {
		return new SSNewReportStringKey(key);
	}
	
	/**
	 * Builds the errors block. Everything, including the header, is inside one IfTag, so the
	 * section disappears completely when its condition fails.
	 */
	private void insertErrorsSection(TabbedStringBuffer ts) throws TagException {
		ts.append(new IfTagImpl(STRINGS[256]).getStartRepresentation());
		
		ts.append(new ThenTag().getStartRepresentation());
		
			ts.append(STRINGS[238]);
			
			includeSectionHeader(ts, STRINGS[247]);
			
			// Each increaseIndent is matched by a decreaseIndent before the closing literal below,
			// so the indentation returns to the level it had at entry.
			ts.indent(STRINGS[237]);
			ts.increaseIndent();
			
			ts.append(new DefineTag(STRINGS[248], STRINGS[245]).getRepresentation());
			
			ts.indent(STRINGS[254]);
			ts.increaseIndent();
			
			// The localized text receives the rendered echo tag as a format argument, so the tag
			// markup is placed inside the translated sentence rather than being concatenated after
			// it.
			ts.indent(createApplicationStringKey(STRINGS[249]).getString(new Object[] {new EchoTag(STRINGS[250]).getRepresentation()}));
			ts.indent(new ForEachTagImpl(STRINGS[255], STRINGS[244]).getStartRepresentation());
			
				ts.indent(STRINGS[241]);
				
				ts.indent(STRINGS[240] + new EchoTag(STRINGS[243]).getRepresentation() + STRINGS[242]
						+ new EchoTag(STRINGS[239]).getRepresentation() + STRINGS[246]);
				
				ts.indent(STRINGS[253] + new EchoTag(STRINGS[251]).getRepresentation());
			
			// Closing the loop needs a separate no-argument ForEachTagImpl; only the end
			// representation is used, so it does not need the loop's arguments.
			ts.indent(new ForEachTagImpl().getEndRepresentation());
			ts.decreaseIndent();
			ts.indent(STRINGS[252]);
			ts.decreaseIndent();
			
			ts.indent(STRINGS[257]);
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	private void insertWarningsSection(TabbedStringBuffer ts) throws TagException {
		ts.append(new IfTagImpl(STRINGS[211]).getStartRepresentation());
		
		ts.append(new ThenTag().getStartRepresentation());
		
			// Unlike the errors section, the variable is defined after the IfTag opens, so it
			// exists only when the section is emitted.
			ts.indent(new DefineTag(STRINGS[220], STRINGS[222]).getRepresentation());
			
			ts.append(STRINGS[228]);
			
			includeSectionHeader(ts, STRINGS[214]);
			
			ts.indent(STRINGS[230]);
			ts.increaseIndent();
			
			ts.indent(STRINGS[223]);
			ts.increaseIndent();
			
			ts.indent(createApplicationStringKey(STRINGS[229]).getString(new Object[] {new EchoTag(STRINGS[218]).getRepresentation()}));
			
			ts.indent(new ForEachTagImpl(STRINGS[232], STRINGS[224]).getStartRepresentation());
									
				ts.indent(STRINGS[226]);
				
				ts.indent(STRINGS[219] + new EchoTag(STRINGS[227]).getRepresentation() + STRINGS[231]
						+ new EchoTag(STRINGS[213]).getRepresentation() + STRINGS[217]);
				
				ts.indent(createApplicationStringKey(STRINGS[216]).getString(new Object[] {new EchoTag(STRINGS[225]).getRepresentation(), new EchoTag(STRINGS[215]).getRepresentation()}));
			
			ts.indent(new ForEachTagImpl().getEndRepresentation());
			
			ts.decreaseIndent();
			ts.indent(STRINGS[221]);
			ts.decreaseIndent();
			ts.indent(STRINGS[212]);
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	private void insertNoticesSection(TabbedStringBuffer ts) throws TagException {
		ts.append(new IfTagImpl(STRINGS[194]).getStartRepresentation());
		
		ts.append(new ThenTag().getStartRepresentation());
		
		ts.indent(new DefineTag(STRINGS[205], STRINGS[203]).getRepresentation());
		
		ts.append(STRINGS[209]);
		
		includeSectionHeader(ts, STRINGS[204]);
		
		ts.indent(STRINGS[192]);
		ts.increaseIndent();
		
		ts.indent(STRINGS[210]);
		ts.increaseIndent();
		
		ts.indent(createApplicationStringKey(STRINGS[206]).getString(new Object[] {new EchoTag(STRINGS[208]).getRepresentation()}));
		
		ts.indent(new ForEachTagImpl(STRINGS[190], STRINGS[195]).getStartRepresentation());
			
			ts.indent(STRINGS[201]);
			
			ts.indent(STRINGS[202] + new EchoTag(STRINGS[198]).getRepresentation() + STRINGS[191]
					+ new EchoTag(STRINGS[197]).getRepresentation() + STRINGS[196]);
			
			ts.indent(createApplicationStringKey(STRINGS[200]).getString(new Object[] {new EchoTag(STRINGS[207]).getRepresentation()}));
		
		ts.indent(new ForEachTagImpl().getEndRepresentation());
		
		ts.decreaseIndent();
		ts.indent(STRINGS[193]);
		ts.decreaseIndent();
		
		ts.indent(STRINGS[199]);
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Builds the issue overview: a define placed before the IfTag, a header, summary text with
	 * conditional echoes, one loop producing a row per entry, and the closing markup.
	 */
	private void insertIssueOverview(TabbedStringBuffer ts) throws TagException {

		ts.indent(new DefineTag(STRINGS[115], STRINGS[131]).getRepresentation());
		
		ts.indent(new IfTagImpl(STRINGS[122]).getStartRepresentation());
		ts.indent(new ThenTag().getStartRepresentation());
		
			includeSectionHeader(ts, STRINGS[114]);
			
			ts.indent(STRINGS[127]);
			
			ts.indent(STRINGS[103]);
			ts.increaseIndent();
			
			ts.decreaseIndent();
			
			ts.indent(STRINGS[129] + createApplicationStringKey(STRINGS[160]).getString(new Object[] {new EchoTag(STRINGS[124]).getRepresentation()}) + " ");
			
				writeConditionalEcho(ts, STRINGS[153], true);
			
			ts.append(createApplicationStringKey(STRINGS[144]).getString(new Object[] {new EchoTag(STRINGS[179]).getRepresentation()}) + " ");
			
			ts.indent(STRINGS[126]);
			
			writeConditionalEcho(ts, STRINGS[128], false);
			
			ts.append(new EchoTag(STRINGS[183]).getRepresentation());
				
			ts.indent(STRINGS[159]);
			
			ts.append(" " + createApplicationStringKey(STRINGS[166]).getString() + STRINGS[119]);
			
			ts.indent(STRINGS[132]);
			ts.indent(STRINGS[187]);
			ts.increaseIndent();
			
				ts.indent(STRINGS[156] + createApplicationStringKey(STRINGS[123]).getString() + STRINGS[168]);
				ts.indent(STRINGS[112] + createApplicationStringKey(STRINGS[146]).getString() + STRINGS[113]);
				ts.indent(STRINGS[162] + createApplicationStringKey(STRINGS[177]).getString() + STRINGS[174]);
				ts.indent(STRINGS[140] + createApplicationStringKey(STRINGS[175]).getString() + STRINGS[154]);
				ts.indent(STRINGS[135] + createApplicationStringKey(STRINGS[182]).getString() + STRINGS[136]);
				
			ts.decreaseIndent();
			
			ts.indent(STRINGS[176]);
			
			ts.indent(new DefineTag(STRINGS[178], STRINGS[117]).getRepresentation());
			
			ts.indent(new DefineTag(STRINGS[105], STRINGS[181]).getRepresentation());
			
			ts.indent(new DefineTag(STRINGS[104], STRINGS[164]).getRepresentation());
			
			ts.indent(new DefineTag(STRINGS[171], STRINGS[107]).getRepresentation());
			
			// The loop tag is kept in a variable so that the same instance produces both the start
			// and end markers.
			ForEachTagImpl forEach = new ForEachTagImpl(STRINGS[157], STRINGS[108]);
			ts.indent(forEach.getStartRepresentation());
				
				ts.indent(STRINGS[172]);
				
				// An inline If writes an extra fragment only for entries that pass the test, and
				// the tag is then closed with the literal ">", so this If must stay between the
				// tag's opening text and that character.
				ts.indent(new IfTagImpl(STRINGS[118]).getStartRepresentation());
				ts.indent(new ThenTag().getStartRepresentation());
				ts.append(STRINGS[149]);
				ts.indent(new ThenTag().getEndRepresentation());
				ts.indent(new IfTagImpl().getEndRepresentation());
				ts.append(">");
				ts.increaseIndent();
				
				// The second echo is cut to 80 characters from the centre, so long values keep
				// their beginning and end.
				ts.indent(STRINGS[180] + new EchoTag(STRINGS[110]).getRepresentation() + STRINGS[148]
						+ new EchoTag(STRINGS[142], 80, CUT_SIDE.CENTER).getRepresentation() + STRINGS[158]);
				
					ts.indent(STRINGS[184]);
					
						// Each cell writes an optional execute followed by a conditional echo; the
						// boolean alternates true, false, true, false, so the marker style differs
						// between columns.
						writeNamedExecute(ts, STRINGS[173], STRINGS[109], STRINGS[130]);
						writeConditionalEcho(ts, STRINGS[145], new EchoTag(STRINGS[170]).getRepresentation(), true);
					
					ts.append(STRINGS[120]);
					
					ts.indent(STRINGS[134]);
						
						writeNamedExecute(ts, STRINGS[111], STRINGS[151], STRINGS[139]);
						writeConditionalEcho(ts, STRINGS[169], new EchoTag(STRINGS[163]).getRepresentation(), false);
					
					ts.append(STRINGS[133]);
					
					ts.indent(STRINGS[165]);
						
						writeNamedExecute(ts, STRINGS[125], STRINGS[152], STRINGS[121]);
						writeConditionalEcho(ts, STRINGS[141], new EchoTag(STRINGS[161]).getRepresentation(), true);
					
					ts.append(STRINGS[155]);
					
					ts.indent(STRINGS[143]);
						
						writeNamedExecute(ts, STRINGS[138], STRINGS[186], STRINGS[167]);
						writeConditionalEcho(ts, STRINGS[150], new EchoTag(STRINGS[106]).getRepresentation(), false);
					
					ts.append(STRINGS[147]);
					
				ts.decreaseIndent();
				ts.indent(STRINGS[116]);
			
			ts.indent(forEach.getEndRepresentation());
			
			ts.indent(STRINGS[185]);
			ts.indent(STRINGS[137]);
			ts.indent(new ThenTag().getEndRepresentation());
			
		ts.indent(new IfTagImpl().getEndRepresentation());
		
	}
	
	/**
	 * Builds the per-page issues block: one outer loop over pages, and two inner loops, each
	 * preceded by an If/Else that writes either a localized count sentence or a fixed localized
	 * text.
	 */
	private void insertPageIssues(TabbedStringBuffer ts) throws TagException {
		ts.indent(new DefineTag(STRINGS[858], STRINGS[875]).getRepresentation());
		
		ts.indent(new IfTagImpl(STRINGS[884]).getStartRepresentation());
		ts.indent(new ThenTag().getStartRepresentation());
		
			includeSectionHeader(ts, STRINGS[857]);
			
			ts.indent(STRINGS[886]);
			
			ts.indent(STRINGS[882]);
			
			ts.indent(STRINGS[874] + createApplicationStringKey(STRINGS[928]).getString(new Object[] {new EchoTag(STRINGS[896]).getRepresentation()}));
			
				writeConditionalEcho(ts, STRINGS[899], true);
			
			ts.append(createApplicationStringKey(STRINGS[888]).getString(new Object[] {new EchoTag(STRINGS[931]).getRepresentation()}));	
			
				writeConditionalEcho(ts, STRINGS[869], true);
		
			ts.append(createApplicationStringKey(STRINGS[862]).getString(new Object[] {new EchoTag(STRINGS[872]).getRepresentation()}));
			
			ts.indent(new ForEachTagImpl(STRINGS[907], STRINGS[885]).getStartRepresentation());
				
				ts.indent(STRINGS[880]);
				
				ts.indent(STRINGS[894]);
				
				ts.indent(STRINGS[914]);
				
				ts.indent(STRINGS[903] + createApplicationStringKey(STRINGS[921]).getString() + STRINGS[878] + new EchoTag(STRINGS[861]).getRepresentation() +
							STRINGS[887] + new EchoTag(STRINGS[897]).getRepresentation() + STRINGS[866]);
				
				ts.indent(STRINGS[891]);
				
				ts.indent(STRINGS[929]);
				
				ts.indent(STRINGS[923]);
					
					ts.indent(STRINGS[933]);
				
				ts.append(STRINGS[868]);
				
					writeConditionalEcho(ts, STRINGS[900], true);
				
				// These tags are appended without indentation so that the If/Else output stays on
				// the same line as the literal before it.
				ts.append(new IfTagImpl(STRINGS[893]).getStartRepresentation());
				ts.append(new ThenTag().getStartRepresentation());
				ts.append(createApplicationStringKey(STRINGS[890]).getString(new Object[] {new EchoTag(STRINGS[898]).getRepresentation()}));
				ts.append(new ThenTag().getEndRepresentation());
				ts.append(new ElseTag().getStartRepresentation());
				ts.append(createApplicationStringKey(STRINGS[924]).getString());
				ts.append(new ElseTag().getEndRepresentation());
				ts.append(new IfTagImpl().getEndRepresentation());
				
				ts.append(STRINGS[917]);
				
					ts.indent(STRINGS[895]);
					
					// The inner loops use their own ForEachTagImpl instances so that their end
					// markers are not mixed up with the outer loop's.
					ForEachTagImpl innerLoop = new ForEachTagImpl(STRINGS[915], STRINGS[911]);
					ts.indent(innerLoop.getStartRepresentation());
					
						// The same 80-character centre cut keeps long values within the row width.
						ts.indent(STRINGS[918] + new EchoTag(STRINGS[905]).getRepresentation() + STRINGS[870] + new EchoTag(STRINGS[892], 80, CUT_SIDE.CENTER).getRepresentation() + STRINGS[925]);
						ts.indent(createApplicationStringKey(STRINGS[919]).getString(new Object[] {new EchoTag(STRINGS[920]).getRepresentation(), new EchoTag(STRINGS[879]).getRepresentation()}));
						ts.indent(STRINGS[910]);
					ts.indent(innerLoop.getEndRepresentation());
					
				ts.indent(STRINGS[864]);
				
				ts.indent(STRINGS[873]);
				
				ts.append(STRINGS[865]);
				
					writeConditionalEcho(ts, STRINGS[913], true);
				
					ts.append(new IfTagImpl(STRINGS[904]).getStartRepresentation());
					ts.append(new ThenTag().getStartRepresentation());
					ts.append(createApplicationStringKey(STRINGS[901]).getString(new Object[] {new EchoTag(STRINGS[927]).getRepresentation()}));
					ts.append(new ThenTag().getEndRepresentation());
					ts.append(new ElseTag().getStartRepresentation());
					ts.append(createApplicationStringKey(STRINGS[860]).getString());
					ts.append(new ElseTag().getEndRepresentation());
					ts.append(new IfTagImpl().getEndRepresentation());
				
				ts.append(STRINGS[926]);
				
				ts.indent(STRINGS[867]);
					
					ForEachTagImpl innerLoop2 = new ForEachTagImpl(STRINGS[909], STRINGS[856]);
					ts.indent(innerLoop2.getStartRepresentation());
						
							ts.indent(STRINGS[932] + new EchoTag(STRINGS[883]).getRepresentation() + STRINGS[863] + new EchoTag(STRINGS[889], 80, CUT_SIDE.CENTER).getRepresentation() + STRINGS[859]);
							ts.indent(createApplicationStringKey(STRINGS[902]).getString(new Object[] {new EchoTag(STRINGS[877]).getRepresentation(), new EchoTag(STRINGS[916]).getRepresentation()}));
							ts.indent(STRINGS[876]);
							
					ts.indent(innerLoop2.getEndRepresentation());
					
				ts.indent(STRINGS[906]);
				
				ts.indent(STRINGS[922]);
				ts.indent(STRINGS[930]);
				
				ts.indent(STRINGS[912]);
				
				ts.indent(STRINGS[871]);
				ts.indent(innerLoop2.getEndRepresentation());
				
				ts.indent(STRINGS[908]);
			
			ts.indent(STRINGS[881]);
			
		ts.indent(new ThenTag().getEndRepresentation());
		ts.indent(new IfTagImpl().getEndRepresentation());
		
	}
	
	private void writeConditionalEcho(TabbedStringBuffer ts, String condition, boolean isCorrectValue) throws TagException {
		writeConditionalEcho(ts, condition, null, isCorrectValue);
	}
	
	/**
	 * Emits a two-level conditional: if the condition plus one suffix holds, the "correct" or
	 * "incorrect" marker is written depending on isCorrectValue; otherwise a second test on the
	 * same key picks between two fallback fragments. The IfTag, ThenTag and ElseTag start and end
	 * representations must stay paired in this exact nesting, or the template parser sees
	 * unbalanced tags.
	 */
	private void writeConditionalEcho(TabbedStringBuffer ts, String condition, String classAttribute, boolean isCorrectValue) throws TagException {
		ts.append(new IfTagImpl(condition + STRINGS[420]).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());
		
		// isCorrectValue only chooses which of two fixed fragments opens the output; the class
		// attribute and echoed value that follow it are built the same way in both branches.
		if (isCorrectValue) {
			
			// When classAttribute is null only the bare fragment is written, so the two-argument
			// overload produces no echo of the condition's value here.
			ts.append(STRINGS[428] + (classAttribute != null ? (STRINGS[425] + classAttribute + STRINGS[427] + new EchoTag(condition).getRepresentation() + STRINGS[422]) : ""));
			
		} else {
			
			ts.append(STRINGS[418] + (classAttribute != null ? (STRINGS[424] + classAttribute + STRINGS[426] + new EchoTag(condition).getRepresentation() + STRINGS[421]) : ""));
			
		}
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new ElseTag().getStartRepresentation());
		ts.append(new IfTagImpl(condition + STRINGS[417]).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());
		// The inner branch echoes the condition key only when a class attribute was given,
		// matching the outer branch's behaviour for null.
		ts.append(STRINGS[419] + (classAttribute != null ? (new EchoTag(condition).getRepresentation()) : ""));

		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new ElseTag().getStartRepresentation());
		ts.append(STRINGS[423]);
		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
		
		// Closes the outer Else and If opened at the top; the inner If was already closed just
		// before, so the order of these four end tags matters.
		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Wraps an ExecuteTag in an IfTag built from the name, a fixed operator string and the key, so
	 * the execute runs only when that test holds in the rendered template. executeValue goes only
	 * into the literal text before the execute, never into the test.
	 */
	private void writeNamedExecute(TabbedStringBuffer ts, String executeName, String executeValue, String executeKey) throws TagException {
		ts.append(new IfTagImpl(executeName + STRINGS[538] + executeKey).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());
		ts.append(STRINGS[539] + executeValue + STRINGS[540]);
		ts.append(new ExecuteTag(executeKey + STRINGS[537]).getRepresentation());
		ts.append(new ThenTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Inserts percentage line with given string
	 * @param ts Tabbed string buffer
	 * @param percentValue Percent value string
	 */
	private static void insertPercentLine(TabbedStringBuffer ts, String percentValue) throws TagException {
		// Thin wrapper that always passes the same fixed format string to insertPercents.
		insertPercents(ts, percentValue, STRINGS[1205]);
	}

	/**
	 * This method writes an echo of the given key inside a condition on that key
	 * @param ts tabbed string buffer
	 * @param key key on which an echo should be written
	 */
	private static void writeEchoIfPresent (TabbedStringBuffer ts, String key) throws TagException {

		// The echo is guarded by a test on the same key, so nothing, not even the surrounding
		// literals, is written when the key is absent.
		ts.append(new IfTagImpl(key + STRINGS[234]).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());

		ts.append(STRINGS[236]);
		// The echo expression is built as a prefix string plus the key plus a closing parenthesis
		// added here.
		ts.append(new EchoTag(STRINGS[235] + key + ')').getRepresentation());
		ts.append(STRINGS[233]);

		ts.append(new ThenTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * If the key test passes, the URL is written through writeAnchorIfVisible, which may link it;
	 * otherwise the key is echoed as plain text with no anchor.
	 */
	private void writeAnchorEcho(TabbedStringBuffer sb, PageAnchor anchor, String keyExists, String value) throws TagException {
		sb.append(new IfTagImpl(keyExists + STRINGS[82]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		writeAnchorIfVisible(sb, anchor, keyExists, value);
		sb.append(new ThenTag().getEndRepresentation());
		
		sb.append(new ElseTag().getStartRepresentation());
		sb.append(new EchoTag(keyExists).getRepresentation());
		sb.append(new ElseTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * The anchor markup is written around the page URL echo only when the settings mark this
	 * anchor visible; the URL echo itself is always written. Both visibility checks read the same
	 * settings, so the opening and closing markup appear together or not at all.
	 */
	private void writeAnchorIfVisible(TabbedStringBuffer sb, PageAnchor anchor, String pageUrlKey, String contentKey) throws TagException {
		// settings is read here without a null check, so it must be assigned before any anchor is
		// written.
		if (settings.isVisible(anchor)) {
			sb.append(STRINGS[1208] + contentKey + STRINGS[1206]);
		}
		sb.append(new EchoTag(pageUrlKey).getRepresentation());
		if (settings.isVisible(anchor)) {
			sb.append(STRINGS[1207]);
		}
	}

	/**
	 * This method will insert percent value with choice
	 * @param ts result string buffer
	 * @param val percentage value
	 * @param contextCode context to take strings by
	 */
	private static void insertPercentWithChoices(TabbedStringBuffer ts, String val, String contextCode) throws TagException {
		// Entries are ordered to match writeChoiceCondition: index 2 is the plain fallback, index
		// 1 and index 0 each echo an expression built around val, and the closing parenthesis is
		// appended here to close the prefix string.
		String[] result = new String[] {
			STRINGS[1277] + new EchoTag(STRINGS[1278] + val + ")").getRepresentation() + STRINGS[1276],
			STRINGS[1275] + new EchoTag(STRINGS[1274] + val + ")").getRepresentation() + STRINGS[1273],
			STRINGS[1272]
		};
		writeChoiceCondition(ts, val, result, contextCode);
	}

	/**
	 * This method chooses one of three resulting strings by two nested conditions on the key
	 * @param ts tabbed string buffer
	 * @param key key for condition
	 * @param result array of resulting strings
	 * @param categoryCountKey category count key
	 */
	private static void writeChoiceCondition(TabbedStringBuffer ts, String key, String[] result, String categoryCountKey) throws TagException {
		// Three-way choice: the first test on key selects result[2]; otherwise a second test
		// compares key with categoryCountKey and picks result[1] or result[0]. The result array
		// must have at least three entries or this throws ArrayIndexOutOfBoundsException.
		ts.append(new IfTagImpl(key + STRINGS[189]).getStartRepresentation());

		ts.append(new ThenTag().getStartRepresentation());
		ts.append(result[2]);
		ts.append(new ThenTag().getEndRepresentation());

		ts.append(new ElseTag().getStartRepresentation());
		// The opening parenthesis is added here and the matching one is expected to come from the
		// operator string or the count key, so the expression is only balanced as a whole.
		ts.append(new IfTagImpl("(" + key + STRINGS[188] + categoryCountKey).getStartRepresentation());

		ts.append(new ThenTag().getStartRepresentation());
		ts.append(result[1]);
		ts.append(new ThenTag().getEndRepresentation());

		ts.append(new ElseTag().getStartRepresentation());
		ts.append(result[0]);
		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());

		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}
}
