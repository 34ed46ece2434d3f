/*
 * Gathers tModel key strings as public constants with no behaviour. Most entries come in pairs
 * that share a prefix: X_TMODEL_KEY holds a key beginning with "uddi:", and X_FORMAT_KEY holds a
 * matching key beginning with "uuid:". Each constant is a static final String with a literal
 * value, so Java inlines it into the classes that use it. After a value changes, those classes
 * must be recompiled to see the new value.
 */
package jeus.uddi.v3.util;

/**
 * Callers use the constants only, since the class has nothing else to offer.
 */
public class TModelKeys {
    /**
     * A private constructor with no other constructor means the class cannot be instantiated from
     * outside, and with it no subclass can be declared outside the class.
     */
    private TModelKeys() {
    }

    /**
     * The first group uses readable keys whose segments follow "uddi:". Each paired format key is
     * an unrelated "uuid:" string, so neither form can be derived from the other. Code that maps
     * between them must use the pair as written.
     */
    public static final String TYPES_TMODEL_KEY = "uddi:uddi.org:categorization:types";
    /**
     * String.equals is case-sensitive. These uuid values are written in upper case and others
     * further down are in lower case, so a caller comparing keys with equals must use exactly the
     * casing shown.
     */
    public static final String TYPES_FORMAT_KEY = "uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4";
    public static final String GENERAL_KEYWORDS_TMODEL_KEY = "uddi:uddi.org:categorization:general_keywords";
    public static final String GENERAL_KEYWORDS_FORMAT_KEY = "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4";
    public static final String NODES_TMODEL_KEY = "uddi:uddi.org:categorization:nodes";
    public static final String NODES_FORMAT_KEY = "uuid:327A56F0-3299-4461-BC23-5CD513E95C55";
    /**
     * This key has no "categorization" segment, unlike its neighbours, so code that matches on a
     * segment prefix will not catch it together with them.
     */
    public static final String RELATIONSHIPS_TMODEL_KEY = "uddi:uddi.org:relationships";
    public static final String RELATIONSHIPS_FORMAT_KEY = "uuid:807A2C6A-EE22-470D-ADC7-E0424A337C03";
    /**
     * The V3 in the constant name does not appear in the key string; the string itself holds only
     * the categorization path.
     */
    public static final String OWNING_BUSINESS_V3_TMODEL_KEY = "uddi:uddi.org:categorization:owningbusiness";
    public static final String OWNING_BUSINESS_V3_FORMAT_KEY = "uuid:4064c064-6d14-4f35-8953-9652106476a9";
    public static final String IS_REPLACED_BY_TMODEL_KEY = "uddi:uddi.org:identifier:isreplacedby";
    public static final String IS_REPLACED_BY_FORMAT_KEY = "uuid:e59ae320-77a5-11d5-b898-0004ac49cc1e";
    public static final String VALIDATED_BY_TMODEL_KEY = "uddi:uddi.org:categorization:validatedby";
    public static final String VALIDATED_BY_FORMAT_KEY = "uuid:25b22e3e-3dfa-3024-b02a-3438b9050b59";
    /**
     * The constant names here stand as written. Callers refer to them by these exact identifiers,
     * so renaming one breaks every caller.
     */
    public static final String DERIVED_FORM_TMODEL_KEY = "uddi:uddi.org:categorization:derivedfrom";
    public static final String DERIVED_FORM_FORMAT_KEY = "uuid:5678dd4f-f95d-35f9-9ea6-f79a7dd64656";
    public static final String ENTITY_KEY_VALUES_TMODEL_KEY = "uddi:uddi.org:categorization:entitykeyvalues";
    public static final String ENTITY_KEY_VALUES_FORMAT_KEY = "uuid:916b87bf-0756-3919-8eae-97dfa325e5a4";

