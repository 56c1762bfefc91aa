/*
 * Hosts the app's single content frame, side drawer menu, banner and interstitial ads, and a
 * blocking progress dialog. On creation it initialises the ViewFactory and PreferenceHelper
 * singletons, queues HomeFragment, shows the Eula, starts both ad loads and binds the drawer list
 * to menuItems. Fragments then drive the activity: setMenu refills the drawer, lockDrawer and
 * hideMenu control it, and onLoadingStarted and onLoadingFinished show and hide the dialog. The
 * loading flag set by that pair is also read by onBackPressed, which hands back presses to the
 * visible BaseFragment or finishes the activity.
 */
package com.raltevo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.raltevo.constants.Constants;
import com.raltevo.fragments.BaseFragment;
import com.raltevo.fragments.HomeFragment;
import com.raltevo.helpers.PreferenceHelper;
import com.raltevo.helpers.UIHelper;
import com.raltevo.helpers.ViewFactory;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

	/**
	 * Bound to the thread that constructs the activity; addFragmentOnce posts its transactions
	 * here.
	 */
	private Handler handler = new Handler();
	private Dialog pDialog;

	private ListView dList;
	private DrawerLayout dLayout;

	/**
	 * Tied to the main looper so the progress dialog is built and dismissed on the UI thread even
	 * when the loading callbacks come from another thread.
	 */
	private Handler handlerLooper = new Handler(Looper.getMainLooper());
	/**
	 * Backing list of adapter_; setMenu changes it in place, so the adapter keeps pointing at the
	 * same list.
	 */
	private ArrayList<String> menuItems = new ArrayList<String>();
	private ArrayAdapter<String> adapter_;

	public FrameLayout frame;

	/**
	 * True from onLoadingStarted until onLoadingFinished; it stops a second dialog being posted
	 * and makes back presses show a wait message.
	 */
	private boolean loading;
	/**
	 * Static, so the value lives across activity instances in the same process.
	 */
	public static boolean installTtsFlag = true;

	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before any scaleView call, including the drawer list scaling further down and
		// the fragments that get created later.
		ViewFactory.getInstance().init(this);
		PreferenceHelper.getInstance().init(this);

		frame = findViewById(R.id.content_frame);

		// Add landing fragment
		addFragmentOnce(HomeFragment.newInstance(), "HomeFragment");

		Eula.show(this);

		// Google Ads
		initBannerAd();

		// The listener shows the interstitial as soon as it loads, so it can appear over whatever
		// fragment is on screen at that moment.
		initInterstitialAd();

		// Initialize drawer
		dLayout = findViewById(R.id.drawer_layout);

		// Set menu
		dList = findViewById(R.id.left_drawer1);
		ViewFactory.getInstance().scaleView(dList);
		dList.setSelector(R.color.semi_tranparent);

		// The title row id selects which TextView in menu_list_item receives each string.
		adapter_ = new ArrayAdapter<String>(this, R.layout.menu_list_item, R.id.title, menuItems);
		dList.setAdapter(adapter_);
	}

	public void setMenu(ArrayList<String> items, AdapterView.OnItemClickListener listener,
			DrawerLayout.DrawerListener drawerListener) {

		// Setting a menu unlocks the drawer, which undoes an earlier lockDrawer call.
		releaseDrawer();
		// With null or empty items the old entries stay and only the listeners change; for
		// example, setMenu(null, l, d) keeps the current rows but routes taps to l.
		if (items != null && items.size() > 0) {
			menuItems.clear();
			menuItems.addAll(items);
			// The caller's list is emptied after copying, so callers must not reuse it expecting
			// its contents.
			items.clear();
		}

		// Replaces any previous drawer listener rather than adding another one.
		dLayout.setDrawerListener(drawerListener);
		dList.setOnItemClickListener(listener);
		adapter_.notifyDataSetChanged();

	}

	public void lockDrawer() {
		// Keeps the drawer shut and blocks swipe-open until setMenu unlocks it.
		dLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	private void releaseDrawer() {
		dLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	public void hideMenu() {
		dLayout.closeDrawer(Gravity.LEFT);
	}

	// ************************************* Google Ads Methods
	// **********************************************//

	/*
	 * Method to do Google Play Admob initialisation
	 */
	private void initBannerAd() {
		// Look up the AdView as a resource and load a request.
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	private void initInterstitialAd() {
		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(Constants.INTRESTITIAL_AD_UNIT_ID);

		// Show the interstitial as soon as it is loaded
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				displayInterstitialAd();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

		});
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
	}

	private void displayInterstitialAd() {
		// show() is called only once the ad reports it has loaded.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Method used to load fragments
	 * 
	 * @param fragment
	 *            Fragment to be loaded
	 */
	public void addFragmentOnce(final Fragment fragment, final String strTag) {
		// A zero delay still defers the transaction to a later message, after the current call
		// such as onCreate returns; if the state has already been saved, commit throws
		// IllegalStateException, which is logged and the fragment is not added.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					fragmentTransaction.setCustomAnimations(R.anim.fade_in,
							R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
					// replace swaps out whatever is in content_frame, and addToBackStack makes
					// every added fragment one back stack entry, which is the count onBackPressed
					// tests.
					fragmentTransaction.replace(R.id.content_frame, fragment,
							strTag);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}, 0);
	}

	/**
	 * Method used to get currently executing BaseFragment
	 * 
	 * @return Currently active fragment
	 */
	public BaseFragment getActiveFragment() {
		BaseFragment activeFragment = null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Returns the first visible fragment, or null when none is visible; every visible fragment
		// is expected to be a BaseFragment, because the cast below would otherwise throw.
		List<Fragment> fragList = fragmentManager.getFragments();
		for (Fragment frag : fragList) {
			if (frag != null && frag.isVisible()) {
				activeFragment = (BaseFragment) frag;
				break;
			}
		}
		return activeFragment;
	}

	public void onLoadingStarted() {
		// Show the progress dialog on the main thread, once for loads that overlap
		if (!loading) {
			// loading is set straight away, before this runnable runs, so a second call made
			// before the dialog appears posts nothing.
			handlerLooper.post(new Runnable() {
				@Override
				public void run() {
					pDialog = new Dialog(MainActivity.this);
					pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					pDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					pDialog.setContentView(R.layout.progress);
					// Non-cancelable, so the back key does not close it; only onLoadingFinished
					// removes it.
					pDialog.setCancelable(false);
					pDialog.show();
				}
			});

			loading = true;
		}

	}

	public void onLoadingFinished() {
		// Posted after the runnable that shows the dialog, so a dialog not shown yet is dismissed
		// too.
		handlerLooper.post(new Runnable() {

			@Override
			public void run() {
				// The isShowing check skips a dialog that has already been dismissed; loading is
				// cleared at once, without waiting for the runnable.
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		});
		loading = false;

	}

	/**
	 * Passes back presses to the active fragment; finishes the activity when
	 * the back stack holds fewer than two entries
	 */
	@Override
	public void onBackPressed() {
		// While loading, the back press is consumed and only a toast is shown.
		if (loading) {
			UIHelper.showLongToastInCenter(getApplicationContext(),
					R.string.message_wait);
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			// With two or more entries the fragment handles the press; with one entry, for example
			// only HomeFragment, it is told of the press and then the activity finishes.
			getActiveFragment().onBackPressed();
		} else if (getSupportFragmentManager().getBackStackEntryCount() < 2) {
			getActiveFragment().onBackPressed();
			finish();

		}

	}

}
