package utilities.logging;

/**
 * A builder for building `NucleusLog` instances.
 */
public class NucleusLogBuilder {
    private String timestamp;
    private String category;
    private String tag;
    private String errorCode;
    private String message;
    private BackgroundTask task;

    /**
     * Create a `NucleusLog` from a builder.
     */
    public NucleusLog buildLog() {
        return new NucleusLog(this.timestamp, this.category, this.tag, this.errorCode, this.message, this.task);
    }

    protected NucleusLogBuilder timestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * Builder function to set the `NucleusLog` category.
     *
     * @param category The category of the `NucleusLog`.
     */
    public NucleusLogBuilder category(String category) {
        this.category = category;
        return this;
    }

    /**
     * Builder function to set the `NucleusLog` tag.
     *
     * @param tag The tag of the `NucleusLog`.
     */
    public NucleusLogBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Builder function to set the `NucleusLog` error code.
     *
     * @param errorCode The error code of the `NucleusLog`.
     */
    public NucleusLogBuilder errorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Builder function to set the `NucleusLog` message.
     *
     * @param message The message of the `NucleusLog`.
     */
    public NucleusLogBuilder message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Builder function to set the `NucleusLog` background task.
     *
     * @param task The task, or method, to execute on each logger procedure.
     */
    public NucleusLogBuilder task(BackgroundTask task) {
        this.task = task;
        return this;
    }
}
