package weatherserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's weather server (the function the weather loader calls through Firebase Functions, which
 * answers from a weather provider's data; neither can be had here). It runs on this machine (the app's setting
 * pref_weather_source points at it) and holds the weather of the places put in its folder, one file a place named
 * by its city id (&lt;id&gt;.json: the place's "city" and its daily "list" as the app reads a daily forecast, in
 * degrees Celsius and metres a second). A call is a POST of {"data": request}; the answer is {"result": the asked
 * place's weather} in the units the request asks ("metric", "imperial" or "standard"). The place is the held one
 * whose id or name is among the request's values; a request that names none is answered 404, as a weather
 * service answers a city it cannot find.
 */
public final class WeatherServer {
    private static final Set<String> TEMPERATURES = new HashSet<>(Arrays.asList(
            "temp", "temp_min", "temp_max", "feels_like", "day", "min", "max", "night", "eve", "morn"));

    private final HttpServer server;
    private final File folder;

    public WeatherServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
                JsonObject place = find(request);
                byte[] body = new byte[0];
                if (place != null) {
                    JsonElement units = request.get("units");
                    convert(place, units == null ? "metric" : units.getAsString());
                    JsonObject answer = new JsonObject();
                    answer.add("result", place);
                    body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
                exchange.sendResponseHeaders(place != null ? 200 : 404, place != null ? body.length : -1);
                if (place != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The held place whose file name (its id) or city name is one of the request's values, or null. */
    private JsonObject find(JsonObject request) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files == null ? new File[0] : files) {
            JsonObject place = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            String id = file.getName().substring(0, file.getName().length() - ".json".length());
            String name = place.getAsJsonObject("city").get("name").getAsString();
            for (Map.Entry<String, JsonElement> field : request.entrySet()) {
                if (field.getValue().isJsonPrimitive()) {
                    String value = field.getValue().getAsString();
                    if (value.equals(id) || value.equalsIgnoreCase(name)) {
                        return place;
                    }
                }
            }
        }
        return null;
    }

    /** Turns the held temperatures (°C) and wind speeds (m/s) into the asked units. */
    private static void convert(JsonElement element, String units) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                boolean number = field.getValue().isJsonPrimitive() && field.getValue().getAsJsonPrimitive().isNumber();
                if (number && TEMPERATURES.contains(field.getKey()) && !"metric".equals(units)) {
                    double celsius = field.getValue().getAsDouble();
                    field.setValue(new JsonPrimitive("imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15));
                } else if (number && "speed".equals(field.getKey()) && "imperial".equals(units)) {
                    field.setValue(new JsonPrimitive(field.getValue().getAsDouble() * 2.236936));
                } else if (!number) {
                    convert(field.getValue(), units);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : (JsonArray) element) {
                convert(item, units);
            }
        }
    }

    /** The address to set as the app's weather source. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
