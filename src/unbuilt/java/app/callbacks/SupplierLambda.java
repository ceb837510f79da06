/*
 * A no-argument Function0 that passes its single owner object to LabelKt.b for variant 0, to
 * ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.b for variant 1, or to
 * RealWebSocket.c for any other variant, and returns that call's result.
 */
package app.callbacks;

import androidx.compose.material3.LabelKt;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

public final class SupplierLambda implements Function0{
	public final byte variant;
	public final a.zc.aj owner;

	public SupplierLambda(a.zc.aj owner, byte variant){
		this.variant = variant;
		this.owner = owner;
	}

	@Override
	public Object invoke(){
		switch(this.variant){
            case 0: return LabelKt.b(owner);
            case 1: return ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.b(owner);
            default: return RealWebSocket.c(owner);
		}
	}
}
