/*
 * Because getNumber gives the value and not the constant's position, reordering the constants does
 * not change what is written.
 */
package proto.encoder;

/**
 * An enum with its own protobuf number, which the writer encodes instead of the ordinal.
 */
public interface IntEnum {
    int getNumber();
}
