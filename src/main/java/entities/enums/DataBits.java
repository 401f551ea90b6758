package entities.enums;

public enum DataBits {
    Five(5),
    Six(6),
    Seven(7),
    Eight(8);

    int value;

    DataBits(int value){
        this.value = value;
    }

    /**
     * Number of data bits, as the serial port takes it.
     */
    public int getValue() {
        return value;
    }
}
