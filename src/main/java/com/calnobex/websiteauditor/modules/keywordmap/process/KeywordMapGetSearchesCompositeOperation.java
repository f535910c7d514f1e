/*
 * Looks up search volumes for a collection of keyword queries. It splits them into batches of at
 * most 500, trims each query, and runs one KeywordMapGetSearchesOperation per batch as a
 * sub-operation of this concurrent composite. Every batch shares the single PageReader and
 * KeywordMetricsClient built in the constructor. Each sub-operation's operationFinished hook
 * appends its pairs to keywordSearches, so results collect in completion order, and a batch's
 * pairs appear only after its hook has run.
 */
package com.calnobex.websiteauditor.modules.keywordmap.process;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.belprime.sps.keywordmetrics.v2.KeywordMetricsClient;
import com.belprime.sps.keywordmetrics.v2.impl.KeywordMetricsClientImpl;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public class KeywordMapGetSearchesCompositeOperation extends ConcurrentCompositeOperation {

	/**
	 * Synchronized because the sub-operations' finish hooks each append to this one list and may
	 * run on different threads.
	 */
	private final List<Pair<String, Long>> keywordSearches = Collections.synchronizedList(new ArrayList<Pair<String, Long>>());

	private static final String operationName = decode("", 59);

	public KeywordMapGetSearchesCompositeOperation(IProxifiedConnectionSettings iProxifiedConnectionSettings, ServerRequestInfo serverRequestInfo, LivePlanProvider livePlanProvider, TokenHolder tokenHolder, String countryId, Collection<String> queries) {
		super(new WebsiteAuditorStringKey(operationName));
		List<KeywordMapGetSearchesOperation> operations = new ArrayList<>();
		// A single reader, and the client built from it, serve every batch.
		final PageReader pageReader = PageReaderFactory.getInstance(iProxifiedConnectionSettings).createPageReader();

		final KeywordMetricsClient keywordMetricsClient = createKeywordMetricsClient(pageReader, tokenHolder, serverRequestInfo);

		// Iterables.partition makes lists of at most 500, so 1,201 queries become batches of 500,
		// 500 and 201, which means three sub-operations. Trimming happens after partitioning, so
		// queries that become equal or empty after trimming stay in their batches.
		StreamSupport.stream(Iterables.partition(queries, 500).spliterator(), false)
				.map(strings -> strings.stream().map(String::trim).collect(Collectors.toList()))
				.map(strings -> new KeywordMapGetSearchesOperation(keywordMetricsClient, livePlanProvider, countryId, strings) {

					@Override
					protected void operationFinished() {
						// The qualified this points at the enclosing composite, so each batch's
						// pairs land in one shared list.
						KeywordMapGetSearchesCompositeOperation.this.keywordSearches.addAll(getKeywordSearches());
					}
				}).forEach(operations::add);
		addSubOperations(operations);
	}

	private KeywordMetricsClient createKeywordMetricsClient(final PageReader pageReader, final TokenHolder tokenHolder, final ServerRequestInfo serverRequestInfo) {
		final String userApiId = serverRequestInfo.getRegName();
		final String userApiToken = serverRequestInfo.getRegKey();

		final PageReaderHttpClient pageReaderHttpClient = new PageReaderHttpClient(pageReader);
		// An empty registration key selects the personal-ID constructor; otherwise the
		// registration name and key are passed as the API id and token. Both paths wrap the same
		// token holder.
		if (StringUtil.isEmpty(userApiToken)) {
			return new KeywordMetricsClientImpl(pageReaderHttpClient, new SpsTokenHolder(tokenHolder), serverRequestInfo.getPersonalID());
		} else {
			return new KeywordMetricsClientImpl(pageReaderHttpClient, new SpsTokenHolder(tokenHolder), userApiId, userApiToken);
		}
	}

	public List<Pair<String, Long>> getKeywordsSearches() {
		// Returns the live synchronized list rather than a copy; under the
		// Collections.synchronizedList contract, iterating it requires synchronizing on the list.
		return keywordSearches;
	}

	// Reverses the rotating XOR mask applied to the encoded literal.
	private static String decode(final String encoded, final int key) {
		final char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 11;
					break;
				case 3:
					mask = 9;
					break;
				case 4:
					mask = 113;
					break;
				case 5:
					mask = 12;
					break;
				default:
					mask = 103;
					break;
			}
			// The XOR mask cycles every 7 positions, combined with the key, and reapplying the
			// same key and cycle restores the input; the result is interned.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}

}
