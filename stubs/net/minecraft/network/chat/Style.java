// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

public record Style(TextColor color) {
    public static final Style EMPTY = new Style(null);

    public TextColor m_131135_() { return color; }

    public Style m_178520_(int rgb) { return new Style(new TextColor(rgb)); }
}
