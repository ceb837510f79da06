/*
 * Packs a receiver and an argument into a zero-argument function; invoke casts both to the types
 * the selected branch expects and runs it. Most branches forward to a static helper. Branches 2,
 * 11, 12 and 26 to 28 and the default do the work inline: a regex search, run-once guards, a
 * screen reset, starting a login, launching a background task and sharing an image. If
 * switching_field does not match the types of the stored objects, this only shows up at invoke, as
 * a ClassCastException.
 */
package app.ui.lambdas;

import app.animation.AnimationSpecHolder;
import app.auth.SmsLoginController;
import app.auth.SmsLoginState;
import app.coroutines.Launcher;
import app.coroutines.TaskScope;
import app.core.UnitValue;
import app.video.capture.LifecycleEventAdapter;
import app.flow.UiStateFlow;
import app.imaging.GradeChannel;
import app.login.AlipayLoginTask;
import app.login.LoginError;
import app.login.SmsState;
import app.outline.BorderOutline;
import app.planning.PlanningCallbacks;
import app.share.ContextAction;
import app.studio.jobs.ImportPhotoRequest;
import app.studio.jobs.ShareImageTask;
import app.studio.jobs.StudioBackgroundTask;
import app.ui.EditorScreen;
import app.ui.PelvaVanRootKt;
import app.ui.lazy.CompiledRegex;
import app.ui.lazy.RegexMatch;
import app.viewmodel.ViewModelExtensions;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.AnimatedShapeKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.LinkComposer;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NextFrameEndCallbackQueue;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.HitPathTracker;
import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.platform.ScrollObservationScope;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindow$installFor$listener$1;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnViewTreeLifecycleDestroyed$installFor$listener$1;
import androidx.compose.ui.platform.ViewCompositionStrategy_androidKt;
import androidx.lifecycle.h;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ServerConfig;
import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.dns.StateMachineDnsCall;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;

// Runs one of several actions on (receiver, argument), chosen by switching_field.
public final class ActionInvoker implements Function0 {
    public final Object receiver;
    public final Object argument;
    /**
     * Fixed at construction; values 0 to 28 pick a case, and any other value runs the default
     * share branch.
     */
    public final byte switching_field;

    public ActionInvoker(Object obj, Object obj2, byte b) {
        this.switching_field = b;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        final UnitValue unite;
        final Matcher matcher;
        RegexMatch matchResultK = null;
        byte b = this.switching_field;
        // Shared Unit result for the branches that return nothing meaningful.
        UnitValue unit = UnitValue.INSTANCE;
        final Object receiverI = this.receiver;
        final Object argumentI = this.argument;
        switch (b) {
            case 0:
                // Branches 0 to 10 and 13 to 25 only cast and forward; the stored objects must
                // match the parameter types shown, or the cast fails.
                return AnimatedShapeKt.a((AnimationSpecHolder) receiverI, (RoundedCornerShape) argumentI);
            case 1:
                return BasicTooltipKt.c((TaskScope) receiverI, (TooltipState) argumentI);
            case 2:
                // The receiver must be a CompiledRegex and the argument the String to search.
                final CompiledRegex regex = (CompiledRegex) receiverI;
                final String string = (String) argumentI;

                matcher = regex.pattern.matcher(string);
                matcher.getClass();
                // find(0) resets the matcher and searches from the start, so only the first match
                // is wrapped; when nothing matches, null is returned rather than an exception
                // thrown.
                if (matcher.find(0)) {
                    final RegexMatch match = new RegexMatch(matcher, string);
                    matchResultK = match;
                }
                return matchResultK;

            case 3:
                return HitPathTracker.a((HitPathTracker) receiverI, (Modifier.Node) argumentI);
            case 4:
                return StateMachineDnsCall.a((GradeChannel) receiverI, (StateMachineDnsCall) argumentI);
            case 5:
                return LazyGridItemProviderKt.b((State) receiverI, (LazyGridState) argumentI);
            case 6:
                return GapComposer.c((GapComposer) receiverI, (MovableContentStateReference) argumentI);
            case 7:
                return LinkComposer.d((LinkComposer) receiverI, (MovableContentStateReference) argumentI);
            case 8:
                return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue) receiverI, (Function0) argumentI);
            case 9:
                return Recomposer.d((PlanningCallbacks) receiverI, (ControlledComposition) argumentI);
            case 10:
                return LazySaveableStateHolderKt.a((SaveableStateRegistry) receiverI, (SaveableStateHolder) argumentI);
            case 11: {
                // Branches 11 and 12 differ only in what they run once: the request's onConsumed
                // callback or a plain Function0.
                final AtomicBoolean atomicBoolean = (AtomicBoolean) receiverI;
                final ImportPhotoRequest importPhotoRequest = (ImportPhotoRequest) argumentI;
                final DateTimeFormatter formatter = StudioViewModel.TIMESTAMP_FORMATTER;

                // compareAndSet lets at most one invocation sharing this AtomicBoolean run
                // onConsumed, even across threads; later calls skip it but still return Unit.
                if (atomicBoolean.compareAndSet(false, true)) {
                    importPhotoRequest.onConsumed.invoke();
                }
                unite = UnitValue.INSTANCE;
                return unite;
            }
            case 12: {
                final AtomicBoolean functionB = (AtomicBoolean) receiverI;
                final Function0 function0 = (Function0) argumentI;
                final DateTimeFormatter formatter = StudioViewModel.TIMESTAMP_FORMATTER;

                // Same run-once guard for any Function0: once the flag is true, the function is
                // never invoked again through it.
                if (functionB.compareAndSet(false, true)) {
                    function0.invoke();
                }
                return UnitValue.INSTANCE;
            }
            case 13:
                // Branches 13 and 14 both call ReaderRunnable helpers with an Http2Connection
                // receiver, but with different argument types.
                final Object unite13 = Http2Connection.ReaderRunnable.c((Http2Connection) receiverI, (Http2Stream) argumentI);
                return unite13;
            case 14:
                final Object unite14 = Http2Connection.ReaderRunnable.a((Http2Connection) receiverI, (BorderOutline) argumentI);
                return unite14;
            case 15:
                return LazyStaggeredGridItemProviderKt.a((State) receiverI, (LazyStaggeredGridState) argumentI);
            case 16:
                return BackwardsCompatNode.d((Modifier.Element) receiverI, (BackwardsCompatNode) argumentI);
            case 17:
                return LayoutNode.b((LayoutNode) receiverI, (BorderOutline) argumentI);
            case 18:
                return LazyLayoutPagerKt.c((State) receiverI, (PagerState) argumentI);
            case 19:
                // Here the receiver is a Function0 and the argument an uncaught-exception handler.
                final Object unite19 = AndroidComposeView.p((Function0) receiverI, (RootForTest.UncaughtExceptionHandler) argumentI);
                return unite19;
            case 20:
                return AndroidComposeView.d((AndroidComposeView) receiverI, (KeyEvent) argumentI);
            case 21:
                return AndroidComposeView.s((AndroidComposeView) receiverI, (MotionEvent) argumentI);
            case 22:
                // The order is reversed here: the stored argument is passed first and the receiver
                // second.
                final Object unite22 = AndroidComposeViewAccessibilityDelegateCompat.d((AndroidComposeViewAccessibilityDelegateCompat) argumentI, (ScrollObservationScope) receiverI);
                return unite22;

