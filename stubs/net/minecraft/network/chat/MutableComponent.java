// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private Style style;

    MutableComponent(String text, boolean translate, Style style) {
        this.text = text;
        this.translate = translate;
        this.style = style;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override public Style m_7383_() { return style; }

    @Override public String getString() { return translate ? LANGUAGE.getOrDefault(text, text) : text; }
}
