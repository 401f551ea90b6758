/*
 * Gathers settings for terminal management commands such as configuration queries, time zone
 * changes, line-item display, printing and restarts, then passes itself to the device controller's
 * manageTransaction. The with methods only store values, converting enums and booleans into the
 * form kept in the fields. execute validates through the inherited execute before sending. Which
 * fields are required depends on the command type given to the constructor, as registered in
 * setupValidations.
 */
package builders;

import abstractions.ITerminalResponse;

import configuration.ServicesContainer;

import entities.enums.CommandType;
import entities.enums.ConfigType;
import entities.enums.DownloadType;

import java.util.EnumSet;

import utilities.exceptions.ApiException;

public class TerminalManageBuilder extends TerminalTransactionBuilder<TerminalManageBuilder> {
    private String[] _configuration;
    private String _timeZone;
    private String _downloadType;
    private Integer _configType;
    private String _lineItemLeft;
    private String _lineItemRight;
    private String _header;
    private String _prompt1;
    private String _prompt2;
    private String _line1;
    private String _line2;
    private Integer _timeOut;
    private Integer _enable;
    /**
     * Unlike the other fields, this one is protected, so subclasses can set it directly.
     */
    protected Integer _paramCardIsHSAFSA;

    protected String[] getConfiguration() {
        return _configuration;
    }

    protected String getTimeZone() {
        return _timeZone;
    }

    protected String getDownloadType() {
        return _downloadType;
    }

    protected Integer getConfigType() {
        return _configType;
    }

    protected String getLineItemLeft() {
        return _lineItemLeft;
    }

    protected String getLineItemRight() {
        return _lineItemRight;
    }

    protected String getHeader() {
        return _header;
    }

    protected String getPrompt1() {
        return _prompt1;
    }

    protected String getPrompt2() {
        return _prompt2;
    }

    protected String getLine1() {
        return _line1;
    }

    protected String getLine2() {
        return _line2;
    }

    protected Integer getTimeOut() {
        return _timeOut;
    }

    protected Integer getEnable() {
        return _enable;
    }

    protected Integer getParamCardIsHSAFSA() {
        return _paramCardIsHSAFSA;
    }

    public TerminalManageBuilder(CommandType type) {
        super(type);
    }

    public TerminalManageBuilder withConfiguration(String[] configuration) {
        _configuration = configuration;
        return this;
    }

    public TerminalManageBuilder withTimeZone(String timeZone) {
        _timeZone = timeZone;
        return this;
    }

    public TerminalManageBuilder withDownloadType(DownloadType downloadType) {
        // Stores the enum constant's name, so the download type is held as text; passing null
        // clears it.
        _downloadType = downloadType == null ? null : downloadType.name();
        return this;
    }

    public TerminalManageBuilder withConfigType(ConfigType configtype) {
        // Stores the number from ConfigType.getValue rather than the enum and keeps null as null,
        // which is what the GetConfigContents rule checks.
        _configType = configtype == null ? null : configtype.getValue();
        return this;
    }

    public TerminalManageBuilder withLineItemLeft(String lineItemLeft) {
        _lineItemLeft = lineItemLeft;
        return this;
    }

    public TerminalManageBuilder withLineItemRight(String lineItemRight) {
        _lineItemRight = lineItemRight;
        return this;
    }

    public TerminalManageBuilder withHeader(String header) {
        _header = header;
        return this;
    }

    public TerminalManageBuilder withPrompt1(String prompt1) {
        _prompt1 = prompt1;
        return this;
    }

    public TerminalManageBuilder withPrompt2(String prompt2) {
        _prompt2 = prompt2;
        return this;
    }

    public TerminalManageBuilder withLine1(String line1) {
        _line1 = line1;
        return this;
    }

    public TerminalManageBuilder withLine2(String line2) {
        _line2 = line2;
        return this;
    }

    public TerminalManageBuilder withTimeOut(Integer timeOut) {
        _timeOut = timeOut;
        return this;
    }

