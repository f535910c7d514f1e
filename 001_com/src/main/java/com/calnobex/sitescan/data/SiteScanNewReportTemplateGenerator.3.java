package com.calnobex.sitescan.data;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.modules.report.dynatags.PieChartTag;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;

/**
 * Report template generator for the site scan report.
 */
public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {
	
	private SiteScanNewReportTemplateGeneratorSettings settings;
	
	private static final String[] strings;
	
	/**
	 * Emits the response-code section wrapped in a template if/then, so nothing from it renders
	 * when the condition fails. Every increaseIndent here is matched by a decreaseIndent after the
	 * last row; adding a nesting level means adding both.
	 */
	private void writeResponseCodesSection(TabbedStringBuffer buffer) throws TagException {
		buffer.indent(new IfTagImpl(strings[1021]).getStartRepresentation());
		buffer.indent(new ThenTag().getStartRepresentation());
		this.includeSectionHeader(buffer, strings[1038]);
		
		buffer.indent(strings[1072]);
		buffer.indent(strings[1070]);
		buffer.increaseIndent();
		buffer.indent(strings[1051]);
		buffer.increaseIndent();
		buffer.indent(strings[1062]);
		buffer.increaseIndent();
		buffer.indent(strings[1031]);
		buffer.increaseIndent();
		// The chart is given equal width and height, 153 by 153.
		buffer.indent(new PieChartTag(153, 153, strings[1064], strings[1018]).getRepresentation());
		buffer.decreaseIndent();
		buffer.indent(strings[1029]);
		buffer.indent(strings[1037]);
		buffer.increaseIndent();
		buffer.indent(strings[1047]);
		buffer.increaseIndent();
		// These seven defines must come before the rows below, because the rows echo values the
		// template evaluates at render time.
		buffer.indent(new DefineTag(strings[1055], strings[1044]).getRepresentation());
		buffer.indent(new DefineTag(strings[1026], strings[1040]).getRepresentation());
		buffer.indent(new DefineTag(strings[1074], strings[1042]).getRepresentation());
		buffer.indent(new DefineTag(strings[1060], strings[1028]).getRepresentation());
		buffer.indent(new DefineTag(strings[1063], strings[1036]).getRepresentation());
		buffer.indent(new DefineTag(strings[1015], strings[1056]).getRepresentation());
		buffer.indent(new DefineTag(strings[1013], strings[1061]).getRepresentation());
		
		buffer.indent(strings[1050]);
		
		// Plain append, not indent, so the echoed value continues the row opened on the previous
		// line.
		buffer.append(new EchoTag(strings[1019]).getRepresentation());
		appendEchoedValue(buffer, strings[1012]);
		buffer.append(strings[1068] + createApplicationStringKey(strings[1010]).getString() + strings[1052]);
		
		buffer.indent(strings[1022]);
		// The three anchored rows all link to the same redirects-and-errors anchor; only the key
		// text and echoed values differ.
		appendAnchoredValue(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS, strings[1053], strings[1041]);
		appendEchoedValue(buffer, strings[1046]);
		buffer.append(strings[1034] + createApplicationStringKey(strings[1073]).getString() + strings[1071]);
		
		buffer.indent(strings[1057]);
		appendAnchoredValue(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS, strings[1035], strings[1058]);
		appendEchoedValue(buffer, strings[1069]);
		buffer.append(strings[1066] + createApplicationStringKey(strings[1025]).getString() + strings[1043]);
		
		buffer.indent(strings[1014]);
		appendAnchoredValue(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS, strings[1067], strings[1027]);
		appendEchoedValue(buffer, strings[1054]);
		buffer.append(strings[1023] + createApplicationStringKey(strings[1032]).getString() + strings[1049]);
		
		buffer.indent(strings[1011]);
		buffer.append(new EchoTag(strings[1017]).getRepresentation());
		appendEchoedValue(buffer, strings[1024]);
		buffer.append(strings[1030] + createApplicationStringKey(strings[1045]).getString() + strings[1059]);

		// Four decreaseIndent calls undo the four increaseIndent calls above, leaving the buffer
		// at the level it had on entry.
		buffer.decreaseIndent();
		buffer.indent(strings[1065]);
		buffer.decreaseIndent();
		buffer.indent(strings[1039]);
		buffer.decreaseIndent();
		buffer.indent(strings[1033]);
		buffer.decreaseIndent();
		buffer.indent(strings[1020]);
		buffer.decreaseIndent();
		buffer.indent(strings[1048]);
		buffer.indent(strings[1016]);
		
		// Closing tags go out in reverse order of opening: then first, then if.
		buffer.indent(new ThenTag().getEndRepresentation());
		buffer.indent(new IfTagImpl().getEndRepresentation());
	}
	
	// The flag picks one of two wordings for the link text.
	private void appendPageListLink(TabbedStringBuffer buffer, boolean plural, String key, ReportTemplateGeneratorSettings.PageAnchor anchor) throws TagException {
		String page = plural ? strings[10] : strings[9];

		buffer.append(new IfTagImpl(strings[5]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
			// The chosen wording is placed twice, once on each side of strings[4].
			buffer.append(strings[6] + page + strings[4] + page + strings[1]);
			appendAnchorLink(buffer, anchor, strings[3], key);
			buffer.append(strings[7]);
			
		buffer.append(new ThenTag().getEndRepresentation());
		
		buffer.append(new ElseTag().getStartRepresentation());
		
			// Only the start representation of the echo tag is written here, not the full tag.
			buffer.append(strings[8] + new EchoTag(strings[0]).getStartRepresentation() + strings[2]);
			
		buffer.append(new ElseTag().getEndRepresentation());
		// The else is closed before the enclosing if, keeping the tags properly nested.
		buffer.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes an execute tag, then an if/then/else that picks one of two fixed fragments. Each row
	 * in the issue tables starts with it, so every row gets the same opening structure.
	 */
	private void writeExecuteCondition(TabbedStringBuffer buffer) throws TagException {
		buffer.indent(new ExecuteTag(strings[452]).getRepresentation());
		
		buffer.indent(new IfTagImpl(strings[451]).getStartRepresentation());
		buffer.indent(new ThenTag().getStartRepresentation());
			
			buffer.indent(strings[449]);
		
		buffer.indent(new ThenTag().getEndRepresentation());
		buffer.indent(new ElseTag().getStartRepresentation());	
			
			buffer.indent(strings[450]);
		
		buffer.indent(new ElseTag().getEndRepresentation());
		buffer.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Builds the page-issues section from several tables. Each table defines a counter starting at
	 * "0", then adds rows, each inside its own template condition. The order of increaseIndent and
	 * decreaseIndent calls must stay balanced across the whole method so the closing tags line up
	 * with their openings.
	 */
	private void writePageIssuesSection(TabbedStringBuffer buffer) throws TagException {
		buffer.append(new IfTagImpl(strings[1177]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		this.includeSectionHeader(buffer, strings[1110]);
		
		buffer.indent(strings[1094]);
		buffer.increaseIndent();
		buffer.indent(strings[1119]);
		buffer.increaseIndent();
		
		// The counter is set to "0" before any row is written, so rows that read it start from
		// zero.
		buffer.indent(new DefineTag(strings[1151], "0").getRepresentation());
		buffer.indent(strings[1124]);
		buffer.increaseIndent();
		
		buffer.indent(strings[1176]);
		buffer.append(new IfTagImpl(strings[1179]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());

		// Both rows under this condition share one then-block. Between the two rows the block
		// stays open and is closed after the second row.
		this.writeExecuteCondition(buffer);
		
			// The extra level applies only to the row body. It is undone before the row's closing
			// fragment is written.
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1084], strings[1187]).getRepresentation());

				buffer.indent(strings[1180]);
				// Here the flag is true, so the plural wording is used. The rows in the second
				// table pass false.
				this.appendPageListLink(buffer, true, strings[1172], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_TITLE_TAG);
				
				buffer.append(createApplicationStringKey(strings[1125]).getString() + strings[1140]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1183]);

		this.writeExecuteCondition(buffer);

			buffer.increaseIndent();

				buffer.indent(new DefineTag(strings[1128], strings[1204]).getRepresentation());

				buffer.indent(strings[1093]);
				this.appendPageListLink(buffer, true, strings[1141], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_TITLES);
				
				buffer.append(createApplicationStringKey(strings[1153]).getString() + strings[1086]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1166]);

		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
		
		buffer.append(new IfTagImpl(strings[1101]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1182], strings[1091]).getRepresentation());
				
				buffer.indent(strings[1200]);
				this.appendPageListLink(buffer, true, strings[1162], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_META_DESCRIPTIONS);
				
				// Key text and trailing fragment are appended separately here, but the result
				// matches the concatenated form used in other rows.
				buffer.append(createApplicationStringKey(strings[1136]).getString());
				buffer.append(strings[1127]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1106]);
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());

		buffer.append(new IfTagImpl(strings[1130]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1188], strings[1089]).getRepresentation());
				
				buffer.indent(strings[1170]);
				this.appendPageListLink(buffer, true, strings[1120], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_CANNONICAL_CODE);
				
				buffer.append(createApplicationStringKey(strings[1158]).getString());
				buffer.append(strings[1152]);
				
			buffer.decreaseIndent();
		
		buffer.indent(strings[1102]);
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());

		buffer.decreaseIndent();
		
		buffer.indent(strings[1174]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1080]);
		
		buffer.indent(strings[1159]);
		buffer.increaseIndent();
		// The second table restarts its own counter at "0" and does not reuse the first table's
		// counter.
		buffer.indent(new DefineTag(strings[1117], "0").getRepresentation());
		buffer.indent(strings[1173]);
		buffer.increaseIndent();
				
		buffer.indent(strings[1075]);
	
		buffer.append(new IfTagImpl(strings[1129]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1167], strings[1092]).getRepresentation());
				buffer.indent(strings[1085]);
				this.appendPageListLink(buffer, false, strings[1079], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_TITLE);
				
				buffer.append(createApplicationStringKey(strings[1160]).getString() + strings[1112]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1156]);
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1194], strings[1192]).getRepresentation());
				
				buffer.indent(strings[1134]);
				this.appendPageListLink(buffer, false, strings[1096], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_META_DESCRIPTION_TAG);
				
				buffer.append(createApplicationStringKey(strings[1164]).getString() + strings[1082]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1145]);
		
		this.writeExecuteCondition(buffer);

			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1077], strings[1107]).getRepresentation());
				
				buffer.indent(strings[1185]);
				this.appendPageListLink(buffer, false, strings[1118], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_FRAMES);
				buffer.append(createApplicationStringKey(strings[1178]).getString() + strings[1163]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1135]);

		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1081], strings[1155]).getRepresentation());
				
				buffer.indent(strings[1111]);
				
				// This row nests one more condition around the link and its key text, while the
				// trailing fragment stays outside it and is always written.
				buffer.append(new IfTagImpl(strings[1197]).getStartRepresentation());
				buffer.append(new ThenTag().getStartRepresentation());
				
					this.appendPageListLink(buffer, false, strings[1121], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_CONFLICTING_CHARACTER_ENCODING);
					
					buffer.append(createApplicationStringKey(strings[1148]).getString());
				
				buffer.append(new ThenTag().getEndRepresentation());
				buffer.append(new IfTagImpl().getEndRepresentation());
				
				buffer.append(strings[1108]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1113]);
		
		// This closes the then/if opened earlier for this group. The too-long-URL row after it is
		// therefore written without that condition.
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1171], strings[1184]).getRepresentation());
				
				buffer.indent(strings[1195]);
				this.appendPageListLink(buffer, false, strings[1095], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_URL);
				buffer.append(createApplicationStringKey(strings[1098]).getString() + strings[1198]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1114]);
		
		// This brings indentation back to the level the second table had before its body.
		buffer.decreaseIndent();
		buffer.indent(strings[1083]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1115]);
		
		buffer.indent(strings[1199]);
		
		buffer.indent(strings[1190]);
		buffer.indent(strings[1099]);
		buffer.increaseIndent();
		
		// The third table also starts its counter at "0". Some of its rows define a value right
		// before the row that echoes it.
		buffer.indent(new DefineTag(strings[1149], "0").getRepresentation());
		buffer.indent(strings[1109]);
		buffer.increaseIndent();
		
		buffer.indent(strings[1142]);
		
		buffer.append(new IfTagImpl(strings[1137]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
			// Each define sits directly before the count row that uses it, and all of them stay
			// inside the same condition.
			buffer.indent(new DefineTag(strings[1157], strings[1186]).getRepresentation());
			this.writeEchoCountRow(buffer, new EchoTag(strings[1097]), createApplicationStringKey(strings[1150]));
			
			buffer.indent(new DefineTag(strings[1193], strings[1105]).getRepresentation());
			this.writeEchoCountRow(buffer, new EchoTag(strings[1144]), createApplicationStringKey(strings[1116]));
			
			buffer.indent(new DefineTag(strings[1078], strings[1087]).getRepresentation());
			this.writeEchoCountRow(buffer, new EchoTag(strings[1202]), createApplicationStringKey(strings[1168]));
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
		
		// Each count row here sits in its own condition, so any row can drop out without affecting
		// the others.
		buffer.append(new IfTagImpl(strings[1122]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
			
			this.writeEchoCountRow(buffer, new EchoTag(strings[1132]), createApplicationStringKey(strings[1147]));
			
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
	
		buffer.decreaseIndent();
		buffer.indent(strings[1161]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1201]);
		
		buffer.indent(strings[1088]);
		buffer.increaseIndent();
		// The fourth table resets its own counter to "0" as well.
		buffer.indent(new DefineTag(strings[1203], "0").getRepresentation());
		buffer.indent(strings[1191]);
		buffer.increaseIndent();
			
			buffer.indent(strings[1133]);
			
			buffer.append(new IfTagImpl(strings[1196]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				this.writeEchoCountRow(buffer, new EchoTag(strings[1100]), createApplicationStringKey(strings[1175]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
			
			buffer.append(new IfTagImpl(strings[1169]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				this.writeEchoCountRow(buffer, new EchoTag(strings[1076]), createApplicationStringKey(strings[1123]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
			
			buffer.append(new IfTagImpl(strings[1103]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				buffer.indent(new DefineTag(strings[1090], strings[1139]).getRepresentation());
				this.writeEchoCountRow(buffer, new EchoTag(strings[1181]), createApplicationStringKey(strings[1165]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
			
			buffer.append(new IfTagImpl(strings[1143]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				this.writeEchoCountRow(buffer, new EchoTag(strings[1131]), createApplicationStringKey(strings[1104]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
		
		buffer.decreaseIndent();
		buffer.indent(strings[1189]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1146]);
		
		buffer.indent(strings[1126]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1138]);
		buffer.indent(strings[1154]);
		
		// These close the outermost then/if opened at the start of the method, so they must stay
		// the last output.
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes one table row made of the shared execute condition, two fixed fragments, the echoed
	 * value, and then the localized label text. The echo tag and key come from the caller, so each
	 * row is defined entirely by its arguments.
	 */
	private void writeEchoCountRow(TabbedStringBuffer buffer, EchoTag echo, StringKey tagName) throws TagException {
		this.writeExecuteCondition(buffer);
		// Appended without indentation, so the row continues right after the else/if close written
		// by writeExecuteCondition.
		buffer.append(strings[1212]);
		buffer.append(strings[1209]);
		
		buffer.append(echo.getRepresentation());
		// The label comes from tagName.getString() when the template is built, not when it is
		// rendered.
		buffer.append(strings[1211] + tagName.getString());
		buffer.append(strings[1210]);
	}
	
}
