/*
 * Declares both a common and a client entry point, and both initializers are empty.
 */
package com.brarano;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public class FastThings implements ModInitializer, ClientModInitializer {

	@Override
	public void onInitialize() {
	}

    @Override
    public void onInitializeClient() {
    }
}
