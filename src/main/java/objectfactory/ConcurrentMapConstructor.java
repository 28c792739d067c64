package objectfactory;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import adapters.TypeAdapterRegistry;
import json.JsonAdapter;
import json.JsonValue;
import stream.JsonWriter;

/**
 * Supplies an empty ConcurrentHashMap, which rejects null keys and values.
 */
public final class ConcurrentMapConstructor implements MapSupplier {
	/**
	 * Serializes a JsonValue with the object adapter held by the registry.
	 */
	public static void writeValue(JsonValue value, JsonWriter writer) throws IOException {
		((JsonAdapter) TypeAdapterRegistry.objectAdapter).write(writer, value);
	}
	@Override
	public Object create() {
		return new ConcurrentHashMap();
	}
	
}
