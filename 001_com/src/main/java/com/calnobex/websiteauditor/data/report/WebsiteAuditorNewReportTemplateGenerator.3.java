package com.calnobex.websiteauditor.data.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.modules.report.dynatags.ImageFileTag;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.util.WANewReportStringKey;

public class WebsiteAuditorNewReportTemplateGenerator extends NewStyleReportTemplateGenerator
{
	private WebsiteAuditorReportTemplateGeneratorSettings settings;
	private static final String blockStart;
	private static final String blockEnd;
	private static final String headerText;
	private static final String closeLineText;
	public static boolean compactMode;
	private static final String[] resourceKeys;
	

	/**
	 * Writes the nested if/define/echo template for one HTML tag. Each increaseIndent has a
	 * matching decreaseIndent and each IfTagImpl start has a matching end further down, so any
	 * step added or removed must keep that nesting balanced or the emitted template will not
	 * parse.
	 */
	private void writeTagTemplate(TabbedStringBuffer data, HTMLTag tag) throws TagException
	{
		try
		{
			data.indent(new IfTagImpl(resourceKeys[4]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.increaseIndent();
			data.append(new IfTagImpl(resourceKeys[0]).getStartRepresentation());
			data.indent(blockStart);
			// Resource keys are built by appending the tag's lower-case name to a fixed prefix, so
			// every HTMLTag handled here needs its own entry for each of these prefixes.
			data.append(resourceString(resourceKeys[51] + tag.getLowerCaseTagName()).getString());
			data.indent(blockEnd);
			data.indent(headerText);
			data.append(resourceString(resourceKeys[28] + tag.getLowerCaseTagName()).getString());
			data.indent(closeLineText);
			data.append(new IfTagImpl().getEndRepresentation());
			data.decreaseIndent();
			data.append(blockEnd);
			data.indent(headerText);
			
			data.increaseIndent();
			
			data.indent(new DefineTag(resourceKeys[11], resourceKeys[8]).getRepresentation());
			data.indent(new IfTagImpl(resourceKeys[20]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.indent(new IfTagImpl(resourceKeys[45]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.append(new DefineTag(resourceKeys[31], resourceKeys[33] + resourceString(resourceKeys[50] + tag.getLowerCaseTagName()).getString() + resourceKeys[15]).getRepresentation());
			data.append(blockEnd);
			data.decreaseIndent();
			data.indent(new IfTagImpl().getEndRepresentation());
			data.indent(blockEnd);
			data.indent(headerText);
			data.append(new DefineTag(resourceKeys[10], resourceKeys[53] + resourceString(resourceKeys[47] + tag.getLowerCaseTagName()).getString() + resourceKeys[5]).getRepresentation());
			data.append(closeLineText);
			data.decreaseIndent();
			data.indent(new IfTagImpl().getEndRepresentation());
			data.indent(new IfTagImpl(resourceKeys[1]).getStartRepresentation());
			data.indent(blockStart);
			data.append(new EchoTag(resourceKeys[38], true).getRepresentation());
			data.append(buildTagMarkup(tag));
			data.indent(blockEnd);
			data.indent(headerText);
			
			data.indent(new IfTagImpl(resourceKeys[48]).getStartRepresentation());
			data.indent(blockStart);
			data.append(new EchoTag(resourceKeys[43], true).getRepresentation());
			data.append(resourceString(resourceKeys[35] + tag.getLowerCaseTagName()).getString());
			data.indent(blockEnd);
			data.indent(headerText);
			
			data.increaseIndent();
			data.append(new EchoTag(resourceKeys[25], true).getRepresentation());
			data.indent(new DefineTag(resourceKeys[30], resourceKeys[36]).getRepresentation());
			
			data.indent(resourceString(resourceKeys[52] + tag.getLowerCaseTagName()).getString(new Object[]{new EchoTag(resourceKeys[2]).getRepresentation()}));
			
			// Only the BODY tag gets the extra defines and the header conditionals; all other tags
			// skip straight to the loop.
			if (tag == HTMLTag.BODY)
			{
				data.indent(new DefineTag(resourceKeys[9], resourceKeys[7]).getRepresentation());

				data.indent(new DefineTag(resourceKeys[44], resourceKeys[21]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[26], resourceKeys[17]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[39], resourceKeys[27]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[13], resourceKeys[29]).getRepresentation());
				
				// The five defines just above must be written before insertConditionals, since the
				// conditionals are emitted after them in the template.
				insertConditionals(data);
				
				data.indent(new WANewReportStringKey(resourceKeys[6]).getString());
			}
		}
		catch(TagException e)
		{
			throw e;
		}
		
		// From here on the output continues inside the blocks opened in the try section; the
		// closing ends below match, from the inside out, the ifs opened there.
		data.append(resourceKeys[40]);
		
		// writeTagLoop is called at the point where the per-item loop belongs inside the open
		// block; it closes its own loop and ifs before returning.
		writeTagLoop(data, tag);
		
		data.indent(new IfTagImpl(resourceKeys[34]).getStartRepresentation());
		data.append(blockStart);
		data.indent(new ForEachTagImpl(resourceKeys[18], resourceKeys[19]).getStartRepresentation());
		data.increaseIndent();
		data.append(new IfTagImpl(resourceKeys[23]).getStartRepresentation());
		data.append(blockStart);
		data.append(resourceKeys[16]);
		data.append(resourceString(resourceKeys[46]).getString(new Object[]{new EchoTag(resourceKeys[42]).getRepresentation(), new EchoTag(resourceKeys[3]).getRepresentation()}));
		data.append(resourceKeys[32]);
		data.append(blockEnd);
		data.append(headerText);
		data.append(resourceString(resourceKeys[12]).getString(new Object[]{new EchoTag(resourceKeys[14]).getRepresentation(), new EchoTag(resourceKeys[37]).getRepresentation()}));
		data.append(resourceKeys[24]);
		data.append(closeLineText);
		data.append(new IfTagImpl().getEndRepresentation());
		
		data.append(new IfTagImpl(resourceKeys[22]).getStartRepresentation());
		data.append(blockStart);
		data.append("(");
		data.append(resourceString(resourceKeys[41]).getString());
		data.append(resourceKeys[49]);
		data.append(blockEnd);
		data.append(new IfTagImpl().getEndRepresentation());
		
		// Undoes the increaseIndent done just after the ForEach start above, before that loop is
		// closed.
		data.decreaseIndent();
		data.indent(new ForEachTagImpl().getEndRepresentation());
		
		data.append(blockEnd);
		data.append(new IfTagImpl().getEndRepresentation());
		data.decreaseIndent();
		data.indent(closeLineText);
		
		data.indent(new IfTagImpl().getEndRepresentation());
		data.indent(closeLineText);

		data.indent(new IfTagImpl().getEndRepresentation());
		
		data.decreaseIndent();
		data.indent(closeLineText);
		
		data.decreaseIndent();
		data.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Emits the five header conditions in a fixed order; the key indexes run out of numeric order,
	 * so the order of the calls, not the order of the keys, decides the template order.
	 */
	private void insertConditionals(TabbedStringBuffer data) throws TagException
	{
		insertIf(data, resourceKeys[379], new HeaderConditionC(this));
		insertIf(data, resourceKeys[375], new HeaderConditionD(this));
		insertIf(data, resourceKeys[378], new HeaderConditionE(this));
		insertIf(data, resourceKeys[377], new HeaderConditionF(this));
		insertIf(data, resourceKeys[376], new HeaderConditionG(this));
	}
	
	/**
	 * Writes a shorter section for one tag: a heading, the tag markup, a description and then the
	 * shared per-item loop. The three if blocks opened here are closed at the end, innermost
	 * first.
	 */
	private void writeTagSection(TabbedStringBuffer data, HTMLTag tag) throws TagException
	{
		data.indent(new IfTagImpl(resourceKeys[444]).getStartRepresentation());
		
		data.increaseIndent();
		
		data.indent(blockStart);
		data.append(resourceString(resourceKeys[452] + tag.getLowerCaseTagName()).getString());
		data.append(blockEnd);
		
		data.indent(headerText);
		
		data.indent(new IfTagImpl(resourceKeys[450]).getStartRepresentation());
		data.indent(blockStart);
		data.append(buildTagMarkup(tag));
		data.indent(blockEnd);
		data.indent(headerText);
		
		data.increaseIndent();
		data.indent(new IfTagImpl(resourceKeys[445]).getStartRepresentation());
		data.indent(blockStart);
		data.append(resourceString(resourceKeys[443] + tag.getLowerCaseTagName()).getString());
		data.indent(blockEnd);
		data.indent(headerText);
		
		data.append(new DefineTag(resourceKeys[447], resourceKeys[446]).getRepresentation());
		data.append(new DefineTag(resourceKeys[451], resourceKeys[455]).getRepresentation());
		// The formatted string receives the two echo representations as arguments 0 and 1, so the
		// resource text must use both placeholders in that order.
		data.append(resourceString(resourceKeys[453] + tag.getLowerCaseTagName()).getString(new Object[]{new EchoTag(resourceKeys[448]).getRepresentation(), new EchoTag(resourceKeys[454]).getRepresentation()}));
		data.append(resourceKeys[449]);
		
		writeTagLoop(data, tag);
		
		data.indent(closeLineText);
		data.indent(new IfTagImpl().getEndRepresentation());
		
		data.decreaseIndent();
		
		data.indent(closeLineText);
		data.indent(new IfTagImpl().getEndRepresentation());
		
		data.indent(closeLineText);
		
		data.decreaseIndent();
		data.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes the per-item loop shared by the tag template and the tag section. Both callers depend
	 * on it leaving the indent level where it found it, so its increaseIndent and decreaseIndent
	 * calls must stay paired.
	 */
	private void writeTagLoop(TabbedStringBuffer data, HTMLTag tag) throws TagException
	{
		try
		{
			data.indent(new IfTagImpl(resourceKeys[558]).getStartRepresentation());
			data.indent(blockStart);
			data.indent(new ForEachTagImpl(resourceKeys[557], resourceKeys[574]).getStartRepresentation());
			data.append(new DefineTag(resourceKeys[571], resourceKeys[566]).getRepresentation());
			
			data.indent(new IfTagImpl(resourceKeys[585]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.append(resourceString(resourceKeys[582]).getString(new Object[]{new EchoTag(resourceKeys[562]).getRepresentation()}));
			data.append(blockEnd);
			data.indent(headerText);
			data.append(resourceString(resourceKeys[581]).getString(new Object[]{new EchoTag(resourceKeys[577]).getRepresentation(), new EchoTag(resourceKeys[559]).getRepresentation()}));
			data.append(closeLineText);
			data.decreaseIndent();
			data.indent(new IfTagImpl().getEndRepresentation());
			
			// The extra defines and conditionals are written inside the loop only for BODY, so
			// they are evaluated again for each item.
			if(tag == HTMLTag.BODY)
			{
				data.indent(new DefineTag(resourceKeys[584], resourceKeys[568]).getRepresentation());
				
				data.indent(new DefineTag(resourceKeys[567], resourceKeys[565]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[579], resourceKeys[580]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[560], resourceKeys[570]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[575], resourceKeys[573]).getRepresentation());
				
				insertConditionals(data);
			}
		}
		catch(TagException e)
		{
			throw e;
		}
		
		// Written after the BODY-only part so it closes each loop pass for every tag.
		data.append(resourceKeys[578]);
		
		data.indent(new ForEachTagImpl().getEndRepresentation());
		
		data.indent(blockEnd);
		
		data.indent(headerText);
		data.indent(resourceKeys[583] + new EchoTag(resourceKeys[556]).getRepresentation() + resourceKeys[564] + resourceString(resourceKeys[569]).getString() + resourceKeys[561]);
		data.indent(closeLineText);
		data.indent(new IfTagImpl().getEndRepresentation());
		// Adds a separate if after the loop that writes a bracketed resource text; the opening "("
		// is written here and the matching text comes from the key that follows.
		data.indent(new IfTagImpl(resourceKeys[563]).getStartRepresentation());
		data.append(new ThenTag().getStartRepresentation());
		data.append("(");
		data.append(resourceString(resourceKeys[576]).getString());
		data.append(resourceKeys[572]);
		data.append(new ThenTag().getEndRepresentation());
		data.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Returns the conditional heading and description markup for a tag as one string, with no
	 * indentation, so callers can append it inline inside an open block.
	 */
	private String buildTagMarkup(HTMLTag tag) throws TagException
	{
		
		StringBuilder markup = new StringBuilder();
		
		markup.append(new IfTagImpl(resourceKeys[555]).getStartRepresentation());
		
		markup.append(blockStart);
		markup.append(resourceString(resourceKeys[554] + tag.getLowerCaseTagName()).getString());
		markup.append(blockEnd);
		markup.append(headerText);
		markup.append(resourceString(resourceKeys[553] + tag.getLowerCaseTagName()).getString());
		markup.append(closeLineText);
		
		markup.append(new IfTagImpl().getEndRepresentation());
		
		return markup.toString();
		
	}
	
	/**
	 * Writes the define/if/loop block that lists links for a tag. listName is used only by the
	 * condition evaluated inside each loop pass.
	 */
	private void writeLinkList(TabbedStringBuffer buffer, HTMLTag tag, String listName) throws TagException
	{
		buffer.append(new DefineTag(resourceKeys[475], resourceKeys[463] + tag.getTagName() + resourceKeys[466]).getRepresentation());
		buffer.append(new DefineTag(resourceKeys[473], resourceKeys[471]).getRepresentation());
		buffer.indent(new DefineTag(resourceKeys[470], resourceKeys[464]).getRepresentation());
		buffer.indent(resourceKeys[462]);
		// The else condition is passed together with the main condition, so every item takes
		// exactly one of the two branches.
		insertIf(buffer, resourceKeys[469], new TagLinkConditionH(this, tag), new TagLinkElseCondition(this, tag));
		buffer.indent(resourceKeys[474]);

		insertIf(buffer, resourceKeys[472], new PageListConditionF(this));
		
		ForEachTagImpl loop = new ForEachTagImpl(resourceKeys[467], resourceKeys[468]);
		buffer.indent(loop.getStartRepresentation());
		insertIf(buffer, resourceKeys[465], new PageListConditionG(this, tag, listName));
		buffer.indent(loop.getEndRepresentation());
	}
	
	/**
	 * Writes the full page table for one tag: defines, tag content, and then a loop over pages,
	 * each page with a header row, one row per item and a totals row. The number of columns
	 * depends on simpleTag.
	 */
	private void writePageSection(TabbedStringBuffer data, HTMLTag tag, String tagAnchor, ReportTemplateGeneratorSettings.PageAnchor pageAnchor) throws TagException
	{
		boolean simpleTag;
		try
		{
			// These define values are built from the tag's own name, not its lower-case name, so
			// they use the same spelling as the values in writeLinkList.
			data.append(new DefineTag(resourceKeys[113], resourceKeys[105] + tag.getTagName() + resourceKeys[216]).getRepresentation());
			data.append(new DefineTag(resourceKeys[229], resourceKeys[135] + tag.getTagName() + resourceKeys[137]).getRepresentation());
			data.append(new DefineTag(resourceKeys[188], resourceKeys[211]).getRepresentation());
		
			data.indent(new DefineTag(resourceKeys[110], resourceKeys[220]).getRepresentation());
		
			// simpleTag holds the negation of tag.isSimple(), so it is true for tags that are not
			// simple, and every branch below that tests simpleTag follows that meaning.
			simpleTag = !tag.isSimple();
			
			if (simpleTag)
			{
				data.indent(new DefineTag(resourceKeys[69], resourceKeys[226]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[92], resourceKeys[75]).getRepresentation());
			}
			// The pair below is written when the tag is simple, or whenever compactMode is set, so
			// in compact mode non-simple tags get both this pair and the one above.
			if (!simpleTag || compactMode)
			{
				data.indent(new DefineTag(resourceKeys[225], resourceKeys[119]).getRepresentation());
				data.indent(new DefineTag(resourceKeys[193], resourceKeys[177]).getRepresentation());
			}
		}
		catch(TagException e)
		{
			throw e;
		}
		
		// The tag content comes before the page loop, so it is written only once and not repeated
		// for each page.
		writeTagContent(data, tag);
		
		ForEachTagImpl pageListLoop = new ForEachTagImpl(resourceKeys[143], resourceKeys[79]);
		data.indent(pageListLoop.getStartRepresentation());
		
		data.indent(new DefineTag(resourceKeys[132], resourceKeys[149]).getRepresentation());
		data.indent(new DefineTag(resourceKeys[123], resourceKeys[78] + tag.getTagName() + resourceKeys[122]).getRepresentation());
		data.indent(new DefineTag(resourceKeys[223], resourceKeys[207]).getRepresentation());
		
		data.indent(resourceKeys[109]);
		// The formatted heading takes three arguments in order: the tag anchor link, then two
		// echoed values, each wrapped in its own fixed prefix and suffix.
		data.indent(resourceKeys[96] + resourceString(resourceKeys[178]).getString(new Object[]{resourceKeys[163] + tagAnchor + resourceKeys[212], resourceKeys[173] + new EchoTag(resourceKeys[142]).getRepresentation() + resourceKeys[98], resourceKeys[210] + new EchoTag(resourceKeys[214]).getRepresentation() + resourceKeys[93]}) + resourceKeys[227] + new EchoTag(resourceKeys[151]).getRepresentation() + resourceKeys[124]);
		data.indent(resourceKeys[179]);
		data.increaseIndent();
		data.indent(resourceKeys[184]);
		data.increaseIndent();
		
		data.indent(resourceKeys[141] + resourceString(resourceKeys[131]).getString() + resourceKeys[206]);
		data.indent(resourceKeys[165] + resourceString(resourceKeys[204]).getString() + resourceKeys[116]);
		data.indent(resourceKeys[180] + resourceString(resourceKeys[128]).getString() + resourceKeys[166]);
		data.indent(resourceKeys[89] + (simpleTag ? ">" : resourceKeys[245]) + resourceString(resourceKeys[70]).getString() + resourceKeys[121]);
		data.indent(new DefineTag(resourceKeys[114], resourceKeys[234]).getRepresentation());

		// Column image width is 135 by default and drops to 100 for tags where simpleTag is true,
		// because those rows carry an extra column; the height passed to every ImageFileTag stays
		// 16.
		int imageSize = 135;
		
		if (simpleTag)
		{
			
			// The extra heading cell and the ExecuteTag are only written when simpleTag is true,
			// together with the smaller image width set below.
			data.indent(resourceKeys[249] + tagAnchor + " " + resourceString(resourceKeys[125]).getString() + resourceKeys[194]);
			data.indent(new ExecuteTag(resourceKeys[256]).getRepresentation());
			imageSize = 100;
		}
		
		data.decreaseIndent();
		data.indent(resourceKeys[144]);
		
		data.indent(resourceKeys[136]);
		data.increaseIndent();
		data.indent(new DefineTag(resourceKeys[169], resourceKeys[99]).getRepresentation());
		data.indent(resourceKeys[91] + new EchoTag(resourceKeys[233]).getRepresentation() + resourceKeys[103]);
		
		// The three ImageFileTag calls here, plus a fourth only when simpleTag is true, must stay
		// paired with the header cells written above, or the table columns will not line up.
		data.append(new ImageFileTag(resourceKeys[222], resourceKeys[167], imageSize, 16, resourceKeys[181]).getRepresentation());
		data.append(' ' + new EchoTag(resourceKeys[183]).getRepresentation() + resourceKeys[254]);
		data.indent(new DefineTag(resourceKeys[208], resourceKeys[242]).getRepresentation());
		
		data.indent(resourceKeys[156] + new EchoTag(resourceKeys[176]).getRepresentation() + resourceKeys[251]);
		
		data.append(new ImageFileTag(resourceKeys[248], resourceKeys[198], imageSize, 16, resourceKeys[197]).getRepresentation());
		data.append(' ' + new EchoTag(resourceKeys[138]).getRepresentation() + resourceKeys[107]);
		data.indent(new DefineTag(resourceKeys[111], resourceKeys[182]).getRepresentation());
		data.indent(resourceKeys[224] + (simpleTag ? "" : resourceKeys[162]) + resourceKeys[127] + new EchoTag(resourceKeys[195]).getRepresentation() + resourceKeys[174]);
		
		data.append(new ImageFileTag(resourceKeys[215], resourceKeys[217], imageSize, 16, resourceKeys[235]).getRepresentation());
		data.append(' ' + new EchoTag(resourceKeys[168]).getRepresentation() + resourceKeys[147]);
		
		if(simpleTag)
		{
			data.indent(new DefineTag(resourceKeys[104], resourceKeys[240]).getRepresentation());
			data.indent(resourceKeys[73] + new EchoTag(resourceKeys[68]).getRepresentation() + resourceKeys[221]);
			
			data.append(new ImageFileTag(resourceKeys[106], resourceKeys[200], imageSize, 16, resourceKeys[148]).getRepresentation());
			data.append(' ' + new EchoTag(resourceKeys[82]).getRepresentation() + resourceKeys[76]);
		}
		
		data.decreaseIndent();
		data.indent(resourceKeys[190]);
		
		data.indent(resourceKeys[196]);
		data.increaseIndent();
		data.indent(resourceKeys[101] + createLink(resourceKeys[130], 26) + resourceKeys[164]);
		data.indent(resourceKeys[90] + new EchoTag(resourceKeys[146]).getRepresentation() + resourceKeys[187]);
		
		data.indent(resourceKeys[161] + new EchoTag(resourceKeys[209]).getRepresentation() + resourceKeys[175]);
		// For tags where simpleTag is false, a different key replaces the bare ">" closing this
		// cell; the same swap is repeated for the header, row and footer cells so the column
		// layout matches across them.
		data.indent(resourceKeys[170] + (simpleTag ? ">" : resourceKeys[253]));
		String mainSrcCode = new EchoTag(resourceKeys[72]).getRepresentation();
		
		// pageVisible is checked three or four separate times with the same anchor, so the main
		// source column, the page column, the url cell and the data cell are either all wrapped as
		// links to the tag anchor or none of them are.
		if (settings.pageVisible(pageAnchor))
		{
			mainSrcCode = resourceKeys[100] + tagAnchor + resourceKeys[74] + mainSrcCode + resourceKeys[154];
		}
		data.append(mainSrcCode);
		data.append(resourceKeys[238]);
		
		if(simpleTag)
		{
			String pageSrcCode = new EchoTag(resourceKeys[160]).getRepresentation();

			if (settings.pageVisible(pageAnchor))
			{
				pageSrcCode = resourceKeys[250] + tagAnchor + resourceKeys[87] + pageSrcCode + resourceKeys[95];
			}
			data.indent(resourceKeys[133] + pageSrcCode + resourceKeys[155]);
		}
		
		data.decreaseIndent();
		data.indent(resourceKeys[67]);
		// The defined value starts at "0" before the loop, so anything the loop reads or updates
		// from it begins at zero for each page.
		data.indent(new DefineTag(resourceKeys[232], "0").getRepresentation());
		data.indent(new ForEachTagImpl(resourceKeys[244], resourceKeys[71]).getStartRepresentation());
		
		// Each item row gets its class from a fixed key; the totals row after the loop uses a
		// different one.
		indentTRWithClass(data, resourceKeys[203]);
		data.increaseIndent();
		data.indent(resourceKeys[159] + new EchoTag(resourceKeys[126]).getRepresentation() + resourceKeys[88] + createLink(resourceKeys[236], 26) + resourceKeys[84]);
		// conditionalEcho pairs each echoed value with a second key, which decides what the cell
		// shows in place of the value.
		data.indent(resourceKeys[213] + conditionalEcho(new EchoTag(resourceKeys[81]).getRepresentation(), resourceKeys[186]) + resourceKeys[94]);
		data.indent(resourceKeys[85] + conditionalEcho(new EchoTag(resourceKeys[66]).getRepresentation(), resourceKeys[115]) + resourceKeys[218]);
		data.indent(resourceKeys[140] + (simpleTag ? ">" : resourceKeys[139]));
		
		String url = new EchoTag(resourceKeys[80]).getRepresentation();
		
		if (settings.pageVisible(pageAnchor))
		{
			// The link target joins tagAnchor, two echoed values and an underscore, so each row
			// points at its own anchor inside the tag section rather than at the section heading.
			url = resourceKeys[158] + tagAnchor + new EchoTag(resourceKeys[102]).getRepresentation() + "_" + new EchoTag(resourceKeys[237]).getRepresentation() + resourceKeys[230] + url + resourceKeys[172];
		}
		data.indent(conditionalEcho(url, resourceKeys[202]));
		data.indent(resourceKeys[185]);
		
		if(simpleTag)
		{
			String dataCode = new EchoTag(resourceKeys[199]).getRepresentation();
			if (settings.pageVisible(pageAnchor))
			{
				dataCode = resourceKeys[252] + tagAnchor + new EchoTag(resourceKeys[77]).getRepresentation() + "_" + new EchoTag(resourceKeys[134]).getRepresentation() + resourceKeys[86] + dataCode + resourceKeys[205];
			}
			data.indent(resourceKeys[192] + conditionalEcho(dataCode, resourceKeys[97]) + resourceKeys[247]);
		}
		
		data.decreaseIndent();
		data.indent(resourceKeys[153]);
		
		data.indent(new ForEachTagImpl().getEndRepresentation());
		
		indentTRWithClass(data, resourceKeys[228]);
		
		data.increaseIndent();
		
		data.indent(resourceKeys[246] + resourceString(resourceKeys[201]).getString() + resourceKeys[189]);
		
		data.indent(resourceKeys[145] + conditionalEcho(new EchoTag(resourceKeys[150]).getRepresentation(), resourceKeys[108]) + resourceKeys[243]);
		
		data.indent(resourceKeys[157] + conditionalEcho(new EchoTag(resourceKeys[239]).getRepresentation(), resourceKeys[118]) + resourceKeys[120]);
		
		data.indent(resourceKeys[255] + (simpleTag ? ">" : resourceKeys[231]) + conditionalEcho(new EchoTag(resourceKeys[129]).getRepresentation(), resourceKeys[117]) + resourceKeys[112]);
		if (simpleTag)
		{
			data.indent(resourceKeys[171] + conditionalEcho(new EchoTag(resourceKeys[241]).getRepresentation(), resourceKeys[191]) + resourceKeys[83]);
		}
		
		data.decreaseIndent();
		
		data.indent(resourceKeys[219]);
		
		data.decreaseIndent();
		
		data.indent(resourceKeys[152]);
		
		// Closes the page loop opened by pageListLoop, reusing the same instance so the start and
		// end tags match.
		data.indent(pageListLoop.getEndRepresentation());
	}
	
	
}
