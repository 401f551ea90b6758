/*
 * Each command returns a builder instead of running at once. Device setup, parameter, display,
 * print and scan commands return a manage builder, while cancel and the UD data file commands
 * return an auth builder. The caller sets options on the builder with its with-methods and then
 * runs it, as the example does with execute.
 */
package abstractions;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;

import entities.enums.ConfigType;

import utilities.exceptions.ApiException;

/**
 * Commands that both the semi- and the fully-integrated interfaces offer.
 */
public interface IMixedIntegratedInterface {
    TerminalManageBuilder getAppInfo() throws ApiException;
    TerminalManageBuilder ping() throws ApiException;
    TerminalManageBuilder getParam(String[] configuration) throws ApiException;
    /**
     * The only builder command here that declares no ApiException.
     */
    TerminalManageBuilder setTimeZone(String timeZone);
    TerminalManageBuilder clearDataLake() throws ApiException;
    TerminalManageBuilder restart() throws ApiException;
    TerminalManageBuilder reboot() throws ApiException;
    TerminalManageBuilder returnToIdle() throws ApiException;
    TerminalManageBuilder getConfigContents(ConfigType configType) throws ApiException;
    TerminalManageBuilder lineItemDisplay(String lineItemLeft) throws ApiException;
    TerminalManageBuilder scan() throws ApiException;
    TerminalManageBuilder printData(String content) throws ApiException;
    TerminalManageBuilder broadcastConfiguration(boolean enable) throws ApiException;
    TerminalManageBuilder sendCommand() throws ApiException;
    TerminalAuthBuilder cancel() throws ApiException;
    TerminalAuthBuilder loadUDDataFile(String file) throws ApiException;
    TerminalAuthBuilder removeUDDataFile() throws ApiException;
    TerminalAuthBuilder executeUDDataFile() throws ApiException;
    TerminalAuthBuilder injectUDDatafile(String fileName) throws ApiException;
    TerminalManageBuilder setParam() throws ApiException;
    /**
     * The example calls this in a finally block once its command has run, so it happens even when
     * the command throws.
     */
    void dispose();
}
