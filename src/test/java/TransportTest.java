/*
 * Checks the NucleusEvents handlers and the error results of the TCP transport. The handlers are
 * static, so removeHandlers clears them after each test to keep one test's handlers from seeing
 * the next test's events. The events are collected in CopyOnWriteArrayList so they can be added
 * from another thread while the test reads them. peer wraps message names into the JSON packets
 * that a LoopbackPeer sends, in order, once the request has arrived. The tests then check the
 * codes for a silent, busy or NAK peer, reconnecting a NucleusSocket, and the exceptions for an
 * unknown message and for a closed or invalid port.
 */
import abstractions.IDeviceInterface;
import abstractions.ISaleResponse;

import configuration.ConnectionConfig;
import configuration.DeviceService;

import entities.enums.ConnectionModes;
import entities.enums.ConnectionStatus;
import entities.enums.MessageCode;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

import terminals.NucleusEvents;
import terminals.NucleusSocket;

import utilities.exceptions.ApiException;
import utilities.exceptions.ConfigurationException;

/**
 * Events and the transport's error paths over TCP: the stand-in terminal for the events, and
 * small loopback peers for a terminal that goes silent, is busy or sends an unknown message.
 */
public class TransportTest {
    private final List<Integer> _statuses = new CopyOnWriteArrayList<>();
    private final List<String> _sent = new CopyOnWriteArrayList<>();
    private final List<Integer> _received = new CopyOnWriteArrayList<>();
    private final List<String> _broadcasts = new CopyOnWriteArrayList<>();

    @After
    public void removeHandlers() {
        NucleusEvents.setOnConnectionStatus(null);
        NucleusEvents.setOnMessageSent(null);
        NucleusEvents.setOnMessageReceived(null);
        NucleusEvents.setOnBroadcastMessage(null);
    }

    private static ISaleResponse sale(IDeviceInterface device, String amount) throws ApiException {
        // Every sale here sets a data timeout of 1, so a peer that never replies ends the command
        // quickly.
        return device.sale(new BigDecimal(amount)).withRequestId(5).withEcrId("9").setDataTimeout(1).execute();
    }

    @Test
    public void handlersReceiveTheirEventsAndBroadcastsOnlyWhileEnabled() throws Exception {
        StandInTerminalListener.startStandIn();
        // Only the status code is recorded; the message is ignored.
        NucleusEvents.setOnConnectionStatus((status, message) -> _statuses.add(status));
        NucleusEvents.setOnMessageSent(_sent::add);
        NucleusEvents.setOnMessageReceived((type, message) -> _received.add(type));
        NucleusEvents.setOnBroadcastMessage(_broadcasts::add);

        IDeviceInterface device = LoopbackPeer.connect(StandInTerminalListener.PORT);
        try {
            // Broadcasts are turned on first. awaitReady waits for the terminal's READY, and
            // _received is then cleared, so the comparison below holds only the messages of the
            // sale.
            device.broadcastConfiguration(true).withRequestId(1).withEcrId("9").execute();
            awaitReady();
            _received.clear();
            ISaleResponse response = sale(device, "4.20");
            Assert.assertTrue(response.isSuccess());
            awaitReady();
            // A sale's received messages are exactly ACK, then RESPONSE, then READY; any extra or
            // reordered message fails.
            Assert.assertEquals(List.of(MessageCode.ACK.getValue(), MessageCode.RESPONSE.getValue(),
                    MessageCode.READY.getValue()), _received);
            Assert.assertTrue(_sent.get(_sent.size() - 1).contains("\"command\":\"Sale\""));
            // containsAll, because other broadcasts may arrive as well and their order is not
            // checked.
            Assert.assertTrue(_broadcasts.containsAll(List.of("B01", "C01", "C02", "C03")));

            device.broadcastConfiguration(false).withRequestId(2).withEcrId("9").execute();
            // Cleared after broadcasts are turned off, so earlier broadcasts don't count; the
            // second sale must bring none.
            _broadcasts.clear();
            sale(device, "4.20");
            Assert.assertEquals(List.of(), _broadcasts);
        } finally {
            device.dispose();
        }
        // Over the whole test, connecting and disposing report exactly LISTENING, CONNECTED and
        // DISCONNECTED, in that order.
        Assert.assertEquals(List.of(ConnectionStatus.LISTENING.getValue(), ConnectionStatus.CONNECTED.getValue(),
                ConnectionStatus.DISCONNECTED.getValue()), _statuses);
    }