    /**
     * From here down, the readable keys put the version inside the last segment, as in
     * "v3_inquiry", rather than in a separate segment. A single prefix therefore cannot separate
     * them from the categorization keys.
     */
    public static final String INQUITY_V3_TMODEL_KEY = "uddi:uddi.org:v3_inquiry";
    public static final String INQUITY_V3_FORMAT_KEY = "uuid:01b9bbff-a8f5-3735-9a5e-5ea5ade7daaf";
    public static final String PUBLICATION_V3_TMODEL_KEY = "uddi:uddi.org:v3_publication";
    public static final String PUBLICATION_V3_FORMAT_KEY = "uuid:72ade754-c6cc-315b-b014-7c94791fe15c";
    public static final String SECURITY_V3_TMODEL_KEY = "uddi:uddi.org:v3_security";
    public static final String SECURITY_V3_FORMAT_KEY = "uuid:e4cd70e2-22ec-3032-b1e6-cc31a9d55935";
    public static final String REPLICATION_V3_TMODEL_KEY = "uddi:uddi.org:v3_replication";
    public static final String REPLICATION_V3_FORMAT_KEY = "uuid:998053a9-8672-3bf3-908a-c82deb4baecf";
    public static final String OWNERSHIP_TRANSFER_V3_TMODEL_KEY = "uddi:uddi.org:v3_ownership_transfer";
    public static final String OWNERSHIP_TRANSFER_V3_FORMAT_KEY = "uuid:07ae0f8f-1bdc-32a7-b8dc-fe1d93d929a7";
    public static final String NODE_CUSTODY_TRANSFER_V3_TMODEL_KEY = "uddi:uddi.org:v3_node_custody_transfer";
    public static final String NODE_CUSTODY_TRANSFER_V3_FORMAT_KEY = "uuid:215c7844-5e81-347c-a2bf-54023ad463c8";
    public static final String VALUE_SET_CACHING_V3_TMODEL_KEY = "uddi:uddi.org:v3_valuesetcaching";
    public static final String VALUE_SET_CACHING_V3_FORMAT_KEY = "uuid:a24d9150-cdbb-3cb4-8843-41a5d0547170";
    public static final String VALUE_SET_VALIDATION_V3_TMODEL_KEY = "uddi:uddi.org:v3_valuesetvalidation";
    public static final String VALUE_SET_VALIDATION_V3_FORMAT_KEY = "uuid:056fc4a2-bea3-30e5-8382-6d61e1ee23ce";
    public static final String SUBSCRIPTION_V3_TMODEL_KEY = "uddi:uddi.org:v3_subscription";
    public static final String SUBSCRIPTION_V3_FORMAT_KEY = "uuid:c6eb3d94-8051-3fbb-9320-a6147e266e57";
    /**
     * Unlike the other keys, this one mixes case, and the letter after "subscription" is upper
     * case. A case-sensitive comparison must keep that letter upper case.
     */
    public static final String SUBSCRIPTION_LISTENER_V3_TMODEL_KEY = "uddi:uddi.org:v3_subscriptionListener";
    public static final String SUBSCRIPTION_LISTENER_V3_FORMAT_KEY = "uuid:0f965bee-b120-3a66-bdc2-4908819c1174";
    /**
     * This pair uses a "protocol" segment, so any grouping by segment treats it apart from the
     * transport keys below.
     */
    public static final String SERVER_AUTHENTICATED_SSL3_TMODEL_KEY = "uddi:uddi.org:protocol:serverauthenticatedssl3";
    public static final String SERVER_AUTHENTICATED_SSL3_FORMAT_KEY = "uuid:c8aea832-3faf-33c6-b32a-bbfd1b926294";
    public static final String MUTUAL_AUTHENTICATED_SSL3_TMODEL_KEY = "uddi:uddi.org:protocol:mutualauthenticatedssl3";
    public static final String MUTUAL_AUTHENTICATED_SSL3_FORMAT_KEY = "uuid:9555b5b6-55d4-3b0e-bb17-e084fed4e33f";

    /**
     * The transport keys share the "transport" segment. Their uuid values are all upper case,
     * unlike the lower-case uuids of the protocol and findqualifier groups.
     */
    public static final String HTTP_TMODEL_KEY = "uddi:uddi.org:transport:http";
    public static final String HTTP_FORMAT_KEY = "uuid:68DE9E80-AD09-469D-8A37-088422BFBC36";
    public static final String SMTP_TMODEL_KEY = "uddi:uddi.org:transport:smtp";
    public static final String SMTP_FORMAT_KEY = "uuid:93335D49-3EFB-48A0-ACEA-EA102B60DDC6";
    public static final String FTP_TMODEL_KEY = "uddi:uddi.org:transport:ftp";
    public static final String FTP_FORMAT_KEY = "uuid:5FCF5CD0-629A-4C50-8B16-F94E9CF2A674";
    public static final String FAX_TMODEL_KEY = "uddi:uddi.org:transport:fax";
    public static final String FAX_FORMAT_KEY = "uuid:1A2B00BE-6E2C-42F5-875B-56F32686E0E7";
    public static final String TELEPHONE_TMODEL_KEY = "uddi:uddi.org:transport:telephone";
    public static final String TELEPHONE_FORMAT_KEY = "uuid:38E12427-5536-4260-A6F9-B5B530E63A07";

