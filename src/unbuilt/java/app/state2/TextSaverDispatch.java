/*
 * Serves as a two-argument function object whose behaviour is fixed by the kind byte given at
 * construction. Kinds 0 to 14 hand a SaverScope and one text-style value to the matching SaversKt
 * or Savers_androidKt save function. Kinds 15 to 27 are composable bodies that each draw a single
 * localized Text label, with skip and trace handling. Kind 28 and above look up serializers for a
 * c value and a list of argument types. Calls share nothing except the final kind field, so one
 * instance always takes the same branch.
 */
package app.state2;

import app.ui.I18n;

import a.fe.h;
import a.ge.av;
import app.metadata.c;
import a.jc.af;
import a.xd.b;
import a.yc.d;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.PlatformParagraphStyle;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.UrlAnnotation;
import androidx.compose.ui.text.VerbatimTtsAnnotation;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * 稳定逻辑：
 * 双参数函数的统一分发壳：0–14 为文本 Saver 的保存入口，15–27 为界面文本 lambda，其余为序列化器查找。
 *
 * 技术手段：
 * 按 kind 在单个 invoke 入口里 switch 分发。
 */
public final class TextSaverDispatch implements d {
    /**
     * Selects the branch in invoke. Because it is a signed byte, any value above 28 or below zero
     * falls to the default serializer lookup.
     */
    public final byte kind;

    /**
     * Stores only the selector. The saver and serializer branches take all their inputs from the
     * invoke arguments, and the composable branches need nothing beyond the Composer and the
     * flags.
     */
    public TextSaverDispatch(byte kind) {
        this.kind = kind;
    }

