// Stand-in for the Bukkit API (stubs/), not part of the plug-in: an item and its display name.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private String displayName;

    public ItemStack(Material type) {
        this.type = type;
    }

    /** A copy: a change counts only once it is set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        ItemMeta itemMeta = new ItemMeta();
        itemMeta.setDisplayName(displayName);
        return itemMeta;
    }

    public void setItemMeta(ItemMeta itemMeta) {
        displayName = itemMeta.getDisplayName();
    }

    @Override
    public String toString() {
        return displayName == null ? type.name() : type + " \"" + displayName + "\"";
    }
}
