/*
 * Reads and writes JSON text by scanning strings rather than by parsing them. Two static writers
 * turn LinkedHashMaps into quoted key/value text. The instance readers scan the trimmed string
 * held in iJsonString. GetKeyValue finds a quoted tag and passes the value to GetObjectValue or
 * GetStringValue, depending on the value's first character. GetArrayValue cuts an array of flat
 * objects into chunks keyed 0, 1, 2…, which ParseArray hands one by one to ParseString. The
 * readers expect compact text: no whitespace after a key's colon, and no quotes or braces inside
 * values.
 */
package com.abc.sign;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSON {
	/**
	 * Every reader scans this string; setJsonString swaps it, so one instance can read several
	 * documents in turn.
	 */
	private String iJsonString;

	public JSON(String aJsonString) {
		// A null argument throws NullPointerException from trim().
		iJsonString = aJsonString.trim();
	}

	public void setJsonString(String aJsonString) {
		iJsonString = aJsonString.trim();
	}

	/**
	 * 序列化实体类（不含结尾的'}'）
	 */
	public static String WriteDictionary(LinkedHashMap dic) {
		// Each value is appended through String.valueOf and quoted, so numbers become strings and
		// null becomes "null". Example: {a=1, b=2} yields {"a":"1","b":"2" with the closing brace
		// left to the caller.
		StringBuilder _output = new StringBuilder();
		boolean pendingSeparator = false;
		_output.append("{");
		Set<Map.Entry> entries = dic.entrySet();
		Iterator<Map.Entry> iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = iter.next();
			// A comma goes before every pair except the first; an empty map yields just "{".
			if (pendingSeparator) {
				_output.append(",");
			}
			_output.append("\"");
			_output.append(entry.getKey());
			_output.append("\":");
			_output.append("\"");
			_output.append(entry.getValue());
			_output.append("\"");
			pendingSeparator = true;
		}
		return _output.toString();

	}

	/**
	 * 序列化字典
	 */
	public static String WriteDictionarys(LinkedHashMap dic) {
		// Outer keys are ignored, and each value must be a LinkedHashMap or the cast throws
		// ClassCastException. Because WriteDictionary leaves each object open, the previous
		// object's brace is closed together with the comma.
		StringBuilder _output = new StringBuilder("");
		boolean pendingSeparator = false;
		_output.append("[");
		Set<Map.Entry> entries = dic.entrySet();
		Iterator<Map.Entry> iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry entry = iter.next();
			if (pendingSeparator) {
				_output.append("},");
			}
			String js = WriteDictionary((LinkedHashMap) entry.getValue());
			_output.append(js);
			pendingSeparator = true;
		}
		// Example: inner maps {a=1} and {b=2} give [{"a":"1"},{"b":"2"}]; an empty outer map gives
		// [] with no stray brace.
		_output.append(pendingSeparator ? "}]" : "]");

		return _output.toString();
	}

	/**
	 * 获取JSON中的key所对应的字符串值
	 * 
	 * @param aTag
	 *            key
	 */
	public String GetKeyValue(String aTag) {
		String json = iJsonString;
		int index = 0;
		int length = 0;
		index = json.indexOf(aTag);
		if (index == -1) {
			return "";
		}

		// indexOf matches raw text, so this loop accepts only an occurrence with a double quote on
		// both sides. A quoted value equal to the tag matches too.
		while (true) {

			// 检查前后是不是双引号
			if ("\"".equals(json.substring(index - 1, index))
					&& "\"".equals(json.substring(index + aTag.length(), index + aTag.length() + 1))) {
				length = aTag.length();
				// Skips the closing quote and one more character (the ':') to land on the value.
				// Example: in {"code":"0"} the tag starts at 2, so index = 2 + 4 + 2 = 8, the
				// opening quote of "0".
				index = index + length + 2;
				break;
			} else {

				// The search resumes one past the rejected hit.
				index = json.indexOf(aTag, index + 1);
				if (index == -1) {
					return "";

				}
			}

		}

		String output = "";
		// Only object and string values are read; numbers, booleans, arrays and null return "",
		// the same as a missing tag.
		char c = json.charAt(index);
		if (c == '{') {
			output = GetObjectValue(index, aTag, json);
		}
		if (c == '"') {
			output = GetStringValue(index, aTag, json);
		}
		return output;
	}

	/**
	 * 获取对象字符串
	 */
	private static String GetObjectValue(int index, String aTag, String json) {
		int count = 0;
		StringBuilder _output = new StringBuilder();
		// The count starts at 0 and the first character is the '{', so it returns to 0 only at the
		// matching close brace, which is included. Example: from {"b":{"c":1}} it returns all of
		// that text. Braces inside strings count too, and running off the end throws
		// StringIndexOutOfBoundsException.
		while (true) {
			char c = json.charAt(index);
			if (c == '{') {
				count++;
			}
			if (c == '}') {
				count--;
			}
			if (count == 0) {
				_output.append(c);
				break;
			} else {
				_output.append(c);
				index++;
			}
		}
		return _output.toString();
	}

	/**
	 * 获取对应的值
	 */
	private static String GetStringValue(int index, String aTag, String json) {
		StringBuilder _output = new StringBuilder();
		index++;// 跳过开头的双引号
		// Copies up to the next '"'. Example: from index 8 in {"code":"0"} it returns 0.
		while (true) {
			char c = json.charAt(index);
			if (c == '"') {
				break;

			} else {
				_output.append(c);
				index++;
			}

		}
		return _output.toString();

	}

	/**
	 * 提取字符串数组
	 */
	public LinkedHashMap GetArrayValue(String aTag) {
		String json = iJsonString;
		LinkedHashMap hashtableDictionary = new LinkedHashMap();
		// Each element's text is stored as a StringBuilder under Integer keys 0, 1, 2…, the
		// numbering that ParseArray reads back.
		Hashtable ht = new Hashtable();
		StringBuilder _output = new StringBuilder();
		// Takes the first occurrence of the tag as a quoted key.
		int index = json.indexOf("\"" + aTag + "\"");
		if (index == -1) {
			return hashtableDictionary;
		}
		int length = aTag.length();
		index = index + length + 3;// 跳过开头的'"'、字符串结尾'"'和':'
		// Example: for "list" found at p, index = p + 4 + 3, the character after ':'.
		int key = 0;
		while (true) {
			char c = json.charAt(index++);
			// Every '[' is dropped, including any inside element text.
			if (c == '[') {
				continue;
			}

			if (c != ']') {
				_output.append(c);
			}
			// The first '}' closes an element, so elements must be flat objects. The next
			// character is then consumed: a ',' is dropped, and a ']' reaches the check below and
			// ends the scan. Example: [{"a":"1"},{"b":"2"}] stores {"a":"1"} under 0 and {"b":"2"}
			// under 1.
			if (c == '}') {
				c = json.charAt(index++);
				ht.put(key, _output);
				key++;
				_output = new StringBuilder();
			}
			if (c == ']') {
				// An empty array "[]" arrives here with nothing stored and returns the empty map.
				if (ht.size() == 0) {
					return hashtableDictionary;
				}

				break;
			}

		}

		hashtableDictionary = ParseArray(ht);

		return hashtableDictionary;
	}

	/**
	 * 解析数组
	 */
	public static LinkedHashMap ParseArray(Hashtable hts) {
		LinkedHashMap dic = new LinkedHashMap();
		Hashtable ht = new Hashtable();
		String json = "";
		// Keys are looked up as autoboxed Integers 0..size-1, so the table must use exactly that
		// numbering. A gap makes get return null, and toString then throws NullPointerException.
		for (int i = 0; i < hts.size(); i++) {
			json = hts.get(i).toString();
			ht = ParseString(json);
			dic.put(i, ht);
			ht = new Hashtable();
		}

		return dic;

	}

	/**
	 * 解析实体类字符串
	 */
	public static Hashtable ParseString(String json) {
		Hashtable ht = new Hashtable();
		int index = json.indexOf("{");
		// Keeps what stands between the leading '{' and the last '}', whatever type the last value has.
		json = json.substring(index + 1, json.lastIndexOf("}"));
		// Every quote is stripped, so string and non-string values come out the same.
		json = json.replace("\"", "");
		// Splitting on ',' breaks values that contain one; each pair splits at its first ':', so an
		// empty value stays "" and a value may hold ':'.
		String[] js = json.split(",");
		for (int i = 0; i < js.length; i++) {
			// Example: {"a":"1","b":""} becomes a:1,b:, giving a→1 and b→"". Each piece must
			// contain ':', or pair[1] throws ArrayIndexOutOfBoundsException; this includes the
			// single empty piece from {}. A later duplicate key overwrites an earlier one.
			String[] pair = js[i].split(":", 2);
			ht.put(pair[0], pair[1]);

		}
		return ht;

	}

}
