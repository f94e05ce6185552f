/*
 * Converts request objects and reply text into maps and strings for the client. objectToMap and
 * mapObjectToString produce key-sorted TreeMaps: the first from an object's non-null declared
 * fields, the second with every value turned into a string. The two mapToString variants join
 * key-plus-JSON-value pieces after sorting them as whole strings. The parse methods turn query or
 * JSON text back into maps.
 */
package com.abc;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ParamAnalyze {

    /**
     * Each value is first turned into a string and then JSON-quoted, so key "a" with value 5
     * yields a"5", and a null value throws NullPointerException. Pieces are sorted as complete
     * strings, not by key alone.
     */
    public static String mapToStringForGet(Map<String,Object> objectMap){
        StringBuilder result = new StringBuilder();
        List<String> list = new ArrayList<>();
        Set<Map.Entry<String, Object>> entrys = objectMap.entrySet();
        Iterator<Map.Entry<String, Object>> it = entrys.iterator();
        while(it.hasNext()) {
            Map.Entry<String, Object> info = it.next();
            String ret = info.getKey() + JSONObject.toJSONString(info.getValue().toString());
            list.add(ret);
        }
        Collections.sort(list);
        Iterator itr = list.iterator();
        while(itr.hasNext()) {
            String s = (String)itr.next();
            result.append(s);
        }
        return result.toString();
    }

    /**
     * Unlike mapToStringForGet, the value is JSON-encoded as is, so key "a" with 5 yields a5 and
     * with "x" yields a"x".
     */
    public static String mapToString(Map<String,Object> objectMap){
        StringBuilder result = new StringBuilder();
        List<String> list = new ArrayList<String>();
        Set<Map.Entry<String, Object>> entrys = objectMap.entrySet();
        Iterator<Map.Entry<String, Object>> it = entrys.iterator();
        while(it.hasNext()) {
            Map.Entry<String, Object> info = it.next();
            String ret = info.getKey()+JSONObject.toJSONString(info.getValue());
            list.add(ret);
        }
        Collections.sort(list);
        Iterator itr = list.iterator();
        while(itr.hasNext()) {
            String s = (String)itr.next();
            result.append(s);
        }
        return result.toString();
    }

    /**
     * Splits on &, skips empty segments and cuts each at the first =, so "b=1=2&a" gives a to ""
     * and b to "1=2". No URL decoding is done, and a repeated key keeps its last value.
     */
    public static Map<String,Object> queryStringToMap(String queryString){
        String[] queryList;
        queryList = queryString.split("&");
        String query;
        Map<String,Object> queryMap = new TreeMap<String ,Object>();
        int index;
        for(int i = 0; i < queryList.length; i++){
            query = queryList[i];
            if(query.length() == 0) {
                continue;
            }
            if(query.indexOf("=") == -1) {
                query = query + "=";
            }
            index = query.indexOf("=");
            queryMap.put(query.substring(0,index),query.substring(index+1,query.length()));
        }
        return queryMap;
    }

    public static Map<String,Object> jsonStringToMap(String jsonString){
        return (Map<String,Object>) JSONObject.parse(jsonString);
    }

    /**
     * Every value has to be non-null, since toString is called on each.
     */
    public static Map<String,String> mapObjectToString(Map<String,Object> objectMap){
        Map<String,String> stringMap = new TreeMap<String ,String>();
        Set<Map.Entry<String, Object>> entrys = objectMap.entrySet();
        Iterator<Map.Entry<String, Object>> it = entrys.iterator();
        while(it.hasNext()) {
            Map.Entry<String, Object> info = it.next();
            stringMap.put(info.getKey(),info.getValue().toString());
        }
        return stringMap;
    }

    /**
     * Reads only fields declared on the runtime class itself, static ones included but not
     * inherited ones, and omits null values, so a missing key means the field was null. A field
     * that cannot be read is skipped after its stack trace is printed.
     */
    public static Map<String,Object> objectToMap(Object obj) {
        Map<String,Object> map = new TreeMap<String ,Object>();
        Class<?> clazz = obj.getClass();
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            String fieldName = field.getName();
            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if(value != null)
                map.put(fieldName, value);
        }
        return map;
    }
}
