// Stand-in for Minecraft's Util.
package net.minecraft;

import java.net.URL;

public class class_156 {
    public static class_158 method_668() { return new class_158(); }

    public static class class_158 {
        /**
         * Fetches the URL and prints the reply instead of opening the system browser as Minecraft
         * does.
         */
        public void method_670(String url) {
            try {
                System.out.println("web browser: " + url + " says: " + new String(new URL(url).openStream().readAllBytes()));
            } catch (Exception e) {
                System.out.println("web browser: " + url + " failed: " + e);
            }
        }
    }
}
