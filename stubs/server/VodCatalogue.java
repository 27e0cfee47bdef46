/*
 * Part of the app's server stand-in: answers the VOD endpoints (api/vod/...) from the catalogue
 * file vod/catalogue.json of the data folder. main_format gives the home layout; get_item one
 * item by id; get_subset the items whose "parent" is the id; search the items under parent_id
 * (all of them for 0) whose title holds the term. Lists come in pages of page_size, chosen by the
 * page query parameter (from 1), with next null on the last page; a page's type and columns are
 * the parent's page_type and columns, or those of its first item. "{server}" in the catalogue
 * becomes the server's address.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class VodCatalogue {

    /** The JSON answer to a POST of data on path, or null when path is no VOD path. */
    static String answer(File dataDir, String baseUrl, String path, String query, String data) throws IOException {
        if (!path.startsWith("/api/vod/")) {
            return null;
        }
        String text = new String(Files.readAllBytes(new File(dataDir, "vod/catalogue.json").toPath()), StandardCharsets.UTF_8);
        JsonObject catalogue = JsonParser.parseString(text.replace("{server}", baseUrl)).getAsJsonObject();
        JsonObject request = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
        JsonArray items = catalogue.getAsJsonArray("items");
        switch (path) {
            case "/api/vod/main_format/":
                return catalogue.get("layout").toString();
            case "/api/vod/get_item/": {
                JsonObject item = find(catalogue, number(request, "id"));
                return item == null ? "null" : item.toString();
            }
            case "/api/vod/get_subset/": {
                long parent = number(request, "id");
                JsonArray found = new JsonArray();
                for (JsonElement item : items) {
                    if (number(item.getAsJsonObject(), "parent") == parent) {
                        found.add(item);
                    }
                }
                return page(catalogue, find(catalogue, parent), found, query);
            }
            case "/api/vod/search/": {
                long parent = number(request, "parent_id");
                String term = request.has("term") ? request.get("term").getAsString().toLowerCase(Locale.ROOT) : "";
                JsonArray found = new JsonArray();
                for (JsonElement item : items) {
                    JsonObject object = item.getAsJsonObject();
                    if ((parent == 0 || isUnder(catalogue, object, parent)) && object.has("title") && object.get("title").getAsString().toLowerCase(Locale.ROOT).contains(term)) {
                        found.add(item);
                    }
                }
                return page(catalogue, find(catalogue, parent), found, query);
            }
            default:
                return "{}";
        }
    }

    private static String page(JsonObject catalogue, JsonObject parent, JsonArray found, String query) {
        int size = catalogue.get("page_size").getAsInt();
        int page = 1;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("page=")) {
                page = Integer.parseInt(pair.substring(5));
            }
        }
        JsonObject first = found.size() > 0 ? found.get(0).getAsJsonObject() : new JsonObject();
        JsonObject kind = parent != null && parent.has("page_type") ? parent : first;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            results.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.addProperty("next", page * size < found.size() ? "?page=" + (page + 1) : null);
        answer.addProperty("previous", page > 1 ? "?page=" + (page - 1) : null);
        answer.add("results", results);
        answer.addProperty("type", kind.has("page_type") ? number(kind, "page_type") : number(kind, "type"));
        answer.addProperty("columns", kind.has("columns") ? number(kind, "columns") : 1);
        return answer.toString();
    }

    private static boolean isUnder(JsonObject catalogue, JsonObject item, long parent) {
        for (JsonObject at = item; at != null && at.has("parent"); at = find(catalogue, number(at, "parent"))) {
            if (number(at, "parent") == parent) {
                return true;
            }
        }
        return false;
    }

    /** The tab or item with that id, or null. */
    private static JsonObject find(JsonObject catalogue, long id) {
        JsonArray[] lists = {catalogue.getAsJsonObject("layout").getAsJsonArray("tab_list"), catalogue.getAsJsonArray("items")};
        for (JsonArray list : lists) {
            for (JsonElement element : list) {
                if (number(element.getAsJsonObject(), "id") == id) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static long number(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsLong() : 0;
    }
}
