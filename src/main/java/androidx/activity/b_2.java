/*
 * Saves state for a registry: selector 0 saves the held ComponentActivity's state, and any other
 * value saves the held SavedStateHandle's state.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

public final class b_2 implements SavedStateRegistry.SavedStateProvider {
	
	// Selects which object's state is saved.
	public final int a;
	public final Object b;

	public b_2(Object obj, int i) {
		this.a = i;
		this.b = obj;
	}

	@Override
	public final Bundle saveState() {
		switch (this.a) {
			case 0:
				return ComponentActivity.a((ComponentActivity) this.b);
			default:
				return SavedStateHandle.a((SavedStateHandle) this.b);
		}
	}
}
