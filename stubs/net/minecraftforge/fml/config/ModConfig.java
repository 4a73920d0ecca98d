// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Carries no owning mod, unlike Forge's.
 */
public record ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
    public enum Type { SERVER }

    public ForgeConfigSpec getSpec() { return spec; }
}
