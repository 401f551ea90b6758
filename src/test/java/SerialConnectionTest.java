import abstractions.IDeviceInterface;
import abstractions.ISaleResponse;

import configuration.ConnectionConfig;
import configuration.DeviceService;

import entities.enums.BaudRate;
import entities.enums.ConnectionModes;
import entities.enums.DataBits;
import entities.enums.Parity;
import entities.enums.StopBits;

import java.io.File;
import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A sale over the serial line: socat links /dev/ttyS42 to the stand-in terminal's TCP port, and
 * the SDK opens it as serial port 42 (needs socat and root).
 */
public class SerialConnectionTest {
    private static final File LINK = new File("/dev/ttyS42");
    private static Process _bridge;

    @BeforeClass
    public static void startBridge() throws Exception {
        StandInTerminalListener.startStandIn();
        _bridge = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + LINK,
                "tcp:127.0.0.1:" + StandInTerminalListener.PORT).inheritIO().start();
        for (int i = 0; i < 50 && !LINK.exists(); i++) {
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stopBridge() {
        _bridge.destroy();
    }

    @Test
    public void saleOverSerial() throws Exception {
        ConnectionConfig config = new ConnectionConfig();
        config.setConnectionMode(ConnectionModes.SERIAL);
        config.setPort("42");
        config.setBaudRate(BaudRate.r9600);
        config.setDataBits(DataBits.Eight);
        config.setParity(Parity.None);
        config.setStopBits(StopBits.One);
        config.setTimeout(10);

        IDeviceInterface device = DeviceService.create(config);
        try {
            ISaleResponse response = device.sale(new BigDecimal("10"))
                    .withRequestId(7)
                    .withEcrId("12")
                    .withTaxAmount(new BigDecimal("1.5"))
                    .withTipAmount(new BigDecimal("2"))
                    .execute();

            Assert.assertTrue(response.isSuccess());
            Assert.assertEquals(new BigDecimal("10.00"), response.getHost().getBaseAmount());
            Assert.assertEquals(new BigDecimal("13.50"), response.getHost().getTotalAmount());
        } finally {
            device.dispose();
        }
    }
}
