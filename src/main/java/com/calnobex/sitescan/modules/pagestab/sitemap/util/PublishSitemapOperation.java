/*
 * Publishes sitemap files as steps that run one after another. It first generates the files into a
 * new temporary folder. It then copies them to a local folder for the save transport type, or
 * uploads them over FTP for other transport types. The inner step classes share this instance's
 * state: generation sets tempFolder and remoteFileName for the later steps, and the copy or upload
 * step sets uploadUrl and the complete flag, which callers read through the getters. Generation
 * must run first, because both later steps list the temporary folder it creates.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.util;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.util.FTPClientLogMessagesFactoryImpl;
import com.calnobex.commons.application.modules.report.props.data.FtpReportTransportSettings;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.application.modules.report.util.OldFileNameProcessor;
import com.calnobex.commons.io.CopyUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PublishSitemapOperation extends SuccesiveCompositeOperation {
	/**
	 * Splits the pages into sitemap documents and builds the index; only the generation step uses
	 * it.
	 */
	private final SitemapSimpleGenerator generator;
	/**
	 * Turns the profile-based name settings into the base file name and the save folder path.
	 */
	private OldFileNameProcessor fileNameProcessor;
	/**
	 * Where the result ended up: the save folder's file URI, or the FTP upload URL followed by a
	 * file name.
	 */
	private String uploadUrl;
	private boolean complete;
	/**
	 * Null until the generation step creates it; the copy and upload steps list its files.
	 */
	private File tempFolder;
	/**
	 * Set only when more than one sitemap was written. While it is null, the FTP step builds the
	 * URL from the first file in the temp folder instead.
	 */
	private String remoteFileName;
	/**
	 * Static, so one value is shared by every instance. The static initializer sets it to null,
	 * and the constructor and every step read it to choose what they do.
	 */
	private static String sharedKey;
	private static final String[] STRINGS;

	public static final String GZ_EXTENSION;
	public static final String XML_EXTENSION;

	public static void setSharedKey(String sharedKey) {
		PublishSitemapOperation.sharedKey = sharedKey;
	}

	public static String getSharedKey() {
		return sharedKey;
	}

	/**
	 * The index is appended only after the first part, so base "sitemap" gives "sitemap" for i = 0
	 * and "sitemap1" for i = 1, each followed by the STRINGS[2] suffix.
	 */
	private String fileNameFor(String current, int i) {
		return (i > 0 ? current + i : current) + STRINGS[2];
	}

	/** Decodes one obfuscated string by XOR with the key and a seven-entry mask. */
	private static String decode(String encoded, int key, int[] mask) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			// The mask repeats every seven chars; for example, with key 10 and mask[0] 120, char 0
			// is XORed with 114.
			chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
			i++;
		}
		return new String(chars).intern();
	}

	/**
	 * Decodes the length-prefixed segments of {@code packed} into {@code target} from {@code start};
	 * the first segment has {@code firstLength} chars. Returns the next free index.
	 */
	private static int decodeInto(String[] target, int start, String packed, int firstLength, int key, int[] mask) {
		// Segment lengths are stored inside packed itself: after each segment, the next char's
		// code gives the length of the following segment.
		int index = start;
		int length = firstLength;
		int position = 0;
		while (true) {
			// Both bounds are clamped with Math.min, so a length that runs past the end yields a
			// shorter or empty segment instead of an exception.
			target[index++] = decode(packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())), key, mask);
			position += length;
			// One segment is written before this end check, so the target always receives at least
			// one entry per call.
			if (position >= packed.length()) {
				return index;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	static {
		// With the shared key null, the save transport type gets no FTP step, and each step
		// handles every file rather than stopping after the first.
		PublishSitemapOperation.setSharedKey(null);
		String[] strings = new String[4];
		int[] mask = {120, 46, 79, 98, 110, 38, 105};
		// The second pool continues at the index returned by the first pool, filling the
		// four-entry table in order.
		int count = decodeInto(strings, 0, "", 4, 10, mask);
		decodeInto(strings, count, "", 4, 113, mask);
		STRINGS = strings;
		// Both public extension constants are read from the decoded table, so they are only valid
		// once the decoding above has run.
		GZ_EXTENSION = STRINGS[3];
		XML_EXTENSION = STRINGS[0];
	}
	public PublishSitemapOperation(List<WebsiteAuditorPage> pages, SitemapSettings settings, Profile profile) {

		super(new WebsiteAuditorStringKey(STRINGS[1]));
		// The key is read once here, so the set of steps is fixed when the operation is
		// constructed.
		final String sharedKey = PublishSitemapOperation.getSharedKey();
		complete = false;
		remoteFileName = null;

		generator = new SitemapSimpleGenerator();
		fileNameProcessor = new OldFileNameProcessor(profile);
		addSubOperation(new GenerateSitemapOperation(pages, settings, profile.getWebsite()));
		// The save transport type adds a local copy step. With no shared key, the constructor
		// returns here, so FTP upload is added for the other transport types.
		if (settings.getTransportSettings().getReportTransportType() == ReportTransportType.SAVE_TRANSPORT_TYPE) {
			addSubOperation(new SaveCopyOperation(settings));
			if (sharedKey == null) {
				return;
			}
		}
		addSubOperation(new FtpUploadOperation(settings));
	}

	private void markComplete() {
		complete = true;
	}

	/**
	 * This stays false until the copy or upload step sets it, so a run that fails or is stopped
	 * before then reports false.
	 */
	public boolean isComplete() {
		return complete;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	/**
	 * The first step: it writes every sitemap document, plus an index when there are several, into
	 * a new temporary folder.
	 */
	private class GenerateSitemapOperation extends IndeterminateOperation {
		private List<WebsiteAuditorPage> pages;
		private SitemapSettings settings;
		private UnicodeURL baseUrl;
		private static final String[] STRINGS;

		static {
			String[] strings = new String[3];
			decodeInto(strings, 0, "", 10, 24, new int[]{72, 56, 43, 43, 50, 65, 65});
			STRINGS = strings;
		}

		public GenerateSitemapOperation(List<WebsiteAuditorPage> pages, SitemapSettings settings, UnicodeURL baseUrl) {
			super(new WebsiteAuditorStringKey(STRINGS[2]));
			this.pages = pages;
			this.settings = settings;
			this.baseUrl = baseUrl;
		}

		@Override
		protected void execute() throws Exception {
			final String sharedKey = PublishSitemapOperation.getSharedKey();
			// This replaces the outer tempFolder, and the copy and upload steps later list its
			// contents.
			PublishSitemapOperation.this.tempFolder = ApplicationIOUtils.createRandomFolder();
			TransportSettings transportSettings = settings.getTransportSettings();
			final ReportFileNameSettings reportFileNameSettings = transportSettings.getReportFileNameSettings();
			final String baseFileName = PublishSitemapOperation.this.fileNameProcessor.processFile(reportFileNameSettings);
			final boolean zipReport = transportSettings.isZipReport();
			// The ArrayList constructor copies the list, so the generator works on a snapshot
			// rather than the caller's list.
			final List<WebsiteAuditorPage> pages = new ArrayList<>(this.pages);
			final List<String> sitemaps = generator.generate(pages);
			for (int i = 0; i < sitemaps.size(); i++) {
				final String sitemapContent = sitemaps.get(i);
				// Checking for a stop before each write lets a stop request end the run between
				// files.
				checkStopped();
				// Part i is written as fileNameFor(base, i); for example, 120000 pages at 50000
				// per document give three files, named base, base1 and base2 before the suffix.
				writeReport(zipReport, PublishSitemapOperation.this.fileNameFor(baseFileName, i), sitemapContent);
				// With a shared key set, only the first part is written.
				if (sharedKey != null) {
					break;
				}
			}
			checkStopped();
			// The folder is listed before the index file is written, so the index names only the
			// sitemap parts and not itself.
			if (sitemaps.size() > 1) {
				String index = generator.generateIndex(listUrls(PublishSitemapOperation.this.tempFolder.listFiles()));
				checkStopped();

				final File indexFile = writeReport(zipReport, baseFileName + STRINGS[0], index);
				try {
					// Only the index name becomes remoteFileName, so with several parts the upload
					// URL points at the index.
					PublishSitemapOperation.this.remoteFileName = indexFile.getName();

					if (zipReport) {
						PublishSitemapOperation.this.remoteFileName += STRINGS[1];
					}
				} catch (Exception e) {
					throw passThrough(e);
				}
			}
			log(OperationConstants.DONE_STATUS.getString());
		}

		/**
		 * The content is written as UTF-8 into the temp folder under the given name, gzipped when
		 * zipReport is set, and the file is returned.
		 */
		private File writeReport(boolean zipReport, String reportFileName, String sitemapContent) throws IOException {
			final String sharedKey = PublishSitemapOperation.getSharedKey();
			final File sitemapFile = IOUtils.createFile(PublishSitemapOperation.this.tempFolder, reportFileName);
			if (zipReport) {
				IOUtils.writeAsGZip(sitemapFile, sitemapContent, StringUtil.UTF_8_ENC);
				if (sharedKey == null) {
					return sitemapFile;
				}
			}
			IOUtils.writeBytes(sitemapFile, sitemapContent.getBytes(StringUtil.UTF_8_ENC));
			return sitemapFile;
		}

		/**
		 * Prefixes each file name with the site's base URL after normalizeDomainSlashOrNull has
		 * normalized it; for example, base B and file F give B + F.
		 */
		private List<String> listUrls(File[] files) {
			String base = UnicodeURLUtil.normalizeDomainSlashOrNull(baseUrl).toUnicodeString();
			return Arrays.stream(files)
					.map(File::getName)
					.map(name -> base + name)
					.collect(Collectors.toList());
		}

		/**
		 * Returns the exception unchanged, so the catch blocks that call this rethrow the original
		 * exception.
		 */
		private static Exception passThrough(Exception e) {
			return e;
		}
	}

	/**
	 * Copies the generated files from the temp folder into the folder named by the save settings.
	 */
	private class SaveCopyOperation extends IndeterminateOperation {
		private SitemapSettings settings;
		private static final String label = decode("", 112, new int[]{76, 84, 66, 76, 16, 75, 26});

		protected SaveCopyOperation(SitemapSettings settings) {
			super(new WebsiteAuditorStringKey(label));
			this.settings = settings;
		}

		@Override
		protected void execute() throws Exception {
			final TransportSettings transportSettings = settings.getTransportSettings();
			final String sharedKey = PublishSitemapOperation.getSharedKey();
			final ReportFileNameSettings folderNameSettings = transportSettings.getSaveReportTransportSettings().getFolderNameSettings();
			// processFolder turns the folder-name settings into a path, and mkdirs creates any
			// missing parent folders.
			final File folder = new File(PublishSitemapOperation.this.fileNameProcessor.processFolder(folderNameSettings));
			folder.mkdirs();
			for (File f : PublishSitemapOperation.this.tempFolder.listFiles()) {
				final File saveLocationFile = new File(folder, f.getName());
				// Any existing entry with the same name is removed first, recursively when it is a
				// directory, so the copy writes to a free path.
				if (saveLocationFile.exists()) {
					if (saveLocationFile.isDirectory()) {
						try {
							IOUtils.recursiveDelete(saveLocationFile);
							if (sharedKey != null) {
								saveLocationFile.delete();
							}
						} catch (Exception e) {
							throw passThrough(e);
						}
					} else {
						saveLocationFile.delete();
					}
				}
				CopyUtils.copy(f, saveLocationFile);
				// complete and uploadUrl are set after each copied file, so both hold as soon as
				// one file has been copied; the URL is the folder's file URI.
				PublishSitemapOperation.this.markComplete();
				PublishSitemapOperation.this.uploadUrl = folder.toURI().toString();
				if (sharedKey != null) {
					break;
				}
			}

			log(OperationConstants.DONE_STATUS.getString());
		}

		private static Exception passThrough(Exception e) {
			return e;
		}
	}

	/**
	 * Uploads the temp folder's files to the configured FTP server and records the resulting
	 * public URL.
	 */
	private class FtpUploadOperation extends IndeterminateOperation {
		private SitemapSettings settings;
		private static final String[] STRINGS;

		static {
			String[] strings = new String[8];
			int[] mask = {114, 118, 117, 8, 13, 57, 16};
			int count = decodeInto(strings, 0, "", 31, 61, mask);
			decodeInto(strings, count, "", 52, 35, mask);
			STRINGS = strings;
		}

		public FtpUploadOperation(SitemapSettings settings) {
			super(new WebsiteAuditorStringKey(STRINGS[5]));
			this.settings = settings;
		}

		@Override
		protected void execute() throws Exception {
			final String sharedKey = PublishSitemapOperation.getSharedKey();
			final FtpReportTransportSettings ftpReportTransportSettings = settings.getTransportSettings().getFtpReportTransportSettings();
			log(OperationConstants.STARTING_STRING_KEY.getString());
			final FtpSettings ftpSettings = ftpReportTransportSettings.getFtpSettings();
			final FTPClientPlugin plugin = FTPClientPlugin.getFtpClientPlugin(ftpSettings, new FTPClientLogMessagesFactoryImpl());
			// Connection progress is passed to this operation's log method.
			plugin.connection(this::log);
			final String remoteDir = ftpSettings.getRemoteDir();
			try {
				// The directory is created only when it is set and cannot be entered. After
				// creating it, the code must enter it again, and if either the creation or the
				// second entry fails, FAILED is logged and an IOException is thrown.
				if (!StringUtil.isEmpty(remoteDir) && !plugin.changeWorkingDirectory(remoteDir)) {
					try {
						log(new CommonsStringKey(STRINGS[1]).getString(remoteDir));
						if (!plugin.makeDirectory(remoteDir)) {
							log(OperationConstants.FAILED_STATUS.getString());
							throw new IOException(STRINGS[2]);
						}
					} catch (Exception e) {
						throw passThrough(e);
					}
					try {
						log(new CommonsStringKey(STRINGS[4]).getString(remoteDir));
						if (!plugin.changeWorkingDirectory(remoteDir)) {
							log(OperationConstants.FAILED_STATUS.getString());
							throw new IOException(STRINGS[6]);
						}
					} catch (Exception e) {
						throw passThrough(e);
					}
				}
			} catch (Exception e) {
				throw passThrough(e);
			}
			// Checks for a stop once the directory is ready and before any file is sent.
			checkStopped();
			log(new AdvTemplateStringKey(STRINGS[7]).getString());
			try {
				// If any send fails, the plugin disconnects and then rethrows the failure, so the
				// connection is closed on both paths.
				for (File file : PublishSitemapOperation.this.tempFolder.listFiles()) {
					plugin.sendFile(file.getParent(), file.getName());
					// With a shared key set, only the first file is sent.
					if (sharedKey != null) {
						WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
						break;
					}
				}

				try {
					// The URL is the server's upload URL followed by remoteFileName, or by the
					// single temp file's name when only one sitemap was written; for example, file
					// F gives uploadUrl + F.
					PublishSitemapOperation.this.uploadUrl = ftpSettings.getUploadUrl() + (PublishSitemapOperation.this.remoteFileName == null ? PublishSitemapOperation.this.tempFolder.listFiles()[0]
							.getName()
							: PublishSitemapOperation.this.remoteFileName);
				} catch (Exception e) {
					throw passThrough(e);
				}
			} catch (Throwable th) {
				log(new CommonsStringKey(STRINGS[0]).getString());
				plugin.disonnecting(this::log);
				throw th;
			}
			log(new CommonsStringKey(STRINGS[3]).getString());

			plugin.disonnecting(this::log);
			log(OperationConstants.DONE_STATUS.getString());
			// This step sets complete only after a clean disconnect, so a failed send leaves it
			// unset.
			PublishSitemapOperation.this.markComplete();
		}

		private static Exception passThrough(Exception e) {
			return e;
		}
	}
}
