/*
 * Runs commands over a serial port against the terminal started by StandInTerminalListener. socat
 * links the port's device path to the terminal's TCP port. The class's bridge is started once
 * before all tests and destroyed after them. Every test builds its settings with config(port):
 * 9600 baud, eight data bits, no parity and one stop bit. The tests cover a sale, a port already
 * held by another connection, reconnecting, and a NAK answer that comes through a second bridge to
 * a LoopbackPeer.
 */
import abstractions.IDeviceInterface;
import abstractions.ISaleResponse;

import configuration.ConnectionConfig;
import configuration.DeviceService;

import entities.enums.BaudRate;
import entities.enums.ConnectionModes;
import entities.enums.DataBits;
import entities.enums.MessageCode;
import entities.enums.Parity;
import entities.enums.StopBits;

import java.io.File;
import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import terminals.NucleusSerial;

import utilities.exceptions.ConfigurationException;

/**
 * The serial line: socat links /dev/ttyS42 to the stand-in terminal's TCP port, and
 * the SDK opens it as serial port 42 (needs socat and root).
 */
public class SerialConnectionTest {
    private static final File LINK = new File("/dev/ttyS42");
    private static Process _bridge;

    @BeforeClass
    public static void startBridge() throws Exception {
        StandInTerminalListener.startStandIn();
        // socat creates a pty, links /dev/ttyS42 to it and forwards its bytes to the TCP port. The
        // raw,echo=0 options pass bytes through unchanged and without echoing them back.
        _bridge = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + LINK,
                "tcp:127.0.0.1:" + StandInTerminalListener.PORT).inheritIO().start();
        // Waits up to five seconds for the link to appear. If it never does, the tests fail later,
        // when the port is opened.
        for (int i = 0; i < 50 && !LINK.exists(); i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stopBridge() {
        _bridge.destroy();
    }

    /**
     * The port is given as a number string: "42" opens /dev/ttyS42.
     */
    private static ConnectionConfig config(String port) {
        ConnectionConfig config = new ConnectionConfig();
        config.setConnectionMode(ConnectionModes.SERIAL);
        config.setPort(port);
        config.setBaudRate(BaudRate.r9600);
        config.setDataBits(DataBits.Eight);
        config.setParity(Parity.None);
        config.setStopBits(StopBits.One);
        config.setTimeout(10);
        return config;
    }

    @Test
    public void saleOverSerial() throws Exception {
        IDeviceInterface device = DeviceService.create(config("42"));
        try {
            ISaleResponse response = device.sale(new BigDecimal("10"))
                    .withRequestId(7)
                    .withEcrId("12")
                    .withTaxAmount(new BigDecimal("1.5"))
                    .withTipAmount(new BigDecimal("2"))
                    .execute();

            Assert.assertTrue(response.isSuccess());
            Assert.assertEquals(new BigDecimal("10.00"), response.getHost().getBaseAmount());
            // The reply's total is base plus tax plus tip: 10 + 1.5 + 2 = 13.50, and the base
            // comes back with two decimals as 10.00.
            Assert.assertEquals(new BigDecimal("13.50"), response.getHost().getTotalAmount());
        } finally {
            device.dispose();
        }
    }

    /**
     * A port that another connection holds can't be opened: connecting fails at once.
     */
    @Test
    public void portHeldByAnotherConnectionGivesConfigurationException() throws Exception {
        NucleusSerial first = new NucleusSerial(config("42"));
        try {
            // Opening the same port a second time throws in the constructor, while the first
            // connection still holds the port.
            Assert.assertThrows(ConfigurationException.class, () -> new NucleusSerial(config("42")));
        } finally {
            first.disconnect();
        }
    }

    @Test(timeout = 20000)
    public void reconnectedPortReadsTheNextReply() throws Exception {
        NucleusSerial serial = new NucleusSerial(config("42"));
        try {
            // Closing and reopening the same object must leave it able to read the next reply,
            // which the CommunicationCheck below checks.
            serial.disconnect();
            serial.connect();
            Assert.assertEquals("CommunicationCheck", LoopbackPeer.communicationCheck(serial));
        } finally {
            serial.disconnect();
        }
    }

    /**
     * A terminal that answers NAK over the serial line (socat links /dev/ttyS43 to a loopback
     * peer): the command ends with the NAK code.
     */
    @Test(timeout = 20000)
    public void nakGivesFailedResponse() throws Exception {
        File link = new File("/dev/ttyS43");
        // A separate link, /dev/ttyS43, so the class's bridge on 42 is left alone. The peer
        // answers the request with NAK instead of ACK.
        Process bridge = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + link,
                "tcp:127.0.0.1:" + LoopbackPeer.answer("{\"message\":\"NAK\"}")).inheritIO().start();
        try {
            for (int i = 0; i < 50 && !link.exists(); i++) {
                Thread.sleep(100);
            }
            IDeviceInterface device = DeviceService.create(config("43"));
            try {
                ISaleResponse response = device.sale(new BigDecimal("1")).withRequestId(7).withEcrId("12").execute();
                Assert.assertFalse(response.isSuccess());
                // The error code is NAK's numeric value, written as a string.
                Assert.assertEquals(String.valueOf(MessageCode.NAK.getValue()), response.getErrorCode());
            } finally {
                device.dispose();
            }
        } finally {
            // Destroyed in finally, so the second socat process does not outlive the test.
            bridge.destroy();
        }
    }
}
