package jeus.tool.common.xml;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.InputSource;

/**
 * A parser that turns a document into an XMLTree and an XMLTree back into a document. The
 * document made by the last parse or generate call is the one that write puts out.
 */
public interface ConfgParserWrapper {

    /**
     * Parses with the public and system IDs that WIOParameters gives for the type.
     */
    XMLTree parse(InputSource is, boolean validate, int type) throws Exception;

    XMLTree parse(InputSource is, boolean validate, String publicID, String systemID) throws Exception;

    void generate(XMLTree xmlTree, String publicID, String systemID) throws Exception;

    void generate(XMLTree xmlTree) throws Exception;

    void clear();

    void write(OutputStream os) throws IOException;
}
