package substructures;

import abstractions.DeviceController;
import abstractions.IMixedIntegratedInterface;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;

import entities.enums.CommandType;
import entities.enums.ConfigType;

import utilities.exceptions.ApiException;

/**
 * Base command set shared by the semi- and fully-integrated interfaces. Each method returns a new
 * builder preset with its command type and, where given, its single argument; only dispose uses
 * the controller.
 */
public class MixedIntegratedInterface<T extends DeviceController> implements IMixedIntegratedInterface {

    /**
     * Never passed to the builders returned here; this class uses it only in dispose.
     */
    protected T _controller;

    /**
     * This is the controller that is responsible for
     * the handling device communication
     */
    public MixedIntegratedInterface(T controller) {
        // Not checked for null; a null controller only fails later, when dispose is called.
        _controller = controller;
    }

    /**
     * Get App Info
     */
    @Override
    public TerminalManageBuilder getAppInfo() throws ApiException {
        return new TerminalManageBuilder(CommandType.GetAppInfo);
    }

    /**
     * This command is used to check if the device is connected.
     */
    @Override
    public TerminalManageBuilder ping() throws ApiException {
        return new TerminalManageBuilder(CommandType.Ping);
    }

    /**
     * This command is used to retrieve specific individual parameters from the INI file.
     */
    @Override
    public TerminalManageBuilder getParam(String[] configuration) throws ApiException {
        // Names of the INI parameters to read; an empty or null array is not rejected here.
        return new TerminalManageBuilder(CommandType.GetParam).withConfiguration(configuration);
    }

    /**
     * This command sets the Timezone.
     */
    @Override
    public TerminalManageBuilder setTimeZone(String timeZone) {
        // The only command method here that declares no ApiException.
        return new TerminalManageBuilder(CommandType.SetTimeZone).withTimeZone(timeZone);
    }

    /**
     * This command is used to clear the DataLake.
     */
    @Override
    public TerminalManageBuilder clearDataLake() throws ApiException {
        return new TerminalManageBuilder(CommandType.ClearDataLake);
    }

    /**
     * This command restarts the PaymentDeviceService not the device itself.
     * The PaymentDeviceService response will be returned prior to the service restart.
     */
    @Override
    public TerminalManageBuilder restart() throws ApiException {
        // Contrast with reboot below: this restarts the service and leaves the device running.
        return new TerminalManageBuilder(CommandType.Restart);
    }

    /**
     * This command will reboot the device.
     */
    @Override
    public TerminalManageBuilder reboot() throws ApiException {
        return new TerminalManageBuilder(CommandType.Reboot);
    }

    /**
     * Return to idle.
     */
    @Override
    public TerminalManageBuilder returnToIdle() throws ApiException {
        return new TerminalManageBuilder(CommandType.ReturnToIdle);
    }

    /**
     * This command returns the contents of a configuration file.
     */
    @Override
    public TerminalManageBuilder getConfigContents(ConfigType configType) throws ApiException {
        return new TerminalManageBuilder(CommandType.GetConfigContents).withConfigType(configType);
    }

    /**
     * This command is used to update a line item on the line item display.
     */
    @Override
    public TerminalManageBuilder lineItemDisplay(String lineItemLeft) throws ApiException {
        return new TerminalManageBuilder(CommandType.LineItemDisplay).withLineItemLeft(lineItemLeft);
    }

    /**
     * This command is used to trigger the scanner on the device to scan.
     */
    @Override
    public TerminalManageBuilder scan() throws ApiException {
        return new TerminalManageBuilder(CommandType.Scan);
    }

    /**
     * This command is used to print the parameter input to the receipt printer.
     */

    @Override
    public TerminalManageBuilder printData(String content) throws ApiException {
        return new TerminalManageBuilder(CommandType.PrintData).withContent(content);
    }

    /**
     * This command is used to enable or disable broadcast communication.
     */
    @Override
    public TerminalManageBuilder broadcastConfiguration(boolean enable) throws ApiException {
        return new TerminalManageBuilder(CommandType.BroadcastConfiguration).withEnable(enable);
    }

    /**
     * Send custom command
     */
    @Override
    public TerminalManageBuilder sendCommand() throws ApiException {
        // No payload is attached; the command content has to be set on the returned builder.
        return new TerminalManageBuilder(CommandType.SendCommand);
    }

    /**
     * This command will send a cancel request for an in progress transaction.
     */
    @Override
    public TerminalAuthBuilder cancel() throws ApiException {
        // An auth builder, since it acts on a transaction already in progress.
        return new TerminalAuthBuilder(CommandType.CancelTransaction);
    }

    /**
     * This command copies a user-defined data file from the POS to the device.
     */
    @Override
    public TerminalAuthBuilder loadUDDataFile(String file) throws ApiException {
        // Step one of two: the file is only copied here and still has to be injected with
        // injectUDDatafile.
        return new TerminalAuthBuilder(CommandType.LoadUDDataFile).withFile(file);
    }

    /**
     * This command removes a user-defined data file from the device.
     */
    @Override
    public TerminalAuthBuilder removeUDDataFile() throws ApiException {
        return new TerminalAuthBuilder(CommandType.RemoveUDDataFile);
    }


    /**
     * This command executes a user-defined data file on the device.
     */
    @Override
    public TerminalAuthBuilder executeUDDataFile() throws ApiException {
        return new TerminalAuthBuilder(CommandType.ExecuteUDDataFile);
    }

    /**
     * Loading data files is a two-step process, the LoadUDDataFile command copies the file from the POS to the Device
     * and the File is then injected using this command.
     */
    @Override
    public TerminalAuthBuilder injectUDDatafile(String fileName) throws ApiException {
        return new TerminalAuthBuilder(CommandType.InjectUDDataFile).withFileName(fileName);
    }

    /**
     * This command is used to set parameters in the INI file.
     */
    @Override
    public TerminalManageBuilder setParam() throws ApiException {
        // Unlike getParam, nothing is attached; the values to write have to be set on the returned
        // builder.
        return new TerminalManageBuilder(CommandType.SetParam);
    }


    /**
     * This will dispose the device. This cannot be undone in any way but you can reconstruct the controller
     */
    @Override
    public void dispose() {
        // _controller keeps the disposed controller; use a new interface around a reconstructed
        // controller rather than this one.
        _controller.dispose();
    }
}
