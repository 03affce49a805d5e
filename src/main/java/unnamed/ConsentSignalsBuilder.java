/*
 * Builds JSON array strings that describe consent keys. Each array is handed as a string to the
 * inherited a method together with a flag name, and a's result is returned as a String.
 * createConsentEntry turns one key name and a type code into a small object, and getSpJsonString
 * builds its array from such objects. getFullConsentCheckMap builds its own check objects
 * directly.
 */
package unnamed;

public final class ConsentSignalsBuilder extends ads_mobile_sdk.ov {
    /**
     * Both bk and sk are set to the key name. Type codes map 1 to -1, 2 to 0, 3 to 1 and 4 to 2,
     * so createConsentEntry(3, "gad_rdp") stores type 1.
     */
    public static JsonObjectMap createConsentEntry(int i, String str) {
        JsonObjectMap subobj = StringFormatter2.mapOf("bk", str, "sk", str);
        int i2;
        switch (i) {
            case 1:
                i2 = -1;
                break;
            case 2:
                i2 = 0;
                break;
            case 3:
                i2 = 1;
                break;
            case 4:
                i2 = 2;
                break;
            default:
                // Any other code throws a NullPointerException, so callers must pass 1 to 4.
                throw null;
        }
        subobj.putNumber(i2, "type");
        return subobj;
    }

    public ConsentSignalsBuilder(FlagStore flagStore) {
        super(flagStore);
    }

    public final String getFullConsentCheckMap() {
        JsonArray jsonArray = new JsonArray();
        // Each check object stores its match value as a string and sets consent_value_type to 1.
        JsonObjectMap jsonObjectMap = StringFormatter2.mapOf("consent_key", "gad_has_consent_for_cookies", "consent_value_match", "0");
        Integer value = 1;
        jsonObjectMap.putNumber(value, "consent_value_type");
        jsonArray.add(jsonObjectMap);
        JsonObjectMap jsonObjectMap2 = StringFormatter2.mapOf("consent_key", "IABTCF_gdprApplies", "consent_value_match", "1");
        jsonObjectMap2.putNumber(value, "consent_value_type");
        jsonArray.add(jsonObjectMap2);
        // The two checks keep insertion order in the array: the cookie consent key matching "0"
        // comes first, then the gdprApplies key matching "1".
        return (String) a("gads:full_consent_check_map", jsonArray.toString(), ads_mobile_sdk.fo.a$25);
    }

    public final String getSpJsonString() {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(createConsentEntry(2, "IABTCF_AddtlConsent"));
        jsonArray.add(createConsentEntry(4, "IABConsent_CMPPresent"));
        jsonArray.add(createConsentEntry(3, "IABTCF_CmpSdkID"));
        jsonArray.add(createConsentEntry(2, "IABConsent_ConsentString"));
        jsonArray.add(createConsentEntry(3, "IABTCF_gdprApplies"));
        jsonArray.add(createConsentEntry(2, "IABGPP_HDR_GppString"));
        jsonArray.add(createConsentEntry(2, "IABGPP_GppSID"));
        jsonArray.add(createConsentEntry(3, "gad_has_consent_for_cookies"));
        jsonArray.add(createConsentEntry(2, "IABConsent_ParsedPurposeConsents"));
        jsonArray.add(createConsentEntry(2, "personalized_ad_status"));
        jsonArray.add(createConsentEntry(3, "IABTCF_PolicyVersion"));
        jsonArray.add(createConsentEntry(2, "IABUSPrivacy_String"));
        jsonArray.add(createConsentEntry(2, "IABTCF_PurposeConsents"));
        jsonArray.add(createConsentEntry(3, "gad_rdp"));
        jsonArray.add(createConsentEntry(2, "IABConsent_SubjectToGDPR"));
        jsonArray.add(createConsentEntry(2, "IABTCF_TCString"));
        jsonArray.add(createConsentEntry(2, "IABConsent_ParsedVendorConsents"));
        jsonArray.add(createConsentEntry(2, "UMP_eids"));
        // The array holds eighteen keys in a fixed order. Each key's code decides the numeric type
        // that createConsentEntry writes for it.
        return (String) a("gads:sp:json_string", jsonArray.toString(), ads_mobile_sdk.fo.a$25);
    }
}
