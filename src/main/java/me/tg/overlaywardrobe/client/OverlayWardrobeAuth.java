/*
 * Keeps one bearer token in a static field that every method shares, and api adds it to each
 * request made through it. The token comes from the saved file through loadTokenFromDisk, or from
 * the sign-in callback. startAuthFlow binds a local HTTP server on port 30055 and opens the
 * sign-in page in the system browser, with that server as the redirect. On the first callback it
 * saves the token, runs the caller's callback and stops the server. getSkinBase64 follows the
 * profile to the active skin's PNG and returns it as base64, and onSkinReceived sends an edited
 * image back as a classic skin in a multipart form.
 */
package me.tg.overlaywardrobe.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;

/**
 * Signs the player in, keeps the token in the config dir, fetches the player's skin for the editor and
 * uploads the edited one.
 */
@Environment(EnvType.CLIENT)
public class OverlayWardrobeAuth {

    /**
     * Written by loadTokenFromDisk and by the sign-in handler on the HTTP server's thread, and
     * read by api on the caller's thread; volatile makes the newest write visible to both.
     */
    private static volatile String token;

    private static Path tokenFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("overlaywardrobe/token");
    }

    private static HttpURLConnection api(String path) throws IOException {
        // If the overlaywardrobe.apiUrl property is set it replaces the host, so
        // "/minecraft/profile" is appended to that base instead.
        URL api = new URL(System.getProperty("overlaywardrobe.apiUrl", "https://api.minecraftservices.com") + path);
        HttpURLConnection request = (HttpURLConnection) api.openConnection();
        request.setRequestProperty("Authorization", "Bearer " + token);
        return request;
    }

    public static boolean loadTokenFromDisk() {
        try {
            // Trimmed so that a trailing newline in the file does not end up in the Authorization
            // header; a missing or unreadable file gives an empty token and false.
            token = Files.readString(tokenFile()).trim();
        } catch (IOException e) {
            token = "";
        }
        return !token.isEmpty();
    }

    /** Signs in in the player's web browser, which returns to localhost:30055/auth?token=... */
    public static void startAuthFlow(Runnable onSignedIn) {
        try {
            // If port 30055 is already bound, for example by a sign-in that is still waiting, this
            // throws; the exception is only printed and onSignedIn never runs.
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 30055), 0);
            server.createContext("/auth", exchange -> {
                // The whole query, with a leading token= removed, is taken as the token, so
                // ?token=abc gives abc; a callback without a query throws here, before anything is
                // saved.
                token = exchange.getRequestURI().getQuery().replaceFirst("^token=", "");
                Files.createDirectories(tokenFile().getParent());
                Files.writeString(tokenFile(), token);
                // Runs on the HTTP server's thread before the reply page is sent, so the callback
                // cannot assume it is on the game's thread.
                onSignedIn.run();
                byte[] page = "Signed in. You can go back to the game.".getBytes();
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
                // Stopping after the first callback frees the port, so a later startAuthFlow can
                // bind it again.
                server.stop(0);
            });
            server.start();
            class_156.method_668().method_670(System.getProperty("overlaywardrobe.signInUrl", "https://skins.example/signin")
                    + "?redirect_uri=http%3A%2F%2Flocalhost%3A30055%2Fauth");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getSkinBase64() {
        try {
            // A refused or failed request throws here, and the catch below turns that into null.
            String profile = new String(api("/minecraft/profile").getInputStream().readAllBytes());
            for (JsonElement skin : JsonParser.parseString(profile).getAsJsonObject().getAsJsonArray("skins")) {
                // Only the first skin whose state is ACTIVE is fetched; a profile without one
                // falls through to null.
                if (skin.getAsJsonObject().get("state").getAsString().equals("ACTIVE")) {
                    URL png = new URL(skin.getAsJsonObject().get("url").getAsString());
                    return Base64.getEncoder().encodeToString(png.openStream().readAllBytes());
                }
            }
        } catch (Exception e) {
            // Any failure, from the network to a missing JSON field, is printed and gives null, so
            // callers treat null as having no skin.
            System.out.println("No skin: " + e);
        }
        return null;
    }

    public static void onSkinReceived(BufferedImage image) throws IOException {
        // A null image throws in ImageIO.write, before the request is sent.
        String boundary = "--OverlayWardrobe" + System.nanoTime();
        HttpURLConnection upload = api("/minecraft/profile/skins");
        upload.setDoOutput(true);
        // The header value drops the two leading dashes, while each delimiter in the body keeps
        // them, as multipart/form-data requires; nanoTime varies the boundary between uploads.
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary.substring(2));
        try (var body = upload.getOutputStream()) {
            // A variant part set to classic comes first, then the PNG as the file part.
            body.write((boundary + "\r\nContent-Disposition: form-data; name=\"variant\"\r\n\r\nclassic\r\n" + boundary
                    + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"skin.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes());
            ImageIO.write(image, "png", body);
            // The closing delimiter is the boundary followed by two more dashes.
            body.write(("\r\n" + boundary + "--\r\n").getBytes());
        }
        // Reading the status completes the request, and any status other than 200 becomes an
        // IOException for the caller.
        if (upload.getResponseCode() != 200) {
            throw new IOException("skin upload refused: " + upload.getResponseCode());
        }
    }
}
