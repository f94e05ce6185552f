/*
 * Converts a JSON answer into a response object by reflection and implements the converter's other
 * two jobs: picking the signed content of an answer and encrypting a request body. toResponse
 * parses the text with fastjson and hands the object to fill. fill walks the target's class and
 * superclasses, reading each field through a JsonReader under its mapped name. Nested JSON objects
 * recurse through item, which creates each nested instance with newInstance and fills it the same
 * way; other values are cast by fastjson's TypeUtils. Reflection failures surface as
 * AbchinaException code 1002.
 */
package com.abc.util.json;

import com.abc.AbchinaException;
import com.abc.AbchinaRequest;
import com.abc.AbchinaResponse;
import com.abc.AbchinaSignService;
import com.abc.SignItem;
import com.abc.mapping.ApiField;
import com.abc.mapping.ApiListField;
import com.abc.mapping.Converter;
import com.abc.mapping.Reader;
import com.abc.sign.Base64;
import com.abc.sign.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import javax.crypto.Cipher;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts JSON answers into responses: each field is read under the name that its @ApiField or
 * {@literal @}ApiListField gives, or under its own name when it has neither.
 */
public class JsonConverter implements Converter {

    @Override
    public <T extends AbchinaResponse> T toResponse(String body, Class<T> clazz) throws AbchinaException {
        // The top-level response has no enclosing instance, so null is passed as parent.
        return fill(newInstance(clazz, null), new JsonReader(com.alibaba.fastjson.JSON.parseObject(body)));
    }

    /**
     * The signed content of an answer is its Value as received; the signature is its SignIntegrityHash.
     */
    @Override
    public SignItem getSignItem(AbchinaRequest request, String body) throws AbchinaException {
        // GetKeyValue returns the text of the value as it appears in the body, including a nested
        // object, and "" for a missing key; SignItem therefore holds exactly what the AppSecret
        // hash was computed over.
        JSON json = new JSON(body);
        SignItem item = new SignItem();
        item.setSignSourceDate(json.GetKeyValue("Value"));
        item.setSign(json.GetKeyValue("SignIntegrityHash"));
        return item;
    }

    /**
     * @return Base64 of the body encrypted with encryptType (for example "AES") under encryptKey
     */
    @Override
    public String encryptSourceData(AbchinaRequest request, String body, String format, String encryptType,
                                    String encryptKey, String charset) throws AbchinaException {
        // The same charset, defaulting to UTF-8, also turns encryptKey into key bytes inside
        // AbchinaSignService.cipher. The result is Base64 so it can travel as text.
        byte[] data = body.getBytes(Charset.forName(charset == null ? "UTF-8" : charset));
        return new Base64().encode(AbchinaSignService.cipher(Cipher.ENCRYPT_MODE, encryptType, encryptKey, data, charset));
    }

    private static <T> T fill(T target, Reader reader) throws AbchinaException {
        // Walking up to Object lets fields declared in AbchinaResponse, such as Code and Message,
        // be filled for every subclass.
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static and compiler-made fields, such as an inner class's reference to its outer
                // instance, are never read from JSON.
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = field.getName();
                // An @ApiField with a non-empty value wins, then a non-empty @ApiListField, else
                // the Java field name; for example @ApiField("Code") code is read from key "Code".
                if (field.isAnnotationPresent(ApiField.class) && !field.getAnnotation(ApiField.class).value().isEmpty()) {
                    name = field.getAnnotation(ApiField.class).value();
                } else if (field.isAnnotationPresent(ApiListField.class) && !field.getAnnotation(ApiListField.class).value().isEmpty()) {
                    name = field.getAnnotation(ApiListField.class).value();
                }
                // A key absent from the JSON leaves the field at its current value, whereas a key
                // present with null sets the field to null.
                if (!reader.hasReturnField(name)) {
                    continue;
                }
                Object value;
                if (List.class.isAssignableFrom(field.getType())) {
                    // The element type comes from the field's declared generic type, so List<Attr>
                    // yields items of Attr. The target is passed as parent, so inner-class items
                    // are created inside it.
                    Class<?> itemType = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    value = reader.getListObjects(name, target, itemType);
                } else {
                    value = reader.getObject(name, field.getType());
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new AbchinaException("1002", e.getMessage());
                }
            }
        }
        return target;
    }

    /**
     * A new instance of clazz; a non-static inner class is created inside its enclosing instance.
     */
    private static <T> T newInstance(Class<T> clazz, Object parent) throws AbchinaException {
        try {
            // A non-static inner class's only constructor takes the enclosing instance as a hidden
            // first parameter, so it must be looked up and called with that parent.
            if (clazz.getEnclosingClass() != null && !Modifier.isStatic(clazz.getModifiers())) {
                Constructor<T> constructor = clazz.getDeclaredConstructor(clazz.getEnclosingClass());
                constructor.setAccessible(true);
                return constructor.newInstance(parent);
            }
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // setAccessible lets private constructors of response classes be used.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new AbchinaException("1002", clazz.getName() + ": " + e);
        }
    }

    /**
     * Reads the fields of one JSON object; a node is the name of a field.
     */
    private static class JsonReader implements Reader {

        /**
         * The single JSON object this reader answers for; nested objects get their own reader.
         */
        private final JSONObject json;

        JsonReader(JSONObject json) {
            this.json = json;
        }

        @Override
        public boolean hasReturnField(Object obj) {
            return json.containsKey(obj);
        }

        @Override
        public Object getPrimitiveObject(Object obj) {
            return json.get(obj);
        }

        @Override
        public Object getObject(Object obj, Class<?> clazz) throws AbchinaException {
            return item(getPrimitiveObject(obj), null, clazz);
        }

        /**
         * A list may come as a JSON array or as its text; parent encloses items of a non-static inner class.
         */
        @Override
        public List<?> getListObjects(Object obj, Object parent, Class<?> clazz) throws AbchinaException {
            Object value = getPrimitiveObject(obj);
            // The list may arrive as a real JSON array or as a string holding one, which is parsed
            // first. A missing value gives null, and the field is set to null.
            JSONArray array = value instanceof String ? JSONArray.parseArray((String) value) : (JSONArray) value;
            if (array == null) {
                return null;
            }
            List<Object> list = new ArrayList<Object>();
            for (Object element : array) {
                list.add(item(element, parent, clazz));
            }
            return list;
        }

        private static Object item(Object value, Object parent, Class<?> clazz) throws AbchinaException {
            // Objects become instances of clazz by recursion, unless clazz is a Map type, which
            // TypeUtils fills directly. Every other value is cast, for example the string "7200"
            // to String or a number to BigDecimal.
            if (value instanceof JSONObject && !Map.class.isAssignableFrom(clazz)) {
                return fill(newInstance(clazz, parent), new JsonReader((JSONObject) value));
            }
            return TypeUtils.castToJavaBean(value, clazz);
        }
    }
}
