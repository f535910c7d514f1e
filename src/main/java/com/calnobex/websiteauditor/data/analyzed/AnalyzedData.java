/*
 * Stores one page audit as a database-backed record: the page's thumbnails, fetched and editor
 * copies of its content and parsed PageData, the chosen search engine, optimization rate, target
 * and recommended keywords, competitors, people-also-ask questions with a backup list, and the
 * current edit mode. The static block builds one field descriptor per stored value, and every
 * accessor reads or writes through RecordBean.get/set with that descriptor. The three-argument
 * constructor binds to an existing record, while the Record constructor seeds a new one so the
 * @NotNull getters have values. Changing the edit mode also clears the document-mode flag.
 */
package com.calnobex.websiteauditor.data.analyzed;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.SearchEngineTypeValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.StringRecordList;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.DoubleValueField;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.Lz4StringField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.storage.bean.commons.field.BinaryFileValueField;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.data.fields.PageDataValueField;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.types.EditModeType;

import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnalyzedData extends RecordBean {
	
	private static final BinaryFileValueField<AnalyzedData> browserViewThumbnail;
	private static final BinaryFileValueField<AnalyzedData> documentViewThumbnail;
	/**
	 * Holds a nested TargetKeywords object rather than a scalar; the Record constructor creates it
	 * with this bean as owner.
	 */
	private static final ModifiableField<AnalyzedData, TargetKeywords> targetKeywords;
	private static final BooleanValueField<AnalyzedData> invalidAudit;

	private static final SearchEngineTypeValueField<AnalyzedData> analyzeSearchEngine;
	
	private static final DoubleValueField<AnalyzedData> optimizationRate;
	private static final Lz4StringField<AnalyzedData> pageContent;
	private static final PageDataValueField<AnalyzedData> pageData;
	private static final ModifiableField<AnalyzedData, CompetitorList> allCompetitors;
	private static final ModifiableField<AnalyzedData, RecommendedKeywords> recommendedKeywords;
	/**
	 * Paired with peopleAlsoAskQuestions; both are separate StringRecordList instances, so editing
	 * one leaves the other unchanged.
	 */
	private static final ModifiableField<AnalyzedData, StringRecordList> peopleAlsoAskQuestionsBackup;
	private static final ModifiableField<AnalyzedData, StringRecordList> peopleAlsoAskQuestions;
	private static final Lz4StringField<AnalyzedData> editorPageContent;
	private static final PageDataValueField<AnalyzedData> editorPageData;
	private static final EnumerateValueField<AnalyzedData, EditMode> editMode;
	private static final IntegerValueField<AnalyzedData> customBodyWordCount;
	private static final BooleanValueField<AnalyzedData> documentModeInitialized;

	static {
		// Sized to the 17 descriptors built below, each of which takes exactly one distinct index
		// from 0 to 16.
		String[] names = new String[17];
		int count = 0;
		// field names are stored as length-prefixed segments in two encoded blocks
		String encoded = "";
		int encodedLength = encoded.length();
		// Only the first segment's length is given here; every later length is the char that
		// directly follows the previous segment.
		char segmentLength = '\u0015';
		// Starts at -1 because the loop increments before reading. With length 3 the first segment
		// covers chars 0 to 2, its successor's length sits at 3, and that segment starts at 4.
		int position = -1;
		boolean lastBlock = false;
		while (true) {
			position++;
			if (position < encodedLength) {
				names[count++] = decode(encoded.substring(position, position + segmentLength));
			}
			// Jumps onto the next length char; once that falls past the end of the block, the
			// current block is finished.
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// Switches to the second block with its own starting length; lastBlock makes the loop
			// exit after this block instead of restarting again.
			encoded = "";
			encodedLength = encoded.length();
			segmentLength = '\b';
			position = -1;
			lastBlock = true;
		}

		// Each descriptor takes its name by a fixed index into names, not in declaration order, so
		// reordering the segments would attach stored names to the wrong fields.
		browserViewThumbnail = new BinaryFileValueField<AnalyzedData>(names[14], AnalyzedData.class);
		documentViewThumbnail = new BinaryFileValueField<AnalyzedData>(names[0], AnalyzedData.class);
		targetKeywords = new ModifiableField<AnalyzedData, TargetKeywords>(names[4], AnalyzedData.class, TargetKeywords.class);
		invalidAudit = new BooleanValueField<AnalyzedData>(names[8], AnalyzedData.class);
		analyzeSearchEngine = new SearchEngineTypeValueField<AnalyzedData>(names[3], AnalyzedData.class);
		optimizationRate = new DoubleValueField<AnalyzedData>(names[5], AnalyzedData.class, -1.0);
		pageContent = new Lz4StringField<AnalyzedData>(names[2], AnalyzedData.class);
		pageData = new PageDataValueField<AnalyzedData>(names[15], AnalyzedData.class);
		allCompetitors = new ModifiableField<AnalyzedData, CompetitorList>(names[1], AnalyzedData.class, CompetitorList.class);
		recommendedKeywords = new ModifiableField<AnalyzedData, RecommendedKeywords>(names[16], AnalyzedData.class, RecommendedKeywords.class);
		peopleAlsoAskQuestionsBackup = new ModifiableField<AnalyzedData, StringRecordList>(names[7], AnalyzedData.class, StringRecordList.class);
		peopleAlsoAskQuestions = new ModifiableField<AnalyzedData, StringRecordList>(names[10], AnalyzedData.class, StringRecordList.class);
		editorPageContent = new Lz4StringField<AnalyzedData>(names[9], AnalyzedData.class);
		editorPageData = new PageDataValueField<AnalyzedData>(names[6], AnalyzedData.class);
		editMode = new EnumerateValueField<AnalyzedData, EditMode>(names[12], AnalyzedData.class, EditModeType.TYPE, EditMode.UNDEFINED);
		customBodyWordCount = new IntegerValueField<AnalyzedData>(names[11], AnalyzedData.class, 0);
		documentModeInitialized = new BooleanValueField<AnalyzedData>(names[13], AnalyzedData.class, false);
	}

	// Restores a field name from its XOR-encoded form.
	private static String decode(String segment) {
		char[] chars = segment.toCharArray();
		int index = 0;
		do {
			int key;
			// The key cycles with period 7, so index 7 uses the same key as index 0, index 8 the
			// same as index 1, and so on.
			switch (index % 7) {
				case 0:
					key = 100;
					break;
				case 1:
					key = 110;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 26;
					break;
				case 4:
					key = 21;
					break;
				case 5:
					key = 21;
					break;
				default:
					key = 98;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		// Interning returns the canonical String instance, so equal decoded names share one
		// object.
		return new String(chars).intern();
	}

	/**
	 * Attaches the bean to a record already stored at recordId and index; no fields are seeded
	 * here, so their values come from that record.
	 */
	public AnalyzedData(Database database, long recordId, int index) {
		super(database, recordId, index);
	}

	public AnalyzedData(Record record) {
		super(record);
		int counter = EditMode.flowCounter;
		// Both PageData fields start as PageData.EMPTY rather than null, which keeps getPageData
		// and getEditorPageData in line with their @NotNull annotations on a new record.
		this.set(pageData, PageData.EMPTY);
		this.set(editorPageData, PageData.EMPTY);
		this.set(editMode, EditMode.UNDEFINED);
		// Each container is created with this bean as its owner and stored before any caller can
		// reach it through the getters.
		this.set(allCompetitors, new CompetitorList(this));
		this.set(targetKeywords, new TargetKeywords(this));
		this.set(recommendedKeywords, new RecommendedKeywords(this));
		this.set(peopleAlsoAskQuestions, new StringRecordList(this));
		this.set(peopleAlsoAskQuestionsBackup, new StringRecordList(this));
		if (GraphOperation.flowCounter != 0) {
			counter++;
			EditMode.flowCounter = counter;
		}
	}

	@Nullable
	public BinaryFile getBrowserViewThumbnail() {
		return (BinaryFile)this.get(browserViewThumbnail);
	}

	public void setBrowserViewThumbnail(BinaryFile file) {
		this.set(browserViewThumbnail, file);
	}

	@Nullable
	public BinaryFile getDocumentViewThumbnail() {
		return (BinaryFile)this.get(documentViewThumbnail);
	}

	public void setDocumentViewThumbnail(BinaryFile file) {
		this.set(documentViewThumbnail, file);
	}

	@NotNull
	public TargetKeywords getTargetKeywords() {
		return (TargetKeywords)this.get(targetKeywords);
	}

	public void setInvalidAudit(boolean value) {
		this.set(invalidAudit, value);
	}

	public boolean getInvalidAudit() {
		return (Boolean)this.get(invalidAudit);
	}

	@Nullable
	public SearchEngineType getAnalyzeSearchEngine() {
		return (SearchEngineType)this.get(analyzeSearchEngine);
	}

	/**
	 * Writes analyzeSearchEngine, the same field getAnalyzeSearchEngine reads, and passes on the
	 * boolean result of set.
	 */
	public boolean setCustomSearchEngine(SearchEngineType type) {
		return this.set(analyzeSearchEngine, type);
	}

	public double getOptimizationRate() {
		return (Double)this.get(optimizationRate);
	}

	public boolean setOptimizationRate(double rate) {
		return this.set(optimizationRate, rate);
	}

	@Nullable
	public String getPageContent() {
		return (String)this.get(pageContent);
	}

	public boolean setPageContent(String content) {
		return this.set(pageContent, content);
	}

	@NotNull
	public PageData getPageData() {
		return (PageData)this.get(pageData);
	}

	public boolean setPageData(PageData data) {
		return this.set(pageData, data);
	}

	@NotNull
	public CompetitorList getAllCompetitors() {
		return (CompetitorList)this.get(allCompetitors);
	}

	@NotNull
	public List<ICompetitor> getIncludeCompetitorList() {
		// Collectors.toList builds a new list on each call, so adding to or removing from the
		// result never changes the stored CompetitorList. With five competitors of which two have
		// include() true, the result holds those two.
		return (List)((CompetitorList)this.get(allCompetitors)).stream().filter(Competitor::include).collect(Collectors.toList());
	}

	public String getEditorPageContent() {
		return (String)this.get(editorPageContent);
	}

	public boolean setEditorPageContent(String content) {
		return this.set(editorPageContent, content);
	}

	public boolean isDocumentModeInitialized() {
		return (Boolean)this.get(documentModeInitialized);
	}

	/**
	 * Writes documentModeInitialized, the flag read by isDocumentModeInitialized.
	 */
	public void setDocumentViewInitialized(boolean initialized) {
		this.set(documentModeInitialized, initialized);
	}

	@NotNull
	public PageData getEditorPageData() {
		return (PageData)this.get(editorPageData);
	}

	public boolean setEditorPageData(PageData data) {
		return this.set(editorPageData, data);
	}

	@NotNull
	public RecommendedKeywords getRecommendedKeywords() {
		return (RecommendedKeywords)this.get(recommendedKeywords);
	}

	@NotNull
	public StringRecordList<?> getPeopleAlsoAskQuestions() {
		return (StringRecordList)this.get(peopleAlsoAskQuestions);
	}

	@NotNull
	public StringRecordList<?> getPeopleAlsoAskQuestionsBackup() {
		return (StringRecordList)this.get(peopleAlsoAskQuestionsBackup);
	}

	public EditMode getEditMode() {
		return (EditMode)this.get(editMode);
	}

	public boolean setEditMode(EditMode mode) {
		// The flag is cleared before the mode is stored and on every call, even when the new mode
		// equals the current one, so isDocumentModeInitialized returns false after any
		// setEditMode.
		this.set(documentModeInitialized, false);
		return this.set(editMode, mode);
	}

	public int getCustomBodyWordCount() {
		return (Integer)this.get(customBodyWordCount);
	}

	/**
	 * Stored separately from the page content; nothing in this class derives it from pageContent
	 * or editorPageContent.
	 */
	public boolean setCustomBodyWordCount(int count) {
		return this.set(customBodyWordCount, count);
	}
}
