/*
 * Gives each parity setting an integer code, 0, 1 or 3, through getValue.
 */
package entities.enums;

public enum Parity {
    None(0),
    Odd(1),
    Even(3);

    int value;

    Parity(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
