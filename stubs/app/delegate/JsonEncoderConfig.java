// Stand-in for the Firebase JSON data-encoder builder state (JsonDataEncoderBuilder); called members only.
package app.delegate;

import java.util.Map;

public class JsonEncoderConfig {
    public Map<Class<?>, Object> objectEncoders;
    public Map<Class<?>, Object> valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNulls;
}
