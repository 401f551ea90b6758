import abstractions.IDeviceCommInterface;
import abstractions.IDeviceInterface;

import configuration.ConnectionConfig;
import configuration.DeviceService;

import entities.enums.ConnectionModes;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import utilities.TerminalUtilities;
import utilities.exceptions.ApiException;

/**
 * A peer on this machine's loopback for tests: it accepts one connection, reads one request and
 * answers it with the given JSON messages, framed as the terminal frames them.
 */
class LoopbackPeer {

    /**
     * Connects the SDK over TCP to the given port on 127.0.0.1, with a short ACK timeout.
     */
    static IDeviceInterface connect(int port) throws ApiException {
        ConnectionConfig config = new ConnectionConfig();
        config.setConnectionMode(ConnectionModes.TCP_IP);
        config.setIpAddress("127.0.0.1");
        config.setPort(String.valueOf(port));
        config.setTimeout(2);
        return DeviceService.create(config);
    }

    /**
     * @return the port the peer listens on
     */
    static int answer(String... messages) throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (ServerSocket s = server; Socket socket = s.accept()) {
                InputStream in = socket.getInputStream();
                while (in.read() != 0x03) {
                    // skip the request up to ETX
                }
                OutputStream out = socket.getOutputStream();
                for (String message : messages) {
                    out.write(("\2\n" + message + "\n\3\n").getBytes(StandardCharsets.UTF_8));
                }
                while (in.read() >= 0) {
                    // wait until the SDK closes the connection
                }
            } catch (Exception e) {
                // the connection is gone
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    /**
     * Sends a raw CommunicationCheck through the connector and returns the command the reply
     * names.
     */
    static String communicationCheck(IDeviceCommInterface connector) throws ApiException {
        byte[] reply = connector.send(TerminalUtilities.compileRequest(
                "{\"message\":\"MSG\",\"data\":{\"command\":\"CommunicationCheck\",\"EcrId\":\"1\",\"requestId\":1}}"));
        return new JSONObject(new String(reply, StandardCharsets.UTF_8)).getJSONObject("data").getString("response");
    }
}
