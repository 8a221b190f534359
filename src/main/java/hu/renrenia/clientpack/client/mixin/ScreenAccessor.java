/*
 * Gives code outside Screen subclasses access to Screen's protected addRenderableWidget through a
 * Mixin invoker.
 */
package hu.renrenia.clientpack.client.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenAccessor {
    @Invoker("addRenderableWidget")
    <T extends GuiEventListener & Renderable> T lofi$addRenderableWidget(T widget);
}