    /**
     * Waits for the terminal's READY, which follows the reply.
     */
    private void awaitReady() throws InterruptedException {
        // Checks up to 30 times, 100 ms apart. If READY never arrives it returns anyway, and the
        // assertions after it fail.
        for (int i = 0; i < 30 && !_received.contains(MessageCode.READY.getValue()); i++) {
            Thread.sleep(100);
        }
    }

    private static int peer(String... messages) throws Exception {
        String[] packets = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            // For example, "ACK" becomes {"message":"ACK"}.
            packets[i] = "{\"message\":\"" + messages[i] + "\"}";
        }
        return LoopbackPeer.answer(packets);
    }

    @Test
    public void peerThatNeverRepliesGivesReadTimeOut() throws Exception {
        // The peer acknowledges the request but never replies, so the data timeout ends the sale
        // with the DATA_TIMEOUT code and "Read time out".
        IDeviceInterface device = LoopbackPeer.connect(peer("ACK"));
        try {
            ISaleResponse response = sale(device, "1");
            Assert.assertFalse(response.isSuccess());
            Assert.assertEquals(String.valueOf(ConnectionStatus.DATA_TIMEOUT.getValue()), response.getErrorCode());
            Assert.assertEquals("Read time out", response.getErrorMessage());
        } finally {
            device.dispose();
        }
    }

    @Test
    public void busyPeerGivesBusyCode() throws Exception {
        // BUSY follows the ACK; the response carries BUSY's numeric code as a string.
        IDeviceInterface device = LoopbackPeer.connect(peer("ACK", "BUSY"));
        try {
            ISaleResponse response = sale(device, "1");
            Assert.assertFalse(response.isSuccess());
            Assert.assertEquals(String.valueOf(MessageCode.BUSY.getValue()), response.getErrorCode());
        } finally {
            device.dispose();
        }
    }

    @Test(timeout = 20000)
    public void nakPeerGivesNakCode() throws Exception {
        // The peer answers NAK without any ACK. The 20 second test timeout stops the test if the
        // SDK keeps waiting.
        IDeviceInterface device = LoopbackPeer.connect(peer("NAK"));
        try {
            ISaleResponse response = sale(device, "1");
            Assert.assertFalse(response.isSuccess());
            Assert.assertEquals(String.valueOf(MessageCode.NAK.getValue()), response.getErrorCode());
        } finally {
            device.dispose();
        }
    }

    @Test(timeout = 20000)
    public void reconnectedSocketReadsTheNextReply() throws Exception {
        StandInTerminalListener.startStandIn();
        ConnectionConfig config = new ConnectionConfig();
        config.setIpAddress("127.0.0.1");
        config.setPort(String.valueOf(StandInTerminalListener.PORT));
        // Built directly, without a connection mode, because NucleusSocket is the TCP transport
        // itself. It is disconnected and connected again before the exchange, so the
        // CommunicationCheck shows that the reopened socket reads the reply.
        NucleusSocket socket = new NucleusSocket(config);
        try {
            socket.disconnect();
            socket.connect();
            Assert.assertEquals("CommunicationCheck", LoopbackPeer.communicationCheck(socket));
        } finally {
            socket.disconnect();
        }
    }

    @Test
    public void unknownMessageGivesApiException() throws Exception {
        // "HELLO" is not a known message type, so the command throws ApiException instead of
        // returning a failed response.
        IDeviceInterface device = LoopbackPeer.connect(peer("HELLO"));
        try {
            sale(device, "1");
            Assert.fail("an unknown message must fail the command");
        } catch (ApiException e) {
            Assert.assertEquals("Message field value is unknown in API Response.", e.getMessage());
        } finally {
            device.dispose();
        }
    }

    @Test
    public void closedOrInvalidPortGivesConfigurationException() throws Exception {
        // Binds a free loopback port and closes it at once, so nothing is listening there when the
        // SDK connects.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        Assert.assertThrows(ConfigurationException.class, () -> LoopbackPeer.connect(port));

        ConnectionConfig config = new ConnectionConfig();
        config.setConnectionMode(ConnectionModes.TCP_IP);
        config.setIpAddress("127.0.0.1");
        // A port that is not a number is rejected by DeviceService.create with
        // ConfigurationException.
        config.setPort("terminal");
        Assert.assertThrows(ConfigurationException.class, () -> DeviceService.create(config));
    }
}
