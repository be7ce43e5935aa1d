// Stand-in for WorldRepos's title screen.
package me.tg.worldrepos.client;

public class TitleScreenWithButton extends net.minecraft.class_442 { }
