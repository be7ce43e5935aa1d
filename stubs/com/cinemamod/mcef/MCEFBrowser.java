// Stand-in for MCEF's browser: it prints each call that reaches the page.
package com.cinemamod.mcef;

import java.util.ArrayList;
import java.util.List;

public class MCEFBrowser {
    public final List<String> calls = new ArrayList<>();
    private String url;

    private void call(String what) {
        calls.add(what);
        System.out.println("browser: " + what);
    }

    public void loadURL(String url) {
        this.url = url;
        call("load " + url);
    }

    public String getURL() { return url; }
    /**
     * Returns a new renderer on each call, unlike MCEF, whose browser keeps a single renderer.
     */
    public MCEFRenderer getRenderer() { return new MCEFRenderer(); }
    public void resize(int width, int height) { call("resize " + width + " " + height); }
    public void close() { call("close"); }
    public void setFocus(boolean focus) { call("focus " + focus); }
    public void sendMousePress(int x, int y, int button) { call("mouse press " + x + " " + y + " " + button); }
    public void sendMouseRelease(int x, int y, int button) { call("mouse release " + x + " " + y + " " + button); }
    public void sendMouseMove(int x, int y) { call("mouse move " + x + " " + y); }
    public void sendMouseWheel(int x, int y, double amount, int modifiers) { call("mouse wheel " + x + " " + y + " " + amount); }
    public void sendKeyPress(int key, long scanCode, int modifiers) { call("key press " + key); }
    public void sendKeyRelease(int key, long scanCode, int modifiers) { call("key release " + key); }
    public void sendKeyTyped(char c, int modifiers) { call("key typed " + c); }
}
