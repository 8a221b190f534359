/*
 * Puts a dark gray local-time stamp in front of each message given to ChatComponent.addMessage,
 * but only while chat timestamps are enabled in LofiConfig.
 */
package hu.renrenia.clientpack.client.mixin;

import hu.renrenia.clientpack.client.config.LofiConfig;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ChatComponent.class)
public abstract class ChatComponentMixin {
    private static final DateTimeFormatter LOFI_TIME = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * Swaps the first Component argument at the head of addMessage, so everything after it in that
     * method sees the stamped message.
     */
    @ModifyVariable(method = "addMessage", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private Component lofi$addTimestamp(Component message) {
        if (!LofiConfig.get().isChatTimestampsEnabled()) {
            return message;
        }

        // Uses the 24-hour "HH:mm" pattern, so 2:05 pm becomes "[14:05] ".
        Component timestamp = Component.literal("[" + LOFI_TIME.format(LocalTime.now()) + "] ")
            .withStyle(ChatFormatting.DARK_GRAY);
        // The stamp and the message are siblings under an unstyled root, so the gray style stays
        // on the stamp and the message keeps its own style.
        return Component.empty().append(timestamp).append(message);
    }
}
