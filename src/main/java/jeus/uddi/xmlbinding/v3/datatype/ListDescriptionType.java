package jeus.uddi.xmlbinding.v3.datatype;

/**
 * Java content interface for the listDescription complex type.
 */
public interface ListDescriptionType {

    int getIncludeCount();

    void setIncludeCount(int value);

    int getActualCount();

    void setActualCount(int value);

    int getListHead();

    void setListHead(int value);

}
