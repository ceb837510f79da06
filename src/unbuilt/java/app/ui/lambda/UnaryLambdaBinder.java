/*
 * Binds one captured object to a one-argument function. kind picks a branch at each call, and that
 * branch casts target and the call argument to the types it needs. Most branches forward both to a
 * single member. The rest act on target directly: appending to its queue, completing a waiter,
 * setting a flag or filling a descriptor builder. target is fixed at construction, so every call
 * on one instance acts on the same object, and the side-effect branches mutate it in place.
 */
package app.ui.lambda;

import app.tasks.g;
import a.jc.af;
import app.studio.chain.bv;
import app.studio.chain.r;
import a.yd.a_2;
import a.yd.e;

import android.content.res.AssetManager;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionInstance;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.content.ReceiveContentNode;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.ScrollingLogic2D;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.autofill.AutofillModifierKt;
import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.spatial.RelativeLayoutBounds;

import app.camera.CameraBundle;
import app.async.CameraEvent;
import app.async.ChannelHolder;
import app.async.ChannelReceiver;
import app.async.ChannelSender;
import app.holders.CameraConfig;
import app.queues.DeQueue;
import app.queues.LinkedQueue;
import app.tags.TagHolder;

import com.pelvavan.app.creative.CreativeCatalog;

import java.util.List;

import kotlinx.serialization.json.JsonElement;

/**
 * 捕获一个对象的一元函数：按 kind 把 target 与调用参数交给对应的 lambda 体或方法。
 */
public final class UnaryLambdaBinder implements a.yc.b {
    /**
     * Kinds 0 to 28 have their own case. 29 and every other byte, negative values included, reach
     * the ScrollingLogic2D branch.
     */
    public final byte kind;
    public final Object target;

    /**
     * The constructor takes target first and kind second, the reverse of the field order.
     */
    public UnaryLambdaBinder(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0:
                return BasicTooltipKt.a((BasicTooltipState) target, (DisposableEffectScope) p);
            case 1:
                return BorderModifierNode.c((BorderModifierNode) target, (CacheDrawScope) p);
            case 2:
                return ScrollState.e((ScrollState) target, (Float) p);
            case 3:
                return AutofillModifierKt.a((ContentType) target, (SemanticsPropertyReceiver) p);
            case 4: // 出现 IOException 时置位标志
                // The argument is ignored, and repeated calls leave the field true.
                g flagHolder = (g) target;
                flagHolder.l = true;
                return af.a;
            case 5: // 结束时以 Unit 完成
                // target is cast to r but held as bv. ap is called with af.a whatever argument
                // arrives.
                bv completed = (r) target;
                completed.ap(af.a);
                return af.a;
            case 6: // 结束时以 Unit 完成 waiter
                ChannelReceiver snapshotReceiver = (ChannelReceiver) target;
                // Completes the receiver's waiter field rather than the receiver itself. p is not
                // read.
                snapshotReceiver.waiter.ap(af.a);
                return af.a;
            case 7: // 包装事件并交给队列的 sinks
                ChannelHolder recorder = (ChannelHolder) target;
                // A fresh ChannelSender wraps each event, so the sinks see one wrapper per call. p
                // must be a CameraEvent, or the cast throws.
                ChannelSender channelSender = new ChannelSender((CameraEvent) p);
                recorder.queue.sinks.h(channelSender);
                return af.a;
            case 8:
                LinkedQueue streamListener = (LinkedQueue) target;
                // Appends at the tail of items, so entries are kept in arrival order. p is stored
                // as given, without a type check.
                streamListener.items.addLast(p);
                return af.a;
            case 9:
                DeQueue errorListener = (DeQueue) target;
                // The same tail append as kind 8, on a DeQueue's items.
                errorListener.items.addLast(p);
                return af.a;
            case 10: // 参数的 tag 是否就是 target
                CameraBundle intrinsicMaxHeight = (CameraBundle) target;
                // Compares by reference, not equals, so an equal but distinct CameraBundle yields
                // false. The boolean is boxed to Boolean on return.
                return ((TagHolder) p).tag == intrinsicMaxHeight;
            case 11:
                return SelectionGesturesKt.a((MouseSelectionObserver) target, (PointerInputChange) p);
            case 12:
                // Reads value from target and ignores p, so the result depends only on the
                // captured config.
                return ((CameraConfig) target).value;
            case 13:
                return TransitionKt.f((Transition) target, (DisposableEffectScope) p);
            case 14:
                return TransitionKt.c((TransitionInstance) target, (DisposableEffectScope) p);
            case 15:
                return ReceiveContentNode.b((ReceiveContentNode) target, (DragAndDropEvent) p);
            case 16:
                // Roles are swapped here: target is the event and the argument is the node.
                return DragAndDropNode.c((DragAndDropEvent) target, (DragAndDropNode) p);
            case 17: // 把 target 的列表赋给描述符构建器
                a.ce.ab enumSource = (a.ce.ab) target;
                // The list reference from target's field c is assigned as is, so builder and
                // source share one list object.
                List b = (List) enumSource.c;
                ((a_2) p).b = b;
                return af.a;
            case 18: // "元素名: 元素序列名"
                e descriptor = (e) target;
                int i = (Integer) p;
                // Example: for an index whose element name is x and whose element descriptor has
                // serial name Pos, the result is x: Pos. i is unboxed from an Integer, so a null
                // argument throws NullPointerException.
                return descriptor.getElementName(i) + ": " + descriptor.getElementDescriptor(i).getSerialName();
            case 19: // 依次加入 first、second、third 三个元素
                a.ce.bv tripleSerializer = (a.ce.bv) target;
                a_2 buildSummary = (a_2) p;
                // The elements are added in fixed order: first from a_5, then second from b, then
                // third from c.
                a_2.a(buildSummary, "first", tripleSerializer.a_5.getDescriptor());
                a_2.a(buildSummary, "second", tripleSerializer.b.getDescriptor());
                a_2.a(buildSummary, "third", tripleSerializer.c.getDescriptor());
                return af.a;
            case 20:
                return ShadowGraphicsLayerElement.a((ShadowGraphicsLayerElement) target, (GraphicsLayerScope) p);
            case 21:
                return ContextMenuGesturesKt.a((ContextMenuState) target, (Offset) p);
            case 22:
                return FocusTargetNode.b((FocusTargetNode) target, (RelativeLayoutBounds) p);
            case 23:
                return a.ee.d.a((a.ee.d) target, (JsonElement) p);
            case 24:
                return CacheDrawScopeDragShadowCallback.b((CacheDrawScopeDragShadowCallback) target, (ContentDrawScope) p);
            case 25:
                return CreativeCatalog.Companion.fromAssets((AssetManager) target, (String) p);
            case 26: // 忽略参数，返回所捕获的序列化器
                a.xd.b kSerializer = (a.xd.b) target;
                ((List) p).getClass();
                return kSerializer;
            case 27:
                return DragGestureNode.c((DragGestureNode) target, (PointerType) p);
            case 28: // ScrollingLogic
                return ScrollingLogic.a((ScrollingLogic) target, (Offset) p);
            // Case 29 shares the default branch, so an unknown kind also casts target to
            // ScrollingLogic2D.
            case 29: // ScrollingLogic2D
            default:
                return ScrollingLogic2D.a((ScrollingLogic2D) target, (Offset) p);
        }
    }
}
