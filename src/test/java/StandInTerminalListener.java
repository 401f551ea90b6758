import java.io.IOException;
import java.net.ServerSocket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in terminal (stubs/) on this machine's port 8081 before the tests run, the
 * address and port SemiIntegratedTest connects to. Surefire registers it (pom.xml).
 */
public class StandInTerminalListener extends RunListener {
    public static final int PORT = 8081;
    private static ServerSocket _server;

    @Override
    public void testRunStarted(Description description) throws IOException {
        startStandIn();
    }

    public static synchronized void startStandIn() throws IOException {
        if (_server == null) {
            _server = TerminalStandIn.listen(PORT);
            Thread thread = new Thread(() -> new TerminalStandIn().serve(_server), "stand-in terminal");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
