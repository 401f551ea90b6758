package utilities.logging;

interface AddLogBridge {
    void addLog(String log);
}
