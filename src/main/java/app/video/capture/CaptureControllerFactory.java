/*
 * Supplies VideoCaptureController instances to the ViewModelProvider machinery, passing along the
 * application and recipe repository this factory was built with.
 */
package app.video.capture;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.filter2.RecipeRepository;

import com.pelvavan.app.ui.video.VideoCaptureController;

import kotlin.reflect.KClass;

public final class CaptureControllerFactory implements ViewModelProvider.Factory {
    public static final int $stable = 0;
    public final Application application;
    public final RecipeRepository repository;

    public CaptureControllerFactory(Application application, RecipeRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    @Override
    public final <T extends ViewModel> T create(KClass<T> modelClass, CreationExtras extras) {
        return (T) new VideoCaptureController(application, repository);
    }
}
