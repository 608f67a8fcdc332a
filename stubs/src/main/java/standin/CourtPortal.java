/* Stand-in for an appeal court's information portal (not its code): the JSON API the plug-in calls, answered from a
 * data file (accounts, and documents with their file name and text) that is read again on each request.
 * Start: CourtPortal <port> <dataFile>; its base URL is http://localhost:<port>/api */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CourtPortal {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String DOCUMENTS = "/api/documents";
    private static final String DOWNLOAD = DOCUMENTS + "/download/";
    /** The fields of the portal's document list and of one document's info. */
    private static final List<String> LIST_FIELDS = Arrays.asList("id", "createDate", "publicationDate",
            "documentName", "fileName", "documentType", "downloaded", "documentChecksum", "createdDate",
            "modificationDate");
    private static final List<String> INFO_FIELDS = Arrays.asList("id", "createDate", "modifyDate",
            "publicationDate", "documentFormat", "documentType", "name", "documentFile", "documentName", "lawsuitId",
            "signature", "courtName", "downloaded", "documentChecksum", "createdDate", "modificationDate");

    private final File dataFile;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private CourtPortal(File dataFile) {
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Court portal at http://localhost:" + server.getAddress().getPort() + "/api");
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        CourtPortal portal = new CourtPortal(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", exchange -> {
            try {
                portal.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonNode data = MAPPER.readTree(dataFile);
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/authenticate")) {
            JsonNode login = MAPPER.readTree(exchange.getRequestBody());
            for (JsonNode account : data.get("accounts")) {
                if (account.get("username").equals(login.get("username"))
                        && account.get("password").equals(login.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    send(exchange, 200, MAPPER.writeValueAsBytes(Collections.singletonMap("id_token", token)));
                    return;
                }
            }
            send(exchange, 401, new byte[0]);
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !tokens.contains(authorization.replace("Bearer ", ""))) {
            send(exchange, 401, new byte[0]);
            return;
        }
        if (path.equals(DOCUMENTS)) {
            String query = exchange.getRequestURI().getQuery();
            Instant after = query == null ? Instant.MIN : Instant.parse(query.replace("modificationDate.greaterThan=", ""));
            ArrayNode list = MAPPER.createArrayNode();
            for (JsonNode document : data.get("documents")) {
                if (Instant.parse(document.get("modificationDate").asText()).isAfter(after)) {
                    list.add(((ObjectNode) document).retain(LIST_FIELDS));
                }
            }
            send(exchange, 200, MAPPER.writeValueAsBytes(list));
            return;
        }
        String id = path.startsWith(DOWNLOAD) ? path.substring(DOWNLOAD.length())
                : path.startsWith(DOCUMENTS + "/") ? path.substring(DOCUMENTS.length() + 1) : "";
        for (JsonNode document : data.get("documents")) {
            if (document.get("id").asText().equals(id)) {
                send(exchange, 200, path.startsWith(DOWNLOAD)
                        ? document.get("content").asText().getBytes(StandardCharsets.UTF_8)
                        : MAPPER.writeValueAsBytes(((ObjectNode) document).retain(INFO_FIELDS)));
                return;
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
