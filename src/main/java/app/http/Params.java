/*
 * Turns the declared fields of a subclass into name-value pairs by reflection. It encodes them, in
 * UTF-8, either as a URL query string or as a form-encoded POST entity. Null fields are skipped, a
 * field of a map type is flattened into one pair per entry, and any other field becomes one pair
 * named after the field.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import app.prefs.Logger;

public class Params {
    protected String getParamString() {
		return URLEncodedUtils.format(getParamsList(), "UTF-8");
    }

    protected List getParamsList() {
		List params = new LinkedList();
		// getDeclaredFields returns only the concrete class's own fields, including static ones
		// but no inherited ones, and in no guaranteed order, so the order of the parameters may
		// vary.
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {

				Class type = field.getType();
				field.setAccessible(true);
				Object value = field.get(this);
				String name = field.getName();

				if (value == null) {
					Logger.logFormatted("param %s is null", name);
				}
				else if (type.isAssignableFrom(Map.class)
					|| type.isAssignableFrom(HashMap.class)
					|| type.isAssignableFrom(LinkedHashMap.class)) {
					Map map = (Map)value;
					for (Object key : map.keySet()) {
						// Entries use the map key as the name and drop the field name, e.g. extra
						// = {k:v} yields k=v.
						params.add(new BasicNameValuePair(String.valueOf(key), String.valueOf(map.get(key))));
						Logger.log(String.format("Map param %s:%s", String.valueOf(key), String.valueOf(map.get(key))));
					}
				}
				else {
					params.add(new BasicNameValuePair(name, String.valueOf(value)));
					Logger.log(String.format("param %s:%s", name, value));
				}
			}
			catch (IllegalArgumentException e) {
				Logger.log(e.getMessage());
			}
			catch (IllegalAccessException e) {
				Logger.log(e.getMessage());
			}
			catch (Exception e) {
				Logger.log(e.getMessage());
			}
		}
        return params;
    }
    
    public HttpEntity toEntity() {
		List params = getParamsList();
		try {
			return new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.log(e.getMessage());
		}
		// Null only if UTF-8 is unsupported; post then sends no body.
		return null;
    }
}
