/*
 * Only the properties below are kept; Paper's meta has many more, such as attribute modifiers,
 * which this stub does not have at all.
 */
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * Stand-in for Paper's ItemMeta, not the real one. Text is kept as component JSON, so the legacy
 * forms (setDisplayName, getLore, setLore) and the component forms are one value.
 */
public class ItemMeta implements Serializable {

    private static final GsonComponentSerializer JSON = GsonComponentSerializer.gson();
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();

    private String itemName;
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = new LinkedHashSet<>();
    private boolean unbreakable;
    private boolean hideTooltip;
    private Integer customModelData;
    private final PersistentDataContainer container = new PersistentDataContainer();

    public void itemName(Component name) {
        itemName = name == null ? null : JSON.serialize(name);
    }

    public void displayName(Component name) {
        displayName = name == null ? null : JSON.serialize(name);
    }

    public void setDisplayName(String name) {
        displayName(name == null ? null : LEGACY.deserialize(name));
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<Component> lore() {
        return lore == null ? null : lore.stream().map(JSON::deserialize).collect(Collectors.toCollection(ArrayList::new));
    }

    public void lore(List<? extends Component> lines) {
        lore = lines == null ? null : lines.stream().map(JSON::serialize).collect(Collectors.toCollection(ArrayList::new));
    }

    public List<String> getLore() {
        List<Component> lines = lore();
        return lines == null ? null : lines.stream().map(LEGACY::serialize).collect(Collectors.toCollection(ArrayList::new));
    }

    public void setLore(List<String> lines) {
        lore(lines == null ? null : lines.stream().map(LEGACY::deserialize).toList());
    }

    /**
     * The ignoreLevelRestriction argument is ignored and any level is stored, while Paper, when it
     * is false, refuses a level outside the enchantment's allowed range and returns false.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    public boolean removeEnchant(Enchantment enchantment) {
        return enchants.remove(enchantment) != null;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        List.of(itemFlags).forEach(flags::remove);
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    public void setHideTooltip(boolean hideTooltip) {
        this.hideTooltip = hideTooltip;
    }

    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /**
     * Lists what is set, with text in MiniMessage form, for the stand-in server to print.
     */
    @Override
    public String toString() {
        MiniMessage mm = MiniMessage.miniMessage();
        List<String> parts = new ArrayList<>();
        if (itemName != null) {
            parts.add("name=" + mm.serialize(JSON.deserialize(itemName)));
        }
        if (displayName != null) {
            parts.add("displayname=" + mm.serialize(JSON.deserialize(displayName)));
        }
        if (hasLore()) {
            parts.add("lore=" + lore().stream().map(mm::serialize).toList());
        }
        if (!enchants.isEmpty()) {
            parts.add("enchants=" + enchants);
        }
        if (!flags.isEmpty()) {
            parts.add("flags=" + flags);
        }
        if (unbreakable) {
            parts.add("unbreakable");
        }
        if (hideTooltip) {
            parts.add("hide-tooltip");
        }
        if (customModelData != null) {
            parts.add("custommodeldata=" + customModelData);
        }
        return String.join(" ", parts);
    }
}
