/*
 * Host outcomes: approved, declined, failed to connect, or StandIN.
 */
package entities.enums;

public enum HostDecision {
    Approved,
    Declined,
    FailedToConnect,
    StandIN
}
