package dev.belnodex.simpleCustomItems.storage;

import dev.belnodex.simpleCustomItems.Main;
import dev.belnodex.simpleCustomItems.utils.Base64;
import dev.belnodex.simpleCustomItems.utils.ConfigManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

public class StorageManager {

    /**
     * Resolved once when the class loads, so Main.getInstance() must already be set before
     * StorageManager is first touched.
     */
    private static Main main = Main.getInstance();
    private static ConfigManager configManager = main.getConfigManager();
    private static FileConfiguration data = configManager.getData();

    public static ItemStack[] getStorageItems() {
        try {
            String storageData = data.getString("storage");
            // A missing or empty key means no storage yet and yields an empty array rather than an
            // error.
            if (storageData == null || storageData.isEmpty()) {
                return new ItemStack[0];
            }
            return Base64.itemStackArrayFromBase64(storageData);
        } catch (Exception e) {
            main.getLogger().warning("Error while interacting with storagesystem! Error: " + e);
            return new ItemStack[0];
        }
    }

    public static void setStorageItems(ItemStack[] items) {
        try {
            data.set("storage", Base64.itemStackArrayToBase64(items));
            configManager.saveData();
        } catch (Exception e) {
            main.getLogger().warning("Error while interacting with storagesystem! Error: " + e);
        }
    }

    public static String getDataFileSize() {
        if (configManager.getDataFile().length() == 0) {
            return "0.0 Bytes";
        }
        double sizeInBytes = configManager.getDataFile().length();
        // Wenn die Größe kleiner als 1 KB ist, zeigen wir Bytes
        if (sizeInBytes < 1024) {
            // Replacing commas keeps the output uniform when the default locale formats decimals
            // with a comma.
            return String.format("%.0f Bytes", sizeInBytes).replaceAll(",", ".");
        }
        // Wenn die Größe größer oder gleich 1 KB, aber kleiner als 1 MB, rechnen wir in KB
        else if (sizeInBytes < 1024 * 1024) {
            double sizeInKB = sizeInBytes / 1024;
            return String.format("%.2f KB", sizeInKB).replaceAll(",", ".");
        }
        // Wenn die Größe größer oder gleich 1 MB, aber kleiner als 1 GB, rechnen wir in MB und KB
        else if (sizeInBytes < 1024 * 1024 * 1024) {
            // Example: 1,572,864 bytes gives 1 MB and 512.00 KB remaining.
            double sizeInMB = Math.floor(sizeInBytes / (1024 * 1024)); // MB
            double remainingKB = (sizeInBytes % (1024 * 1024)) / 1024; // Verbleibende KB
            return String.format("%.0f MB %.2f KB", sizeInMB, remainingKB).replaceAll(",", ".");
        }
        // Wenn die Größe größer oder gleich 1 GB, rechnen wir in GB und MB
        else {
            double sizeInGB = Math.floor(sizeInBytes / (1024 * 1024 * 1024)); // GB
            double remainingMB = (sizeInBytes % (1024 * 1024 * 1024)) / (1024 * 1024); // Verbleibende MB
            return String.format("%.0f GB %.2f MB", sizeInGB, remainingMB).replaceAll(",", ".");
        }
    }

    public static void saveStorage() {
        configManager.saveData();
    }
}
