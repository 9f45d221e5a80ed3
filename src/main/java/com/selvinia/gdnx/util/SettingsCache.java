/*
 * Stores string settings for one user id in the JSON file from FileCache.getResourceJsonFile,
 * shaped as {"userId":[{"key":"value"},...]}. putValue and putValues rewrite the whole file, so
 * only the last written user id and its entries remain. getValue and getValues stream through the
 * file with Gson's JsonReader. Every method maps a blank user id to DEFAULT_ID. Only the write
 * methods set the singleton's context, which later reads reuse to locate the file; reset clears
 * it.
 */
package com.selvinia.gdnx.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsCache {
    /*** 上下文 */
    private Context context;
    /**
     * Reassigned on every ensureFileExists call from the currently stored context.
     */
    private File file;
    /*** 默认的ID */
    private static final String DEFAULT_ID = "defaultid";

    private static SettingsCache instance = null;

    private SettingsCache() {

    }

    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves the file again from the stored context and creates it empty if missing. Returns
     * false only when creation throws. A newly created empty file makes the readers' beginObject
     * fail, so they return null.
     */
    public boolean ensureFileExists() {
        FileCache fileCacheUtils = new FileCache(context);
        file = fileCacheUtils.getResourceJsonFile();
        // 保证文件已经创建
        if (!file.exists()) {
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 写入单个键值对（覆盖原文件内容）
     *
     * @param context
     * @param user_id
     * @param _key:   Key与_value分别 表示： key，值
     * @param _value:
     */
    public void putValue(Context context, String user_id, String _key, String _value) {
        this.context = context;
        if (!ensureFileExists()) {
            return;
        }
        if (TextUtils.isEmpty(_key)) {
            return;
        }
        try {
            // FileWriter truncates the file when it opens, so the previous contents are lost even
            // if a later write step throws.
            com.google.gson.stream.JsonWriter writer = new com.google.gson.stream.JsonWriter(new FileWriter(file));
            if (TextUtils.isEmpty(user_id)) {
                user_id = DEFAULT_ID;
            }
            writer.beginObject();
            writer.name(user_id);
            writer.beginArray();

            writer.beginObject();
            // For example, putValue(ctx, "", "lang", "en") writes {"defaultid":[{"lang":"en"}]}.
            writer.name(_key).value(_value);
            writer.endObject();

            writer.endArray();
            writer.endObject();
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param context
     * @param user_id
     * @param hashMap: 存放key与值
     */
    public void putValues(Context context, String user_id, HashMap<String, String> hashMap) {
        this.context = context;
        if (!ensureFileExists()) {
            return;
        }
        // An empty or null map returns before the file is opened for writing, so existing contents
        // stay untouched.
        if (hashMap == null || hashMap.size() == 0) {
            return;
        }
        try {
            com.google.gson.stream.JsonWriter writer = new com.google.gson.stream.JsonWriter(new FileWriter(file));
            if (TextUtils.isEmpty(user_id)) {
                user_id = DEFAULT_ID;
            }
            writer.beginObject();
            writer.name(user_id);
            writer.beginArray();

            Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            // Entries follow HashMap iteration order, and each becomes its own one-key object in
            // the array.
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String _key = next.getKey();
                String _value = next.getValue();
                writeEntry(writer, _key, _value);
            }

            writer.endArray();
            writer.endObject();
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps one pair in its own object, which is the per-entry shape getValue and getValues
     * expect.
     */
    public void writeEntry(com.google.gson.stream.JsonWriter writer, String key, String value) throws IOException {
        writer.beginObject();
        writer.name(key).value(value);
        writer.endObject();
    }

    /**
     * @param user_id: 对应的ID
     * @param _key:    对应的key 普通的按钮，若key 为null则直接读取原文件信息
     * @return
     */
    public String getValue(String user_id, String _key) {
        if (!ensureFileExists()) {
            return null;
        }
        String _value = null;
        try {
            // A blank key returns the whole file as text, with its lines joined and the line
            // breaks removed.
            if (TextUtils.isEmpty(_key)) {
                FileInputStream fis = new FileInputStream(file);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                StringBuilder stringBuild = new StringBuilder();
                String tempStr = "";
                // 用StringBuilder处理字符串
                while ((tempStr = br.readLine()) != null) {
                    stringBuild.append(tempStr);
                }
                _value = stringBuild.toString();
                return _value;
            }
            com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(new FileReader(file));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (TextUtils.isEmpty(user_id)) {
                    user_id = DEFAULT_ID;
                }
                // Only the array under the matching id is scanned for the key.
                if (jsonReader.nextName().equals(user_id)) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginObject();
                        // 判断查找的字段名称
                        if (jsonReader.nextName().equals(_key)) {
                            // If the key appears in more than one entry, the last value read wins.
                            _value = jsonReader.nextString();
                        } else {
                            // The unmatched value is consumed so that endObject can close the
                            // entry.
                            jsonReader.skipValue();
                        }
                        jsonReader.endObject();
                    }
                    jsonReader.endArray();
                }
            }
            jsonReader.endObject();
            jsonReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return _value;
    }

    /**
     * @param user_id:
     * @param keyList:     对应的值 若keyList为空则返回null
     * @return
     */
    public List<String> getValues(String user_id, ArrayList<String> keyList) {
        if (!ensureFileExists()) {
            return null;
        }
        List<String> _valueList = null;

        HashMap<String, String> _tempMap = null;
        try {
            if (keyList != null && keyList.size() > 0) {
                com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(new FileReader(file));
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    if (TextUtils.isEmpty(user_id)) {
                        user_id = DEFAULT_ID;
                    }
                    if (jsonReader.nextName().equals(user_id)) {
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            jsonReader.beginObject();
                            // 判断查找的字段名称
                            String _tempKey = jsonReader.nextName();
                            // Keys not in keyList are skipped rather than collected.
                            if (keyList.contains(_tempKey)) {
                                String _tempValue = jsonReader.nextString();
                                if (_tempMap == null) {
                                    _tempMap = new HashMap<String, String>();
                                }
                                _tempMap.put(_tempKey, _tempValue);
                            } else {
                                jsonReader.skipValue();
                            }
                            jsonReader.endObject();
                        }
                        jsonReader.endArray();
                    }
                }
                jsonReader.endObject();
                jsonReader.close();
                // Results follow keyList order, and keys not found give null slots. For example,
                // keyList [a, b] with only b stored gives [null, valueOfB]. When no key matches at
                // all, the method returns null instead of a list.
                if (_tempMap != null && _tempMap.size() > 0) {
                    _valueList = new ArrayList<String>();
                    for (int i = 0; i < keyList.size(); i++) {
                        String _key = keyList.get(i);
                        _valueList.add(_tempMap.get(_key));
                    }
                    _tempMap.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return _valueList;
    }

    /**
     * 删除
     */
    public void deleteFile() {
        // Deletes only the file resolved by an earlier call. The field stays set, and the next
        // write recreates the file through ensureFileExists.
        if (file != null) {
            file.delete();
        }
    }

    public void reset() {
        // The next getInstance builds a new object. References already held still point to this
        // one, whose context and file are now null.
        instance = null;
        file = null;
        context = null;
    }
}
