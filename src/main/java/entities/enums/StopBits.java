package entities.enums;

public enum StopBits {
    One(1),
    OnePointFive(2),
    Two(3);

    int value;

    StopBits(int value){
        this.value = value;
    }

    /**
     * Code the serial port takes for the setting; OnePointFive is 2 and Two is 3.
     */
    public int getValue() {
        return value;
    }
}
