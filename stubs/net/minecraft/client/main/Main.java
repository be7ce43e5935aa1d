// Stand-in for the game, run from typed commands, and for the sign-in page and skin API.
package net.minecraft.client.main;

import com.cinemamod.mcef.MCEF;
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.*;
import javax.imageio.ImageIO;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;

public class Main {
    /** Skin PNGs by account token. */
    private static final Map<String, byte[]> skins = new Hashtable<>();

    /**
     * Unlike Minecraft's Main, this reads commands from standard input until quit, and --datagen
     * runs only the datagen entrypoints.
     */
    public static void main(String[] args) throws Exception {
        if (List.of(args).contains("--datagen")) {
            System.out.println("datagen: " + datagen().packs + " pack(s)");
            return;
        }
        start(Path.of("run"), args);
        new BufferedReader(new InputStreamReader(System.in)).lines().takeWhile(line -> !line.equals("quit")).forEach(Main::command);
        System.exit(0);
    }

    public static FabricDataGenerator datagen() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        entrypoints("fabric-datagen").forEach(e -> ((DataGeneratorEntrypoint) e).onInitializeDataGenerator(generator));
        return generator;
    }

    /** Launches the game afresh. */
    public static void start(Path gameDir, String... mods) throws Exception {
        FabricLoader.getInstance().gameDir = gameDir;
        FabricLoader.getInstance().mods = Set.of(mods);
        ScreenEvents.AFTER_INIT.listeners.clear();
        // Unlike the game, this serves sign-in and the skin API on a free local port and points
        // the mod's properties at it, once per JVM.
        if (System.getProperty("overlaywardrobe.apiUrl") == null) {
            HttpServer accounts = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            accounts.createContext("/", Main::account);
            accounts.start();
            String url = "http://localhost:" + accounts.getAddress().getPort();
            System.setProperty("overlaywardrobe.apiUrl", url);
            System.setProperty("overlaywardrobe.signInUrl", url + "/signin");
        }
        entrypoints("main").forEach(e -> ((ModInitializer) e).onInitialize());
        entrypoints("client").forEach(e -> ((ClientModInitializer) e).onInitializeClient());
        class_310.method_1551().method_1507(null);
        System.out.println(class_310.method_1551().field_1755);
    }

    private static List<Object> entrypoints(String key) throws Exception {
        Reader modJson = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"));
        List<Object> entrypoints = new ArrayList<>();
        for (JsonElement name : JsonParser.parseReader(modJson).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            entrypoints.add(Class.forName(name.getAsString()).getConstructor().newInstance());
        }
        return entrypoints;
    }

    public static void command(String line) {
        class_310 client = class_310.method_1551();
        Scanner words = new Scanner(line);
        switch (words.next()) {
            case "click" -> {
                double x = words.nextDouble(), y = words.nextDouble();
                client.field_1755.method_25402(x, y, 0);
                client.field_1755.method_25406(x, y, 0);
            }
            case "key" -> {
                int key = words.nextInt();
                client.field_1755.method_25404(key, 0, 0);
                client.field_1755.method_16803(key, 0, 0);
            }
            case "resize" -> {
                class_1041 window = client.method_22683();
                window.width = words.nextInt();
                window.height = words.nextInt();
                client.field_1755.method_25410(client, window.width, window.height);
            }
            case "page" -> MCEF.newest.loadURL(words.next());
        }
        client.frame();
        System.out.println(client.field_1755);
    }

    /** Each token of the sign-in's form is an account; a new one has a blank skin. */
    private static void account(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = ("" + exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "");
        byte[] body = exchange.getRequestBody().readAllBytes(), answer = {};
        // ISO-8859-1 keeps byte offsets.
        String form = new String(body, "ISO-8859-1");
        int png = form.indexOf("\r\n\r\n\u0089PNG") + 4, end = form.lastIndexOf("\r\n--"), status = 200;
        if (path.equals("/signin")) {
            exchange.getResponseHeaders().add("Location", exchange.getRequestURI().getQuery().substring(13) + "?token=" + UUID.randomUUID());
            status = 302;
        } else if (path.startsWith("/textures/")) {
            ByteArrayOutputStream blank = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", blank);
            answer = skins.getOrDefault(path.substring(10), blank.toByteArray());
        } else if (!token.matches("[-0-9a-f]{36}")) {
            status = 401;
        } else if (path.equals("/minecraft/profile")) {
            String skin = "http://localhost:" + exchange.getLocalAddress().getPort() + "/textures/" + token;
            answer = ("{\"skins\":[{\"state\":\"ACTIVE\",\"url\":\"" + skin + "\"}]}").getBytes();
        } else if (path.equals("/minecraft/profile/skins") && png > 3 && end > png) {
            skins.put(token, Arrays.copyOfRange(body, png, end));
        } else {
            status = 400;
        }
        exchange.sendResponseHeaders(status, answer.length > 0 ? answer.length : -1);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
