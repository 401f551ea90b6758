package abstractions;

/**
 * A constant that stands for one bit of a packed long.
 */
public interface IFlag {
    long getLongValue();
}