    public TerminalManageBuilder withEnable(boolean enable) {
        // Takes a primitive boolean, so once this is called _enable is always 1 or 0 and the
        // BroadcastConfiguration not-null rule passes; that rule fails only if withEnable was
        // never called.
        _enable = enable ? 1 : 0;
        return this;
    }

    public TerminalManageBuilder withParamCardIsHSAFSA(Integer paramCardIsHSAFSA) {
        _paramCardIsHSAFSA = paramCardIsHSAFSA;
        return this;
    }

    @Override
    public ITerminalResponse execute() throws ApiException {
        // Validation runs first; a failing rule throws ApiException and nothing is sent.
        super.execute();

        // The whole builder goes to manageTransaction, and the values it returns are cast to
        // ITerminalResponse.
        return (ITerminalResponse)ServicesContainer.getDeviceController().manageTransaction(this).getValues();
    }

    @Override
    protected void setupValidations() {
        // Every listed management command needs a numeric request id, SetParam included.
        _validations.of(EnumSet.of(CommandType.BalanceInquiry,  CommandType.CardVerify, CommandType.GetBatchDetails,
            CommandType.GetAppInfo, CommandType.Ping, CommandType.GetParam, CommandType.SendSAF, CommandType.SetTimeZone,
                    CommandType.ClearDataLake, CommandType.Restart, CommandType.Reboot, CommandType.AvailableBatches, CommandType.ReturnToIdle, CommandType.GetConfigContents,
                    CommandType.LineItemDisplay, CommandType.GetOpenTabDetails, CommandType.DeletePreAuth, CommandType.Scan, CommandType.PrintData, CommandType.BroadcastConfiguration,
                    CommandType.Logon, CommandType.Logon, CommandType.CommunicationCheck, CommandType.SetParam))
            .check("_requestId").isNotNull().check("_requestId").isNumeric();
        // This list matches the one above except that SetParam is absent, so SetParam needs a
        // request id but no ECR id.
        _validations.of(EnumSet.of(CommandType.BalanceInquiry,  CommandType.CardVerify, CommandType.GetBatchDetails,
            CommandType.GetAppInfo, CommandType.Ping, CommandType.GetParam, CommandType.SendSAF, CommandType.SetTimeZone, CommandType.ClearDataLake, 
                CommandType.Restart, CommandType.Reboot, CommandType.AvailableBatches, CommandType.ReturnToIdle, CommandType.GetConfigContents,
                    CommandType.LineItemDisplay, CommandType.GetOpenTabDetails, CommandType.DeletePreAuth, CommandType.Scan, CommandType.PrintData, CommandType.BroadcastConfiguration,
                    CommandType.Logon, CommandType.CommunicationCheck))
            .check("_ecrId").isNotNull();
       
        // A clerk id is optional for CardVerify, but if given it must not be 0.
        _validations.of(CommandType.CardVerify).when("_clerkId").isNotNull().check("_clerkId").isNotEqualTo(0);
        // GetParam needs the array of configuration names to query; the other single-command rules
        // below likewise require only the field their command sends.
        _validations.of(CommandType.GetParam).check("_configuration").isNotNull();
        _validations.of(CommandType.SetTimeZone).check("_timeZone").isNotNull();
        _validations.of(CommandType.GetConfigContents).check("_configType").isNotNull();
        _validations.of(CommandType.LineItemDisplay).check("_lineItemLeft").isNotNull();
        // PrintData needs both _content, inherited from the parent builder, and the first line of
        // text; _line2 is optional.
        _validations.of(CommandType.PrintData).check("_content").isNotNull().check("_line1").isNotNull();
        _validations.of(CommandType.BroadcastConfiguration).check("_enable").isNotNull();
    }

    @Override
    protected void setParamValidations() {
        // Registered from the base constructor, so SetParam's parameter list, when present, is
        // checked from the moment the builder exists.
        _validations.of(CommandType.SetParam).when("_paramList").isNotNull().check("_paramList").isValidParameter();
    }
}
