package utilities.logging;

/**
 * Create a return speed for reading log files in real time.
 */
public class ReturnSpeed {
    int milliseconds;

    /**
     * Create a return speed for reading newly written log lines.
     * @param milliseconds - The number of milliseconds to wait between reads.
     */
    public ReturnSpeed(int milliseconds) {
        this.milliseconds = milliseconds;
    }
}
