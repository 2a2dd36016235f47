/*
 * Stand-in for an outside JSON utility: reads a text asset and parses it as a JSON object.
 */
package com.fxlib.util.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class FAJson {
    private JSONObject json;

    public FAJson(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            json = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    public JSONObject optJSONObject(String name) {
        return json.optJSONObject(name);
    }
}
