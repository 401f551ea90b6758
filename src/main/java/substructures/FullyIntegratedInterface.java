package substructures;

import abstractions.DeviceController;
import abstractions.IFullyIntegratedInterface;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;

import entities.enums.ButtonColor;
import entities.enums.CommandType;
import entities.enums.DisplayOption;
import entities.enums.EncryptionType;
import entities.enums.EntryFormat;
import entities.enums.HostDecision;
import entities.enums.MerchantDecision;
import entities.enums.TransactionType;

import java.util.ArrayList;

import utilities.exceptions.ApiException;

/**
 * Abstract layer adding screen prompts and EMV steps to the mixed-integrated commands. Apart from
 * dispose, no method here touches the controller; each only returns a new builder preset with its
 * command type.
 */
public abstract class FullyIntegratedInterface<T extends DeviceController> extends MixedIntegratedInterface implements IFullyIntegratedInterface {

    /**
     * This is the controller that is responsible for
     * the handling device communication
     */
    public FullyIntegratedInterface(DeviceController controller) {
        // The superclass stores the controller in _controller.
        super(controller);
    }

    /**
     * This command prompts for a signature on the device.
     *
     * @param firstPrompt Text to be displayed as the first prompt on the screen
     */
    @Override
    public TerminalManageBuilder getSignature(String firstPrompt) throws ApiException {
        // Prompt commands up to removeCard return manage builders; the payment steps further down
        // return auth builders.
        return new TerminalManageBuilder(CommandType.GetSignature);
    }

    /**
     * This is to set the encryption type the device has to use
     *
     * @param encryptionType Encryption type for the device to create/decrypt messages
     */
    @Override
    public TerminalManageBuilder setEncryptionType(EncryptionType encryptionType) throws ApiException {
        return new TerminalManageBuilder(CommandType.SetEncryptionType);
    }

    // GetEncryptionType has no parameters
    /**
     * This command is used to get the encryption type the device is currently set to.
     */
    @Override
    public TerminalManageBuilder getEncryptionType() throws ApiException {
        return new TerminalManageBuilder(CommandType.GetEncryptionType);
    }

    /**
     * This is used to ask device if the user responded pushing a given button
     *
     * @param text  The text for the button
     * @param color The color to render the button in.
     */
    @Override
    public TerminalManageBuilder promptWithOptions(String text, ButtonColor color) throws ApiException {
        return new TerminalManageBuilder(CommandType.PromptWithOptions);
    }

    /**
     * This displays a given menu and receives the index of the selected option.
     *
     * @param menu List of menu items to display.
     */
    @Override
    public TerminalManageBuilder promptMenu(ArrayList<String> menu) throws ApiException {
        return new TerminalManageBuilder(CommandType.PromptMenu);
    }


    /**
     * This displays a customized entry message for collecting a variety of digits.
     *
     * @param entryFormat Format of the input.
     */
    @Override
    public TerminalManageBuilder generalEntry(EntryFormat entryFormat) throws ApiException {
        return new TerminalManageBuilder(CommandType.GeneralEntry);
    }

    /**
     * To display a message on the display
     */
    @Override
    public TerminalManageBuilder displayMessage() throws ApiException {
        return new TerminalManageBuilder(CommandType.DisplayMessage);
    }

    /**
     * To return the device to its default screen
     *
     * @param displayOption The Display Option value that determines the message to display on the display
     */
    @Override
    public TerminalManageBuilder returnDefaultScreen(DisplayOption displayOption) throws ApiException {
        return new TerminalManageBuilder(CommandType.ReturnDefaultScreen);
    }

    /**
     * This command is used to have the card removed from the device.
     */
    @Override
    public TerminalManageBuilder removeCard() throws ApiException {
        return new TerminalManageBuilder(CommandType.RemoveCard);
    }


    /**
     * This command is used to start an EMV Transaction.
     *
     * @param transType Type of transaction to start
     */
    @Override
    public TerminalAuthBuilder startCardTransaction(TransactionType transType) throws ApiException {
        // First EMV step; continueEMVTransaction follows once the device sends Authorize, and
        // completeEMVTransaction only after an issuer callback.
        return new TerminalAuthBuilder(CommandType.StartCardTransaction);
    }

    /**
     * Command used to continue an EMV transaction after it has been started and the device has sent the “Authorize” message.
     *
     * @param merchantDecision decision made by Payment application after receiving the Authorize message from H100
     */
    @Override
    public TerminalAuthBuilder continueEMVTransaction(MerchantDecision merchantDecision) throws ApiException {
        // Nothing here checks that a transaction was started; keeping the start, continue,
        // complete order is up to the caller.
        return new TerminalAuthBuilder(CommandType.ContinueEMVTransaction);
    }


    /**
     * Command used to complete an EMV transaction when the issuer has sent a callback
     *
     * @param hostDecision HostDecision decision made by Payment application after receiving an issuer callback
     */
    @Override
    public TerminalAuthBuilder completeEMVTransaction(HostDecision hostDecision) throws ApiException {
        return new TerminalAuthBuilder(CommandType.CompleteEMVTransaction);
    }


    /**
     * This command is used to prompt for the cardholder PIN.
     *
     * @param canBypass A value which indicates whether PIN entry can be bypassed
     */
    @Override
    public TerminalAuthBuilder enterPIN(boolean canBypass) throws ApiException {
        // An auth builder, not a manage builder, because PIN entry belongs to the card
        // transaction.
        return new TerminalAuthBuilder(CommandType.EnterPIN);
    }

    /**
     * This will dispose the device. This cannot be undone in any way
     */
    @Override
    public void dispose() {
        // Same behavior as the inherited dispose; _controller still holds the disposed controller
        // afterwards.
        _controller.dispose();
    }
}
