/*
 * Declares the mod's settings schema in one static block: each entry is defined on a shared
 * builder and its handle kept in a static field, then the spec is built from everything defined.
 * Sections open with push and close with pop, so each define lands under whichever sections are
 * open at that moment. The GGB section is closed only by the last pop, so the block and visual
 * sections end up nested inside it. Entries made with define are checked only for type, while
 * those made with defineInRange also carry bounds.
 */
package com.welsatia.realbuild.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class RealbuildConfig {
    /**
     * Every define must run before build at the end of the static block.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<Integer> DECAY_INTERVAL_TICKS;
    public static final ForgeConfigSpec.ConfigValue<Integer> MAX_DECAY_STAGES;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SELF_HEAL_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<Integer> SELF_HEAL_INTERVAL_TICKS;

    public static final ForgeConfigSpec.ConfigValue<Boolean> GGB_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<Boolean> GGB_REQUIRE_SAME_MATERIAL;
    public static final ForgeConfigSpec.ConfigValue<Integer> REPAIR_RATIO;

    public static final ForgeConfigSpec.ConfigValue<Integer> WOOD_GGB_INTERVAL;
    public static final ForgeConfigSpec.ConfigValue<Integer> IRON_GGB_INTERVAL;
    public static final ForgeConfigSpec.ConfigValue<Integer> DIAMOND_GGB_INTERVAL;

    public static final ForgeConfigSpec.ConfigValue<Integer> WOOD_GGB_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Integer> IRON_GGB_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Integer> DIAMOND_GGB_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<Integer> MULTIBLOCK_RADIUS;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_BLOCK_STAGES;
    public static final ForgeConfigSpec.ConfigValue<Double> HP_MULTIPLIER;
    public static final ForgeConfigSpec.ConfigValue<Integer> DEFAULT_BLOCK_STAGES;
    public static final ForgeConfigSpec.ConfigValue<Integer> TNT_DAMAGE;

    public static final ForgeConfigSpec.ConfigValue<Double> TOOL_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.ConfigValue<Boolean> GGB_SOUND_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<Boolean> SHOW_ZONE_PARTICLES;
    public static final ForgeConfigSpec.ConfigValue<Integer> GGB_NOTIFICATION_RANGE;

    static {
        BUILDER.push("Decay and Healing Settings");
        // define takes its value type from the default, and the file gives a whole number as an
        // Integer, so the intervals are Integer: a Long default would refuse every edited value.
        DECAY_INTERVAL_TICKS = BUILDER.comment("Ticks between decay stages (6000 ticks = 5 mins)").define("decayIntervalTicks", 6000);
        MAX_DECAY_STAGES = BUILDER.comment("Number of stages before block owner is removed").define("maxDecayStages", 5);
        SELF_HEAL_ENABLED = BUILDER.comment("Whether unowned blocks slowly repair themselves").define("selfHealEnabled", true);
        SELF_HEAL_INTERVAL_TICKS = BUILDER.comment("Ticks between self-heal stages for unowned blocks (12000 = 10 mins)").define("selfHealIntervalTicks", 12000);
        BUILDER.pop();

        BUILDER.push("GGB Settings");
        GGB_ENABLED = BUILDER.comment("Whether the GGB blocks are enabled").define("ggbEnabled", true);
        GGB_REQUIRE_SAME_MATERIAL = BUILDER.comment("If true, GGB requires the exact same block to repair").define("ggbRequireSameMaterial", true);
        // With 5, two consumed items cover ten blocks.
        REPAIR_RATIO = BUILDER.comment("How many blocks are repaired per 1 item consumed")
                .define("repairRatio", 5);

        BUILDER.push("Wood GGB");
        WOOD_GGB_INTERVAL = BUILDER.comment("Repair interval in ticks (6000 = 5 mins)").define("woodInterval", 6000);
        // A radius r covers a square of side 2r + 1, so 4 gives 9 and 8 gives 17.
        WOOD_GGB_RADIUS = BUILDER.comment("Repair radius (4 = 9x9)").define("woodRadius", 4);
        BUILDER.pop();

        BUILDER.push("Iron GGB");
        IRON_GGB_INTERVAL = BUILDER.comment("Repair interval in ticks (3000 = 2.5 mins)").define("ironInterval", 3000);
        IRON_GGB_RADIUS = BUILDER.comment("Repair radius (8 = 17x17)").define("ironRadius", 8);
        BUILDER.pop();

        BUILDER.push("Diamond GGB");
        DIAMOND_GGB_INTERVAL = BUILDER.comment("Repair interval in ticks (1800 = 1.5 mins)").define("diamondInterval", 1800);
        DIAMOND_GGB_RADIUS = BUILDER.comment("Repair radius (8 = 17x17)").define("diamondRadius", 8);
        // Same rule: 2 × 16 + 1 = 33.
        MULTIBLOCK_RADIUS = BUILDER.comment("Radius for a 2x2 Diamond GGB multiblock (16 = 33x33)").define("multiblockRadius", 16);
        BUILDER.pop();

        BUILDER.push("Block Settings");
        // Each element must be a String containing a colon: 'minecraft:obsidian=10' passes and
        // 'obsidian=10' is rejected. Nothing else about the form is checked here, and the default
        // is an empty list.
        CUSTOM_BLOCK_STAGES = BUILDER.comment(
                "EN: Custom stages (HP) for specific blocks. Examples: 'minecraft:obsidian=10' or 'mod:block 50' or 'mod:* 30'",
                "RU: ХП для конкретных блоков. Примеры: 'minecraft:obsidian=10' или 'mod:block 50' или 'mod:* 30'",
                "If HP <= 0, it defaults to 30 (Если ХП <= 0, будет 30)"
        ).defineList("customBlockStages",
                List.of(),
                obj -> obj instanceof String && ((String) obj).contains(":")
        );
        // Bounds are inclusive: 0.1 to 100 here, and 1 to 1000 for the default stages below.
        HP_MULTIPLIER = BUILDER.comment("Global multiplier for all block HP stages").defineInRange("hpMultiplier", 1.0, 0.1, 100.0);
        DEFAULT_BLOCK_STAGES = BUILDER.comment("Default HP stages for blocks not specified elsewhere").defineInRange("defaultBlockStages", 30, 1, 1000);
        // Zero is allowed, so TNT can be set to remove no stages.
        TNT_DAMAGE = BUILDER.comment("How many HP stages TNT removes on explosion").defineInRange("tntDamage", 8, 0, 1000);
        // A value of 0.0 is within bounds, so tools can be set to lose no durability.
        TOOL_DAMAGE_MULTIPLIER = BUILDER.comment("Multiplier for tool durability loss during repair/damage").defineInRange("toolDamageMultiplier", 1.0, 0.0, 10.0);
        BUILDER.pop();

        BUILDER.push("Visuals and Sounds");
        GGB_SOUND_ENABLED = BUILDER.comment("Whether GGB plays activation/deactivation sounds").define("ggbSoundEnabled", true);
        SHOW_ZONE_PARTICLES = BUILDER.comment("Whether to show particles in protection zones during notification").define("showZoneParticles", true);
        GGB_NOTIFICATION_RANGE = BUILDER.comment("Range for local chat notifications from GGB (0 = global to teammates)").defineInRange("ggbNotificationRange", 0, 0, 1000);
        BUILDER.pop();

        // Closes GGB Settings, which the inner pops left open, so no section stays open.
        BUILDER.pop();
        // Built after every define, so the spec holds all entries above.
        SPEC = BUILDER.build();
    }
}
