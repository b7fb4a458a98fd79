/*
 * Handles a player command that edits the item stack in the player's main hand, and suggests
 * arguments for it while the player types. onCommand checks that the sender is a player with
 * simplecustomitems.use, that arguments were given and that the hand is not empty. It then
 * dispatches on the first argument to a subcommand that changes the name, display name, lore,
 * enchantments, flags, unbreakable state, tooltip visibility, stack size or custom model data.
 * Most subcommands edit an ItemMeta taken from the stack and rely on the shared write-back after
 * the switch to store it. onTabComplete offers the same subcommand names under the same permission
 * nodes, and sendUsage prints the usage lines from the messages file.
 */
package dev.belnodex.simpleCustomItems.commands;

import dev.belnodex.simpleCustomItems.Main;
import dev.belnodex.simpleCustomItems.utils.ConfigManager;
import dev.belnodex.simpleCustomItems.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItems_cmd implements CommandExecutor, TabCompleter{

    /**
     * These fields are filled when the executor is constructed, so Main.getInstance() and its
     * ConfigManager must already exist at that moment. cfg and msgs keep the configuration objects
     * fetched then; only prefix is read again on each command.
     */
    private Main main = Main.getInstance();
    private String prefix = main.PREFIX;
    private ConfigManager configManager = main.getConfigManager();
    private FileConfiguration cfg = configManager.getConfig();
    private FileConfiguration msgs = configManager.getMessages();

    /**
     * One shared MiniMessage parser turns every free-text argument (names, display names, lore
     * lines) into an Adventure Component.
     */
    private MiniMessage mm = MiniMessage.miniMessage();


    /**
     * Returns true once a subcommand has run, and false when it is refused or fails. Only players
     * can use it, and each subcommand checks its own permission on top of simplecustomitems.use.
     * Changes go on the held stack itself, not on a copy.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Re-read on every call, so a prefix changed on Main after construction is still used; the
        // other fields are not refreshed here.
        prefix = main.PREFIX;

        // Console and command blocks get the noPlayer text. That text and noPerms are read from
        // cfg, while every other message comes from msgs.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPlayer")));
            return false;
        }

        if (!player.hasPermission("simplecustomitems.use")) {
            player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
            return false;
        }

        // With no subcommand there is nothing to dispatch on, so the usage list is shown and false
        // is returned.
        if (args.length == 0) {
            sendUsage(player);
            return false;
        }

        // Checked before the switch so that no subcommand works on an empty hand; an empty slot is
        // reported as AIR.
        if (player.getInventory().getItemInMainHand() == null || player.getInventory().getItemInMainHand().getType() == Material.AIR) {
            player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.no-item")));
            return false;
        }

        // getItemMeta hands out a copy of the meta, so edits to meta only reach the stack through
        // setItemMeta, which runs once after the switch for every successful case.
        ItemStack item = player.getInventory().getItemInMainHand();
        ItemMeta meta = item.getItemMeta();

        // Subcommand names match case-insensitively. Each case checks its own permission before
        // its argument count, so a player without the node gets noPerms even for malformed input.
        switch (args[0].toLowerCase()) {
            case "name" -> {
                if (!player.hasPermission("simplecustomitems.name")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 2) {
                    sendUsage(player);
                    return false;
                }

                // All words after the subcommand are joined with single spaces and the trailing
                // space is trimmed, e.g. the arguments name, <red>Fire and Sword give the markup
                // <red>Fire Sword.
                StringBuilder nameBuilder = new StringBuilder();
                for (int i = 1; i < args.length; i++) {
                    nameBuilder.append(args[i]).append(" ");
                }
                String itemName = nameBuilder.toString().trim();

                // itemName sets the item's base name, not the custom display name, and unlike
                // displayname below it gets no italic override.
                meta.itemName(mm.deserialize(itemName));

                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.name.success")));
            }
            case "displayname" -> {
                if (!player.hasPermission("simplecustomitems.displayname")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 2) {
                    sendUsage(player);
                    return false;
                }

                StringBuilder displaynameBuilder = new StringBuilder();
                for (int i = 1; i < args.length; i++) {
                    displaynameBuilder.append(args[i]).append(" ");
                }
                String itemDisplayname = displaynameBuilder.toString().trim();
                
                // decorationIfAbsent turns italic off only where the markup left it unset, so <i>
                // in the input still gives italic text while plain text is shown upright.
                meta.displayName(mm.deserialize(itemDisplayname).decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE));
                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.displayname.success")));
            }
            case "lore" -> {
                if (!player.hasPermission("simplecustomitems.lore")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 2) {
                    sendUsage(player);
                    return false;
                }

                // Works on the existing lore when there is some, otherwise on a fresh list; the
                // result is written back with meta.lore(lore) after the inner switch.
                List<Component> lore = meta.hasLore() ? meta.lore() : new ArrayList<>();

                switch (args[1].toLowerCase()) {
                    // Appends one line built from every word after add, with the same italic
                    // handling as displayname.
                    case "add" -> {
                        if (args.length < 3) {
                            sendUsage(player);
                            return false;
                        }
                        StringBuilder addBuilder = new StringBuilder();
                        for (int i = 2; i < args.length; i++) {
                            addBuilder.append(args[i]).append(" ");
                        }
                        lore.add(mm.deserialize(addBuilder.toString().trim()).decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE));

                        player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.added-msg")));
                    }
                    case "remove" -> {
                        // Needs exactly the line number, given 1-based: lore remove 2 removes
                        // index 1, while 0 or a number past the last line gives line-not-found,
                        // and text such as abc gives invalid-number.
                        if (args.length != 3) {
                            sendUsage(player);
                            return false;
                        }
                        try {
                            int line = Integer.parseInt(args[2]) - 1; // Convert to 0-based index
                            if (line >= 0 && line < lore.size()) {
                                lore.remove(line);
                                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.removed-msg")));
                            } else {
                                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.error.line-not-found")));
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.error.invalid-number")));
                            return false;
                        }
                    }
                    case "set" -> {
                        // Needs a line number plus at least one word; the words from the fourth
                        // argument on become the new text of that line, e.g. lore set 1 <gold>Rare
                        // replaces the first line. The index is checked before the text is built,
                        // so an out-of-range line changes nothing.
                        if (args.length < 4) {
                            sendUsage(player);
                            return false;
                        }
                        try {
                            int line = Integer.parseInt(args[2]) - 1; // Convert to 0-based index
                            if (line >= 0 && line < lore.size()) {
                                StringBuilder setBuilder = new StringBuilder();
                                for (int i = 3; i < args.length; i++) {
                                    setBuilder.append(args[i]).append(" ");
                                }
                                lore.set(line, mm.deserialize(setBuilder.toString().trim()).decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE));
                                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.set-msg")));
                            } else {
                                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.error.line-not-found")));
                                return false;
                            }
                        } catch (NumberFormatException e) {
                            player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.error.invalid-number")));
                            return false;
                        }
                    }
                    // Empties the list whether or not the item had lore; any further arguments are
                    // ignored.
                    case "clear" -> {
                        lore.clear();
                        player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.lore.cleared-msg")));
                    }
                    // Unknown lore actions show usage and return before meta.lore(lore), so the
                    // lore stays as it was.
                    default -> {
                        sendUsage(player);
                        return false;
                    }
                }

                // Stores the edited list on the meta and the meta on the stack; the shared
                // write-back after the outer switch stores the same meta again.
                meta.lore(lore);
                item.setItemMeta(meta);
            }
            case "enchant" -> {
                if (!player.hasPermission("simplecustomitems.enchant")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 3) {
                    sendUsage(player);
                    return false;
                }

                // The name is lowercased and looked up as a minecraft: key, so SHARPNESS and
                // sharpness both resolve to minecraft:sharpness. A name with no matching key gives
                // the invalid message.
                String enchantmentName = args[1].toLowerCase();
                Enchantment enchantment = Enchantment.getByKey(NamespacedKey.minecraft(enchantmentName));
                if (enchantment == null) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.enchant.error.invalid")));
                    return false;
                }

                int level;
                try {
                    level = Integer.parseInt(args[2]);
                    // Levels from 1 to 255 pass; 0, negative numbers, 256 and non-numbers all get
                    // the same level error. Arguments after the level are ignored.
                    if (level < 1 || level > 255) {
                        player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.enchant.error.level")));
                        return false;
                    }
                } catch (NumberFormatException e) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.enchant.error.level")));
                    return false;
                }

                // The third argument true ignores the enchantment's normal level limit, so e.g.
                // sharpness at level 10 is stored as given.
                meta.addEnchant(enchantment, level, true);

                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.enchant.success")));
            }
            case "rmenchant" -> {
                if (!player.hasPermission("simplecustomitems.rmenchant")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 2) {
                    sendUsage(player);
                    return false;
                }

                String rmenchantmentName = args[1].toLowerCase();
                Enchantment rmenchantment = Enchantment.getByKey(NamespacedKey.minecraft(rmenchantmentName));

                if (rmenchantment == null) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.rmenchant.error.invalid")));
                    return false;
                }

                // Success is reported whether or not the item had this enchantment, because the
                // result of removeEnchant is not checked.
                meta.removeEnchant(rmenchantment);

                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.rmenchant.success")));
            }
            case "addflag" -> {
                if (!player.hasPermission("simplecustomitems.addflag")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 2) {
                    sendUsage(player);
                    return false;
                }

                // The flag name is uppercased to match the ItemFlag constant, e.g. hide_enchants
                // becomes HIDE_ENCHANTS. Enum.valueOf throws IllegalArgumentException for any
                // other name, and that becomes the invalid message.
                String flagName = args[1].toUpperCase();
                ItemFlag flag;
                try {
                    flag = ItemFlag.valueOf(flagName);
                } catch (IllegalArgumentException e) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.addflag.error.invalid")));
                    return false;
                }

                meta.addItemFlags(flag);

                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.addflag.success")));
            }
            case "rmflag" -> {
                if (!player.hasPermission("simplecustomitems.rmflag")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length < 2) {
                    sendUsage(player);
                    return false;
                }

                // Same lookup as addflag; removing a flag that is not set still reports success.
                String rmflagName = args[1].toUpperCase();
                ItemFlag rmflag;
                try {
                    rmflag = ItemFlag.valueOf(rmflagName);
                } catch (IllegalArgumentException e) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.rmflag.error.invalid")));
                    return false;
                }

                meta.removeItemFlags(rmflag);

                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.rmflag.success")));
            }
            case "unbreakable" -> {
                if (!player.hasPermission("simplecustomitems.unbreakable")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length != 2) {
                    sendUsage(player);
                    return false;
                }

                boolean unbreakable;
                // Only true or false, in any letter case, are accepted; anything else gets the
                // error and leaves the item unchanged.
                if ("true".equalsIgnoreCase(args[1])) {
                    unbreakable = true;
                } else if ("false".equalsIgnoreCase(args[1])) {
                    unbreakable = false;
                } else {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.unbreakable.error")));
                    return false;
                }

                meta.setUnbreakable(unbreakable);
                item.setItemMeta(meta);

                // %value% is replaced with the argument as typed, so TRUE is shown as TRUE rather
                // than lowercased.
                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.unbreakable.success").replaceAll("%value%", args[1])));
            }
            case "hidetooltip" -> {
                if (!player.hasPermission("simplecustomitems.hidetooltip")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length != 2) {
                    sendUsage(player);
                    return false;
                }

                boolean hidetooltip;
                if ("true".equalsIgnoreCase(args[1])) {
                    hidetooltip = true;
                } else if ("false".equalsIgnoreCase(args[1])) {
                    hidetooltip = false;
                } else {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.hidetooltip.error")));
                    return false;
                }

                // The meta is stored on the stack here at once, and again by the shared write-back
                // after the switch.
                meta.setHideTooltip(hidetooltip);
                item.setItemMeta(meta);

                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.hidetooltip.success").replaceAll("%value%", args[1])));
            }
            case "amount" -> {
                if (!player.hasPermission("simplecustomitems.amount")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length != 2) {
                    sendUsage(player);
                    return false;
                }

                // The starting value 1 is always replaced by the parse or abandoned by the return,
                // so it never reaches setAmount.
                int amount = 1;
                try {
                    amount = Integer.parseInt(args[1]);
                } catch (NumberFormatException e) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.amount.error")));
                    return false;
                }

                // The range 1 to 64 is fixed here and does not look at the material's own maximum
                // stack size.
                if (amount < 1 || amount > 64) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.amount.error")));
                    return false;
                }

                // The amount lives on the ItemStack, not on the meta, so this takes effect without
                // setItemMeta; the write-back after the switch only stores the unchanged meta.
                item.setAmount(amount);
                // %amount% shows the argument as typed, e.g. 07 is applied as 7 but shown as 07.
                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.amount.success").replaceAll("%amount%", args[1])));
            }
            case "custommodeldata" -> {
                if (!player.hasPermission("simplecustomitems.custommodeldata")) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(cfg.getString("messages.noPerms")));
                    return false;
                }
                if (args.length != 2) {
                    sendUsage(player);
                    return false;
                }

                int cmd = 1;
                try {
                    cmd = Integer.parseInt(args[1]);
                } catch (NumberFormatException e) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.custommodeldata.error")));
                    return false;
                }

                // Only values from 1 up are accepted. A non-number gets the same error message.
                if (cmd < 1) {
                    player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.custommodeldata.error")));
                    return false;
                }

                meta.setCustomModelData(cmd);
                // The success message reuses the %amount% placeholder for the model data value.
                player.sendMessage(prefix + MessageUtils.setColercodes(msgs.getString("customitems.custommodeldata.success").replaceAll("%amount%", args[1])));
            }
            // Unknown subcommands print the same usage lines as sendUsage, sent to sender, which
            // is the same player here.
            default -> {
                for (String message : msgs.getStringList("customitems.usage")) {
                    sender.sendMessage(prefix + MessageUtils.setColercodes(message));
                }
                return false;
            }
        }

        // Single write-back for every successful case. Cases that returned false above never reach
        // it, so none of their meta edits are kept.
        item.setItemMeta(meta);
        return true;
    }

    /**
     * Builds suggestions for the argument being typed, chosen by the argument count and the first
     * argument; non-players and players without simplecustomitems.use get an empty list.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        Player player = sender instanceof Player ? (Player) sender : null;

        if (player == null || !player.hasPermission("simplecustomitems.use")) {
            return completions;
        }

        ItemStack item = player.getInventory().getItemInMainHand();
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;

        // Only the last argument is matched, and it is lowercased, so the prefix tests below
        // ignore the case of what was typed; e.g. EN suggests enchant.
        String partial = args.length > 0 ? args[args.length - 1].toLowerCase() : "";

        // With no arguments at all, every permitted subcommand name is offered without prefix
        // filtering.
        if (args.length == 0) {
            if (sender.hasPermission("simplecustomitems.name")) {
                completions.add("name");
            }
            if (sender.hasPermission("simplecustomitems.displayname")) {
                completions.add("displayname");
            }
            if (sender.hasPermission("simplecustomitems.lore")) {
                completions.add("lore");
            }
            if (sender.hasPermission("simplecustomitems.enchant")) {
                completions.add("enchant");
            }
            if (sender.hasPermission("simplecustomitems.rmenchant")) {
                completions.add("rmenchant");
            }
            if (sender.hasPermission("simplecustomitems.unbreakable")) {
                completions.add("unbreakable");
            }
            if (sender.hasPermission("simplecustomitems.hidetooltip")) {
                completions.add("hidetooltipe");
            }
            if (sender.hasPermission("simplecustomitems.amount")) {
                completions.add("amount");
            }
            if (sender.hasPermission("simplecustomitems.addflag")) {
                completions.add("addflag");
            }
            if (sender.hasPermission("simplecustomitems.rmflag")) {
                completions.add("rmflag");
            }
            if (sender.hasPermission("simplecustomitems.custommodeldata")) {
                completions.add("custommodeldata");
            }
        } else if (args.length == 1) {
            // Each subcommand is offered only when the player holds its permission and its name
            // starts with the typed text, the same nodes onCommand checks.
            if (sender.hasPermission("simplecustomitems.name") && "name".startsWith(partial)) {
                completions.add("name");
            }
            if (sender.hasPermission("simplecustomitems.displayname") && "displayname".startsWith(partial)) {
                completions.add("displayname");
            }
            if (sender.hasPermission("simplecustomitems.lore") && "lore".startsWith(partial)) {
                completions.add("lore");
            }
            if (sender.hasPermission("simplecustomitems.enchant") && "enchant".startsWith(partial)) {
                completions.add("enchant");
            }
            if (sender.hasPermission("simplecustomitems.rmenchant") && "rmenchant".startsWith(partial)) {
                completions.add("rmenchant");
            }
            if (sender.hasPermission("simplecustomitems.unbreakable") && "unbreakable".startsWith(partial)) {
                completions.add("unbreakable");
            }
            if (sender.hasPermission("simplecustomitems.hidetooltip") && "hidetooltip".startsWith(partial)) {
                completions.add("hidetooltip");
            }
            if (sender.hasPermission("simplecustomitems.amount") && "amount".startsWith(partial)) {
                completions.add("amount");
            }
            if (sender.hasPermission("simplecustomitems.addflag") && "addflag".startsWith(partial)) {
                completions.add("addflag");
            }
            if (sender.hasPermission("simplecustomitems.rmflag") && "rmflag".startsWith(partial)) {
                completions.add("rmflag");
            }
            if (sender.hasPermission("simplecustomitems.custommodeldata") && "custommodeldata".startsWith(partial)) {
                completions.add("custommodeldata");
            }
        } else if("addflag".equalsIgnoreCase(args[0]) || "rmflag".equalsIgnoreCase(args[0])) {
            if (args.length == 2) {
                // Every ItemFlag whose name starts with the typed text is offered in upper case,
                // the form valueOf needs, e.g. hide_e matches HIDE_ENCHANTS.
                for (ItemFlag flag : ItemFlag.values()) {
                    String flagName = flag.name();
                    if (flagName.toLowerCase().startsWith(partial)) {
                        completions.add(flagName.toUpperCase());
                    }
                }
            }
        } else if ("amount".equalsIgnoreCase(args[0]) || "custommodeldata".equalsIgnoreCase(args[0])) {
            if (args.length == 2) {
                // Fixed sample values, filtered by prefix; e.g. typing 2 leaves only 20.
                if ("1".startsWith(partial)) {
                    completions.add("1");
                }
                if ("5".startsWith(partial)) {
                    completions.add("5");
                }
                if ("20".startsWith(partial)) {
                    completions.add("20");
                }
            }
        } else if ("unbreakable".equalsIgnoreCase(args[0]) || "hidetooltip".equalsIgnoreCase(args[0])) {
            if (args.length == 2) {
                // The two words the unbreakable and hidetooltip cases accept, filtered by prefix.
                if ("true".startsWith(partial)) {
                    completions.add("true");
                }
                if ("false".startsWith(partial)) {
                    completions.add("false");
                }
            }
        } else if ("enchant".equalsIgnoreCase(args[0]) || "rmenchant".equalsIgnoreCase(args[0])) {
            if (args.length == 2) {
                // Enchantments are matched on the key without its namespace, e.g. sharpness, and
                // offered upper-cased; onCommand lowercases the name again before the lookup, so
                // the suggestion still resolves.
                for (Enchantment enchant : Enchantment.values()) {
                    String enchantName = enchant.getKey().getKey();
                    if (enchantName.startsWith(partial)) {
                        completions.add(enchantName.toUpperCase());
                    }
                }
            } else if(args.length == 3) {
                // Level samples are offered only for enchant, since rmenchant takes no level.
                if("enchant".equalsIgnoreCase(args[0])) {
                    if("1".startsWith(partial)) {
                        completions.add("1");
                    }
                    if("5".startsWith(partial)) {
                        completions.add("5");
                    }
                    if("10".startsWith(partial)) {
                        completions.add("10");
                    }
                }
            }
        } else if ("name".equalsIgnoreCase(args[0])) {
            if (args.length == 2) {
                // Placeholders show what kind of text comes next; no prefix filter is applied to
                // them.
                completions.add("<name>");
            }
        } else if ("displayname".equalsIgnoreCase(args[0])) {
            if (args.length == 2) {
                completions.add("<displayname>");
            }
        } else if ("lore".equalsIgnoreCase(args[0])){
            if(args.length == 2) {
                // Offers the lore actions add, set and remove, each filtered by the typed prefix.
                if("add".startsWith(partial)) {
                    completions.add("add");
                }
                if("set".startsWith(partial)) {
                    completions.add("set");
                }
                if("remove".startsWith(partial)) {
                    completions.add("remove");
                }
            } else if (args.length == 3) {
                if ("add".equalsIgnoreCase(args[1])) {
                    completions.add("<lore>");
                } else if ("set".equalsIgnoreCase(args[1]) || "remove".equalsIgnoreCase(args[1])) {
                    // Without lore there is no line to pick, so no numbers are suggested.
                    if (!item.hasItemMeta() || !item.getItemMeta().hasLore()) {
                        return completions;
                    }
                    // One 1-based number per existing lore line, e.g. three lines give 1, 2 and 3,
                    // the numbering that set and remove expect; the typed prefix is not applied to
                    // these numbers.
                    int line = 1;
                    for (Component loreLine : item.getItemMeta().lore()) {
                        completions.add(String.valueOf(line)); 
                        line++;
                    }
                }
            } else if (args.length == 4) {
                // For set the fourth argument starts the new text, so only a placeholder is
                // offered.
                if ("set".equalsIgnoreCase(args[1])) {
                    completions.add("<lore>");
                }
            }
        }

        return completions;
    } 

    /**
     * Prints each line of the customitems.usage list from the messages file with the current
     * prefix, passing it through MessageUtils.setColercodes; nothing is printed if the list is
     * absent.
     */
    private void sendUsage(Player player) {
        for (String message : msgs.getStringList("customitems.usage")) {
            player.sendMessage(prefix + MessageUtils.setColercodes(message));
        }
    }
}
