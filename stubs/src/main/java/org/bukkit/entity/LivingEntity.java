// Stand-in for the Bukkit API (stubs/), not part of the plug-in: a creature of some type, and who killed it.
package org.bukkit.entity;

public class LivingEntity {

    private final EntityType type;
    private final Player killer;

    public LivingEntity(EntityType type, Player killer) {
        this.type = type;
        this.killer = killer;
    }

    public EntityType getType() {
        return type;
    }

    public Player getKiller() {
        return killer;
    }
}
