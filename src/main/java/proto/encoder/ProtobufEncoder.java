/*
 * Entry point for encoding. The Builder collects per-class object and value encoders, and encode
 * creates a fresh ProtobufWriter over the given stream for each call, so no state carries between
 * calls. The top-level object is written as a bare message body, its fields going straight into
 * the stream with no tag or length around them.
 */
package proto.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class ProtobufEncoder {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public ProtobufEncoder(
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @SuppressWarnings("unchecked")
    public void encode(Object o, OutputStream output) throws IOException {
        ProtobufWriter context =
                new ProtobufWriter(output, objectEncoders, valueEncoders, fallbackEncoder);

        // A null object writes nothing; a non-null one must have a registered object encoder, as
        // value encoders and the fallback are not consulted at this level.
        if (o != null) {
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
            if (encoder != null) {
                encoder.encode(o, context);
            } else {
                throw new EncodingException("No encoder for " + o.getClass());
            }
        }
    }

    public static final class Builder implements EncoderConfig {

        public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();

        /**
         * Starts as MissingEncoder, so an unregistered type met while encoding throws unless this
         * is replaced.
         */
        public ObjectEncoder<Object> fallbackEncoder = MissingEncoder.INSTANCE;

        @Override
        @SuppressWarnings("unchecked")
        public EncoderConfig registerEncoder(Class clazz, ObjectEncoder encoder) {
            objectEncoders.put(clazz, encoder);
            // Keeps a class in at most one map, so the writer never sees both kinds for it.
            valueEncoders.remove(clazz);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public EncoderConfig registerEncoder(Class clazz, ValueEncoder encoder) {
            // The mirror rule: a value encoder replaces any object encoder for that class.
            valueEncoders.put(clazz, encoder);
            objectEncoders.remove(clazz);
            return this;
        }
    }
}
