package encodercontext;

/**
 * Base of the deprecated legacy.proto encoder context; it carries no members of its own.
 */
public class EncoderContextBase {
}
