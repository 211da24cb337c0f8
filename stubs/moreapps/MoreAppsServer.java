// Stands in for the More Apps server http://www.apps.example/ (not reachable here). It serves
// /appjson/app_json.html, the JSON list that MoreAppsActivity reads, and the apps' icons, from the
// files under stubs/moreapps/data/ (the path of a request is the path of a file there).
// The app's host name stays as it is: a run points it here as the HTTP proxy,
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. By hand, from the project root:
//   mvn -o -q compile && java -cp target/classes moreapps.MoreAppsServer [PORT [DATA_DIR]]
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {
	private final HttpServer server;
	private final Path data;

	/** Starts serving the files under data on the loopback address; port 0 takes a free port. */
	public MoreAppsServer(int port, Path data) throws IOException {
		this.data = data.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	// As a proxy it gets absolute URIs ("http://www.apps.example/appjson/..."): only the path counts.
	private void serve(HttpExchange exchange) throws IOException {
		Path file = data.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(data) || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type",
					file.toString().endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/moreapps/data");
		MoreAppsServer server = new MoreAppsServer(port, data);
		System.out.println("More Apps server stand-in on 127.0.0.1:" + server.getPort() + ", serving " + server.data);
	}
}
