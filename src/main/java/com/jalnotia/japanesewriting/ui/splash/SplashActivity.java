/*
 * Shows a splash screen for two seconds, then opens MainActivity. setUpView starts a timer on the
 * io scheduler whose completion is delivered on the main thread. On API 29 and above, completion
 * opens the main screen directly. Below that, it first checks write-storage permission and
 * requests read and write access if it is missing. The permission callback opens the main screen
 * only when write access was granted, and otherwise closes the splash.
 */
package com.jalnotia.japanesewriting.ui.splash;

import android.Manifest;
import android.os.Build;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.base.BaseActivity;
import com.jalnotia.japanesewriting.ui.home.MainActivity;
import com.jalnotia.japanesewriting.ui.utils.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult; results with other codes are ignored.
     */
    private static final int RESULT_CHECK_PERMISSIONDATA = 1010;

    public void openMainActivity() {
        startActivity(MainActivity.getStartIntent(SplashActivity.this));
        // Finishing removes the splash, so pressing Back from the main screen does not return to
        // it.
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setupToolbarImpl() {

    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void setUpView() {
        startTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RESULT_CHECK_PERMISSIONDATA:
                // Only the write permission decides the outcome; a denial finishes the splash
                // without opening the main screen.
                if (PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openMainActivity();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * observeOn switches to the main thread, so onComplete can start activities and request
     * permissions safely.
     */
    private void startTimer() {
        getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver());
    }

    private Observer<Long> getObserver() {
        return new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Disposed in onDestroy, so a splash left early opens nothing.
                getCompositeDisposable().add(d);
            }

            @Override
            public void onNext(Long value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Q is API 29, where this path skips the storage permission check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    openMainActivity();
                } else {
                    if (!PermissionUtils.isPermissionGranted(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Both permissions are requested together, but the callback checks only
                        // WRITE_EXTERNAL_STORAGE.
                        PermissionUtils.requestPermission(SplashActivity.this, RESULT_CHECK_PERMISSIONDATA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        openMainActivity();
                    }
                }

            }
        };
    }

    private Observable<? extends Long> getObservable() {
        // Emits one value after two seconds, then completes, which drives onComplete.
        return Observable.timer(2, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
