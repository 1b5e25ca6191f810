/*
 * Runtime retention lets the annotation be read while the program runs, so a field descriptor can
 * carry the tag and integer encoding as a property.
 */
package proto.encoder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field with its protobuf tag. A FieldDescriptor carries it as a property; ProtobufConfig
 * is its runtime instance.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Protobuf {
    int tag();

    IntEncoding intEncoding() default IntEncoding.DEFAULT;

    /** How an integer is written. The writer only uses DEFAULT, a plain varint. */
    enum IntEncoding {
        DEFAULT,
        SIGNED,
        FIXED
    }
}
