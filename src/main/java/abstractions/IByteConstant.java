package abstractions;

/**
 * A constant that stands for one byte on the wire.
 */
public interface IByteConstant {
    byte getByte();
}
