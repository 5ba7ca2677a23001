/*
 * Stand-in for the app's REST server (rest.example) and blog feed (blog.example), which can't be
 * had here. It answers the paths that the app calls with the files in stubs/data, and 404 for any
 * other path or task number. Start it from the project's root with
 * `java stubs/StubServer.java PORT` and point the app's JVM at it as its HTTP proxy:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	static final Path DATA = Paths.get("stubs", "data");

	/** Host and path of each request that has an answer; group 1 names its JSON file. */
	static final Pattern ROUTES = Pattern.compile(
			"rest\\.example/kissy/(motivations|task/\\d+|staticPage/[a-z]+)|blog\\.example/category/blog/feed/");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		Matcher route = ROUTES.matcher(exchange.getRequestHeaders().getFirst("Host")
				+ exchange.getRequestURI().getPath());
		Path file = !route.matches() ? null
				: (route.group(1) != null) ? DATA.resolve(route.group(1) + ".json") : DATA.resolve("feed.xml");

		if (file == null || !Files.isRegularFile(file)) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}

		byte[] body = Files.readAllBytes(file);
		exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".xml")
				? "application/rss+xml; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Stub server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
