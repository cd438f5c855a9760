package com.dalreria.comm.library.live;

import android.app.Application;

import androidx.annotation.NonNull;

import org.prinolor.android.live.AbsViewModel;
import org.prinolor.android.live.BaseListVo;
import org.prinolor.android.live.BaseResult;
import org.prinolor.android.utils.ParameterizedTypeUtil;

/**
 * A screen's view model: its repository comes from the generic argument R, its results go to the
 * LiveData that the screen registered under its name and the data's type.
 */
public class BaseViewModel<R extends BaseRepository> extends AbsViewModel {

    public R mRepository;

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        // R comes from the subclass's generic argument, or a plain BaseRepository when none
        // resolves. R needs a public no-argument constructor.
        Class<? extends BaseRepository> type = ParameterizedTypeUtil.getTypeArgument(getClass(), BaseRepository.class);
        try {
            mRepository = (R) (type == null ? new BaseRepository() : type.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts the result's data to the channel of its type; list data goes to the "list" channel. */
    public void postData(BaseResult result) {
        // Nothing is posted without data, so observers see no update.
        if (result == null || result.data == null) {
            return;
        }
        Object data = result.data;
        // "HomeFragment" with GameInfo data gives "HomeFragmentGameInfo", the key that
        // BaseFragment.registerObserver(GameInfo.class) builds.
        String key = fragmentName + data.getClass().getSimpleName();
        if (data instanceof BaseListVo) {
            BaseListVo<?> vo = (BaseListVo<?>) data;
            // An empty list has no item type, so it posts under fragmentName + "list", which no
            // type-keyed observer reads.
            String item = vo.list == null || vo.list.isEmpty() ? "" : vo.list.get(0).getClass().getSimpleName();
            key = fragmentName + item + "list";
        }
        putLiveBus(key).postValue(data);
    }

    /** The load state LoadObserver reads as an error: "-2@code@msg", or "-2@code" without a message. */
    public String getStateError(int code, String msg) {
        return state(-2, code, msg);
    }

    /** The load state LoadObserver reads as a success: "-4@code@msg", or "-4@code" without a message. */
    public String getStateSuccess(int code, String msg) {
        return state(-4, code, msg);
    }

    private static String state(int state, int code, String msg) {
        // state(-2, 500, "x") gives "-2@500@x"; a null msg gives "-2@500".
        return msg == null ? state + "@" + code : state + "@" + code + "@" + msg;
    }
}
