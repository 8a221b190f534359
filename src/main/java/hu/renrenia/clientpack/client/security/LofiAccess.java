/*
 * Reads one flag from a JSON file in the config directory, writing the file with the flag set to
 * false if it is missing. isExtrasEnabled stays false until initialize has read the file, and it
 * also stays false on any read or parse failure.
 */
package hu.renrenia.clientpack.client.security;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.fabricmc.loader.api.FabricLoader;

public final class LofiAccess {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path ACCESS_PATH = FabricLoader.getInstance().getConfigDir().resolve("tomi-client-pack-extras.json");

    private static boolean extras;

    private LofiAccess() {
    }

    public static void initialize() {
        try {
            Files.createDirectories(ACCESS_PATH.getParent());
            if (!Files.isRegularFile(ACCESS_PATH)) {
                try {
                    // CREATE_NEW fails if the file already exists, so an existing file is never
                    // overwritten.
                    Files.writeString(ACCESS_PATH, GSON.toJson(new AccessData(false)), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
                } catch (FileAlreadyExistsException ignored) {
                    // The file appeared in the meantime; it is read below.
                }
            }

            AccessData data = GSON.fromJson(Files.readString(ACCESS_PATH, StandardCharsets.UTF_8), AccessData.class);
            // The field is a Boolean, so a missing or null value reads as null and leaves extras
            // false; only an explicit true turns it on.
            extras = data != null && Boolean.TRUE.equals(data.extras());
        } catch (IOException | RuntimeException exception) {
            extras = false;
        }
    }

    public static boolean isExtrasEnabled() {
        return extras;
    }

    private record AccessData(Boolean extras) {
    }
}
