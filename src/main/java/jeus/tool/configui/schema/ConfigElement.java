/*
 * Common string accessors for name, display name, multi flag and description, implemented by
 * ConfigContainer and ConfigItem.
 */
package jeus.tool.configui.schema;

public interface ConfigElement {
    String getName();

    String getDisplayName();

    String getMulti();

    String getDescription();

    void setName(String name);

    void setDisplayName(String displayName);

    void setMulti(String multi);

    void setDescription(String description);
}
