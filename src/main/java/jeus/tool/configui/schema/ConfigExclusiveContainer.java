/*
 * Adds no members, so it behaves like ConfigContainer and differs only by its type.
 */
package jeus.tool.configui.schema;

public class ConfigExclusiveContainer
        extends ConfigContainer {
}
