// Stand-in for the routing web service at avespfade.de, which can't be reached here: a small
// HTTP server on 127.0.0.1 with a map of its own. autocomplete.php lists the places, weg.php
// computes the fastest route over the legs whose kind (land, river, sea) the request allows.
// Run on its own: java stubs/avespfade/Server.java [port] (default 80, as the app's URLs name none).
package avespfade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Server
{
    static final String[] PLACES = { "Gareth", "Wehrheim", "Angbar", "Ferdok", "Nadoret", "Havena",
            "Grangor", "Kuslik", "Vinsalt", "Punin", "Rashdul", "Greifenfurt" };

    /** Way types as the app numbers them: 1 Stromauf ... 12 Gebirgspass. */
    static final int STROMAUF = 1, STROMAB = 2, SEE = 3, MEER = 4;

    /** Legs: from id, to id, way type from "from" to "to", miles. Ids are 1-based PLACES positions. */
    static final int[][] LEGS = {
            { 1, 2, 5, 40 },     // Gareth - Wehrheim, Reichsstrasse
            { 2, 12, 9, 110 },   // Wehrheim - Greifenfurt, Wald
            { 1, 3, 6, 120 },    // Gareth - Angbar, Strasse
            { 3, 4, SEE, 60 },   // Angbar - Ferdok, See
            { 1, 4, 5, 140 },    // Gareth - Ferdok, Reichsstrasse
            { 4, 5, STROMAB, 150 },
            { 5, 6, STROMAB, 120 },
            { 5, 6, 8, 130 },    // Nadoret - Havena, Weg
            { 6, 7, MEER, 250 },
            { 7, 8, MEER, 100 },
            { 6, 8, 11, 420 },   // Havena - Kuslik, Gelaende
            { 8, 9, STROMAUF, 80 },
            { 4, 10, 12, 200 },  // Ferdok - Punin, Gebirgspass
            { 10, 9, 7, 180 },   // Punin - Vinsalt, Gebirge
            { 10, 11, 10, 250 }, // Punin - Rashdul, Wueste
    };

    public static void main(String[] args) throws IOException
    {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }

    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ajax/autocomplete.php", exchange -> answer(exchange, places()));
        server.createContext("/ajax/weg.php", exchange -> answer(exchange, route(query(exchange))));
        server.start();
        return server;
    }

    static String places()
    {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < PLACES.length; i++)
        {
            json.append(i == 0 ? "" : ",").append("{\"label\":\"").append(PLACES[i]).append("\",\"value\":").append(i + 1).append('}');
        }
        return json.append(']').toString();
    }

    /** Speed of a way type's kind, or 0 where the request forbids that kind. */
    static double speed(int wayType, Map<String, List<String>> q)
    {
        String kind = wayType == MEER ? "meer" : wayType <= SEE ? "fluss" : "land";
        boolean allowed = Boolean.parseBoolean(first(q, "opt_" + kind, "true"));
        return allowed ? Double.parseDouble(first(q, kind, "1")) : 0;
    }

    /** Dijkstra over the legs by time = miles / speed; both directions, rivers flip up and down. */
    static String route(Map<String, List<String>> q)
    {
        List<String> orte = q.getOrDefault("orte[]", List.of());
        int start = Integer.parseInt(orte.get(0)), end = Integer.parseInt(orte.get(1));
        int n = PLACES.length + 1;
        double[] time = new double[n];
        int[] via = new int[n];
        boolean[] done = new boolean[n];
        Arrays.fill(time, Double.POSITIVE_INFINITY);
        time[start] = 0;
        while (true)
        {
            int u = -1;
            for (int i = 1; i < n; i++)
                if (!done[i] && time[i] < Double.POSITIVE_INFINITY && (u == -1 || time[i] < time[u]))
                    u = i;
            if (u == -1 || u == end)
                break;
            done[u] = true;
            for (int l = 0; l < LEGS.length; l++)
            {
                int[] leg = LEGS[l];
                int to = leg[0] == u ? leg[1] : leg[1] == u ? leg[0] : 0;
                double speed = speed(leg[2], q);
                if (to != 0 && speed > 0 && time[u] + leg[3] / speed < time[to])
                {
                    time[to] = time[u] + leg[3] / speed;
                    via[to] = leg[0] == u ? l + 1 : -(l + 1);
                }
            }
        }
        List<String> steps = new ArrayList<>();
        for (int at = end; at != start && time[end] < Double.POSITIVE_INFINITY; )
        {
            int[] leg = LEGS[Math.abs(via[at]) - 1];
            int type = leg[2];
            if (via[at] < 0 && (type == STROMAUF || type == STROMAB))
                type = type == STROMAUF ? STROMAB : STROMAUF;
            steps.add(0, "{\"streckentyp\":" + type + ",\"dist\":" + leg[3] + ",\"name\":\"" + PLACES[at - 1] + "\"}");
            at = via[at] > 0 ? leg[0] : leg[1];
        }
        steps.add(0, "{\"name\":\"" + PLACES[start - 1] + "\"}");
        return "[{\"Gesamtweg\":[" + String.join(",", steps) + "],\"Gesamtzeit\":" + (steps.size() > 1 ? time[end] : 0) + "}]";
    }

    static Map<String, List<String>> query(HttpExchange exchange)
    {
        Map<String, List<String>> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&"))
        {
            String[] kv = pair.split("=", 2);
            q.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
        return q;
    }

    static String first(Map<String, List<String>> q, String key, String fallback)
    {
        return q.containsKey(key) ? q.get(key).get(0) : fallback;
    }

    static String decode(String s)
    {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Answers as text/html, as the real service does. */
    static void answer(HttpExchange exchange, String json) throws IOException
    {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
