package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.utils.IOLogger;

import java.io.IOException;

/** Runs a network query, through proxies where the connection settings give them. */
public interface IProxifier {
    Object query(IOLogger logger) throws IOException, InterruptedException;
}
