package com.baidu.platformsdk.common.codec;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text for the upload format.
 */
public class Encoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