    /**
     * The matching qualifiers come in opposite pairs, such as approximate and exact, or
     * case-insensitive and case-sensitive. Each pair is written next to the other.
     */
    public static final String APPROXIMATE_MATCH_TMODEL_KEY = "uddi:uddi.org:findqualifier:approximatematch";
    public static final String APPROXIMATE_MATCH_FORMAT_KEY = "uuid:8af9e55a-5c35-30dd-915a-8a7961bc1054";
    public static final String EXACT_MATCH_TMODEL_KEY = "uddi:uddi.org:findqualifier:exactmatch";
    public static final String EXACT_MATCH_FORMAT_KEY = "uuid:05a6e3ef-2e94-3c91-9360-a31cd335c758";
    public static final String CASE_INSENSITIVE_MATCH_TMODEL_KEY = "uddi:uddi.org:findqualifier:caseinsensitivematch";
    public static final String CASE_INSENSITIVE_MATCH_FORMAT_KEY = "uuid:9e217abc-51f0-3703-ba50-ccd9177040f0";
    public static final String CASE_SENSITIVE_MATCH_TMODEL_KEY = "uddi:uddi.org:findqualifier:casesensitivematch";
    public static final String CASE_SENSITIVE_MATCH_FORMAT_KEY = "uuid:272a64a3-73c8-3b3d-9560-c7dfaa79cc6d";
    public static final String DIACRITICS_INSENSITIVE_MATCH_TMODEL_KEY = "uddi:uddi.org:findqualifier:diacriticsinsensitivematch";
    public static final String DIACRITICS_INSENSITIVE_MATCH_FORMAT_KEY = "uuid:81479f4e-018a-3e8a-9ef4-2c87232b6b19";
    public static final String DIACRITICS_SENSITIVE_MATCH_TMODEL_KEY = "uddi:uddi.org:findqualifier:diacriticssensitivematch";
    public static final String DIACRITICS_SENSITIVE_MATCH_FORMAT_KEY = "uuid:ff85bfaf-1421-39a5-8207-d4df87fc2b17";

    /**
     * Only these two keys use the "sortorder" segment. The sort qualifiers that follow use
     * "findqualifier" instead, even though their names also say sort.
     */
    public static final String BINARY_SORT_TMODEL_KEY = "uddi:uddi.org:sortorder:binarysort";
    public static final String BINARY_SORT_FORMAT_KEY = "uuid:c0d82cac-38fe-3a0d-982c-50e0e1253eb1";
    public static final String UTS_10_TMODEL_KEY = "uddi:uddi.org:sortorder:uts-10";
    public static final String UTS_10_FORMAT_KEY = "uuid:d93662bc-d3f5-3aab-8245-70bafc3b00dd";

    /**
     * Sorting by case and by name or date is keyed under the findqualifier segment, so matching on
     * that segment picks up both the sort keys and the match keys.
     */
    public static final String CASE_INSENSITIVE_SORT_TMODEL_KEY = "uddi:uddi.org:findqualifier:caseinsensitivesort";
    public static final String CASE_INSENSITIVE_SORT_FORMAT_KEY = "uuid:9240a18a-915c-3352-9112-55b3c1b2aa7f";
    public static final String CASE_SENSITIVE_SORT_TMODEL_KEY = "uddi:uddi.org:findqualifier:casesensitivesort";
    public static final String CASE_SENSITIVE_SORT_FORMAT_KEY = "uuid:437df974-faba-3428-a59e-d1550d4494a9";
    public static final String SORT_BY_NAME_ASC_TMODEL_KEY = "uddi:uddi.org:findqualifier:sortbynameasc";
    public static final String SORT_BY_NAME_ASC_FORMAT_KEY = "uuid:8f0381c5-ef3e-3d0b-8483-5d7f480560a7";
    public static final String SORT_BY_NAME_DESC_TMODEL_KEY = "uddi:uddi.org:findqualifier:sortbynamedesc";
    public static final String SORT_BY_NAME_DESC_FORMAT_KEY = "uuid:fa909d90-0589-3c55-bdd9-94e9bafd7e97";
    public static final String SORT_BY_DATE_ASC_TMODEL_KEY = "uddi:uddi.org:findqualifier:sortbydateasc";
    public static final String SORT_BY_DATE_ASC_FORMAT_KEY = "uuid:6a5b9207-8b01-35ed-ac8e-b6502c92fc4b";
    public static final String SORT_BY_DATE_DESC_TMODEL_KEY = "uddi:uddi.org:findqualifier:sortbydatedesc";
    public static final String SORT_BY_DATE_DESC_FORMAT_KEY = "uuid:d325de47-150c-3446-a646-b43fbeaf6905";

