/*
 * Checks the pure helpers with fixed inputs: ParamAnalyze's signing strings and map conversions,
 * StringHelper's blank check, and the JSON reader's raw values and arrays.
 */
package com.abc;

import com.abc.request.AbchinaApiDealerAddRequest;
import com.abc.sign.JSON;
import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.*;

public class HelpersTest {

    @Test
    public void paramAnalyzeJoinsSortedSignSourcesAndMaps() {
        Map<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("a", "x");
        params.put("ab", true);
        // The TreeMap sorts keys as a, ab, b. The GET form quotes every value, so 2 and true
        // become "2" and "true".
        assertEquals("a\"x\"ab\"true\"b\"2\"", ParamAnalyze.mapToStringForGet(params));
        // The POST form quotes only string values, so a gives a"x" while true and 2 stay bare.
        assertEquals("a\"x\"abtrueb2", ParamAnalyze.mapToString(params));
        assertEquals("2", ParamAnalyze.mapObjectToString(params).get("b"));
        // Only the first "=" splits a pair, so y keeps the value "a=b".
        assertEquals("a=b", ParamAnalyze.queryStringToMap("x=1&y=a=b").get("y"));
        assertEquals(1, ParamAnalyze.jsonStringToMap("{\"x\":1}").get("x"));

        AbchinaApiDealerAddRequest request = new AbchinaApiDealerAddRequest();
        request.setDealername("Dealer");
        Map<String, Object> fields = ParamAnalyze.objectToMap(request);
        assertEquals("Dealer", fields.get("dealername"));
        assertEquals("ExternalDealer/AddDealer", fields.get("methodName"));
        // A field left null, such as contact, is omitted, while a private field with a value,
        // methodName, is kept.
        assertFalse(fields.containsKey("contact"));
    }

    @Test
    public void stringHelperAndJsonReadValues() {
        assertTrue(StringHelper.isStringNullOrEmpty(" "));
        assertTrue(StringHelper.isStringNullOrEmpty(null));
        assertFalse(StringHelper.isStringNullOrEmpty("a"));

        JSON json = new JSON("{\"Code\":\"0\",\"MyValue\":\"n\",\"Value\":{\"A\":{\"B\":1}},\"SignIntegrityHash\":\"h\"}");
        assertEquals("{\"A\":{\"B\":1}}", json.GetKeyValue("Value"));
        assertEquals("h", json.GetKeyValue("SignIntegrityHash"));
        assertEquals("", json.GetKeyValue("Missing"));

        // GetArrayValue turns each element into a map of strings, so the number 12 comes back as
        // "12".
        Map first = (Map) new JSON("{\"Count\":\"1\",\"List\":[{\"a\":\"x\",\"n\":12}]}").GetArrayValue("List").get(0);
        assertEquals("x", first.get("a"));
        assertEquals("12", first.get("n"));
    }
}
