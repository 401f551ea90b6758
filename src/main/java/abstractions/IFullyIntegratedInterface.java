/*
 * Adds what a fully integrated terminal drives itself to the mixed command set: screen prompts and
 * menus, signature and PIN capture, encryption settings, and a card transaction split into start,
 * continue and complete calls. Prompt, screen and encryption commands return a manage builder,
 * while the card-transaction and PIN steps return an auth builder. Three setters register
 * listeners for sent, received and broadcast messages.
 */
package abstractions;

import builders.TerminalAuthBuilder;
import builders.TerminalManageBuilder;

import entities.enums.ButtonColor;
import entities.enums.DisplayOption;
import entities.enums.EncryptionType;
import entities.enums.EntryFormat;
import entities.enums.HostDecision;
import entities.enums.MerchantDecision;
import entities.enums.TransactionType;

import events.IBroadcastMessageInterface;
import events.IMessageReceivedInterface;
import events.IMessageSentInterface;

import java.util.ArrayList;

import utilities.exceptions.ApiException;

/**
 * Commands of a fully integrated terminal: screen prompts and EMV steps.
 */
public interface IFullyIntegratedInterface extends IMixedIntegratedInterface {
    TerminalManageBuilder getSignature(String firstPrompt) throws ApiException;
    TerminalManageBuilder setEncryptionType(EncryptionType encryptionType) throws ApiException;
    TerminalManageBuilder getEncryptionType() throws ApiException;
    TerminalManageBuilder promptWithOptions(String text, ButtonColor color) throws ApiException;
    TerminalManageBuilder promptMenu(ArrayList<String> menu) throws ApiException;
    TerminalManageBuilder generalEntry(EntryFormat entryFormat) throws ApiException;
    TerminalManageBuilder displayMessage() throws ApiException;
    TerminalManageBuilder returnDefaultScreen(DisplayOption displayOption) throws ApiException;
    TerminalManageBuilder removeCard() throws ApiException;
    /**
     * The EMV flow is spread over this call and the next two, which carry the merchant's and then
     * the host's decision.
     */
    TerminalAuthBuilder startCardTransaction(TransactionType transType) throws ApiException;
    TerminalAuthBuilder continueEMVTransaction(MerchantDecision merchantDecision) throws ApiException;
    TerminalAuthBuilder completeEMVTransaction(HostDecision hostDecision) throws ApiException;
    TerminalAuthBuilder enterPIN(boolean canBypass) throws ApiException;
    void setOnMessageSent(IMessageSentInterface onMessageSent);
    void setOnBroadcastMessage(IBroadcastMessageInterface onBroadcastMessage);
    void setOnMessageReceived(IMessageReceivedInterface onMessageReceived);
}
