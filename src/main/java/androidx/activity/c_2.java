/*
 * Supplies a value on demand by casting the held object b to the type chosen by selector a and
 * delegating to it. Any selector outside 0 to 3 falls to the VastAdRenderer case.
 */
package androidx.activity;

import com.mobilefuse.sdk.MobileFuseOmniAd;
import com.mobilefuse.sdk.MobileFuseRewardedAd;
import com.mobilefuse.sdk.vast.VastAdRenderer;

import remotelog.RemoteLogSender;

import java.util.Objects;

import core.DependencyFactory;
import core.DependencyProvider;

import functions.Function0;

public final class c_2 implements Function0 {
	
	// Selects which value is produced on invoke.
	public final int a;
	public final Object b;

	@Override
	public final Object invoke() {
		switch (this.a) {
			case 0:
				return ComponentActivity.c((ComponentActivity) this.b);
			case 1:
				DependencyProvider provider = (DependencyProvider) this.b;
				// A null b fails here with NullPointerException, before the provider is used.
				Objects.requireNonNull(provider);
				return (RemoteLogSender) provider.getOrCreate(RemoteLogSender.class, new DependencyFactory(provider, 10));
			case 2:
				return MobileFuseOmniAd.b((MobileFuseOmniAd) this.b);
			case 3:
				return MobileFuseRewardedAd.d((MobileFuseRewardedAd) this.b);
			default:
				return VastAdRenderer.i((VastAdRenderer) this.b);
		}
	}

	public c_2(Object obj, int i) {
		this.a = i;
		this.b = obj;
	}
}
