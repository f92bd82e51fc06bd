/*
 * Stand-in for the geocoding service that MainActivity asks, which can't be had here: an HTTP
 * server on a loopback port that answers GET <path>?latlng=LAT,LNG with the nearest place of a
 * small table of cities, as {"status":"OK","results":[{"formatted_address":"City, Region, Country"}]},
 * and with an empty results list and status INVALID_REQUEST for a latlng it can't read.
 */
package services;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GeocodingService {
    private static final Object[][] PLACES = {
        {"Mumbai, Maharashtra, India", 19.0760, 72.8777},
        {"New Delhi, Delhi, India", 28.6139, 77.2090},
        {"Ahmedabad, Gujarat, India", 23.0225, 72.5714},
        {"Surat, Gujarat, India", 21.1702, 72.8311},
        {"Pune, Maharashtra, India", 18.5204, 73.8567},
        {"Udaipur, Rajasthan, India", 24.5854, 73.7125},
        {"Kolkata, West Bengal, India", 22.5726, 88.3639},
        {"Chennai, Tamil Nadu, India", 13.0827, 80.2707},
        {"Karachi, Sindh, Pakistan", 24.8607, 67.0011},
        {"Dubai, Dubai, United Arab Emirates", 25.2048, 55.2708},
        {"Nairobi, Nairobi County, Kenya", -1.2921, 36.8219},
        {"London, England, United Kingdom", 51.5074, -0.1278},
        {"New York, NY, USA", 40.7128, -74.0060},
    };
    private final HttpServer server;

    public GeocodingService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address before "?latlng=". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/geocode/json";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String json = "{\"status\":\"INVALID_REQUEST\",\"results\":[]}";
        String query = exchange.getRequestURI().getQuery();
        for (String parameter : query == null ? new String[0] : query.split("&")) {
            if (parameter.startsWith("latlng=")) {
                try {
                    String[] latlng = parameter.substring(7).split(",");
                    String place = nearest(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1]));
                    json = "{\"status\":\"OK\",\"results\":[{\"formatted_address\":\"" + place + "\"}]}";
                } catch (RuntimeException unreadable) {
                    // keeps the INVALID_REQUEST answer
                }
            }
        }
        byte[] reply = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The place with the smallest great-circle distance; NaN or out-of-range coordinates throw. */
    static String nearest(double lat, double lng) {
        if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180)) {
            throw new IllegalArgumentException("latlng out of range");
        }
        String best = null;
        double bestAngle = Double.MAX_VALUE;
        // Only this table can be answered, so any point gets the nearest of its thirteen cities,
        // however far away, where a real reverse geocoder names the place itself.
        for (Object[] place : PLACES) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians((Double) place[1]);
            double angle = Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2)
                    + Math.cos(p1) * Math.cos(p2) * Math.cos(Math.toRadians(lng - (Double) place[2]))));
            if (angle < bestAngle) {
                bestAngle = angle;
                best = (String) place[0];
            }
        }
        return best;
    }
}
