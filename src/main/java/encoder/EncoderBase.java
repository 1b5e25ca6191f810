package encoder;

/**
 * Base of the deprecated legacy.proto encoder; it carries no members of its own.
 */
public class EncoderBase {
}
