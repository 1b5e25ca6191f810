/*
 * A one-shot value context the writer hands to a registered value encoder. The writer sets field
 * and ignoreDefault and clears encoded, then the encoder makes a single add call, which is
 * forwarded back to the writer under that field. A second add before the writer resets it throws
 * EncodingException, so each value encoder maps an object to exactly one field value.
 */
package proto.encoder;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;

public class FieldContext implements ValueEncoderContext {
    /**
     * Null until the writer sets it; every add uses it for the tag.
     */
    public FieldDescriptor field;
    /**
     * Copied from the skipDefault of the encodeObject call that reached the value encoder, so a
     * zero or empty value is dropped only when that call would drop it.
     */
    public boolean ignoreDefault = false;
    public boolean encoded = false;
    public final ProtobufWriter writer;

    public FieldContext(ProtobufWriter writer) {
        this.writer = writer;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(@NonNull String value) throws IOException {
        if (encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }

        encoded = true;
        writer.encodeObject(field, value, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        if (encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }

        encoded = true;
        // Booleans become varint 1 or 0, so false is skipped when ignoreDefault is set.
        writer.encodeInt(field, value ? 1 : 0, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(float value) throws IOException {
        return addObject(value);
    }

    @NonNull
    @Override
    public ValueEncoderContext add(double value) throws IOException {
        return addObject(value);
    }

    @NonNull
    @Override
    public ValueEncoderContext add(int value) throws IOException {
        // Boxed to Integer, this reaches the writer's Number branch and is written as a 64-bit
        // varint.
        return addObject(value);
    }

    @NonNull
    @Override
    public ValueEncoderContext add(long value) throws IOException {
        return addObject(value);
    }

    @NonNull
    @Override
    public ValueEncoderContext add(@NonNull byte[] value) throws IOException {
        return addObject(value);
    }

    /** The other value kinds go through the writer's encodeObject, under the same one-value rule. */
    public ValueEncoderContext addObject(Object value) throws IOException {
        if (encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }

        encoded = true;
        writer.encodeObject(field, value, ignoreDefault);
        return this;
    }
}
