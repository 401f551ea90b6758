/*
 * Fully integrated terminal interface, created by
 * NucleusFullyIntegratedController.configureInterface, which passes itself as the controller. The
 * constructor hands that controller to the FullyIntegratedInterface base.
 */
package terminals.integrations.full;

import abstractions.IFullyIntegratedInterface;

import events.IBroadcastMessageInterface;
import events.IMessageReceivedInterface;
import events.IMessageSentInterface;

import substructures.FullyIntegratedInterface;

import utilities.exceptions.ConfigurationException;

public class NucleusFullyIntegrated extends FullyIntegratedInterface<NucleusFullyIntegratedController> implements IFullyIntegratedInterface {

    /**
     * Any ConfigurationException here can only come from the base constructor, since nothing else
     * runs.
     */
    public NucleusFullyIntegrated(NucleusFullyIntegratedController controller) throws ConfigurationException {
        super(controller);
    }

    @Override
    public void setOnMessageSent(IMessageSentInterface onMessageSent) {

    }

    @Override
    public void setOnBroadcastMessage(IBroadcastMessageInterface onBroadcastMessage) {

    }

    @Override
    public void setOnMessageReceived(IMessageReceivedInterface onMessageReceived) {

    }
}
