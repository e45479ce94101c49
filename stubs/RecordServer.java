// Stand-in for the database web server that serves the pages with FMControlPanel: it answers a
// list page and a form page of the found set in records.txt, filled into list.html and form.html.
// Run it from the project's root with the port to listen on:
//   java stubs/RecordServer.java 8080
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class RecordServer {
    static List<String> records;

    public static void main(String[] args) throws IOException {
        records = Files.readAllLines(Path.of("stubs", "records.txt")).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#")).collect(Collectors.toList());
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/list", exchange -> answer(exchange, "list.html", false));
        server.createContext("/form", exchange -> answer(exchange, "form.html", true));
        server.start();
        System.out.println("Serving " + records.size() + " records on http://localhost:" + args[0] + "/list and /form");
    }

    static void answer(HttpExchange exchange, String template, boolean formView) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        List<String> found = new ArrayList<>(records);
        List<String> base = new ArrayList<>();
        boolean sorted = false;
        int skip = 0, max = 25;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.isEmpty())
                continue;
            String name = URLDecoder.decode(pair.replaceFirst("=.*", ""), StandardCharsets.UTF_8);
            String value = pair.contains("=") ? URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8) : "";
            if (name.equals("-skip"))
                skip = Integer.parseInt(value);
            else if (name.equals("-max"))
                max = Integer.parseInt(value);
            if (name.equals("-skip") || name.equals("-max") || name.equals("-find"))
                continue;
            base.add(pair);
            if (name.equals("-sort"))
                sorted = true;
            else if (!name.startsWith("-"))
                found.removeIf(record -> !record.toLowerCase().contains(value.toLowerCase()));
        }
        if (sorted)
            Collections.sort(found);

        int from = Math.min(Math.max(skip, 0), found.size());
        List<String> page = found.subList(from, Math.min(from + (formView ? 1 : Math.max(max, 0)), found.size()));
        String html = Files.readString(Path.of("stubs", template))
                .replace("%BASE%", exchange.getRequestURI().getRawPath() + "?" + String.join("&", base))
                .replace("%CURRECORD%", Integer.toString(skip + 1))
                .replace("%CURFOUND%", Integer.toString(found.size()))
                .replace("%NUMRECORD%", Integer.toString(records.size()))
                .replace("%DISPLAYED%", Integer.toString(formView ? -1 : max))
                .replace("%SORTED%", sorted ? "1" : "0")
                .replace("%RECORDS%", String.join("\n", page));

        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
