// Stand-in for the Bukkit API (stubs/), not part of the plug-in: 36 storage slots and 4 armour slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;

public class PlayerInventory {

    private ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setContents(ItemStack[] items) {
        contents = items.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items.clone();
    }

    public void clear() {
        Arrays.fill(contents, null);
        Arrays.fill(armor, null);
    }

    /** Each item goes into the first empty slot; with none left, it is not added. */
    public void addItem(ItemStack... items) {
        for(ItemStack item : items) {
            int slot = Arrays.asList(contents).indexOf(null);
            if(slot >= 0) {
                contents[slot] = item;
            }
        }
    }

    @Override
    public String toString() {
        return "items: " + Arrays.stream(contents).filter(Objects::nonNull).toList() + " armour: " + Arrays.stream(armor).filter(Objects::nonNull).toList();
    }
}
