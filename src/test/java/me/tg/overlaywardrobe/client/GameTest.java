/*
 * Each test launches the game afresh in target/run, with no saved token and MCEF reported present,
 * then drives it through Main.command and compares the printed screen. Main.start also brings up a
 * local account server that answers sign-in and the skin API, so signing in and uploading stay on
 * localhost. Skin pixels are read back from the base64 PNG carried in the editor's URL.
 */
package me.tg.overlaywardrobe.client;

import static org.junit.jupiter.api.Assertions.*;

import com.cinemamod.mcef.MCEF;
import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;
import net.minecraft.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.*;

/** The mod in the game, driven as a player would. */
class GameTest {
    /**
     * This is the text that class_339.toString gives for a button at 10,34 sized 120 x 20, which
     * the click at 20,40 lands inside.
     */
    static final String BUTTON = "\n  button \"Overlay Wardrobe\" at 10 34, 120 x 20";
    static final String TITLE = "screen: me.tg.overlaywardrobe.client.OverlayWardrobeTitleScreen" + BUTTON;
    /**
     * This is the token file under the game's config dir, where OverlayWardrobeAuth saves the
     * token.
     */
    Path gameDir = Path.of("target/run"), token = gameDir.resolve("config/overlaywardrobe/token");

    @BeforeEach
    void start() throws Exception {
        Files.createDirectories(token.getParent());
        // The file is deleted so that each test starts signed out.
        Files.deleteIfExists(token);
        MCEF.missing = false;
        Main.start(gameDir);
    }

    static String screen() {
        return class_310.method_1551().field_1755.toString();
    }

    static int clickForEditorSkinPixel() throws Exception {
        Main.command("click 20 40");
        String url = MCEF.newest.getURL();
        assertTrue(screen().endsWith("BasicBrowser") && url.startsWith("https://skins.example/overlaywardrobe?baseskin="));
        // 47 is the length of the editor URL prefix checked above, so what follows is the
        // URL-encoded base64 PNG; its top-left pixel is returned as ARGB.
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(URLDecoder.decode(url.substring(47), "UTF-8")))).getRGB(0, 0);
    }

    @Test
    void modLoadsAndItsTitleScreenStays() throws Exception {
        assertEquals(TITLE, screen());
        // The mod's datagen entrypoints create exactly one pack between them.
        assertEquals(1, Main.datagen().packs);
    }

    @Test
    void worldReposTitleScreenGetsTheButton() throws Exception {
        Main.start(gameDir, "worldrepos");
        String title = "screen: me.tg.worldrepos.client.TitleScreenWithButton" + BUTTON;
        assertEquals(title, screen());
        Main.command("click 20 40");
        assertTrue(screen().endsWith("BasicBrowser"));
        // A plain class_442 screen gets no button, even with worldrepos loaded.
        class_310.method_1551().method_1507(new class_442());
        assertEquals("screen: net.minecraft.class_442", screen());
    }

    @Test
    void signInEditorAndUpload() throws Exception {
        // While signed out, the click signs in and opens the editor on the new account's blank
        // skin, whose top-left pixel is fully transparent, so it reads as 0.
        assertEquals(0, clickForEditorSkinPixel());
        String signedIn = Files.readString(token);
        // A red 1 x 1 PNG, then bytes that are no image.
        Main.command("page http://localhost:30055/setskin?base64=iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH%2FiZk9HQAAAABJRU5ErkJggg%3D%3D");
        // The setskin page makes the browser return to the title screen.
        assertEquals(TITLE, screen());
        // Reopening the editor shows the uploaded red pixel as 0xffff0000, and the unchanged token
        // file shows that no new sign-in took place.
        assertEquals(0xffff0000, clickForEditorSkinPixel());
        assertEquals(signedIn, Files.readString(token));
        Main.command("page http://localhost:30055/setskin?base64=bm90IGFuIGltYWdl");
        assertEquals(TITLE, screen());
        // After bytes that are not an image, the editor still shows the earlier red skin.
        assertEquals(0xffff0000, clickForEditorSkinPixel());
    }

    @Test
    void refusedSkinOpensNoEditor() throws Exception {
        // "refused" is not 36 hex digits and dashes, so the account server answers 401, no skin
        // comes back, and the title screen stays.
        Files.writeString(token, "refused");
        Main.command("click 20 40");
        assertEquals(TITLE, screen());
    }

    @Test
    void browserScreenForwardsInputAndSize() {
        BasicBrowser browser = new BasicBrowser("https://page.example/");
        class_310.method_1551().method_1507(browser);
        List.of("click 120 50", "key 65").forEach(Main::command);
        browser.method_25400('a', 0);
        assertFalse(browser.method_25400((char) 0, 0));
        List.of("resize 100 300", "resize 500 300", "key 256").forEach(Main::command);
        // The expected calls show that the 100 x 300 resize reaches the browser as nothing, that
        // char 0 is refused, and that Escape closes the browser.
        assertEquals("load https://page.example/,resize 880 460,mouse press 200 60 0,focus true,mouse release 200 60 0,focus true,"
                + "key press 65,focus true,key release 65,focus true,key typed a,focus true,resize 920 520,key press 256,focus true,close",
                String.join(",", MCEF.newest.calls));
        assertEquals(TITLE, screen());
        // With MCEF reported missing, clicking the button leaves the title screen in place.
        MCEF.missing = true;
        Main.command("click 20 40");
        assertEquals(TITLE, screen());
    }
}
