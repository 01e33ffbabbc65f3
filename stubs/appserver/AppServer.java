// Stand-in for the app's server, on the JDK's own HTTP server. It reads a data file of view
// records, one a line: viewed user id,viewer id,name,first name,picture URL,viewid (a picture
// without "://" is a file of this folder). GET /viewers?user_id=X answers X's records as a JSON
// array; any other path serves that file of the data file's folder.
// Start: java stubs/appserver/AppServer.java PORT DATA_FILE
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AppServer {
	public static HttpServer start(int port, final File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				File file = new File(data.getAbsoluteFile().getParentFile(), new File(path).getName());
				byte[] body = null;
				if (path.equals("/viewers")) {
					String here = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
					body = viewers(data, userId(exchange.getRequestURI().getRawQuery()), here);
					exchange.getResponseHeaders().set("Content-Type", "application/json");
				} else if (file.isFile()) {
					body = Files.readAllBytes(file.toPath());
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body == null ? new byte[0] : body);
				}
			}
		});
		server.start();
		return server;
	}

	static String userId(String query) {
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			if (parameter.startsWith("user_id=")) {
				return URLDecoder.decode(parameter.substring(8), StandardCharsets.UTF_8);
			}
		}
		return "";
	}

	static byte[] viewers(File data, String userId, String here) throws IOException {
		StringBuilder json = new StringBuilder("[");
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split(",", -1);
			if (f.length == 6 && f[0].equals(userId)) {
				String image = f[4].contains("://") ? f[4] : here + f[4];
				json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(f[1]))
						.append(",\"name\":").append(quote(f[2])).append(",\"firstname\":").append(quote(f[3]))
						.append(",\"image\":").append(quote(image)).append(",\"viewid\":").append(Integer.parseInt(f[5].trim()))
						.append("}");
			}
		}
		return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("app server stand-in on http://localhost:" + args[0] + "/ with " + args[1]);
	}
}
