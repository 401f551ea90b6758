import abstractions.IDeviceInterface;
import abstractions.ISaleResponse;

import configuration.ConnectionConfig;
import configuration.DeviceService;

import entities.Host;
import entities.Payment;
import entities.enums.BaudRate;
import entities.enums.ConnectionModes;
import entities.enums.DataBits;
import entities.enums.Parity;
import entities.enums.StopBits;

import java.math.BigDecimal;

/**
 * Runs one sale on a terminal and prints what came back.
 *
 * Usage: SaleExample host port amount, or SaleExample serial portNumber amount for the serial port
 * whose name contains ttyS followed by that number (9600 baud, 8 data bits, no parity, 1 stop bit).
 */
public class SaleExample {
    public static void main(String[] args) throws Exception {
        ConnectionConfig config = new ConnectionConfig();
        if (args[0].equals("serial")) {
            config.setConnectionMode(ConnectionModes.SERIAL);
            config.setBaudRate(BaudRate.r9600);
            config.setDataBits(DataBits.Eight);
            config.setParity(Parity.None);
            config.setStopBits(StopBits.One);
        } else {
            config.setConnectionMode(ConnectionModes.TCP_IP);
            config.setIpAddress(args[0]);
        }
        config.setPort(args[1]);

        IDeviceInterface device = DeviceService.create(config);
        try {
            ISaleResponse response = device.sale(new BigDecimal(args[2]))
                    .withRequestId(1)
                    .withEcrId("1")
                    .execute();

            Host host = response.getHost();
            Payment payment = response.getPayment();
            System.out.println("Success: " + response.isSuccess());
            System.out.println("Base amount: " + host.getBaseAmount());
            System.out.println("Total amount: " + host.getTotalAmount());
            System.out.println("Approval code: " + host.getApprovalCode());
            System.out.println("Card: " + payment.getCardType() + " " + payment.getMaskedPAN() + " "
                    + payment.getCardholderName() + " (" + payment.getCardAcquisition() + ")");
        } finally {
            device.dispose();
        }
    }
}
