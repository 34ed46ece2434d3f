package jeus.tool.configui;

import jeus.tool.common.xml.XMLTree;
import jeus.tool.configui.schema.ConfigContainer;

/**
 * Turns the entries of a repeated container into table columns and rows.
 */
public interface IColumnParser {

    String[] getColumns(ConfigContainer cc);

    String[] getRow(ConfigContainer cc, XMLTree xmlTree);
}
