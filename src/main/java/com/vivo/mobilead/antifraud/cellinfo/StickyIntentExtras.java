/*
 * Reads five integer extras from the current sticky broadcast that matches a decoded action, and
 * returns them under decoded keys. The context comes from AppContextHolder. Passing a null
 * receiver to registerReceiver only returns the last sticky Intent and does not keep a
 * registration. Each stage returns the map as filled so far when it fails, so callers must handle
 * missing keys or an empty map.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取粘性广播中的整型附加值
 */
public final   class StickyIntentExtras {

    /**
     * 批量获取广播附加值
     * @return 附加值表，读取失败时返回已填入的部分
     */
    public static Map<String,Integer> getExtras(){
        Map<String,Integer> bInfo = new HashMap<String, Integer>();

        Context context = AppContextHolder.context;
        // No context has been set in AppContextHolder, so nothing can be queried and the empty map
        // is returned.
        if( context == null )
            return bInfo;

        Intent stickyIntent;
        try{
            // 以空接收者注册，只取回当前的粘性广播
            IntentFilter ifilter = new IntentFilter(
                    StringDecryptor.decryptString( new byte[]{}, 0xDC )
            );
            stickyIntent = context.registerReceiver(null, ifilter);
            if (stickyIntent == null) { //没有粘性广播
                return bInfo;
            }
        }catch (Exception e){
            return bInfo;
        }


        // All five values are read before any of them is stored, so an exception in any read
        // leaves the map empty rather than partly filled.
        int firstValue;
        int secondValue;
        int thirdValue;
        int fourthValue;
        int fifthValue;
        try {
            firstValue = stickyIntent.getIntExtra( XorDecoder.decrypt(
                    new byte[]{}, 0x42
            ), 0 );
            secondValue = stickyIntent.getIntExtra(
                    StringDecryptor.decryptString(
                            new byte[]{}, 0xC4
                    ), 0 );
            // This extra defaults to 100 when it is absent, while the other extras default to 0.
            thirdValue = stickyIntent.getIntExtra(
                    StringDecryptor.decryptString(
                            new byte[]{}, 0xEB
                    ), 100
            );
            fourthValue = stickyIntent.getIntExtra(
                    StringDecryptor.decryptString(
                            new byte[]{}, 0xD2
                    ), 0
            );
            fifthValue = stickyIntent.getIntExtra(
                    StringDecryptor.decryptString(
                            new byte[]{}, 0xEB
                    ), 0
            );
            } catch (Exception e) {
            return bInfo;
        }

        // Failures while inserting are ignored, and entries put before the failing one stay in the
        // returned map.
        try {
            bInfo.put( XorDecoder.decrypt( new byte[]{}, 0x6E ), firstValue );
            bInfo.put(StringDecryptor.decryptString( new byte[]{}, 0x00), secondValue);
            bInfo.put(XorDecoder.decrypt( new byte[]{}, 0x80 ), thirdValue);
            bInfo.put(XorDecoder.decrypt( new byte[]{}, 0xE5 ), fourthValue);
            bInfo.put(StringDecryptor.decryptString( new byte[]{}, 0x90 ), fifthValue);
        } catch (Exception e) {
        }

        return bInfo;
    }
}
