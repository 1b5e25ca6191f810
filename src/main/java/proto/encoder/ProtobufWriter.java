/*
 * Writes objects as protobuf wire data: each field becomes a varint key holding the field's
 * @Protobuf tag and a wire type, followed by a varint, fixed-width or length-prefixed value.
 * encodeObject picks the encoding from the value's runtime type and hands registered types to
 * their object or value encoders, which call back into the add methods with this writer as
 * context. Nested messages are sized by running their encoder once against a counting stream
 * swapped into the shared out field, then running it again for real. Every field descriptor used
 * must carry a Protobuf property, or the tag lookup throws EncodingException.
 */
package proto.encoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

// This class handles the encoding into protobuf format.
public final class ProtobufWriter implements ObjectEncoderContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Fixed descriptors for map entries: the key goes under tag 1 and the value under tag 2.
     */
    public static final FieldDescriptor MAP_KEY_DESC;
    public static final FieldDescriptor MAP_VALUE_DESC;
    public static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER;

    static {
        Protobuf.IntEncoding intEncoding = Protobuf.IntEncoding.DEFAULT;
        // withProperty files each annotation under its annotationType(), Protobuf.class.
        Annotation keyAnnotation = new ProtobufConfig(1, intEncoding);
        MAP_KEY_DESC = FieldDescriptor.builder("key").withProperty(keyAnnotation).build();
        Annotation valueAnnotation = new ProtobufConfig(2, intEncoding);
        MAP_VALUE_DESC = FieldDescriptor.builder("value").withProperty(valueAnnotation).build();
        MAP_ENTRY_ENCODER = MapEntryEncoder.INSTANCE;
    }

    /**
     * Swapped for a counting stream during encodeNested's sizing pass and restored afterwards; all
     * write helpers go through it.
     */
    public OutputStream out;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    /**
     * One context shared by every value-encoder call; encodeObject resets its three fields before
     * each use.
     */
    public final FieldContext valueContext = new FieldContext(this);

    public ProtobufWriter(
            OutputStream output,
            Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder) {
        this.out = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * The add methods all pass true, so a zero, false or empty field value is left out of the
     * output.
     */
    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, boolean i) throws IOException {
        return encodeInt(field, i ? 1 : 0, true);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, long i) throws IOException {
        return encodeLong(field, i, true);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, @Nullable Object o) throws IOException {
        return encodeObject(field, o, true);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, int i) throws IOException {
        return encodeInt(field, i, true);
    }

    /**
     * Float and double are boxed and go through encodeObject to get fixed-width encoding.
     */
    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, float f) throws IOException {
        return encodeObject(field, f, true);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull FieldDescriptor field, double d) throws IOException {
        return encodeObject(field, d, true);
    }

    // A name alone carries no @Protobuf tag, so the String forms fail in getTag.
    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull String name, @Nullable Object o) throws IOException {
        return add(FieldDescriptor.of(name), o);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull String name, double d) throws IOException {
        return add(FieldDescriptor.of(name), d);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull String name, int i) throws IOException {
        return add(FieldDescriptor.of(name), i);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull String name, long i) throws IOException {
        return add(FieldDescriptor.of(name), i);
    }

    @NonNull
    @Override
    public ObjectEncoderContext add(@NonNull String name, boolean b) throws IOException {
        return add(FieldDescriptor.of(name), b);
    }

    /**
     * Writes the object's fields into the current message, with no tag or length of its own.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public ObjectEncoderContext inline(@Nullable Object o) throws IOException {
        if (o != null) {
            // An unregistered class goes to fallbackEncoder, which throws by default.
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(o.getClass());
            (encoder != null ? encoder : fallbackEncoder).encode(o, this);
        }
        return this;
    }

    /** A nested message needs its length first, so it cannot be written as a stream. */
    @NonNull
    @Override
    public ObjectEncoderContext nested(@NonNull String name) {
        throw new EncodingException("nested() is not supported by protobuf encoding");
    }

    @NonNull
    @Override
    public ObjectEncoderContext nested(@NonNull FieldDescriptor field) {
        throw new EncodingException("nested() is not supported by protobuf encoding");
    }

    /**
     * Checks types in a fixed order: CharSequence, Collection, Map, Double, Float, other Number,
     * Boolean, byte[], registered object encoder, registered value encoder, IntEnum, Enum, then
     * fallback. Because built-in types are tested first, an encoder registered for String or
     * Integer is never reached here. A null value writes nothing.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ObjectEncoderContext encodeObject(@NonNull FieldDescriptor field, @Nullable Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return this;
        }

        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }

            // Wire type 2, length-delimited: tag 1 gives key byte 0x0A.
            writeVarint32((getTag(field) << 3) | 2);
            // The prefix counts UTF-8 bytes, so a one-char string such as "é" has length 2.
            byte[] bytes = charSequence.toString().getBytes(UTF8);
            writeVarint32(bytes.length);
            out.write(bytes);
            return this;
        }

        if (obj instanceof Collection) {
            for (Object o : (Collection<?>) obj) {
                // Each element goes under the same field with skipDefault off, so zeros and empty
                // strings in the list keep their places, and a nested collection is flattened into
                // that field.
                encodeObject(field, o, false);
            }
            return this;
        }

        if (obj instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) obj).entrySet()) {
                // Each entry becomes its own length-delimited message under the map's field;
                // passing false keeps even an entry that encodes to zero bytes.
                encodeNested(MAP_ENTRY_ENCODER, field, entry, false);
            }
            return this;
        }

        if (obj instanceof Double) {
            double d = (Double) obj;
            // Since -0.0 == 0 in Java, negative zero is skipped as well.
            if (skipDefault && d == 0) {
                return this;
            }
            // Wire type 1, eight little-endian bytes: tag 2 gives key byte 0x11.
            writeVarint32((getTag(field) << 3) | 1);
            out.write(allocateLittleEndian(8).putDouble(d).array());
            return this;
        }

        if (obj instanceof Float) {
            float f = (Float) obj;
            if (skipDefault && f == 0) {
                return this;
            }
            writeVarint32((getTag(field) << 3) | 5);
            out.write(allocateLittleEndian(4).putFloat(f).array());
            return this;
        }

        // Double and Float are Numbers too, so they must be tested above; Integer, Short, Byte and
        // Long all widen to a 64-bit varint here.
        if (obj instanceof Number) {
            return encodeLong(field, ((Number) obj).longValue(), skipDefault);
        }

        if (obj instanceof Boolean) {
            boolean bool = (Boolean) obj;
            return encodeInt(field, bool ? 1 : 0, skipDefault);
        }

        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return this;
            }
            writeVarint32((getTag(field) << 3) | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
            return this;
        }

        ObjectEncoder<Object> objectEncoder = (ObjectEncoder<Object>) objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            // A registered object encoder makes the value a nested length-delimited message.
            return encodeNested(objectEncoder, field, obj, skipDefault);
        }

        ValueEncoder<Object> valueEncoder = (ValueEncoder<Object>) valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            FieldContext context = valueContext;
            context.field = field;
            context.ignoreDefault = skipDefault;
            // Clearing encoded allows exactly one add on the shared context for this value.
            context.encoded = false;
            valueEncoder.encode(obj, context);
            return this;
        }

        if (obj instanceof IntEnum) {
            // Enums always pass true, so a number or ordinal of 0 is omitted even where
            // skipDefault is off, such as inside a collection.
            return encodeInt(field, ((IntEnum) obj).getNumber(), true);
        }

        if (obj instanceof Enum) {
            return encodeInt(field, ((Enum<?>) obj).ordinal(), true);
        }

        // With no other match, the value is nested through fallbackEncoder, which throws by
        // default.
        return encodeNested(fallbackEncoder, field, obj, skipDefault);
    }

    public ProtobufWriter encodeInt(
            @NonNull FieldDescriptor field, int i, boolean ignoreDefault) throws IOException {
        if (ignoreDefault && i == 0) {
            return this;
        }

        Protobuf protobuf = getProtobuf(field);
        // Wire type 0 is zero bits, so the key is just the tag shifted left by three.
        writeVarint32(protobuf.tag() << 3);
        // A negative int uses all 32 bits, so it takes five bytes here.
        writeVarint32(i);

        return this;
    }

    public ProtobufWriter encodeLong(
            @NonNull FieldDescriptor field, long value, boolean ignoreDefault) throws IOException {
        if (ignoreDefault && value == 0) {
            return this;
        }

        Protobuf protobuf = getProtobuf(field);
        writeVarint32(protobuf.tag() << 3);
        writeVarint64(value);

        return this;
    }

    /**
     * Writes obj as a nested message in two passes, so the encoder runs twice and must write the
     * same bytes both times, or the length prefix will not match what follows. With skipDefault
     * set, a message that encodes to zero bytes is left out entirely.
     */
    public final <T> ProtobufWriter encodeNested(
            ObjectEncoder<T> encoder,
            FieldDescriptor field,
            T obj,
            boolean skipDefault)
            throws IOException {
        // See if the object is zero-length.
        long size;

        // Nested calls inside the sizing pass also write into this counter, so their keys and
        // prefixes are counted.
        try (CountingOutputStream outputStream = new CountingOutputStream()) {
            OutputStream previousOut = out;
            out = outputStream;
            try {
                encoder.encode(obj, this);
            } finally {
                // Restoring in finally keeps an encoder exception from leaving the writer aimed at
                // the counter.
                out = previousOut;
            }
            size = outputStream.bytesWritten;
        }
        if (skipDefault && size == 0) {
            return this;
        }

        writeVarint32((getTag(field) << 3) | 2);
        // The size goes as a varint: a 300-byte body gives the prefix 0xAC 0x02.
        writeVarint64(size);
        encoder.encode(obj, this);
        return this;
    }

    /**
     * Same lookup as getTag but returns the whole config; both throw when the descriptor has no
     * Protobuf property.
     */
    public static Protobuf getProtobuf(FieldDescriptor key) {
        Protobuf protobuf = key.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf;
    }

    public static int getTag(FieldDescriptor key) {
        Protobuf protobuf = key.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return protobuf.tag();
    }

    /**
     * Seven bits per byte, low bits first, high bit set on all but the last: 300 gives 0xAC then
     * 0x02. The unsigned shift ends the loop for negatives after five bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & ~0x7F) == 0) {
                out.write(value);
                break;
            } else {
                out.write((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * Same scheme on 64 bits; a negative long takes ten bytes, since nine bytes carry only 63
     * bits.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            if ((value & ~0x7FL) == 0) {
                out.write((int) value);
                break;
            } else {
                out.write(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    /**
     * Protobuf fixed-width fields are little-endian, while ByteBuffer defaults to big-endian.
     */
    public static ByteBuffer allocateLittleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
