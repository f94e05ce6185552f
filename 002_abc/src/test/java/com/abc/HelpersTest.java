/*
 * Pins down ParamAnalyze's map and string conversions and StringHelper's blank check with small
 * literal inputs.
 */
package com.abc;

import com.abc.request.AbchinaApiDealerQueryRequest;
import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.*;

public class HelpersTest {

    @Test
    public void paramAnalyzeJoinsSortedSignSourcesAndMaps() {
        // A TreeMap fixes the key order as a, ab, b, so the joined strings below can be compared
        // exactly.
        Map<String, Object> params = new TreeMap<>();
        params.put("b", 2);
        params.put("a", "x");
        params.put("ab", true);
        // mapToStringForGet wraps every value in quotes, for example b with 2 gives b"2", while
        // mapToString quotes only the String value "x".
        assertEquals("a\"x\"ab\"true\"b\"2\"", ParamAnalyze.mapToStringForGet(params));
        assertEquals("a\"x\"abtrueb2", ParamAnalyze.mapToString(params));
        assertEquals("2", ParamAnalyze.mapObjectToString(params).get("b"));
        // Only the first "=" splits a pair, so "y=a=b" gives y the value "a=b".
        assertEquals("a=b", ParamAnalyze.queryStringToMap("x=1&y=a=b").get("y"));
        assertEquals(1, ParamAnalyze.jsonStringToMap("{\"x\":1}").get("x"));

        AbchinaApiDealerQueryRequest request = new AbchinaApiDealerQueryRequest();
        request.setCurPage("2");
        // objectToMap includes methodName and leaves out pageSize, which was never set.
        Map<String, Object> fields = ParamAnalyze.objectToMap(request);
        assertEquals("2", fields.get("curPage"));
        assertEquals("ExternalDealer/GetDealer", fields.get("methodName"));
        assertFalse(fields.containsKey("pageSize"));
    }

    @Test
    public void stringHelperFindsBlankStrings() {
        // A string holding only whitespace counts as empty.
        assertTrue(StringHelper.isStringNullOrEmpty(" "));
        assertTrue(StringHelper.isStringNullOrEmpty(null));
        assertFalse(StringHelper.isStringNullOrEmpty("a"));
    }
}
