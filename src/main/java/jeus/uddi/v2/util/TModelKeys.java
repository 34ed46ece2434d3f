/*
 * Gathers a fixed set of tModel keys as public string constants, each written as "uuid:" followed
 * by a 36-character identifier in five dash-separated hex groups. The class keeps no state and has
 * no methods; callers read the fields directly, for example to compare a key taken from a request
 * or to write one into a reply.
 */
package jeus.uddi.v2.util;

public class TModelKeys {

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * fields.
     */
    private TModelKeys() {
    }

    /**
     * Each field is a compile-time constant, so the compiler copies its value into the classes
     * that read it; after a value changes, those classes must be recompiled to see it.
     */
    public static final String INQUITY_TMODEL_KEY = "uuid:4CD7E4BC-648B-426D-9936-443EAAC8AE23";
    public static final String INQUITY_V2_TMODEL_KEY = "uuid:AC104DCC-D623-452F-88A7-F8ACD94D9B2B";
    public static final String PUBLICATION_TMODEL_KEY = "uuid:64C756D1-3374-4E00-AE83-EE12E38FAE63";
    public static final String PUBLICATION_V2_TMODEL_KEY = "uuid:A2F36B65-2D66-4088-ABC7-914D0E05EB9E";
    public static final String REPLICATION_V2_TMODEL_KEY = "uuid:EA7EAE76-2B26-4BB4-930E-34016CDC8FC7";
    public static final String TAXONOMY_TMODEL_KEY = "uuid:3FB66FB7-5FC3-462F-A351-C140D9BD8304";
    /**
     * Unlike its neighbours, this value has lowercase hex letters in its fourth group, so a
     * case-sensitive String.equals match must use that exact case.
     */
    public static final String TAXONOMY_V2_TMODEL_KEY = "uuid:1E3E9CBC-F8CE-41ab-8F99-88326BAD324A";
    public static final String TYPES_TMODEL_KEY = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";
    public static final String NAICS_TMODEL_KEY = "uuid:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2";
    public static final String UNSPSC31_TMODEL_KEY = "uuid:DB77450D-9FA8-45D4-A7BC-04411D14E384";
    public static final String UNSPSC_TMODEL_KEY = "uuid:CD153257-086A-4237-B336-6BDCBDCC6634";
    public static final String ISO_3166_TMODEL_KEY = "uuid:4E49A8D6-D5A2-4FC2-93A0-0411D8D19E88";
    public static final String GENERAL_KEYWORDS_TMODEL_KEY = "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4";
    public static final String OWNING_BUSINESS_TMODEL_KEY = "uuid:4064C064-6D14-4F35-8953-9652106476A9";
    public static final String RELATIONSHIPS_TMODEL_KEY = "uuid:807A2C6A-EE22-470D-ADC7-E0424A337C03";
    public static final String OPERATORS_TMODEL_KEY = "uuid:327A56F0-3299-4461-BC23-5CD513E95C55";
    public static final String D_U_N_S_TMODEL_KEY = "uuid:8609C81E-EE1F-4D5A-B202-3EB13AD01823";
    public static final String THOMAS_REGISTER_TMODEL_KEY = "uuid:B1B1BAF5-2329-43E6-AE13-BA8E97195039";
    public static final String IS_REPLACED_BY_TMODEL_KEY = "uuid:E59AE320-77A5-11D5-B898-0004AC49CC1E";
    public static final String SMTP_TMODEL_KEY = "uuid:93335D49-3EFB-48A0-ACEA-EA102B60DDC6";
    public static final String FAX_TMODEL_KEY = "uuid:1A2B00BE-6E2C-42F5-875B-56F32686E0E7";
    public static final String FTP_TMODEL_KEY = "uuid:5FCF5CD0-629A-4C50-8B16-F94E9CF2A674";
    public static final String TELEPHONE_TMODEL_KEY = "uuid:38E12427-5536-4260-A6F9-B5B530E63A07";
    public static final String HTTP_TMODEL_KEY = "uuid:68DE9E80-AD09-469D-8A37-088422BFBC36";
    public static final String HOMEPAGE_TMODEL_KEY = "uuid:4CEC1CEF-1F68-4B23-8CB7-8BAA763AEB89";

}
