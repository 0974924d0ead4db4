/*
 * Chooses which item sprites get an outline by matching the last segment of the sprite path
 * against name suffixes, prefixes and exact names. ALL accepts everything, WEAPONS only weapon
 * names, and WEAPONS_AND_TOOLS weapons plus tools. next() cycles the constants in declaration
 * order.
 */
package dev.selsanor.config;

/** Which item sprites the outline is drawn around; everything else gets none. */
public enum ItemFilter {
    ALL("all"),
    WEAPONS("weapons"),
    WEAPONS_AND_TOOLS("weapons_and_tools");

    private final String key;

    ItemFilter(String key) {
        this.key = key;
    }

    public String translationKey() {
        return "selsanor.filter." + key;
    }

    public ItemFilter next() {
        ItemFilter[] all = values();
        // Wraps at the end: WEAPONS_AND_TOOLS (ordinal 2) gives (2 + 1) % 3 = 0, which is ALL.
        return all[(ordinal() + 1) % all.length];
    }

    public boolean accepts(String spritePath) {
        if (this == ALL) return true;
        // With no slash, lastIndexOf gives -1, so the whole path is kept; "item/iron_sword"
        // becomes "iron_sword".
        String name = spritePath.substring(spritePath.lastIndexOf('/') + 1);
        return isWeapon(name) || (this == WEAPONS_AND_TOOLS && isTool(name));
    }

    private static boolean isWeapon(String name) {
        return name.endsWith("_sword") || name.endsWith("_axe") || name.endsWith("_spear")
            || name.equals("mace") || name.equals("trident")
            || name.equals("bow") || name.startsWith("bow_pulling") || name.startsWith("crossbow");
    }

    private static boolean isTool(String name) {
        return name.endsWith("_pickaxe") || name.endsWith("_shovel") || name.endsWith("_hoe")
            || name.equals("shears") || name.startsWith("fishing_rod")
            || name.equals("flint_and_steel") || name.equals("brush");
    }
}
