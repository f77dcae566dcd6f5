/*
 * Collects the string keys for filter settings, messages, UI and private configuration, timestamps
 * and detection data, each value starting with key_ and unique in this class.
 */
package com.zalsaza.gpuimagefilter.utils;

public class FilterParamKeys {
    /**
     * Fields are static but not final, so reassigning one changes the key that every reader sees
     * from then on.
     */
    public static String filterIdKey = "key_filter_id";
    public static String filterMessageKey = "key_filter_message";
    /**
     * Message, UI config and private config entries each come as a key, value and len trio sharing
     * one prefix.
     */
    public static String filterMessageKeyName = "key_filter_message_key";
    public static String filterMessageValueKey = "key_filter_message_value";
    public static String filterMessageLenKey = "key_filter_message_len";

    public static String uiConfKeyName = "key_uiconf_key";
    public static String uiConfValueKey = "key_uiconf_value";
    public static String uiConfLenKey = "key_uiconf_len";


    public static String privateConfKeyName = "key_privateconf_key";
    public static String privateConfValueKey = "key_privateconf_value";
    public static String privateConfLenKey = "key_privateconf_len";


    public static String startPtsKey = "key_start_pts";
    public static String endPtsKey = "key_end_pts";
    public static String lastPtsKey = "key_last_pts";

    /**
     * The remaining keys name single values rather than trios.
     */
    public static String parameterIdKey = "key_parameter_id";
    public static String parameterIndexKey = "key_parameter_index";
    public static String filterTypeKey = "key_filter_type";
    public static String filterCfgKey = "key_filter_cfg";
    public static String zOrderKey = "key_z_order";
    public static String mp4NameKey = "key_mp4_name";
    public static String filterMessagePtsmsKey = "key_filter_message_ptsms";
    public static String opTypeKey = "key_op_type";
    public static String filterGroupTypeKey = "key_filter_group_type";
    public static String filterSettingKey = "key_filter_setting";
    public static String beautyFaceParamKey  = "key_beauty_face_param";
    public static String  colorTableParamKey = "key_color_table_param";
    /**
     * Unlike the other values, the detection keys join their words without underscores.
     */
    public static String dataDetectionKey = "key_datadetection";
    public static String dataDetectionPointInfoKey = "key_datadetectionpointinfo";
}
