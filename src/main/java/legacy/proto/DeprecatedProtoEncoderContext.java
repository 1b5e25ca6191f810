/*
 * Declares a deprecated subclass of EncoderContextBase that adds no members of its own.
 */
package legacy.proto;

import encodercontext.EncoderContextBase;

@Deprecated
public class DeprecatedProtoEncoderContext extends EncoderContextBase {
}
