/*
 * A shared base for the app's screens. onCreate starts mobile ads, routes the volume keys to the
 * music stream, inflates the subclass's layout, and then calls the setup hooks in a fixed order
 * before it starts loading an interstitial ad. Subclasses supply the layout id and view setup, may
 * override the data, binding and toolbar hooks, and can later show the loaded ad with
 * showAdModFullScreen. Helpers cover fragment replacement, runtime permissions, intent extras,
 * toasts, colors, and wrapping a blocking call in an Observable. onDestroy releases the lazily
 * created CompositeDisposable and any registered Unbinder.
 */
package com.jalnotia.japanesewriting.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Unbinder;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.MyCustomApplication;
import com.jalnotia.japanesewriting.ui.model.Level;
import com.jalnotia.japanesewriting.ui.utils.SharedPrefsUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseActivity extends AppCompatActivity {

  private Unbinder mUnBinder;

  private CompositeDisposable compositeDisposable;

  protected Class aClass;
  private InterstitialAd interstitial;
  private ProgressDialog mProgressDialog;
  private AdRequest adRequest;
  public static int MODE_HIRAGANA = 0;
  public static int MODE_KATAGANA = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MobileAds.initialize(this,getString(R.string.admob_app_id));
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // The layout must be set before setUpView so subclasses can find their views, and before
    // setupToolbar, which looks up R.id.toolbar in it.
    setContentView(getLayoutResId());
    setUpView();
    receidData();
    dataBinding();
    setupToolbar();
    initAdMod();

  }


  /**
   * Passing false leaves the action bar unchanged. Calling with true needs an action bar to exist,
   * such as the one installed by setupToolbar.
   */
  protected void showNavigation(boolean isShow) {
    if (isShow) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }
  /**
   * Picks a level list held by the application object using the stored mode id: MODE_HIRAGANA
   * gives the hiragana levels, and any other value gives the katakana ones.
   */
  public List<Level> getData() {
    if (SharedPrefsUtils.getIDDataCurrent(this) == MODE_HIRAGANA)
    return ((MyCustomApplication) getApplication()).getHiraLevel();
    else  return ((MyCustomApplication) getApplication()).getKataLevel();
  }

  @Override protected void onResume() {
    super.onResume();
  }

  public void addNewFragment(FragmentActivity context, int layoutId, Fragment fragmentToAdd) {
    addNewFragment(context, layoutId, fragmentToAdd, null);
  }

  /**
   * Puts fragmentToAdd into layoutId unless a fragment with the same tag is already added. Before
   * the new transaction, a pop of the top back stack entry is requested, so the new screen takes
   * the previous one's place instead of stacking on it.
   */
  public void addNewFragment(FragmentActivity context, int layoutId, Fragment fragmentToAdd,
      Bundle bundle) {
    try {
      FragmentManager fragmentManager = context.getSupportFragmentManager();
      // The tag is the simple class name, so a second instance of an already-added fragment class
      // is silently skipped.
      String fragmentTag = fragmentToAdd.getClass().getSimpleName();
      if (fragmentManager.findFragmentByTag(fragmentTag) == null || !fragmentManager.findFragmentByTag(fragmentTag).isAdded()) {
        if (bundle != null) {
          fragmentToAdd.setArguments(bundle);
        }
        fragmentManager.popBackStack();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(layoutId, fragmentToAdd).addToBackStack(fragmentTag).commit();
      }
    } catch (Exception e) {
      Log.d("Failed",e.getMessage());

    }
  }

  /**
   * Below API 23, permissions are granted at install time, so nothing is requested and no result
   * callback follows.
   */
  public void requestPermissionsSafely(String[] permissions, int requestCode) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requestPermissions(permissions, requestCode);
    }
  }

  /**
   * Reports true on devices below API 23 for the same reason.
   */
  public boolean hasPermission(String permission) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  private void showSnackBar(String message) {
    Snackbar snackbar =
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

    View snackbarView = snackbar.getView();
    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
    snackbar.show();
  }

  /**
   * Inflated in onCreate before any hook runs.
   */
  protected abstract int getLayoutResId();

  /**
   * Runs right after setContentView, before receidData and dataBinding.
   */
  protected abstract void setUpView();

  protected Activity getBaseActivity() {
    return this;
  }

  /**
   * Toolbar setup is opt-in; returning true requires the layout to contain R.id.toolbar.
   */
  protected boolean showToolbar() {
    return false;
  }

  protected void dataBinding() {

  }

  /**
   * Runs before dataBinding, so incoming data can be read before views are bound to it.
   */
  protected void receidData() {

  }

  public void hideKeyboard() {
    View view = this.getCurrentFocus();
    if (view != null) {
      InputMethodManager inputManager =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  /**
   * Kept so onDestroy can unbind the views; a later call replaces the earlier binder without
   * unbinding it.
   */
  public void setUnBinder(Unbinder unBinder) {
    mUnBinder = unBinder;
  }

  @Override
  protected void onDestroy() {
    // The container exists only if getCompositeDisposable was called, and disposing it cancels
    // every subscription added there.
    if (compositeDisposable != null) compositeDisposable.dispose();
    if (mUnBinder != null) {
      mUnBinder.unbind();
    }
    super.onDestroy();
  }

  protected void setaClass(Class<?> cls) {
    aClass = cls;
  }


  protected void showToastMessage(int id) {
    Toast.makeText(getApplicationContext(), id, Toast.LENGTH_SHORT).show();
  }

  protected void showToastMessage(String mess) {
    Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_SHORT).show();
  }

  /**
   * Each subscription runs func once, emits its result and completes, and emits nothing if already
   * disposed. Any exception from func is printed and replaced by a generic "execute error", so
   * subscribers never see the original cause.
   */
  protected static <T> Observable<T> makeObservable(final Callable<T> func) {
    return Observable.create(e -> {
      try {
        if (!e.isDisposed()) {
          e.onNext(func.call());
          e.onComplete();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        e.onError(new Exception("execute error"));
      }
    });
  }

  /**
   * Created lazily on first use and reused for the life of the activity.
   */
  public CompositeDisposable getCompositeDisposable() {
    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }
    return compositeDisposable;
  }

  /**
   * The theme-aware Resources.getColor overload exists only from API 23, so older devices fall
   * back to the deprecated one.
   */
  public final int _getColor(int color) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return getResources().getColor(color, getTheme());
    } else {
      return getResources().getColor(color);
    }
  }

  private ClipboardManager clipboard;

  public ClipboardManager getClipboard() {
    if (clipboard == null) {
      clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }
    return clipboard;
  }

  /**
   * Returns an empty string instead of null when the intent or the extra is missing.
   */
  protected String getStringIntent(String key) {
    if (getIntent() != null && getIntent().getStringExtra(key) != null) {
      return getIntent().getStringExtra(key);
    } else return "";
  }

  /**
   * A missing extra reads as false.
   */
  protected boolean getBooleanIntent(String key) {
    return getIntent().getBooleanExtra(key, false);
  }

  /**
   * Returns null when the extra is absent. clazz.cast throws ClassCastException if the stored
   * parcelable is of another type.
   */
  protected <T> T getParcelableIntent(Class<T> clazz, String key) {
    if ((getIntent() != null) && getIntent().getParcelableExtra(key) != null) {
      return clazz.cast(getIntent().getParcelableExtra(key));
    } else {
      return null;
    }
  }

  /**
   * setupToolbarImpl runs only after the toolbar has become the support action bar, so subclasses
   * can set titles and navigation there.
   */
  protected void setupToolbar() {
    if (showToolbar()) {
      Toolbar toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);
      setupToolbarImpl();
      toolbar.setTitleTextColor(_getColor(R.color.colorPrimaryDark));
    }
  }
  protected void hideActionBar() {
  }

  protected void setupToolbarImpl() {
  }

  protected void setToolbarTitle(int id) {
    getSupportActionBar().setTitle(id);
  }

  protected void setToolbarTitle(String title) {
    getSupportActionBar().setTitle(title);
  }

  /**
   * Builds the interstitial and starts one load during onCreate; showing it is left to
   * showAdModFullScreen.
   */
  private void initAdMod() {
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId(getString(R.string.full_screen));
    interstitial.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        super.onAdLoaded();
      }
    });
      if (!interstitial.isLoading() && !interstitial.isLoaded()){
        Bundle extras = new Bundle();
        // The request marks content as not child-directed and attaches an empty extras bundle for
        // the AdMob adapter.
        AdRequest request = new AdRequest.Builder()
            .tagForChildDirectedTreatment(false)
            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
            .addTestDevice("YOUR_TEST_DEVICE_ID")
            .build();
        interstitial.loadAd(request);
    }

  }
  /**
   * Does nothing until the ad has finished loading, so callers may invoke it at any time.
   */
  public void showAdModFullScreen(){
    if (interstitial != null && interstitial.isLoaded()) {
      interstitial.show();
    }
  }

}
