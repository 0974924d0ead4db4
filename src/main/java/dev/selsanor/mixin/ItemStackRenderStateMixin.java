/*
 * Brackets each item submit with that item's display context: it is set at the start and reset to
 * NONE on return, so OutlineRenderer sees the context of the item whose layers are being
 * submitted. It also makes isAnimated report true while the config asks for GUI animation, and
 * otherwise leaves the original result.
 */
package dev.selsanor.mixin;

import dev.selsanor.config.OutlineConfig;
import dev.selsanor.render.OutlineRenderer;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Tracks the display context of the item being submitted and keeps GUI items refreshing when needed. */
@Mixin(ItemStackRenderState.class)
public abstract class ItemStackRenderStateMixin {
	@Shadow
	ItemDisplayContext displayContext;

	@Inject(method = "submit", at = @At("HEAD"))
	private void selsanor$captureContext(CallbackInfo ci) {
		OutlineRenderer.setContext(this.displayContext);
	}

	@Inject(method = "submit", at = @At("RETURN"))
	private void selsanor$clearContext(CallbackInfo ci) {
		// Resetting stops later submits outside an item from inheriting the last item's context.
		OutlineRenderer.setContext(ItemDisplayContext.NONE);
	}

	@Inject(method = "isAnimated", at = @At("HEAD"), cancellable = true)
	private void selsanor$refreshInGui(CallbackInfoReturnable<Boolean> cir) {
		if (OutlineConfig.get().animatesGui()) {
			cir.setReturnValue(true);
		}
	}
}
