/*
 * Holds the RPC service and function names for RiskManager's two steps: the code request and the
 * pcid request. Three factories pick the CN, HW or test set; the test set reuses the CN function
 * names with test service names.
 */
package com.yy.platform.loginlite;

public class RiskPcidSettings {
    private static final String FUN_NAME_ANTI = "AntiGetSdkCodeReq";
    private static final String SERVER_NAME_ANTI = "svc_anti_codegetverify";
    private static final String SERVER_NAME_ANTI_TEST = "svc_anti_codegetverify_test";

    private static final String FUN_NAME_PCID = "AntiGetPcidReqIntl";
    private static final String SERVER_NAME_PCID = "svc_anti_pcid_service_intl";
    private static final String SERVER_NAME_PCID_TEST = "svc_anti_pcid_service_intl_test";

    private static final String FUN_NAME_ANTI_HW = "AntiGetSdkCodeReqHw";
    private static final String FUN_NAME_PCID_HW = "AntiGetPcidReqHw";
    private static final String SERVER_NAME_ANTI_HW = "svc_anti_codegetverify_service_hw";
    private static final String SERVER_NAME_PCID_HW = "svc_anti_pcid_service_hw";

    public String serviceNameAnti;
    public String funNameAnti;
    public String serviceNamePcid;
    public String funNamePcid;
    /**
     * Never set by the factories, so it stays null unless a caller assigns it.
     */
    public String enjson;

    /**
     * Private, so instances come only from the factories below.
     */
    private RiskPcidSettings() {

    }

    /**
     * The settings of each environment, from the names above; enjson is not set.
     */
    public static RiskPcidSettings getCnSettings() {
        return of(SERVER_NAME_ANTI, FUN_NAME_ANTI, SERVER_NAME_PCID, FUN_NAME_PCID);
    }

    public static RiskPcidSettings getHwSettings() {
        return of(SERVER_NAME_ANTI_HW, FUN_NAME_ANTI_HW, SERVER_NAME_PCID_HW, FUN_NAME_PCID_HW);
    }

    public static RiskPcidSettings getTestSettings() {
        return of(SERVER_NAME_ANTI_TEST, FUN_NAME_ANTI, SERVER_NAME_PCID_TEST, FUN_NAME_PCID);
    }

    /**
     * Shared by the factories; for example, getHwSettings yields serviceNameAnti
     * "svc_anti_codegetverify_service_hw" with funNameAnti "AntiGetSdkCodeReqHw".
     */
    private static RiskPcidSettings of(String serviceNameAnti, String funNameAnti, String serviceNamePcid, String funNamePcid) {
        RiskPcidSettings settings = new RiskPcidSettings();
        settings.serviceNameAnti = serviceNameAnti;
        settings.funNameAnti = funNameAnti;
        settings.serviceNamePcid = serviceNamePcid;
        settings.funNamePcid = funNamePcid;
        return settings;
    }

}
