package entities.enums;

public enum BaudRate {
    r1200(1200),
    r2400(2400),
    r4800(4800),
    r9600(9600),
    r19200(19200),
    r38400(38400),
    r57600(57600),
    r115200(115200);

    int value;

    BaudRate(int value){
        this.value = value;
    }

    /**
     * Bits per second, as the serial port takes it.
     */
    public int getValue() {
        return value;
    }
}
