/*
 * A plain object implementing the Protobuf annotation interface, so a tag can be attached to a
 * FieldDescriptor at runtime. Because annotationType returns Protobuf.class,
 * getProperty(Protobuf.class) finds it.
 */
package proto.encoder;

import java.lang.annotation.Annotation;

public final class ProtobufConfig implements Protobuf {
    public final int tag;

    public ProtobufConfig(int tag, IntEncoding intEncoding) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }

    /**
     * Matches any Protobuf with the same tag and integer encoding, including a real annotation
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Protobuf)) {
            return false;
        }
        Protobuf other = (Protobuf) o;
        return this.tag == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding());
    }

    @Override
    public int hashCode() {
        // One term per member, each a fixed constant XORed with the member's hash, so equal tags
        // give equal hashes.
        return (14552422 ^ tag)
                + (IntEncoding.DEFAULT.hashCode() ^ 2041407134);
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf("
                + "tag="
                + tag
                + "intEncoding="
                + IntEncoding.DEFAULT
                + ")";
    }
}
