// Stand-in for the Firebase JSON encoder context (JsonValueObjectEncoderContext); encodes maps, collections, strings, numbers and booleans; called members only.
package app.delegate;

import android.util.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * The encoder maps and fallback passed in are ignored, whereas Firebase's context encodes other
 * types with them; this stub writes String.valueOf of such a value.
 */
public class JsonEncoderContext {
    public final Writer writer;
    private final JsonWriter json;
    private final boolean ignoreNulls;

    public JsonEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
                              Object fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.ignoreNulls = ignoreNulls;
    }

    public JsonEncoderContext encode(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && ignoreNulls) {
                    continue;
                }
                json.name(String.valueOf(entry.getKey()));
                encode(entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                encode(item);
            }
            json.endArray();
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else {
            json.value(String.valueOf(value));
        }
        return this;
    }

    public void finish() throws IOException {
        json.flush();
    }
}
