package builders;

import builders.validations.Validations;

import utilities.exceptions.ApiException;

public abstract class TerminalBaseBuilder<TResult> {
    protected Validations _validations = new Validations();

    // registers the validation rules for each command type
    protected abstract void setupValidations();
    // registers the validation rules for SetParam
    protected abstract void setParamValidations();

    public TerminalBaseBuilder() {
        // This calls a subclass override before any subclass constructor body runs. That works
        // because the _validations field initializer has already run.
        setParamValidations();
    }

    public TResult execute() throws ApiException {

        // Returns null after validating; subclasses call this first and then send the request
        // themselves.
        _validations.validate(this);

        return null;
    }
}
