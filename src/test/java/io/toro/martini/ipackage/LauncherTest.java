/*
 * Runs the launcher end to end against the packages folder of the working directory. It checks
 * that the example package's page is served, then that stopping every component leaves the port
 * closed.
 */
package io.toro.martini.ipackage;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ConnectException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest {

	@Test
	void servesTheExamplePackageUntilStopped(@TempDir Path folder) throws Exception {
		int port = Http.freePort();
		Path settings = folder.resolve("server.properties");
		// The temporary settings file binds only an HTTP connector, on the free loopback port.
		Files.writeString(settings, "server.tomcat.http.port=" + port + "\nserver.tomcat.http.address=127.0.0.1\n");

		List<PackageComponent> components = Launcher.start(settings.toFile(), Paths.get("packages"));
		try {
			assertTrue(Http.get("http://127.0.0.1:" + port + "/example/index.html").body().contains("Example package"));
		} finally {
			// Stopping in finally also runs when the assertion fails, so the port is not left
			// bound.
			Launcher.stop(components);
		}
		// A refused connection shows that nothing listens on the port once every component has
		// stopped.
		assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", port).close());
	}

}
