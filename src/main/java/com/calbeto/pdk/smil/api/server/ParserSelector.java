/*
 * Maps SMIL text to the Parser that should parse it.
 */
package com.calbeto.pdk.smil.api.server;

/**
 * Supplied by the library's caller: picks the parser for a downloaded SMIL document.
 */
public interface ParserSelector {
    Parser getParser(String smil);
}
