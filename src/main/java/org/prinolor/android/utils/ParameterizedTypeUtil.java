package org.prinolor.android.utils;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.prinolor.android.live.AbsViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds a class's generic arguments and makes the view model its owner is declared with.
 */
public class ParameterizedTypeUtil {

    /** The first generic argument of clazz's superclasses that is a subclass of bound, or null. */
    public static <B> Class<? extends B> getTypeArgument(Class<?> clazz, Class<B> bound) {
        // Walks up from clazz, so the nearest declaring superclass wins. Example: A extends
        // BaseFragment<UserViewModel> gives UserViewModel for bound AbsViewModel.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                // For an argument like List<X>, its raw class is the one tested.
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                // Type variables and wildcards are not a Class, so they are skipped.
                if (argument instanceof Class && bound.isAssignableFrom((Class<?>) argument)) {
                    return ((Class<?>) argument).asSubclass(bound);
                }
            }
        }
        return null;
    }

    /** The view model of the owner's generic argument T, made with the application factory. */
    public static AbsViewModel VMProviders(ViewModelStoreOwner owner) {
        Class<? extends AbsViewModel> type = getTypeArgument(owner.getClass(), AbsViewModel.class);
        if (type == null) {
            return null;
        }
        // owner must be a Fragment or an Activity, or the cast fails. A Fragment must be attached
        // to its activity.
        Application application = owner instanceof Fragment
                ? ((Fragment) owner).requireActivity().getApplication()
                : ((Activity) owner).getApplication();
        // The provider returns the instance already in the owner's store, so the view model
        // survives recreation.
        return new ViewModelProvider(owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(type);
    }
}
