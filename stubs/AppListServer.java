// Stand-in for the app-list server that AppListLoader fetches from; not part of the app.
// Run: java stubs/AppListServer.java <port> <list file>
// Listens on 127.0.0.1 and answers /app.lst with the list file's bytes, 404 for anything else.
// The phone reaches it as its HTTP proxy, so requests are answered by path whatever host they name.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppListServer {
	public static void main(String[] args) throws Exception {
		byte[] list = Files.readAllBytes(Paths.get(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/app.lst");
			byte[] body = found ? list : "not found".getBytes();
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("App-list stand-in on 127.0.0.1:" + args[0]);
	}
}
