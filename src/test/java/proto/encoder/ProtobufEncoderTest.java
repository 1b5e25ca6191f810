/*
 * Drives ProtobufEncoder through ObjectEncoder and ValueEncoder lambdas registered on a Builder
 * and compares the output with hand-written protobuf wire bytes. Each key byte is the tag shifted
 * left three bits, joined with the wire type, so tag 2 length-delimited gives 0x12. The last test
 * covers the inputs that must end in EncodingException.
 */
package proto.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class ProtobufEncoderTest {
    /**
     * The encoder takes the tag from this ProtobufConfig property, not from the name, which never
     * appears in the bytes.
     */
    static FieldDescriptor field(String name, int tag) {
        return FieldDescriptor.builder(name).withProperty(new ProtobufConfig(tag, Protobuf.IntEncoding.DEFAULT)).build();
    }

    enum Color { RED, BLUE }

    /**
     * Since getNumber gives 7 and the test expects 0x07, IntEnum values go out by number, while a
     * plain enum such as Color.BLUE goes out as its ordinal 1.
     */
    enum Level implements IntEnum {
        LOW;

        @Override
        public int getNumber() {
            return 7;
        }
    }

    static final class Inner { }
    static final class Name { final String s; Name(String s) { this.s = s; } }
    static final class Outer { final Object value; Outer(Object value) { this.value = value; } }

    /**
     * Builds a fresh encoder from the builder's three fields on each call, so encoders registered
     * between calls apply to the next one.
     */
    static byte[] encode(ProtobufEncoder.Builder builder, Object o) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ProtobufEncoder(builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder).encode(o, out);
        return out.toByteArray();
    }

    /**
     * Narrows each int to a byte so values above 0x7F, such as 0x96, can be listed without casts.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void writesEveryWireType() throws IOException {
        ProtobufEncoder.Builder builder = new ProtobufEncoder.Builder();
        builder.registerEncoder(Inner.class, (ObjectEncoder<Inner>) (inner, ctx) -> ctx.add(field("x", 1), 1));
        builder.registerEncoder(Outer.class, (ObjectEncoder<Outer>) (o, ctx) -> ctx
                .add(field("x", 1), 150)
                .add(field("x", 1), 0)
                .add(field("name", 2), "hé")
                .add(field("inner", 3), new Inner())
                .add(field("tags", 4), Arrays.asList(1, 0))
                .add(field("map", 5), Collections.singletonMap("a", 2))
                .add(field("d", 6), 1.0d)
                .add(field("f", 7), 1.0f)
                .add(field("b", 8), new byte[]{1, 2})
                .add(field("e", 9), Color.BLUE)
                .add(field("l", 10), -1L));

        // 150 becomes the varint 0x96 0x01, and the second add of 0 to tag 1 writes nothing, yet
        // the 0 inside the list is written as 0x20 0x00. The list repeats key 0x20 per element
        // rather than packing. The map entry nests "a" as field 1 and 2 as field 2. Both 1.0
        // values are little-endian fixed width, and -1L takes ten varint bytes.
        assertArrayEquals(bytes(
                0x08, 0x96, 0x01,
                0x12, 0x03, 'h', 0xC3, 0xA9,
                0x1A, 0x02, 0x08, 0x01,
                0x20, 0x01, 0x20, 0x00,
                0x2A, 0x05, 0x0A, 0x01, 'a', 0x10, 0x02,
                0x31, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F,
                0x3D, 0, 0, 0x80, 0x3F,
                0x42, 0x02, 1, 2,
                0x48, 0x01,
                0x50, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01),
                encode(builder, new Outer(null)));
    }

    @Test
    public void valueEncodersAndIntEnums() throws IOException {
        ProtobufEncoder.Builder builder = new ProtobufEncoder.Builder();
        builder.registerEncoder(Name.class, (ValueEncoder<Name>) (name, ctx) -> ctx.add(name.s));
        builder.registerEncoder(Outer.class, (ObjectEncoder<Outer>) (o, ctx) -> ctx.add(field("v", 2), o.value));

        // Name has only a ValueEncoder, so its one string lands directly in tag 2 (0x12, length 2,
        // "hi") with no nested message.
        assertArrayEquals(bytes(0x12, 0x02, 'h', 'i'), encode(builder, new Outer(new Name("hi"))));
        assertArrayEquals(bytes(0x10, 0x07), encode(builder, new Outer(Level.LOW)));
    }

    @Test
    public void failsOnUnknownTypesAndUntaggedFields() {
        ProtobufEncoder.Builder builder = new ProtobufEncoder.Builder();
        builder.registerEncoder(Name.class, (ValueEncoder<Name>) (name, ctx) -> ctx.add(name.s).add(name.s));
        builder.registerEncoder(Outer.class, (ObjectEncoder<Outer>) (o, ctx) -> ctx.add(field("v", 2), o.value));

        assertThrows(EncodingException.class, () -> encode(builder, new Outer(new Object())));
        assertThrows(EncodingException.class, () -> encode(builder, new Outer(new Name("twice"))));
        // Inner has no encoder yet, so this fails as an unknown type; the next line adds one whose
        // field carries no tag.
        assertThrows(EncodingException.class, () -> encode(builder, new Inner()));
        builder.registerEncoder(Inner.class, (ObjectEncoder<Inner>) (inner, ctx) -> ctx.add("untagged", 1));
        assertThrows(EncodingException.class, () -> encode(builder, new Inner()));
    }
}
