package entities.enums;

/**
 * Supported device models; the suffix gives the integration mode noted alongside.
 */
public enum DeviceType {

    //**** Castles device
    CASTLES_S1000F_FI, //Full integration
    CASTLES_S1000F_SI, //SemiIntegration
    CASTLES_S1000F_MIXED //FI/SI

}
