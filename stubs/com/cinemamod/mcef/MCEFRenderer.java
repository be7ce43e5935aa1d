// Stand-in for MCEF's renderer; nothing is drawn.
package com.cinemamod.mcef;

public class MCEFRenderer {
    public int getTextureID() { return 0; }
}
