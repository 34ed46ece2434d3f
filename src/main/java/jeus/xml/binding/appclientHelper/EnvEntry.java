package jeus.xml.binding.appclientHelper;

/**
 * One environment entry of an application client: its name, Java type and value as text.
 */
public class EnvEntry {
    private final String entryName;
    private final String entryType;
    private final String entryValue;

    public EnvEntry(String entryName, String entryType, String entryValue) {
        this.entryName = entryName;
        this.entryType = entryType;
        this.entryValue = entryValue;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getEntryValue() {
        return entryValue;
    }
}
