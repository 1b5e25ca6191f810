/*
 * Encodes each map entry as a small message holding its key and then its value. This matches
 * protobuf's layout of a map field as repeated entry messages. The single shared INSTANCE holds no
 * state.
 */
package proto.encoder;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

/**
 * Writes one map entry as protobuf's entry message: the key at tag 1, the value at tag 2.
 */
public final class MapEntryEncoder implements ObjectEncoder<Map.Entry<Object, Object>> {
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public void encode(Map.Entry<Object, Object> entry, ObjectEncoderContext context) throws IOException {
        // The key is always added before the value. Both are passed on unchanged, including null.
        context.add(ProtobufWriter.MAP_KEY_DESC, entry.getKey());
        context.add(ProtobufWriter.MAP_VALUE_DESC, entry.getValue());
    }
}
