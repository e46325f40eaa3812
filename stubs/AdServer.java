// A stand-in for the maker's ad server, which can't be had here. It answers the library's requests
// from a data file: java stubs/AdServer.java stubs/ads.json [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer
{
	// each log that postlog brought, as posted
	public static final List<String> logs = new CopyOnWriteArrayList<String>();
	// the ad rows, one a line, each with the "action" that it answers (postversion0, posthub)
	public static volatile Path data;
	// other GET paths are files of this folder
	private static Path files;

	public static void main(String[] args) throws IOException
	{
		start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 18080);
	}

	public static HttpServer start(Path dataFile, int port) throws IOException
	{
		data = dataFile;
		files = dataFile.toAbsolutePath().getParent();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", AdServer::handle);
		server.start();
		System.out.println("ad server stand-in on http://localhost:" + port + ", rows from " + dataFile);
		return server;
	}

	private static void handle(HttpExchange ex) throws IOException
	{
		String query = ex.getRequestURI().getQuery();
		String action = query == null ? "" : query.replaceAll("(^|.*&)Action=([^&]*).*", "$2");
		byte[] reply;
		if (action.equals("postlog"))
		{
			String log = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			logs.add(log);
			System.out.println("log: " + log);
			reply = "ok".getBytes(StandardCharsets.UTF_8);
		} else if (!action.isEmpty())
		{
			StringBuilder rows = new StringBuilder();
			for (String line : Files.readAllLines(data, StandardCharsets.UTF_8))
			{
				if (line.contains("\"action\":\"" + action + "\""))
					rows.append(rows.length() > 0 ? "," : "").append(line.trim().replaceAll(",$", ""));
			}
			reply = ("{\"rows\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
		} else
		{
			Path file = files.resolve(ex.getRequestURI().getPath().substring(1));
			if (!Files.isRegularFile(file))
			{
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			reply = Files.readAllBytes(file);
		}
		ex.sendResponseHeaders(200, reply.length);
		ex.getResponseBody().write(reply);
		ex.close();
	}
}