    /**
     * These qualifiers share the findqualifier segment with the earlier groups, and nothing in the
     * key string sets the key-combining ones apart from the others.
     */
    public static final String AND_ALL_KEYS_TMODEL_KEY = "uddi:uddi.org:findqualifier:andallkeys";
    public static final String AND_ALL_KEYS_FORMAT_KEY = "uuid:c2ec3b53-7bac-3f59-b313-61882e417cde";
    public static final String OR_ALL_KEYS_TMODEL_KEY = "uddi:uddi.org:findqualifier:orallkeys";
    public static final String OR_ALL_KEYS_FORMAT_KEY = "uuid:f5f07764-50ac-378e-9fdd-a42a87329838";
    public static final String OR_LIKE_KEYS_TMODEL_KEY = "uddi:uddi.org:findqualifier:orlikekeys";
    public static final String OR_LIKE_KEYS_FORMAT_KEY = "uuid:ba01e855-5234-3d88-a84e-b878e37b505c";
    public static final String COMBINE_CATEGORY_BAGS_TMODEL_KEY = "uddi:uddi.org:findqualifier:combinecategorybags";
    public static final String COMBINE_CATEGORY_BAGS_FORMAT_KEY = "uuid:58da61de-bd1e-3ea9-8796-2ec4bfcc15fc";
    public static final String SERVICE_SUBSET_TMODEL_KEY = "uddi:uddi.org:findqualifier:servicesubset";
    public static final String SERVICE_SUBSET_FORMAT_KEY = "uuid:55913724-e5ce-3188-9b73-4486f1ac7cd9";
    public static final String BINDING_SUBSET_TMODEL_KEY = "uddi:uddi.org:findqualifier:bindingsubset";
    public static final String BINDING_SUBSET_FORMAT_KEY = "uuid:81b2ec2b-e72e-31f6-8fce-7368a0d5a671";
    /**
     * The constant name and the last key segment differ in wording. Code that builds a constant
     * name from the key, or a key from the name, will not find this one.
     */
    public static final String SUPPRESS_PROJECT_SERVICES_TMODEL_KEY = "uddi:uddi.org:findqualifier:suppressprojectedservices";
    public static final String SUPPRESS_PROJECT_SERVICES_FORMAT_KEY = "uuid:805e73a2-dcc0-3c1b-bfd8-66c5af40fc98";
    public static final String SIGNATURE_PRESENT_TMODEL_KEY = "uddi:uddi.org:findqualifier:signaturepresent";
    public static final String SIGNATURE_PRESENT_FORMAT_KEY = "uuid:8a16ea11-6f8f-3085-a467-576f89f129c8";

    /**
     * Only this pair has a key that stops after the domain with a single segment. A parser that
     * expects at least two segments after "uddi:" would reject it.
     */
    public static final String KEY_GENERATOR_TMODEL_KEY = "uddi:uddi.org:keygenerator";
    public static final String KEY_GENERATOR_FORMAT_KEY = "uuid:dfd2e89d-59c1-3921-822c-da6a8f6ef57e";

    /**
     * These keys use a "specification" segment, which no other group shares.
     */
    public static final String HOSTING_REDIRECTOR_TMODEL_KEY = "uddi:uddi.org:specification:hostingredirector";
    public static final String HOSTING_REDIRECTOR_FORMAT_KEY = "uuid:51c1535b-7e38-3860-9078-563d548420c5";
    public static final String POLICY_TMODEL_KEY = "uddi:uddi.org:specification:v3_policy";
    public static final String POLICY_FORMAT_KEY = "uuid:d52ce89c-01f8-3b53-a25e-89cfa5bbad17";

