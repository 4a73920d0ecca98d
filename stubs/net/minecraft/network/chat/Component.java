// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    Map<String, String> LANGUAGE = new HashMap<>();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, false, Style.EMPTY); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, true, Style.EMPTY); }

    Style m_7383_();

    String getString();

    /**
     * Copies as literal text, unlike Minecraft.
     */
    default MutableComponent m_6881_() { return new MutableComponent(getString(), false, m_7383_()); }
}
