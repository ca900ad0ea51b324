/*
 * Runnable that, for selector 0, runs the helper on the held ReportFullyDrawnExecutorApi16Impl,
 * and for any other selector invalidates the held activity's menu.
 */
package androidx.activity;

public final class d implements Runnable {
	
	// Selects the action run for this instance.
	public final int a;
	public final Object b;

	public d(Object obj, int i) {
		this.a = i;
		this.b = obj;
	}

	@Override
	public final void run() {
		switch (this.a) {
			case 0:
				ComponentActivity.ReportFullyDrawnExecutorApi16Impl.a((ComponentActivity.ReportFullyDrawnExecutorApi16Impl) this.b);
				return;
			default:
				((ComponentActivity) this.b).invalidateMenu();
				return;
		}
	}
}