    /**
     * Casts p1 and p2 to whatever types the chosen branch expects. A caller that pairs a kind with
     * the wrong argument types gets a ClassCastException rather than a wrong result.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The kind is read into a local once. Every case ends in a return, so exactly one branch
        // runs and nothing falls through.
        byte k = kind;
        // Read once up front so that every composable branch can return the same af.a value after
        // drawing or skipping. The saver and serializer branches return their callee's result
        // instead.
        af u = af.a;
        switch (k) {
            // Kinds 0 to 9 use SaversKt and kinds 10 to 14 use Savers_androidKt. Each pairs the
            // scope with one style or annotation type; for example, kind 3 expects a
            // LineHeightStyle.Trim as p2.
            case 0:
                // Kind 0 saves a Locale, and like every saver case it returns the library save
                // function's result unchanged.
                return SaversKt.ba((SaverScope) p1, (Locale) p2);
            case 1:
                return SaversKt.l((SaverScope) p1, (LineHeightStyle) p2);
            case 2:
                return SaversKt.ao((SaverScope) p1, (LineHeightStyle.Alignment) p2);
            case 3:
                return SaversKt.ar((SaverScope) p1, (LineHeightStyle.Trim) p2);
            case 4:
                return SaversKt.av((SaverScope) p1, (LineHeightStyle.Mode) p2);
            case 5:
                return SaversKt.r((SaverScope) p1, (VerbatimTtsAnnotation) p2);
            case 6:
                // Kind 6 saves a whole ParagraphStyle, while kinds 1 to 4 save LineHeightStyle and
                // its alignment, trim and mode parts one by one.
                return SaversKt.be((SaverScope) p1, (ParagraphStyle) p2);
            case 7:
                return SaversKt.ah((SaverScope) p1, (UrlAnnotation) p2);
            case 8:
                return SaversKt.j((SaverScope) p1, (SpanStyle) p2);
            case 9:
                return SaversKt.s((SaverScope) p1, (TextLinkStyles) p2);
            case 10:
                // From here through kind 14 the Android-specific saver functions are used,
                // covering platform paragraph style, emoji matching, line break, text motion and
                // its linearity.
                return Savers_androidKt.d((SaverScope) p1, (PlatformParagraphStyle) p2);
            case 11:
                return Savers_androidKt.i((SaverScope) p1, (EmojiSupportMatch) p2);
            case 12:
                return Savers_androidKt.g((SaverScope) p1, (LineBreak) p2);
            case 13:
                return Savers_androidKt.e((SaverScope) p1, (TextMotion) p2);
            case 14:
                // Kind 14 is the last saver entry. From kind 15 on, p1 is reinterpreted as a
                // Composer and p2 as boxed change flags.
                return Savers_androidKt.c((SaverScope) p1, (TextMotion.Linearity) p2);
            // ComposableSingletons$SignInScreenKt.lambda$770945915
            case 15: {
                // p1 is the Composer handed to the lambda. The Text call, the skip call and the
                // trace bookkeeping all act on this same instance.
                Composer $composer = (Composer) p1;
                // p2 carries the caller's change bits as a boxed int, so a null here throws on
                // unboxing.
                int $changed = (int) p2;
                // Runs the body unless the composer allows skipping. The first argument is false
                // only when the low two bits equal 2: $changed = 2 gives 2 & 3 = 2, so the body
                // may be skipped, while $changed = 0 or 1 makes it true. Bit 0 is passed on to the
                // composer as well.
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    // Trace start and end each test isTraceInProgress on their own. The end call
                    // below re-reads the flag rather than remembering this answer.
                    if (ComposerKt.isTraceInProgress()) {
                        // Passes the group key named in the comment above this case, the same
                        // $changed flags, and a source-location string for trace tools.
                        ComposerKt.traceEventStart(
                                770945915,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$770945915.<anonymous> (SignInScreen.kt:203)"
                        );
                    }
                    // Draws the text returned by I18n.stringResource. Text uses its own default
                    // for every later argument whose bit is set in the final mask. 0x3fffe sets
                    // bits 1 to 17, one for each of the 17 arguments after the text, and leaves
                    // bit 0 clear because the text is always supplied. The two zero flag words
                    // before the mask carry no change information about those arguments.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "支付宝登录与隐私"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    // Closes the trace event on the executing path only; the skip path below never
                    // started one.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipping is allowed, nothing is drawn and the composer moves past this
                    // group's recorded content, so groups that follow stay aligned.
                    $composer.skipToGroupEnd();
                }
                // Returns the shared af.a value whether the label was drawn or skipped, so these
                // branches never return null.
                return u;
            }
            // ComposableSingletons$SmsLoginDialogKt.lambda$1064605111
            case 16: {
                // Follows the same flow as kind 15; only the group key, the trace label and the
                // displayed text differ.
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                1064605111,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$1064605111.<anonymous> (SmsLoginDialog.kt:309)"
                        );
                    }
                    // Kinds 16 and 17 name the same source location in their trace strings but use
                    // different group keys and texts, so they stay separate groups.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "手机号账户与 Apple 账户相互独立"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$SmsLoginDialogKt.lambda$1187509048
            case 17: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                1187509048,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$1187509048.<anonymous> (SmsLoginDialog.kt:309)"
                        );
                    }
                    // The long text goes through the same stringResource call, and its length does
                    // not change the call shape. All optional bits are still set, so wrapping and
                    // layout come from Text's defaults.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "手机号账户与 Apple 账户相互独立。即使 Apple ID 使用同一手机号，也不会共享数据或订阅，因为 Apple 不会向 Tintly 提供 Apple ID 的手机号。"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$SmsLoginDialogKt.lambda$2082465344
            case 18: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                2082465344,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$2082465344.<anonymous> (SmsLoginDialog.kt:330)"
                        );
                    }
                    // Unlike kind 15, the fifth argument is an explicit 16 sp size, so the mask
                    // becomes 0x3ffee: 0x3fffe minus 0x10 clears bit 4, and Text keeps the given
                    // size. The first flag word 0x6000 is 3 shifted left by 13, which fills the
                    // three-bit slot for that fifth argument (bits 13 to 15) and marks it as
                    // unchanging.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "输入图片中的字符"
                            ),
                            null,
                            0L,
                            null,
                            TextUnitKt.getSp(16),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0x6000,
                            0,
                            0x3ffee
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$308519705
            case 19: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                308519705,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$308519705.<anonymous> (PresetsScreen.kt:80)"
                        );
                    }
                    // Kinds 19 to 24 pass every optional argument at its default, using the same
                    // all-defaults mask 0x3fffe as kind 15.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "我的预设"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$-1301376254
            case 20: {
                // The trace key for this case is a negative int. It is passed to traceEventStart
                // as is, exactly like the positive keys in the other cases.
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1301376254,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1301376254.<anonymous> (PresetsScreen.kt:81)"
                        );
                    }
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "滤镜库"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$1784044898
            case 21: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                1784044898,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1784044898.<anonymous> (PresetsScreen.kt:146)"
                        );
                    }
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "预设名称"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$813958529
            case 22: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                813958529,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$813958529.<anonymous> (PresetsScreen.kt:156)"
                        );
                    }
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "删除预设？"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$1979863536
            case 23: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                1979863536,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1979863536.<anonymous> (PresetsScreen.kt:162)"
                        );
                    }
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "同步预设"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$-171619599
            case 24: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -171619599,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-171619599.<anonymous> (PresetsScreen.kt:163)"
                        );
                    }
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "仅将当前账户的预设参数上传到你的账户，并载入云端预设。照片不会上传；裁剪和分区蒙版仅保存在本机。"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0,
                            0x3fffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$-768028426
            case 25: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -768028426,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-768028426.<anonymous> (PresetsScreen.kt:208)"
                        );
                    }
                    // Like kind 18, this passes an explicit sp size, here 14. The mask again
                    // clears bit 4 (0x3ffee), and the first flag word marks that argument with
                    // 0x6000.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "搜索滤镜"
                            ),
                            null,
                            0L,
                            null,
                            TextUnitKt.getSp(14),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            $composer,
                            0x6000,
                            0,
                            0x3ffee
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$1613550662
            case 26: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                1613550662,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1613550662.<anonymous> (PresetsScreen.kt:225)"
                        );
                    }
                    // Passes 1 as the fifteenth argument instead of 0, and the mask 0x3bffe keeps
                    // it: 0x3fffe minus 0x4000 clears bit 14 for that argument. Its flags live in
                    // the second flag word, whose slots restart at the eleventh argument. The
                    // fifteenth is therefore slot 4 and gets 0x6000 (3 shifted left by 13).
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "全部"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            1,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0x6000,
                            0x3bffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // ComposableSingletons$PresetsScreenKt.lambda$-1899621571
            case 27: {
                Composer $composer = (Composer) p1;
                int $changed = (int) p2;
                if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                                -1899621571,
                                $changed,
                                -1,
                                "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1899621571.<anonymous> (PresetsScreen.kt:243)"
                        );
                    }
                    // Uses the same setup as kind 26. The value 1, the cleared bit 14 in 0x3bffe
                    // and the 0x6000 second flag word must change together, otherwise Text would
                    // ignore the 1 and use its default.
                    TextKt.Text_Nvy7gAk(
                            I18n.stringResource(
                                    $composer,
                                    6,
                                    "全部滤镜"
                            ),
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            1,
                            0,
                            null,
                            null,
                            $composer,
                            0,
                            0x6000,
                            0x3bffe
                    );
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return u;
            }
            // Resolves a serializer for the c value in p1, using the argument types listed in p2.
            // Kind 28 returns the lookup result as is.
            case 28: {
                // p1 must be a c and p2 a List; any other type fails with ClassCastException
                // before any lookup starts.
                c annotated = (c) p1;
                List items = (List) p2;
                // getClass() on each input throws NullPointerException for null, so a missing
                // value or list fails here.
                annotated.getClass();
                items.getClass();
                // Builds the element serializers for items from h.a_5 with the flag true. The
                // getClass() call after it makes a null result fail at once instead of inside the
                // lookup.
                ArrayList serializers = SerializersKt.c(h.a_5, items, true);
                serializers.getClass();
                // The av wrapper receives the same items list and kind 4. Whatever SerializersKt.a
                // returns, including null, goes straight back to the caller.
                return SerializersKt.a(annotated, serializers, new av(items, (byte) 4));
            }
            // Reached for kind 29 and above and for any negative kind. It repeats the kind 28
            // lookup steps with its own av.
            default: {
                c annotated = (c) p1;
                List items = (List) p2;
                annotated.getClass();
                items.getClass();
                ArrayList serializers = SerializersKt.c(h.a_5, items, true);
                serializers.getClass();
                // Differs from kind 28 only in the av kind byte, 5 instead of 4, and in the
                // wrapping below.
                b serializer = SerializersKt.a(annotated, serializers, new av(items, (byte) 5));
                // A found serializer is wrapped by BuiltinSerializersKt.c before it is returned. A
                // null lookup stays null, so callers of this kind must handle null.
                return serializer != null ? BuiltinSerializersKt.c(serializer) : null;
            }
        }
    }
}
