/*
 * Takes no input and returns one of thirty values chosen by kind. Five come from static calls on
 * Compose classes, two are DEFAULT constants, and the rest come from static serializer accessors
 * on data classes. The supplier keeps no state besides kind, so every invoke makes its call again
 * and returns whatever that call yields.
 */
package app.ui.compose2;

import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import app.portrait.ContentLimits;
import app.portrait.Repairs;

import com.pelvavan.app.data.AiSuggestion;
import com.pelvavan.app.data.BillingRepository;
import com.pelvavan.app.data.CameraAnalysisResult;
import com.pelvavan.app.data.CameraTrialJournal;
import com.pelvavan.app.data.EngineProfileListEnvelope;
import com.pelvavan.app.data.FilterFavoritesState;
import com.pelvavan.app.data.HotPresetPage;
import com.pelvavan.app.data.ImportEnvelope;
import com.pelvavan.app.data.LensEnvelope;
import com.pelvavan.app.data.Me;
import com.pelvavan.app.data.PresetEnvelope;
import com.pelvavan.app.data.ProjectStore;
import com.pelvavan.app.data.RemoteClassicOverride;
import com.pelvavan.app.data.RemoteClassicProfilePayload;

import kotlin.jvm.functions.Function0;

/**
 * Because kind is the only field, two instances with equal kind behave the same.
 */
public final class DispatchSupplier implements Function0 {
    // selects which value this supplier produces
    public final byte kind;
    /**
     * Any byte is accepted. Values 0 to 28 each pick their own case, and every other value,
     * including 29 or a negative byte, falls to the default.
     */
    public DispatchSupplier(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return WideNavigationRailKt.b();
            }
            case 1: {
                return WideNavigationRail_androidKt.c();
            }
            case 2: {
                return AndroidViewHolder.l();
            }
            case 3: {
                return AndroidViewHolder.n();
            }
            case 4: {
                return AndroidViewHolder.h();
            }
            // Cases 5 and 6 return the current value of a static field instead of making a call.
            case 5: {
                return ContentLimits.DEFAULT;
            }
            case 6: {
                return Repairs.DEFAULT;
            }
            // From here on, each case returns what a static serializer accessor on a data class
            // gives back. Cases 11 to 14 and 26 to 28 use several accessors on the same class.
            case 7: {
                return AiSuggestion.choicesSerializer();
            }
            case 8: {
                return BillingRepository.firstSelectionSerializer();
            }
            case 9: {
                return BillingRepository.secondSelectionSerializer();
            }
            case 10: {
                return CameraAnalysisResult.presetSerializer();
            }
            case 11: {
                return CameraTrialJournal.entriesSerializer();
            }
            case 12: {
                return CameraTrialJournal.proofsSerializer();
            }
            case 13: {
                return CameraTrialJournal.authorizedMediaSerializer();
            }
            case 14: {
                return CameraTrialJournal.rejectedMediaSerializer();
            }
            case 15: {
                return EngineProfileListEnvelope.profilesSerializer();
            }
            case 16: {
                return FilterFavoritesState.snapshotSerializers();
            }
            // Cases 17 and 18 call the nested Snapshot class rather than FilterFavoritesState
            // itself.
            case 17: {
                return FilterFavoritesState.Snapshot.pendingFavoriteSerializer();
            }
            case 18: {
                return FilterFavoritesState.Snapshot.favoritesSerializer();
            }
            case 19: {
                return HotPresetPage.presetsSerializer();
            }
            case 20: {
                return ImportEnvelope.responseSerializer();
            }
            case 21: {
                return LensEnvelope.themesSerializer();
            }
            case 22: {
                return LensEnvelope.lensesSerializer();
            }
            case 23: {
                return Me.identitiesSerializer();
            }
            case 24: {
                return PresetEnvelope.suggestionsSerializer();
            }
            case 25: {
                return ProjectStore.refreshResultSerializer();
            }
            case 26: {
                return RemoteClassicOverride.toneOverridesSerializer();
            }
            case 27: {
                return RemoteClassicOverride.moodOverridesSerializer();
            }
            case 28: {
                return RemoteClassicOverride.categoryOverridesSerializer();
            }
            // Catches every kind not matched above, so an unexpected kind returns this serializer
            // instead of failing.
            default: {
                return RemoteClassicProfilePayload.tonesSerializer();
            }
        }
    }
}
