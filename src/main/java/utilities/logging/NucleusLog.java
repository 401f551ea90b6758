package utilities.logging;

/**
 * A `NucleusLog` object represents a log to be written to a .txt file.
 */
public class NucleusLog {
    /**
     * The time of the log.
     */
    public String timestamp;

    /**
     * Shows up in the output file as a category labeled log.
     */
    public String category;

    /**
     * Shows up in the output file as a tag labeled log.
     */
    public String tag;

    /**
     * A specific error code that the API generates.
     */
    public String errorCode;

    /**
     * The message of a log. If a log has a task, this is set from the task's result.
     */
    public String message;

    /**
     * Task to perform during logging interval.
     */
    protected BackgroundTask task;

    public NucleusLog() {}

    /**
     * Create a basic `NucleusLog` with a category.
     * @param timestamp      The timestamp of the log.
     * @param category     The category of the log.
     * @param tag          The tag of the log.
     * @param errorCode    The errorCode of the log.
     * @param message      The log message.
     * @param task         The task, or method, to execute on each logger procedure.
     */
    protected NucleusLog(String timestamp, String category, String tag, String errorCode, String message, BackgroundTask task) {
        this.timestamp = timestamp;
        this.category = category != null ? category : "";
        this.tag = tag != null ? tag : "";
        this.errorCode = errorCode != null ? errorCode : "";
        this.message = message;
        this.task = task;
    }

    /**
     * Wrap a string in square brackets.
     * @param str The string to wrap.
     */
    private String encapsulateInBrackets(String str) {
        return "[" + str + "]";
    }

    /**
     * Generate the first part of a log string. For example, `"[TIMESTAMP][CATEGORY][TAG][ERRORCODE]"`.
     */
    protected String getLoggerString() {
        return encapsulateInBrackets(this.timestamp) + encapsulateInBrackets(this.category) + encapsulateInBrackets(this.tag) + encapsulateInBrackets(this.errorCode) + " ";
    }

    /**
     * Get the fully formatted string to add to the log.
     */
    public String getString() {
        StringBuilder sb = new StringBuilder();

        sb.append(encapsulateInBrackets(this.timestamp) + " ");
        sb.append(encapsulateInBrackets(this.category) + " ");
        sb.append(encapsulateInBrackets(this.tag) + " ");
        sb.append(encapsulateInBrackets(this.errorCode));
        sb.append(this.message);

        return sb.toString();
    }
}
