/*
 * Supplies Gson with a new ConcurrentHashMap for each object it builds, and offers a helper that
 * writes a JsonElement through Gson's built-in adapter.
 */
package objectfactory;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonWriter;

public final class ConcurrentMapConstructor implements com.google.gson.internal.ObjectConstructor<Object> {
	/**
	 * Serializes a JsonElement with Gson's JsonElement adapter.
	 */
	public static void writeValue(JsonElement value, JsonWriter writer) throws IOException {
		TypeAdapters.JSON_ELEMENT.write(writer, value);
	}
	@Override
	public Object construct() {
		// ConcurrentHashMap rejects null keys and values, so maps built here cannot hold either.
		return new ConcurrentHashMap();
	}
	
}
