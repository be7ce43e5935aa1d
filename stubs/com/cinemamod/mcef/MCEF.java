// Stand-in for MCEF, the embedded Chromium.
package com.cinemamod.mcef;

public class MCEF {
    public static MCEFBrowser newest;

    public static MCEFBrowser createBrowser(String url, boolean transparent) {
        newest = new MCEFBrowser();
        newest.loadURL(url);
        return newest;
    }
}
