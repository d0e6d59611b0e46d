/*
 * Asks a remote service whether a channel is enabled for an account and reduces the answer to an
 * integer state for ChannelInfoManager.ResultCallback. request puts the channel number and openId
 * into a parameter map. It passes the map, an anonymous DataParser and an anonymous
 * DataLoadCallback to FileDownloader.download. The parser turns the JSON reply into a
 * ChannelResponse, and the callback maps that response or the load error to a state.
 */
package com.vivo.unionsdk.channel;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.FileDownloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.LoadResult;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 数据请求类
 *
 */
public class DataRequester {

    /**
     * 请求数据
     *
     * @param openId openId
     * @param channelNum 渠道号
     * @param callback 结果回调
     */
    public static void request(
            String openId, String channelNum, ChannelInfoManager.ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 139), channelNum);
        params.put(XorDecoder.decode(new byte[]{}, 132), openId);
        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(LoadResult res) {
                // The cast holds because parseData below returns a ChannelResponse.
                ChannelResponse response = (ChannelResponse) res;
                if (response.isSuccess()) {
                    // States: 1 when the service succeeded and the channel is enabled, 0 when it
                    // succeeded but the channel is disabled, and -2 when the service reported
                    // failure; the message is passed along in each case.
                    int state = response.isEnabled() ? 1 : 0;
                    callback.onResult(state, response.getMessage());
                } else {
                    callback.onResult(-2, response.getMessage());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A load error with a nonzero code gives -2, the same state as a service-side
                // failure; a null error or code 0 gives -1. No message is available on either
                // path.
                if (error != null && error.getCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public LoadResult parseData(JSONObject response) {
                ChannelResponse channelResponse = new ChannelResponse();
                // Code, message and success flag are copied from three fields of the reply;
                // booleanValue() unboxes the flag returned by JsonParser.getBoolean.
                channelResponse.setCode(JsonParser.getInt(response, StringDecryptor.decode(new byte[]{}, 131)));
                channelResponse.setMessage(JsonParser.getString(response, StringDecryptor.decode(new byte[]{}, 70)));
                channelResponse.setSuccess(JsonParser.getBoolean(response, XorDecoder.decode(new byte[]{}, 30)).booleanValue());
                return channelResponse;
            }
        };
        String url = XorDecoder.decode(new byte[]{}, 133);
        FileDownloader.download(url, params, loadCallback, parser);
    }
}
