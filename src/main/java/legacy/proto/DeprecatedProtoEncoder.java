/*
 * Declares a deprecated subclass of EncoderBase that adds no members of its own.
 */
package legacy.proto;

import encoder.EncoderBase;

@Deprecated
public class DeprecatedProtoEncoder extends EncoderBase {
}
