/*
 * Builds a map from the lowercased names of static fields in one class, looked up by name at
 * runtime, to the string form of their values. The class name and the list of wanted names are
 * decoded from byte arrays through StringDecryptor, XorDecoder and StringUtils.decodeHexString.
 * The flag picks which name list filters the fields, and whether one extra static field is read
 * and stored first.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import com.vivo.mobilead.antifraud.logging.ReflectUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectedFields {

      /**
     * 收集类的静态属性
     * @param getValue 为 true 时额外读取一个指定字段，并使用另一组字段名筛选
     * @return 小写字段名到字段值的映射
     */
    public static HashMap<String, String> collectStaticFields(boolean getValue){
        HashMap<String, String> map = new HashMap<String, String>();
        // Any exception in this block is swallowed, so the caller gets the entries put before the
        // failure, or an empty map.
        try {
        byte[] encodedClassName = new byte[] {89, 81, 81, 57, 68, 68, 86, 88, 98, 119, 115, 121, 65, 106, 115, 78,
                78, 70, 89, 121, 65, 122, 111, 75, 77, 108, 69, 49, 66, 71, 89, 67, 79, 108, 116, 105, 86, 71, 49,
                101, 90, 119, 85, 61, 10};
        String className = StringUtils.decodeHexString( StringDecryptor.decryptString(encodedClassName, 88) );
        Field[] fs = ReflectUtils.getFields(className);

        String encodedNames;
        if(getValue){
           try { 
               Object fieldValue = ReflectUtils.getStaticField(className,
                       StringUtils.decodeHexString(
                        StringDecryptor.decryptString(new byte[]{}, 0x0D)
                       )
               );
               if(fieldValue != null){
                   map.put(StringUtils.decodeHexString(XorDecoder.decrypt(new byte[]{}, 0x00)), fieldValue.toString());
               }
            }catch (Throwable t){}
            encodedNames = XorDecoder.decrypt(new byte[]{}, 0x8B);
        } else {
            encodedNames = XorDecoder.decrypt(new byte[]{}, 0x42);
        }
        // 只收集名字出现在该列表中的字段
        String wantedNames = StringUtils.decodeHexString(encodedNames);
            for (Field f : fs) {
                f.setAccessible(true);
                String fieldName = f.getName().toLowerCase();
                // The match is a substring test on the decoded list, so a field is collected even
                // when its lowercase name is only part of a longer listed name.
                if (wantedNames.contains(fieldName)) {
                    // f.get(null) reads a static value. A null value makes toString throw, and the
                    // outer catch then ends the loop and returns the partial map.
                    map.put(fieldName, f.get(null).toString());
                }
            }
        }catch (Exception e){}
        return map;
    }
}
