/*
 * Builds the plugin's custom items once, as templates kept in public static fields. Each builder
 * makes a one-item stack, edits its ItemMeta (name, lore, unbreakable flag, enchantments with the
 * enchant list hidden) and writes the meta back. init must run before any code reads these fields,
 * because they are null until then; the kit methods in PlayerManager hand them out. Each builder
 * sets only its own field, so the order of the calls inside init does not change the result.
 */
package com.dallelia.plugins.items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
    /**
     * These stacks are shared templates; code that places one in an inventory without copying it
     * hands out this same object.
     */
    public static ItemStack
        trident, wand,
        elytra, rocket,
        itemvoid, bow,
        sword, leggings,
        boots, juggernaut;

    /**
     * Calling it again replaces every field with freshly built stacks.
     */
    public static void init(){
        createWand();
        createElytra();
        createRocket();
        createVoid();
        createTrident();
        createBow();
        createSword();
        createJuggernaut();
        createLeggings();
        createBoots();
    }

    private static void createWand(){
        ItemStack item = new ItemStack(Material.NETHERITE_HOE, 1);
        // getItemMeta returns a copy, so none of the edits below take effect until setItemMeta
        // writes it back.
        ItemMeta meta = item.getItemMeta();

        // name wand
        meta.setDisplayName(ChatColor.DARK_PURPLE + "Zaphoe");

        // add lore
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.GRAY + "Set the arena with left and right button");
        lore.add(ChatColor.GRAY + "Kill players you don't like");
        meta.setLore(lore);

        // change params
        meta.setUnbreakable(true);
        // The true flag lifts the vanilla level cap, which allows Sharpness 10 even though the
        // normal maximum is 5.
        meta.addEnchant(Enchantment.DAMAGE_ALL, 10, true);
        // Hides the enchantment lines from the tooltip; the item still shows the enchant glint.
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        wand = item;
    }

    private static void createElytra(){
        ItemStack item = new ItemStack(Material.ELYTRA, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.DARK_PURPLE + "Dragon Wings");

        // add lore
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.GRAY + "Allows you to glide");
        lore.add(ChatColor.GRAY + "indefinitely");
        meta.setLore(lore);

        // change params
        meta.setUnbreakable(true);
        // Same pattern as the wand: unbreakable, enchanted with the level cap ignored, and the
        // enchant list hidden.
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        elytra = item;
    }

    private static void createRocket(){
        ItemStack item = new ItemStack(Material.FIREWORK_ROCKET, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.DARK_PURPLE + "Turbo Rocket");

        // add lore
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.GRAY + "When used it gives");
        lore.add(ChatColor.GRAY + "you a boost in flight");
        meta.setLore(lore);

        // change params
        meta.setUnbreakable(true);
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        rocket = item;
    }

    private static void createVoid(){
        // A plain named pane with no lore, enchantments or flags.
        ItemStack item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName("Nothing");

        item.setItemMeta(meta);

        itemvoid = item;
    }

    private static void createTrident(){
        ItemStack item = new ItemStack(Material.TRIDENT, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.GOLD + "Trident");

        // Unbreakable is set before the lore here, which makes no difference because the whole
        // meta is written back only once.
        meta.setUnbreakable(true);

        // add lore
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.GRAY + "the weapon of the");
        lore.add(ChatColor.DARK_PURPLE + "Turtle Guardian");
        meta.setLore(lore);

        // change params
        meta.addEnchant(Enchantment.LOYALTY, 5, true);
        meta.addEnchant(Enchantment.IMPALING, 2, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        trident = item;
    }

    private static void createBow(){
        ItemStack item = new ItemStack(Material.BOW, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.GOLD + "Bow");

        meta.setUnbreakable(true);


        // change params
        meta.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        bow = item;
    }

    private static void createSword(){
        ItemStack item = new ItemStack(Material.STONE_SWORD, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.GOLD + "Sword");

        meta.setUnbreakable(true);


        // change params
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        sword = item;
    }

    private static void createJuggernaut(){
        // This turtle helmet is placed in hotbar slot 4 by giveKitJuggernaut, not worn, so it
        // serves as a marker item.
        ItemStack item = new ItemStack(Material.TURTLE_HELMET, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "Juggernaut");

        // add lore
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.GOLD + "The Turtle Guardian");
        meta.setLore(lore);

        // change params
        meta.setUnbreakable(true);
        // The bold code follows DARK_PURPLE on the name above, so the name is both purple and
        // bold.
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        juggernaut = item;
    }

    private static void createLeggings(){
        ItemStack item = new ItemStack(Material.CHAINMAIL_LEGGINGS, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.GOLD + "Chainmail Leggings");

        // Leggings and boots are built the same way as the sword: a gold name, unbreakable,
        // Unbreaking 3 and hidden enchants.
        meta.setUnbreakable(true);


        // change params
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        leggings = item;
    }

    private static void createBoots(){
        ItemStack item = new ItemStack(Material.CHAINMAIL_BOOTS, 1);
        ItemMeta meta = item.getItemMeta();

        // name item
        meta.setDisplayName(ChatColor.GOLD + "Chainmail Boots");

        meta.setUnbreakable(true);


        // change params
        meta.addEnchant(Enchantment.DURABILITY, 3, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        item.setItemMeta(meta);

        boots = item;
    }
}
