// Stand-in for MCEF, the embedded Chromium.
package com.cinemamod.mcef;

public class MCEF {
    public static MCEFBrowser newest;
    public static boolean missing;

    /**
     * The transparent flag is ignored here, unlike MCEF, which makes the browser transparent when
     * it is true.
     */
    public static MCEFBrowser createBrowser(String url, boolean transparent) {
        if (missing) throw new NoClassDefFoundError("com/cinemamod/mcef/MCEF");
        newest = new MCEFBrowser();
        newest.loadURL(url);
        return newest;
    }
}
