/*
 * Declares a single no-argument writeToFile callback with no result.
 */
package utilities.logging;

interface WriteBridge {
    void writeToFile();
}