            case 23:
                final Object unite23 = ViewCompositionStrategy.DisposeOnDetachedFromWindow.a((AbstractComposeView) receiverI, (ViewCompositionStrategy$DisposeOnDetachedFromWindow$installFor$listener$1) argumentI);
                return unite23;

            case 24:
                final Object unite24 = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.a((AbstractComposeView) receiverI, (ViewCompositionStrategy$DisposeOnViewTreeLifecycleDestroyed$installFor$listener$1) argumentI);
                return unite24;
            case 25:
                final Object unite25 = ViewCompositionStrategy_androidKt.a((h) receiverI, (LifecycleEventAdapter) argumentI);
                return unite25;
            case 26:
                // Branch 26 needs a StudioViewModel receiver and a MutableState argument that
                // accepts EditorScreen values.
                final StudioViewModel studioViewModel = (StudioViewModel) receiverI;
                final MutableState mutableState = (MutableState) argumentI;
                studioViewModel.closeViewer();
                mutableState.setValue(EditorScreen.Home);
                return unit;
            case 27:
                // Branch 27 reads three sources before acting: loginState, the SMS login
                // controller's state and the server config.
                final AppViewModel appViewModel = (AppViewModel) receiverI;
                // A null activity is handled below by routing to the AlipayUnavailable error.
                final Activity activity = PelvaVanRootKt.findActivity((Context) argumentI);
                final UiStateFlow loginState = appViewModel.loginState;
                // Only start a login when none is running on either channel.
                if (!((SmsState) loginState.getValue()).loading
                        && !((SmsLoginState) ((SmsLoginController) appViewModel.smsLogin.getValue()).state.getValue()).busy) {
                    // The Alipay login starts only when the server config enables it and the
                    // activity is live; a null, finishing or destroyed activity gets the
                    // unavailable error instead.
                    if (((ServerConfig) appViewModel.serverConfig.getValue()).getAlipayLoginEnabled() && activity != null
                            && !activity.isFinishing() && !activity.isDestroyed()) {
                        Object current;
                        // Retries until compareAndSet wins against concurrent writers, replacing
                        // whatever state was read with SmsState(true, null) before the task is
                        // launched.
                        do {
                            current = loginState.getValue();
                        } while (!loginState.compareAndSet(current, new SmsState(true, null)));
                        // The task receives the view model and the activity and is launched in the
                        // view model's scope.
                        Launcher.launchDefault(ViewModelExtensions.getViewModelScope(appViewModel), null, null,
                                new AlipayLoginTask(appViewModel, activity, null), 3);
                    } else {
                        Object value;
                        // Same retry loop, storing a copyWith of the state just read, with
                        // LoginError.AlipayUnavailable passed in.
                        while (!loginState.compareAndSet(value = loginState.getValue(),
                                SmsState.copyWith((SmsState) value, LoginError.AlipayUnavailable, 1))) {
                        }
                    }
                }
                return unit;
            case 28:
                // The receiver is the coroutine scope and the argument the application instance.
                final TaskScope coroutineScope28 = (TaskScope) receiverI;
                final PelvaVanApplication applicationO = (PelvaVanApplication) argumentI;
                // Starts StudioBackgroundTask variant 1 for the application, in the scope passed
                // as receiver.
                Launcher.launchDefault(coroutineScope28, null, null, new StudioBackgroundTask(applicationO, null, (byte) 1), 3);
                unite = UnitValue.INSTANCE;
                return unite;
            default:
                // Default branch: the receiver is the StudioViewModel and the argument the Context
                // used for sharing.
                final StudioViewModel model = (StudioViewModel) receiverI;
                final Context context = (Context) argumentI;
                // ContextAction variant 3 wraps the context for the share task.
                final ContextAction action = new ContextAction(context, (byte) 3);
                // The session id is read now and passed to the task, so the share targets the
                // session current at this call.
                final long sessionId = model.sessionId;
                model.launchTask(true, new ShareImageTask(model, sessionId, action, null));
                return unit;
        }
    }
}
