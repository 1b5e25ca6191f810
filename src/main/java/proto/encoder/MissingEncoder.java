/*
 * The default fallback encoder: any object that reaches it raises EncodingException naming the
 * object's class, so unregistered types fail instead of being written. One shared instance is used
 * as the builder's default.
 */
package proto.encoder;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MissingEncoder implements ObjectEncoder<Object> {
    public static final MissingEncoder INSTANCE = new MissingEncoder();

    @Override
    public final void encode(@NonNull Object o, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
    }
}
