/*
 * Runs report commands such as the SAF report, the batch report and end-of-day processing. execute
 * validates through the inherited execute, then sends the builder to reportTransaction and casts
 * the values returned to ITerminalResponse. The builder adds no fields, so its only rules require
 * a numeric request id and an ECR id for those three commands.
 */
package builders;

import abstractions.ITerminalResponse;

import configuration.ServicesContainer;

import entities.enums.CommandType;

import java.util.EnumSet;

import utilities.exceptions.ApiException;

public class TerminalReportBuilder extends TerminalTransactionBuilder<TerminalReportBuilder> {

    public TerminalReportBuilder(CommandType type) {
        super(type);
    }

    @Override
    public ITerminalResponse execute() throws ApiException {
        super.execute();

        return (ITerminalResponse)ServicesContainer.getDeviceController().reportTransaction(this).getValues();
    }
    
    @Override
    protected void setupValidations() {
        _validations.of(EnumSet.of(CommandType.GetSAFReport, CommandType.GetBatchReport, CommandType.EODProcessing))
            .check("_requestId").isNotNull().check("_requestId").isNumeric();
        _validations.of(EnumSet.of(CommandType.GetSAFReport, CommandType.GetBatchReport, CommandType.EODProcessing))
            .check("_ecrId").isNotNull();
    }

    @Override
    protected void setParamValidations() {
        _validations.of(CommandType.SetParam).when("_paramList").isNotNull().check("_paramList").isValidParameter();
    }
}
