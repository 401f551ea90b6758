/*
 * Three merchant decisions, ApproveTC, ForceOnline and ForceDeclineAAC, as plain constants.
 */
package entities.enums;

public enum MerchantDecision {
    ApproveTC,
    ForceOnline,
    ForceDeclineAAC,
}