    /**
     * From here on, each readable key is replaced by a bare identifier after "uddi:". The format
     * key repeats that same identifier after "uuid:", so swapping the prefix turns one form into
     * the other. For example, the "uddi:" prefix on INQUITY_TMODEL_KEY becomes "uuid:" in
     * INQUITY_FORMAT_KEY, and the rest of the string is unchanged.
     */
    public static final String INQUITY_TMODEL_KEY = "uddi:4CD7E4BC-648B-426D-9936-443EAAC8AE23";
    public static final String INQUITY_FORMAT_KEY = "uuid:4CD7E4BC-648B-426D-9936-443EAAC8AE23";
    /**
     * Keys with the V2 suffix use identifiers that differ from the unsuffixed ones, so a V2 key
     * cannot be found by changing the name of its unsuffixed constant.
     */
    public static final String INQUITY_V2_TMODEL_KEY = "uddi:AC104DCC-D623-452F-88A7-F8ACD94D9B2B";
    public static final String INQUITY_V2_FORMAT_KEY = "uuid:AC104DCC-D623-452F-88A7-F8ACD94D9B2B";
    public static final String PUBLICATION_TMODEL_KEY = "uddi:64C756D1-3374-4E00-AE83-EE12E38FAE63";
    public static final String PUBLICATION_FORMAT_KEY = "uuid:64C756D1-3374-4E00-AE83-EE12E38FAE63";
    public static final String PUBLICATION_V2_TMODEL_KEY = "uddi:A2F36B65-2D66-4088-ABC7-914D0E05EB9E";
    public static final String PUBLICATION_V2_FORMAT_KEY = "uuid:A2F36B65-2D66-4088-ABC7-914D0E05EB9E";
    public static final String REPLICATION_V2_TMODEL_KEY = "uddi:EA7EAE76-2B26-4BB4-930E-34016CDC8FC7";
    public static final String REPLICATION_V2_FORMAT_KEY = "uuid:EA7EAE76-2B26-4BB4-930E-34016CDC8FC7";

    /**
     * The last group pairs keys in the same way, with one identifier shared between the "uddi:"
     * and "uuid:" forms. Most of these values are upper case.
     */
    public static final String TAXONOMY_TMODEL_KEY = "uddi:3FB66FB7-5FC3-462F-A351-C140D9BD8304";
    public static final String TAXONOMY_FORMAT_KEY = "uuid:3FB66FB7-5FC3-462F-A351-C140D9BD8304";
    /**
     * Part of this identifier is in lower case while the rest of the string is upper case, so a
     * case-sensitive comparison must copy the value exactly.
     */
    public static final String TAXONOMY_V2_TMODEL_KEY = "uddi:1E3E9CBC-F8CE-41ab-8F99-88326BAD324A";
    public static final String TAXONOMY_V2_FORMAT_KEY = "uuid:1E3E9CBC-F8CE-41ab-8F99-88326BAD324A";
    public static final String NAICS_TMODEL_KEY = "uddi:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2";
    public static final String NAICS_FORMAT_KEY = "uuid:C0B9FE13-179F-413D-8A5B-5004DB8E5BB2";
    public static final String UNSPSC31_TMODEL_KEY = "uddi:DB77450D-9FA8-45D4-A7BC-04411D14E384";
    public static final String UNSPSC31_FORMAT_KEY = "uuid:DB77450D-9FA8-45D4-A7BC-04411D14E384";
    public static final String UNSPSC_TMODEL_KEY = "uddi:CD153257-086A-4237-B336-6BDCBDCC6634";
    public static final String UNSPSC_FORMAT_KEY = "uuid:CD153257-086A-4237-B336-6BDCBDCC6634";
    public static final String ISO_3166_TMODEL_KEY = "uddi:4E49A8D6-D5A2-4FC2-93A0-0411D8D19E88";
    public static final String ISO_3166_FORMAT_KEY = "uuid:4E49A8D6-D5A2-4FC2-93A0-0411D8D19E88";
    public static final String D_U_N_S_TMODEL_KEY = "uddi:8609C81E-EE1F-4D5A-B202-3EB13AD01823";
    public static final String D_U_N_S_FORMAT_KEY = "uuid:8609C81E-EE1F-4D5A-B202-3EB13AD01823";
    public static final String THOMAS_REGISTER_TMODEL_KEY = "uddi:B1B1BAF5-2329-43E6-AE13-BA8E97195039";
    public static final String THOMAS_REGISTER_FORMAT_KEY = "uuid:B1B1BAF5-2329-43E6-AE13-BA8E97195039";
    /**
     * The final pair follows the same rule as the pairs above: swapping the prefix converts
     * between the two forms.
     */
    public static final String HOMEPAGE_TMODEL_KEY = "uddi:4CEC1CEF-1F68-4B23-8CB7-8BAA763AEB89";
    public static final String HOMEPAGE_FORMAT_KEY = "uuid:4CEC1CEF-1F68-4B23-8CB7-8BAA763AEB89";
}
