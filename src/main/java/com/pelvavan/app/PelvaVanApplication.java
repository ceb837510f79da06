/*
 * Builds and holds the app-wide services that screens reach through getApplication(). The
 * constructor sets up the coroutine scope, the lazily opened preferences and the theme and
 * localization flows. onCreate then creates the services in dependency order. The session comes
 * first, then analytics and the recipe store, and the catalog is bound to that store. Projects,
 * theme and language follow, then the API built on the session, and last the stores that call the
 * API. Each guarded getter throws until onCreate has assigned its field. The three quota objects
 * are instead built on first use under the instance's own monitor.
 */
package com.pelvavan.app;

import app.auth3.AuthSession;
import app.analytics.AnalyticsManager;
import app.filter.EraPackQuota;
import app.filter.FreeExportQuota;
import app.filter.FreeExportQuota2;
import app.grade.VideoRenderManager;
import app.filter2.RecipeRepository;
import app.ixvorio.AssetByteReader;
import app.ixvorio.ClasspathByteReader;
import app.ixvorio.FilterFavoritesRepository;
import app.ixvorio.MembershipStore;
import app.i18n.Localizer;
import app.i18n.AppLanguage;
import app.ui.home.HotPresetViewModel;
import app.session.SessionStore;
import app.ui3.AppAction;
import app.tasks.SuspendTask;
import app.account.session.LoginPlaceholder;
import app.theme.StudioModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelvavan.app.creative.CreativeCatalogStore;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.RemoteConfigStore;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.CameraTrialManager;
import com.pelvavan.app.data.ProjectStore;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class PelvaVanApplication extends Application {

    private static final LoginPlaceholder Companion = new LoginPlaceholder();
    public AuthSession client;
    public CameraTrialManager cameraTrials;
    public PelvaVanApi api;
    public HotPresetViewModel hotEffects;
    public RemoteConfigStore remoteConfig;
    public AppCatalog catalog;
    public CreativeCatalogStore creativeCatalog;
    public FilterFavoritesRepository filterFavorites;
    public MembershipStore membership;
    public RecipeRepository recipes;
    public ProjectStore projects;
    /**
     * Starts as null and holds a Localizer only once onCreate has published one, so collectors
     * that read it earlier see null.
     */
    public final MutableStateFlow localization;
    /**
     * Starts at Darkroom. onCreate replaces it with the restored choice, and setTheme updates it
     * afterwards.
     */
    public final MutableStateFlow theme;
    public final CoroutineScope scope;
    public final Lazy preferencesLazy;
    public AnalyticsManager usageAnalytics;
    private FreeExportQuota2 freeExportQuota;
    private EraPackQuota exportQuota;
    private FreeExportQuota exportPolicy;
    public static final int defaultFlag = 0;

    public PelvaVanApplication() {
        super();
        // A supervisor job keeps one failing child coroutine from cancelling its siblings or the
        // scope.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        this.scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.DefaultImpls.plus(job, Dispatchers.getIO()));
        // The preferences are not opened until the first getPreferences call. The Lazy then
        // returns that same value on every later call.
        this.preferencesLazy = LazyKt.lazy(new AppAction(this, (byte)10));
        this.localization = StateFlowKt.MutableStateFlow(null);
        this.theme = StateFlowKt.MutableStateFlow(StudioModel.Darkroom);
    }

    /**
     * This guard applies to every getter of this kind. The fields stay null until onCreate assigns
     * them. An early call never returns normally: throwUninitializedPropertyAccessException gets the field name, and if it returns,
     * throw null raises a NullPointerException.
     */
    public final AuthSession getClient() {
        AuthSession client = this.client;
        if(client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        return client;
    }

    public final CameraTrialManager getCameraTrials() {
        CameraTrialManager cameraTrials = this.cameraTrials;
        if(cameraTrials == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraTrials");
            throw null;
        }
        return cameraTrials;
    }

    public final PelvaVanApi getApi() {
        PelvaVanApi api = this.api;
        if(api == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return api;
    }

    public final AppCatalog getCatalog() {
        AppCatalog catalog = this.catalog;
        if(catalog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catalog");
            throw null;
        }
        return catalog;
    }

    public final CreativeCatalogStore getCreativeCatalog() {
        CreativeCatalogStore creativeCatalog = this.creativeCatalog;
        if(creativeCatalog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("creativeCatalog");
            throw null;
        }
        return creativeCatalog;
    }

    public final FilterFavoritesRepository getFilterFavorites() {
        FilterFavoritesRepository filterFavorites = this.filterFavorites;
        if(filterFavorites == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterFavorites");
            throw null;
        }
        return filterFavorites;
    }

    public final String getInstallId() {
        // The first call generates a random UUID and stores it under "installId" with apply, which
        // writes asynchronously. Later calls read that stored value back.
        String installId = this.getPreferences().getString("installId", ((String)null));
        if(installId == null) {
            installId = UUID.randomUUID().toString();
            this.getPreferences().edit().putString("installId", installId).apply();
        }
        return installId;
    }

    public final MembershipStore getMembership() {
        MembershipStore membership = this.membership;
        if(membership == null) {
            Intrinsics.throwUninitializedPropertyAccessException("membership");
            throw null;
        }
        return membership;
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences)this.preferencesLazy.getValue();
    }

    public final ProjectStore getProjects() {
        ProjectStore projects = this.projects;
        if(projects == null) {
            Intrinsics.throwUninitializedPropertyAccessException("projects");
            throw null;
        }
        return projects;
    }

    public final RecipeRepository getRecipes() {
        RecipeRepository recipes = this.recipes;
        if(recipes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recipes");
            throw null;
        }
        return recipes;
    }

    public final RemoteConfigStore getRemoteConfig() {
        RemoteConfigStore remoteConfig = this.remoteConfig;
        if(remoteConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
        }
        return remoteConfig;
    }

    /** The weekly free-export quota, made on first use. */
    public final synchronized FreeExportQuota2 freeExportQuota() {
        if (this.freeExportQuota == null) {
            this.freeExportQuota = new FreeExportQuota2(this);
        }
        return this.freeExportQuota;
    }

    /** The era-pack export quota, made on first use. */
    public final synchronized EraPackQuota exportQuota() {
        if (this.exportQuota == null) {
            this.exportQuota = new EraPackQuota(this);
        }
        return this.exportQuota;
    }

    /** The free-export allowance of person-independent edits, made on first use. */
    public final synchronized FreeExportQuota exportPolicy() {
        if (this.exportPolicy == null) {
            this.exportPolicy = new FreeExportQuota(this);
        }
        return this.exportPolicy;
    }

    public final AnalyticsManager getUsageAnalytics() {
        AnalyticsManager usageAnalytics = this.usageAnalytics;
        if(usageAnalytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usageAnalytics");
            throw null;
        }
        return usageAnalytics;
    }

    /**
     * A missing or unknown saved code matches no AppLanguage, since equals(null) is false. Either case
     * falls through to the system locale.
     */
    /** The legal pages (privacy, terms) of the language in use. */
    public final AppLanguage links() {
        return this.resolveLanguage();
    }

    public final AppLanguage resolveLanguage() {
        String key = this.getPreferences().getString("language", ((String)null));
        AppLanguage saved = null;
        // The entries are scanned in declaration order and the first one whose code equals the
        // saved string wins.
        Iterator<AppLanguage> iterator = AppLanguage.getEntries().iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            if(((AppLanguage)entry).code.equals(key)) {
                saved = (AppLanguage)entry;
                break;
            }
        }
        if(saved != null) {
            return saved;
        }
        // No saved choice: derive the language from the system locale.
        Locale system = Locale.getDefault();
        String language = system.getLanguage();
        Locale locale = Locale.ROOT;
        // Lower-casing with Locale.ROOT keeps the result independent of the device locale's casing
        // rules, such as the Turkish dotless i.
        String lowerCase = language.toLowerCase(locale);
        // This is Java's string switch, with String.hashCode as the case label and equals
        // confirming the match. For example "de" gives 100*31+101 = 3201. A language with no case
        // falls through to English.
        switch(lowerCase.hashCode()) {
        case 3886: {
            if(!lowerCase.equals("zh")) {
            }
            else {
                String tag = system.toLanguageTag();
                String lowerCase2 = tag.toLowerCase(locale);
                // zh-Hant-TW is lower-cased to "zh-hant-tw", which contains "hant", so it gives
                // TraditionalChinese. zh-HK has no script but matches the country list, so it also
                // gives TraditionalChinese. zh-CN matches neither test and gives
                // SimplifiedChinese.
                return StringsKt.contains(lowerCase2, "hant", false) || ArraysKt.asList(new String[]{"TW", "HK", "MO"}).contains(system.getCountry()) ? AppLanguage.TraditionalChinese : AppLanguage.SimplifiedChinese;
            }
            break;
        }
        case 3201: {
            if(!lowerCase.equals("de")) {
            }
            else {
                return AppLanguage.German;
            }
            break;
        }
        case 3246: {
            if(!lowerCase.equals("es")) {
            }
            else {
                return AppLanguage.Spanish;
            }
            break;
        }
        case 3276: {
            if(!lowerCase.equals("fr")) {
            }
            else {
                return AppLanguage.French;
            }
            break;
        }
        case 3371: {
            if(!lowerCase.equals("it")) {
            }
            else {
                return AppLanguage.Italian;
            }
            break;
        }
        case 3383: {
            if(!lowerCase.equals("ja")) {
            }
            else {
                return AppLanguage.Japanese;
            }
            break;
        }
        case 3428: {
            if(!lowerCase.equals("ko")) {
            }
            else {
                return AppLanguage.Korean;
            }
            break;
        }
        case 3588: {
            if(!lowerCase.equals("pt")) {
            }
            else {
                // Every "pt" locale, pt-PT included, maps to BrazilianPortuguese.
                return AppLanguage.BrazilianPortuguese;
            }
        }
        }
        return AppLanguage.English;
    }

    public final void setTheme(StudioModel model) {
        // The preference is written with apply, which is asynchronous, while the flow value
        // changes at once, so observers may see the new theme before it is on disk.
        this.getPreferences().edit().putString("theme", model.key).apply();
        MutableStateFlow themeFlow = this.theme;
        themeFlow.setValue(model);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The session is created first because analytics, the API and the creative catalog all
        // fetch it through getClient, which throws while the field is unset.
        this.client = new AuthSession(new SessionStore(this));
        this.usageAnalytics = new AnalyticsManager(this, this.getClient());

        RecipeRepository vault = new RecipeRepository(new ClasspathByteReader(null, 1, null));
        this.recipes = vault;

        // The catalog is loaded from the APK assets and then bound to the same RecipeRepository
        // instance stored in recipes.
        this.catalog = AppCatalog.Companion.load(new AssetByteReader(Objects.requireNonNull(this.getAssets())));
        this.getCatalog().bindRecipes(vault);
        // Projects live under the no-backup directory, which Android excludes from automatic
        // backups.
        this.projects = new ProjectStore(new File(this.getNoBackupFilesDir(), "PelvaVanProjects"));
        // One-time migration: keep an existing theme choice, otherwise store "darkroom".
        if(!this.getPreferences().getBoolean("theme.migratedDark", false)) {
            SharedPreferences.Editor editor = this.getPreferences().edit();
            String savedTheme = this.getPreferences().getString("theme", ((String)null));
            // The theme and the migration flag are put in one editor and applied together, so the
            // flag is never stored without a theme value. Once the flag is set, this block is
            // skipped on every later start.
            editor.putString("theme", savedTheme == null ? "darkroom" : savedTheme).putBoolean("theme.migratedDark", true)
                    .apply();
        }

        String themeKey = this.getPreferences().getString("theme", ((String)null));
        StudioModel restored = null;
        Iterator<StudioModel> themes = StudioModel.getEntries().iterator();
        while(themes.hasNext()) {
            Object entry = themes.next();
            // A missing key, or one that no longer names an entry, matches nothing and falls back
            // to Darkroom below.
            if(((StudioModel)entry).key.equals(themeKey)) {
                restored = (StudioModel)entry;
                break;
            }
        }
        StudioModel startTheme = restored == null ? StudioModel.Darkroom : restored;
        MutableStateFlow themeFlow = this.theme;
        themeFlow.setValue(startTheme);

        AppLanguage startLang = this.resolveLanguage();
        // The localizer is built for the resolved language and replaces the initial null in the
        // localization flow.
        Localizer localizer = Localizer.create(this, startLang);
        MutableStateFlow localizationFlow = this.localization;
        localizationFlow.setValue(localizer);
        this.api = new PelvaVanApi(this.getClient(), new AppAction(this, (byte)11));
        this.filterFavorites = new FilterFavoritesRepository(this, this.getApi());
        this.creativeCatalog = new CreativeCatalogStore(Objects.requireNonNull(this.getAssets()), this.getClient(), new File(this.getFilesDir(),
                "creative-catalog"));

        this.hotEffects = new HotPresetViewModel(this.getApi(), new File(this.getFilesDir(), "hot-effects-v1.json"));
        // The remote config keeps its own preferences file apart from the main preferences. It
        // needs the API, recipes, catalog and creative catalog, so it must be built after all of
        // them, or their getters throw.
        this.remoteConfig = new RemoteConfigStore(
                this.getApi(),
                this.getRecipes(),
                this.getSharedPreferences("pelvavan.remote-config", MODE_PRIVATE),
                new File(this.getFilesDir(), "remote-config"),
                this.getCatalog(),
                this.getCreativeCatalog(),
                new SuspendTask(this, null, (byte)3),
                new AppAction(this, (byte)12));
        this.membership = new MembershipStore(this.getApi());
        this.cameraTrials = new CameraTrialManager(this, this.getApi());
        // Video rendering is installed last, after every field above has been assigned.
        VideoRenderManager.Companion.install(this);
    }
}
