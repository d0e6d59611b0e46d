/*
 * Turns a server response into a PluginInfo by reading one nested object and copying its fields
 * through the setters: version code and name, type, download URL, MD5 value, size, status, plugin
 * id, and two minute counts. When the nested object is absent, an unfilled PluginInfo is returned
 * instead of null.
 */
package com.vivo.sdkplugin.parser;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.sdkplugin.model.PluginInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ProductInfoParser extends DataParser {
    @Override
    public LoadResult parseData(JSONObject response) {
        PluginInfo productInfo = new PluginInfo();
        // All fields are read from this nested object; the top level of the response is not read
        // for them.
        JSONObject json = JsonParser.getJSONObject(response, XorDecoder.decode(new byte[]{}, 200));
        if (json != null) {
            productInfo.setVersionCode(JsonParser.getInt(json, StringDecryptor.decryptString(new byte[]{}, 26)));
            productInfo.setVersionName(JsonParser.getString(json, XorDecoder.decode(new byte[]{}, 153)));
            productInfo.setType(JsonParser.getInt(json, StringDecryptor.decryptString(new byte[]{}, 187)));
            productInfo.setDownloadUrl(JsonParser.getString(json, XorDecoder.decode(new byte[]{}, 255)));
            productInfo.setMd5(JsonParser.getString(json, StringDecryptor.decryptString(new byte[]{}, 4)));
            productInfo.setSize(JsonParser.getInt(json, StringDecryptor.decryptString(new byte[]{}, 194)));
            productInfo.setStatus(JsonParser.getInt(json, StringDecryptor.decryptString(new byte[]{}, 225)));
            productInfo.setPluginId(JsonParser.getString(json, "pluginId"));
            productInfo.setReminderMinutes(JsonParser.getInt(json, "reminderMinutes"));
            productInfo.setIntervalMinutes(JsonParser.getInt(json, "intervalMinutes"));
        }
        // This is a new instance on every call and never null, so callers must tell an empty
        // result apart by its unset fields.
        return productInfo;
    }
}
