package com.pelvavan.app;

import app.auth3.AuthSession;
import app.filter.AnalyticsEvent;
import app.grade.VideoRenderManager;
import app.filter2.RecipeRepository;
import app.ixvorio.AssetByteReader;
import app.ixvorio.ClasspathByteReader;
import app.ixvorio.FilterFavoritesRepository;
import app.ixvorio.MembershipStore;
import app.i18n.Localizer;
import app.i18n.LocalizerFactory;
import app.i18n.Region;
import app.ui.home.HotPresetViewModel;
import app.session.SessionStore;
import app.ui3.AppAction;
import app.tasks.SuspendTask;
import app.account.session.LoginPlaceholder;
import app.theme.StudioModel;
import app.util.pa;
import a.ic.p;
import a.id.n;
import app.collections.r;
import a.md.ad;
import a.md.an;
import a.md.g0;
import app.flow2.ba;
import app.flow2.k;
import a.rd.d;
import a.yc.u;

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
    public final ba localization;
    public final ba theme;
    public final d scope;
    public final p preferencesLazy;
    public AnalyticsEvent usageAnalytics;
    public static final int defaultFlag = 0;

    public PelvaVanApplication() {
        super();
        g0 job = ad.c();
        a.td.f defaultDispatcher = an.a_5;
        // These field initializers run before onCreate. The preferences lazy is built here but not
        // read until the first getPreferences call.
        this.scope = ad.b(pa.d(job, a.td.e.a_5));
        this.preferencesLazy = new p(new AppAction(this, (byte)10));
        // Localization holds null and theme holds Darkroom until onCreate pushes the restored
        // values.
        this.localization = k.c(null);
        this.theme = k.c(StudioModel.Darkroom);
    }

    /**
     * This guard applies to every getter of this kind. The fields stay null until onCreate assigns
     * them. An early call never returns normally: u.h gets the field name, and if it returns,
     * throw null raises a NullPointerException.
     */
    public final AuthSession getClient() {
        AuthSession client = this.client;
        if(client == null) {
            u.h("client");
            throw null;
        }
        return client;
    }

    public final CameraTrialManager getCameraTrials() {
        CameraTrialManager cameraTrials = this.cameraTrials;
        if(cameraTrials == null) {
            u.h("cameraTrials");
            throw null;
        }
        return cameraTrials;
    }

    public final PelvaVanApi getApi() {
        PelvaVanApi api = this.api;
        if(api == null) {
            u.h("api");
            throw null;
        }
        return api;
    }

    public final AppCatalog getCatalog() {
        AppCatalog catalog = this.catalog;
        if(catalog == null) {
            u.h("catalog");
            throw null;
        }
        return catalog;
    }

    public final CreativeCatalogStore getCreativeCatalog() {
        CreativeCatalogStore creativeCatalog = this.creativeCatalog;
        if(creativeCatalog == null) {
            u.h("creativeCatalog");
            throw null;
        }
        return creativeCatalog;
    }

    public final FilterFavoritesRepository getFilterFavorites() {
        FilterFavoritesRepository filterFavorites = this.filterFavorites;
        if(filterFavorites == null) {
            u.h("filterFavorites");
            throw null;
        }
        return filterFavorites;
    }

    /**
     * The id is generated on the first call and persisted, so it stays the same across launches
     * until the preferences are cleared.
     */
    public final String getInstallId() {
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
            u.h("membership");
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
            u.h("projects");
            throw null;
        }
        return projects;
    }

    public final RecipeRepository getRecipes() {
        RecipeRepository recipes = this.recipes;
        if(recipes == null) {
            u.h("recipes");
            throw null;
        }
        return recipes;
    }

    public final RemoteConfigStore getRemoteConfig() {
        RemoteConfigStore remoteConfig = this.remoteConfig;
        if(remoteConfig == null) {
            u.h("remoteConfig");
            throw null;
        }
        return remoteConfig;
    }

    public final AnalyticsEvent getUsageAnalytics() {
        AnalyticsEvent usageAnalytics = this.usageAnalytics;
        if(usageAnalytics == null) {
            u.h("usageAnalytics");
            throw null;
        }
        return usageAnalytics;
    }

    /**
     * A missing or unknown saved code matches no Region, since equals(null) is false. Either case
     * falls through to the system locale.
     */
    public final Region resolveLanguage() {
        String key = this.getPreferences().getString("language", ((String)null));
        Region saved = null;
        Iterator<Object> iterator = Region.entries.iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            if(((Region)entry).code.equals(key)) {
                saved = (Region)entry;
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
        String lowerCase = language.toLowerCase(locale);
        // The switch keys on hashCode, and each case rechecks with equals to rule out collisions.
        // For example, "zh" hashes to 122*31+104 = 3886.
        switch(lowerCase.hashCode()) {
        case 3886: {
            if(!lowerCase.equals("zh")) {
            }
            else {
                String tag = system.toLanguageTag();
                String lowerCase2 = tag.toLowerCase(locale);
                // Traditional Chinese is chosen from the lowercased language tag checked against
                // "hant", or from the country TW, HK or MO. Any other zh locale gets Simplified.
                return n.s(lowerCase2, "hant", false) || r.at(new String[]{"TW", "HK", "MO"}).contains(system.getCountry()) ? Region.TraditionalChinese : Region.SimplifiedChinese;
            }
            break;
        }
        case 3201: {
            if(!lowerCase.equals("de")) {
            }
            else {
                return Region.German;
            }
            break;
        }
        case 3246: {
            if(!lowerCase.equals("es")) {
            }
            else {
                return Region.Spanish;
            }
            break;
        }
        case 3276: {
            if(!lowerCase.equals("fr")) {
            }
            else {
                return Region.French;
            }
            break;
        }
        case 3371: {
            if(!lowerCase.equals("it")) {
            }
            else {
                return Region.Italian;
            }
            break;
        }
        case 3383: {
            if(!lowerCase.equals("ja")) {
            }
            else {
                return Region.Japanese;
            }
            break;
        }
        case 3428: {
            if(!lowerCase.equals("ko")) {
            }
            else {
                return Region.Korean;
            }
            break;
        }
        case 3588: {
            if(!lowerCase.equals("pt")) {
            }
            else {
                // Every "pt" locale maps here, whatever its country.
                return Region.BrazilianPortuguese;
            }
        }
        }
        // Any language not listed, including an empty one, resolves to English.
        return Region.English;
    }

    public final void setTheme(StudioModel model) {
        // The stored value is model.key, the same field onCreate matches against when restoring.
        this.getPreferences().edit().putString("theme", model.key).apply();
        ba themeFlow = this.theme;
        themeFlow.l(null, model);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The client comes first because the analytics, the api and the creative catalog all take
        // it.
        this.client = new AuthSession(new SessionStore(this));
        this.usageAnalytics = new AnalyticsEvent(this, this.getClient());

        RecipeRepository vault = new RecipeRepository(new ClasspathByteReader(null, 1, null));
        this.recipes = vault;

        // Recipes must already be set, because bindRecipes receives the vault just built.
        this.catalog = AppCatalog.Companion.load(new AssetByteReader(Objects.requireNonNull(this.getAssets())));
        this.getCatalog().bindRecipes(vault);
        this.projects = new ProjectStore(new File(this.getNoBackupFilesDir(), "PelvaVanProjects"));
        // One-time migration: keep an existing theme choice, otherwise store "darkroom".
        if(!this.getPreferences().getBoolean("theme.migratedDark", false)) {
            SharedPreferences.Editor editor = this.getPreferences().edit();
            String savedTheme = this.getPreferences().getString("theme", ((String)null));
            // The flag is written in the same apply as the theme, so the migration runs only once.
            editor.putString("theme", savedTheme == null ? "darkroom" : savedTheme).putBoolean("theme.migratedDark", true)
                    .apply();
        }

        String themeKey = this.getPreferences().getString("theme", ((String)null));
        StudioModel restored = null;
        Iterator<Object> themes = StudioModel.entries.iterator();
        while(themes.hasNext()) {
            Object entry = themes.next();
            if(((StudioModel)entry).key.equals(themeKey)) {
                restored = (StudioModel)entry;
                break;
            }
        }
        // A missing key, or one matching no StudioModel, starts on Darkroom.
        StudioModel startTheme = restored == null ? StudioModel.Darkroom : restored;
        ba themeFlow = this.theme;
        themeFlow.l(null, startTheme);

        Region startLang = this.resolveLanguage();
        Localizer localizer = LocalizerFactory.create(this, startLang);
        ba localizationFlow = this.localization;
        localizationFlow.l(null, localizer);
        // The api needs the client. Everything from filterFavorites through cameraTrials takes the
        // api, so it must be assigned here first.
        this.api = new PelvaVanApi(this.getClient(), new AppAction(this, (byte)11));
        this.filterFavorites = new FilterFavoritesRepository(this, this.getApi());
        this.creativeCatalog = new CreativeCatalogStore(Objects.requireNonNull(this.getAssets()), this.getClient(), new File(this.getFilesDir(),
                "creative-catalog"));

        this.hotEffects = new HotPresetViewModel(this.getApi(), new File(this.getFilesDir(), "hot-effects-v1.json"));
        // This needs recipes, catalog and creativeCatalog, all of which are assigned above.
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
        VideoRenderManager.Companion.install(this);
    }
}
