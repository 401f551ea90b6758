package entities.enums;

public enum ConfigType {
    ContactlessCardDataConfig(1);

    private final Integer _type;

    private ConfigType(Integer type) {
        this._type = type;
    }

    /**
     * Number of the configuration file, as sent to the terminal.
     */
    public Integer getValue() {
        return this._type;
    }
}
