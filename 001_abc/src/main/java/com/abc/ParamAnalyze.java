/*
 * Turns request objects, query strings and JSON text into maps, and flattens maps into single
 * ordered strings. Every map builder except jsonStringToMap returns a TreeMap, so iteration
 * follows key order.
 */
package com.abc;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ParamAnalyze {

    /**
     * Each entry becomes the key plus the value's toString quoted as a JSON string; the entries
     * are sorted as whole strings and joined with no separator, e.g. {b:1, a:"x"} gives a"x"b"1".
     * A null value fails on toString.
     */
    public static String mapToStringForGet(Map<String, Object> objectMap) {
        String result = "";
        ArrayList list = new ArrayList();
        String ret;
        Iterator iterator = objectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ret = entry.getKey() + JSONObject.toJSONString(entry.getValue().toString());
            list.add(ret);
        }
        Collections.sort(list);
        iterator = list.iterator();
        String item;
        while (iterator.hasNext()) {
            item = (String) iterator.next();
            result = result + item;
        }
        return result;
    }

    /**
     * Same as mapToStringForGet, but each value keeps its JSON type, so {b:1, a:"x"} gives a"x"b1.
     */
    public static String mapToString(Map<String, Object> objectMap) {
        String result = "";
        ArrayList list = new ArrayList();
        String ret;
        Iterator iterator = objectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ret = entry.getKey() + JSONObject.toJSONString(entry.getValue());
            list.add(ret);
        }
        Collections.sort(list);
        iterator = list.iterator();
        String item;
        while (iterator.hasNext()) {
            item = (String) iterator.next();
            result = result + item;
        }
        return result;
    }

    public static Map<String, Object> queryStringToMap(String queryString) {
        // Empty pieces are skipped, a piece without = maps to an empty string, the split is at the
        // first =, later duplicate keys win and nothing is URL-decoded; e.g. "b=2&a&c=x=y" gives
        // {a:"", b:"2", c:"x=y"}.
        String[] queryList = queryString.split("&");
        Map<String, Object> queryMap = new TreeMap();
        String query;
        int index;
        int count = queryList.length;

        for (int i = 0; i < count; ++i) {
            query = queryList[i];
            if (query.length() == 0) {
                continue;
            }
            if (query.indexOf("=") == -1) {
                query = query + "=";
            }
            index = query.indexOf("=");
            queryMap.put(query.substring(0, index), query.substring(index + 1, query.length()));
        }
        return queryMap;
    }

    public static Map<String, Object> jsonStringToMap(String jsonString) {
        // The text must be a JSON object; other JSON values do not cast to Map.
        return (Map) JSONObject.parse(jsonString);
    }

    public static Map<String, String> mapObjectToString(Map<String, Object> objectMap) {
        Map<String, String> stringMap = new TreeMap();
        Map.Entry info;
        // The put sits in the loop's update clause, so it runs after next() has set info; a null
        // value fails on toString.
        for (Iterator entries = objectMap.entrySet().iterator(); entries.hasNext(); stringMap.put((String) info.getKey(), info.getValue().toString())) {
            info = (Map.Entry) entries.next();
        }

        return stringMap;
    }

    public static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new TreeMap();
        Class clazz = obj.getClass();
        // Reads only the fields declared on the runtime class itself, static ones included;
        // inherited fields are not read.
        Field[] fields = clazz.getDeclaredFields();
        int count = fields.length;

        for (int i = 0; i < count; ++i) {
            Field field = fields[i];
            field.setAccessible(true);
            String fieldName = field.getName();
            Object value = null;

            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Fields holding null are left out, so lookups for them return null.
            if (value != null) {
                map.put(fieldName, value);
            }
        }

        return map;
    }

}
