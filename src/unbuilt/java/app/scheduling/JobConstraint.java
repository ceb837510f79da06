/*
 * Three device conditions: unmetered network, idle, and charging.
 */
package app.scheduling;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
