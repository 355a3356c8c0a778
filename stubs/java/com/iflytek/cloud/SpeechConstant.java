// Stand-in for the iFlytek MSC speech SDK: SpeechConstant, the parameter names.
package com.iflytek.cloud;

/**
 * Holds the parameter keys and the cloud engine value as plain strings.
 */
public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String LANGUAGE = "language";
    public static final String DOMAIN = "domain";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String VOICE_NAME = "voice_name";
    public static final String ACCENT = "accent";
}
