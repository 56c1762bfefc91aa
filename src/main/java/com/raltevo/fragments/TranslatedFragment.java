/*
 * Shows a translated string in a scaled text view and reads a phonetic form of it aloud on
 * request. Arguments from newInstance supply the translated and phonetic strings. onViewCreated
 * reads them, picks a typeface from the stored target language, applies the stored text size and
 * starts a TextToSpeech engine whose onInit reports back asynchronously. A tap on the voice icon
 * sets English on the engine, folds the phonetic string's accented letters into plain a–z once,
 * and speaks the result on the alarm stream. When English voice data is missing, the static
 * MainActivity.installTtsFlag decides whether an install prompt appears; this fragment clears the
 * flag once English works.
 */
package com.raltevo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.text.ClipboardManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltevo.MainActivity;
import com.raltevo.R;
import com.raltevo.constants.Constants;
import com.raltevo.dialog.SeekbarOnlyDialog;
import com.raltevo.dialog.TxtOnlyDialog;
import com.raltevo.helpers.PreferenceHelper;
import com.raltevo.helpers.UIHelper;
import com.raltevo.helpers.Util;
import com.raltevo.helpers.ViewFactory;
import com.raltevo.ui.viewholder.FragmentTranslated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as its own click, side-menu item, drawer and speech-init listener, so every callback shares
 * the fields below.
 */
public class TranslatedFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener, AdapterView.OnItemClickListener, DrawerLayout.DrawerListener {

	/**
	 * Used only to log a failed speech engine start.
	 */
	private final String TAG = "TextToSpeechDemo";
	private MainActivity mainActObj;
	private FragmentTranslated fragmentTranslated;
	/**
	 * Index into lang_value, set to the stored target-language preference plus one; a stored 3
	 * reads lang_value[4].
	 */
	private int pos2;
	/**
	 * Language codes that onViewCreated compares against to choose a typeface.
	 */
	private String[] lang_value;

	/**
	 * Displayed, copied, shared and passed to the fullscreen view.
	 */
	private String outputString;
	/**
	 * Source text for speech; falls back to outputString when absent or empty.
	 */
	private String phoneticString;
	/**
	 * Cached speech text; an empty value means getEnglishText has not built it yet for this view.
	 */
	private String speechText;
	/**
	 * Engine replaced on each view creation and released in onDestroy.
	 */
	private TextToSpeech mTts;

	/**
	 * Each charsFor set lists the characters that getEnglishText turns into the letter in its
	 * name. Sets are searched from A to Z and the first match wins.
	 */
	String charsForA = "ĀāĂăĄąǍǎǞǟǠǡǺǻȀȁȂȃȦȧȺḀḁẚẠạẢảẤấẦầẨẩẪẫẬậẮắẰằẲẳẴẵẶặ";
	String charsForB = "ƀƁƂƃɃḂḃḄḅḆḇ";
	String charsForC = "ĆćĈĉĊċČčƇƈȻȼḈḉ";
	String charsForD = "ĎďĐđƊƋƌǅǲȡḊḋḌḍḎḏḐḑḒḓ";
	String charsForE = "ĒēĔĕĖėĘęĚěȄȅȆȇȨȩɆɇḔḕḖḗḘḙḚḛḜḝẸẹẺẻẼẽẾếỀềỂểỄễỆệ";
	String charsForF = "ƑƒḞḟ";
	String charsForG = "ĜĝĞğĠġĢģƓǤǥǦǧǴǵḠḡ";
	String charsForH = "ĤĥĦħȞȟḢḣḤḥḦḧḨḩḪḫẖ";
	String charsForI = "ĨĩĪīĬĭĮįİıƗǏǐȈȉȊȋḬḭḮḯỈỉỊị";
	String charsForJ = "ĴĵǰȷɈɉ";
	String charsForK = "ĶķƘƙǨǩḰḱḲḳḴḵ";
	String charsForL = "ĹĺĻļĽľĿŀŁłƚǈȴȽḶḷḸḹḺḻḼḽ";
	String charsForM = "ḾḿṀṁṂṃ";
	String charsForN = "ŃńŅņŇňŉƝƞǋǸǹȠȵṄṅṆṇṈṉṊṋŊŋ";
	String charsForO = "ŌōŎŏŐőƟƠơǑǒǪǫǬǭǾǿȌȍȎȏȪȫȬȭȮȯȰȱṌṍṎṏṐṑṒṓỌọỎỏỐốỒồỔổỖỗỘộỚớỜờỞởỠỡỢợ";
	String charsForP = "ƤƥṔṕṖṗ";
	String charsForQ = "Ɋɋ";
	String charsForR = "ŔŕŖŗŘřȐȑȒȓɌɍṘṙṚṛṜṝṞṟ";
	String charsForS = "ŚśŜŝŞşŠšȘșȿṠṡṢṣṤṥṦṧṨṩſẛẜẝẞ";
	String charsForT = "ŢţŤťŦŧƫƬƭƮȚțȶȾṪṫṬṭṮṯṰṱẗ";
	String charsForU = "ŨũŪūŬŭŮůŰűŲųƯưǓǔǕǖǗǘǙǚǛǜȔȕȖȗɄṲṳṴṵṶṷṸṹṺṻỤụỦủỨứỪừỬửỮữỰự";
	String charsForV = "ƲṼṽṾṿ";
	String charsForW = "ŴŵẀẁẂẃẄẅẆẇẈẉẘ";
	String charsForX = "ẊẋẌẍ";
	String charsForY = "ŶŷŸƳƴȲȳɎɏẎẏẙỲỳỴỵỶỷỸỹỾỿ";
	String charsForZ = "ŹźŻżŽžƵƶȤȥɀẐẑẒẓẔẕ";

	/**
	 * The order of these labels fixes the positions that onItemClick switches on.
	 */
	private ArrayList<String> menuItems = new ArrayList<String>();

	/**
	 * The args bundle should carry the translated string and may carry the phonetic string under
	 * the keys read in onViewCreated.
	 */
	public static TranslatedFragment newInstance(Bundle args) {
		TranslatedFragment fragment = new TranslatedFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setFragmentId() {
	}

	@Override
	public void setCurrentFrag() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mainActObj = getMainActivity();
		// Loaded once here so that each view creation can index it with pos2.
		lang_value = getResources().getStringArray(R.array.from_language_values);
		// Must stay in this order: download, fullscreen, send, contact, share app, more apps,
		// exit.
		menuItems.add(getString(R.string.download_full));
		menuItems.add(getString(R.string.full_sc));
		menuItems.add(getString(R.string.send));
		menuItems.add(getString(R.string.contact_us_title));
		menuItems.add(getString(R.string.share_app));
		menuItems.add(getString(R.string.more_app));
		menuItems.add(getString(R.string.exit));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, then passed to ViewFactory's scaleView.
		View view = inflater.inflate(R.layout.fragment_translated, null);
		ViewFactory.getInstance().scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		fragmentTranslated = new FragmentTranslated(view);
		fragmentTranslated.lnrMagnifier.setOnClickListener(this);
		fragmentTranslated.txtMessage.setOnClickListener(this);
		fragmentTranslated.imgVoice.setOnClickListener(this);

		// Without arguments both strings stay null, and the fallback below leaves phoneticString
		// null too.
		if (getArguments() != null) {
			outputString = getArguments().getString(Constants.KEY_TRANSLATED_STRING);
			phoneticString = getArguments().getString(Constants.KEY_PHONETIC_STRING);
		}

		// Cleared so that getEnglishText rebuilds the speech text from this view's phonetic
		// string.
		speechText = "";
		if (phoneticString == null || phoneticString.equals("")) {
			phoneticString = outputString;
		}

		// The default of 0 selects lang_value[1].
		pos2 = PreferenceHelper.getInstance().getInt(Constants.KEY_TO_LANGUAGE, 0) + 1;
		// A view made again for the same fragment releases the engine of the view before.
		if (mTts != null) {
			mTts.shutdown();
		}
		// Creation is asynchronous; onInit runs later with the result.
		mTts = new TextToSpeech(mainActObj, this);

		// Codes in this first group get DejaVuSans, the second group gets DroidSansFallback, and
		// every other code gets DroidSerif.
		if (lang_value[pos2].equals("ka") || lang_value[pos2].equals("hy")
				|| lang_value[pos2].equals("vi") || lang_value[pos2].equals("iw")
				|| lang_value[pos2].equals("yi")) {
			fragmentTranslated.txtMessage
					.setTypeface(Typeface.createFromAsset(mainActObj.getAssets(), "fonts/DejaVuSans.ttf"));
		} else if (lang_value[pos2].equals("bn") || lang_value[pos2].equals("gu")
				|| lang_value[pos2].equals("hi") || lang_value[pos2].equals("ta")
				|| lang_value[pos2].equals("kn")
				|| lang_value[pos2].equals("te")) {
			fragmentTranslated.txtMessage
					.setTypeface(Typeface.createFromAsset(mainActObj.getAssets(), "fonts/DroidSansFallback.ttf"));
		} else {
			fragmentTranslated.txtMessage
					.setTypeface(Typeface.createFromAsset(mainActObj.getAssets(), "fonts/DroidSerif-Regular.ttf"));
		}

		// The stored size, 18 by default, is multiplied by the scale factor and truncated to whole
		// pixels. For example, 18 × 1.5 gives 27 px, set in pixel units because it is already
		// scaled.
		int size = PreferenceHelper.getInstance().getInt(Constants.KEY_MAGNIFICATION, 18);
		int textSize = (int) (size * ViewFactory.getInstance().getTextScaleFactor());
		fragmentTranslated.txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		fragmentTranslated.txtMessage.setText(outputString);
		// Hands the menu labels and this fragment to the activity; menu taps then reach
		// onItemClick by position.
		mainActObj.setMenu(menuItems, this, this);
	}

	// Implements TextToSpeech.OnInitListener.
	@Override
	public void onInit(int status) {
		// status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
		if (status == TextToSpeech.SUCCESS) {
			// Note that a language may not be available, and the result will
			// indicate this.
			int result = mTts.setLanguage(Locale.ENGLISH);
			// On missing or unsupported English, the install prompt appears only while the shared
			// flag is set. Any other result clears the flag, so later fragments skip the prompt.
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// Language data is missing or the language is not supported.
				if (MainActivity.installTtsFlag) {
					openTextViewDialog();
				}
			} else {
				MainActivity.installTtsFlag = false;
			}
		} else {
			// Initialization failed.
			Log.e(TAG, "Could not initialize TextToSpeech.");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id of the three views registered in onViewCreated.
		switch (v.getId()) {
		case R.id.txtMessage:
			// Copies the text exactly as shown, not the phonetic form.
			ClipboardManager clipboard = (ClipboardManager) mainActObj
					.getSystemService(Activity.CLIPBOARD_SERVICE);
			clipboard.setText(fragmentTranslated.txtMessage.getText());
			UIHelper.showLongToastInCenter(mainActObj,
					getString(R.string.text_copied_msg));
			break;
		case R.id.lnrMagnifier:
			openMagnificationDialog();
			break;
		case R.id.imgVoice:
			speechText();
			break;
		default:
			break;
		}

	}

	/**
	 * Checks English again at tap time with the same flag rule as onInit, and speaks only when the
	 * language is usable.
	 */
	private void speechText() {
		int result = mTts.setLanguage(Locale.ENGLISH);
		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
			if (MainActivity.installTtsFlag) {
				openTextViewDialog();
			}
		} else {
			MainActivity.installTtsFlag = false;
			speak();
		}

	}

	private void speak() {

		// The legacy speak overload takes string parameters, so the alarm stream id is sent as its
		// decimal text.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
		// Fills speechText on the first call only; later taps reuse it.
		getEnglishText(phoneticString);
		// Pitch 1.2 is slightly above the engine's normal 1.0. QUEUE_FLUSH drops any speech still
		// queued or playing.
		mTts.setPitch(1.2f);
		mTts.speak(speechText, TextToSpeech.QUEUE_FLUSH, params);
	}

	private void openMagnificationDialog() {
		// The dialog opens at the stored size, 18 by default.
		final SeekbarOnlyDialog dialog = new SeekbarOnlyDialog();
		dialog.setOniSeekbarOnlyDialog(new SeekbarOnlyDialog.iSeekbarOnlyDialog() {

			@Override
			public void onOk(int size) {
				// Saves the chosen size first, so it also applies the next time the view is
				// created, then scales it the same way onViewCreated does.
				PreferenceHelper.getInstance().setInt(Constants.KEY_MAGNIFICATION, size);
				int textSize = (int) (size * ViewFactory.getInstance().getTextScaleFactor());
				fragmentTranslated.txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				dialog.dismiss();
			}

			@Override
			public void onCancel() {

			}
		}, getString(R.string.dialog_text_size_msg),
				PreferenceHelper.getInstance().getInt(Constants.KEY_MAGNIFICATION, 18),
				40);
		dialog.show(mainActObj.getSupportFragmentManager(), "SeekbarOnlyDialog");
	}

	private void openTextViewDialog() {
		// Answering yes opens the system screen for installing speech data; answering no does
		// nothing here.
		TxtOnlyDialog dialog = new TxtOnlyDialog();
		dialog.setOniTxtOnlyDialog(new TxtOnlyDialog.iTxtOnlyDialog() {

			@Override
			public void sentResponse() {
				Intent installIntent = new Intent();

				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);

			}

			@Override
			public void cancelOnTouch() {

			}
		}, getString(R.string.voice_recog_msg), getString(R.string.text_to_speech_msg), getString(R.string.yes),
				getString(R.string.no));

		dialog.show(mainActObj.getSupportFragmentManager(), "TxtOnlyDialog");
	}

	@Override
	public void onBackPressed() {
		// Back removes the top entry of the activity's fragment back stack instead of using
		// default handling.
		mainActObj.getSupportFragmentManager().popBackStack();
	}

	@Override
	public void onDestroy() {
		// Don't forget to shutdown mTts!
		if (mTts != null) {
			// Stops any speech in progress, then releases the engine.
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Builds speechText from the given string only while speechText is empty, so a second call
	 * with other text changes nothing. Characters up to code 255 are copied as they are. Higher
	 * ones become the letter of the first set that holds them, and are dropped when no set does.
	 * Example: "Ĉu é" gives "cu é", since 'Ĉ' is in charsForC while 'u', the space and 'é' (233)
	 * are copied.
	 */
	public void getEnglishText(String phoneticString) {
		if (speechText.equals("")) {
			StringBuilder resultPhonetic = new StringBuilder();
			// True while the current character is still unmatched; set again for each high
			// character, and cleared by the first set that matches.
			boolean checkFlag = true;
			for (int ii = 0; ii < phoneticString.length(); ii++) {
				// Characters outside Latin-1 are mapped to the letter whose set contains them
				if (phoneticString.charAt(ii) > 255) {
					checkFlag = true;
					if (checkFlag) {
						for (int jj = 0; jj < charsForA.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForA.charAt(jj)) {
								resultPhonetic.append('a');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForB.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForB.charAt(jj)) {
								resultPhonetic.append('b');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForC.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForC.charAt(jj)) {
								resultPhonetic.append('c');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForD.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForD.charAt(jj)) {
								resultPhonetic.append('d');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForE.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForE.charAt(jj)) {
								resultPhonetic.append('e');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForF.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForF.charAt(jj)) {
								resultPhonetic.append('f');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForG.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForG.charAt(jj)) {
								resultPhonetic.append('g');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForH.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForH.charAt(jj)) {
								resultPhonetic.append('h');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForI.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForI.charAt(jj)) {
								resultPhonetic.append('i');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForJ.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForJ.charAt(jj)) {
								resultPhonetic.append('j');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForK.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForK.charAt(jj)) {
								resultPhonetic.append('k');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForL.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForL.charAt(jj)) {
								resultPhonetic.append('l');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForM.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForM.charAt(jj)) {
								resultPhonetic.append('m');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForN.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForN.charAt(jj)) {
								resultPhonetic.append('n');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForO.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForO.charAt(jj)) {
								resultPhonetic.append('o');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForP.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForP.charAt(jj)) {
								resultPhonetic.append('p');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForQ.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForQ.charAt(jj)) {
								resultPhonetic.append('q');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForR.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForR.charAt(jj)) {
								resultPhonetic.append('r');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForS.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForS.charAt(jj)) {
								resultPhonetic.append('s');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForT.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForT.charAt(jj)) {
								resultPhonetic.append('t');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForU.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForU.charAt(jj)) {
								resultPhonetic.append('u');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForV.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForV.charAt(jj)) {
								resultPhonetic.append('v');
								checkFlag = false;
								break;
							}
						}
					}

					if (checkFlag) {
						for (int jj = 0; jj < charsForW.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForW.charAt(jj)) {
								resultPhonetic.append('w');
								checkFlag = false;
								break;
							}
						}
					}

					if (checkFlag) {
						for (int jj = 0; jj < charsForX.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForX.charAt(jj)) {
								resultPhonetic.append('x');
								checkFlag = false;
								break;
							}
						}
					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForY.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForY.charAt(jj)) {
								resultPhonetic.append('y');
								checkFlag = false;
								break;
							}
						}

					}
					if (checkFlag) {
						for (int jj = 0; jj < charsForZ.length(); jj++) {
							if (phoneticString.charAt(ii) == charsForZ.charAt(jj)) {
								resultPhonetic.append('z');
								checkFlag = false;
								break;
							}
						}
					}

				} else {
					// Plain Latin-1 characters are kept, including accented ones such as 'é'.
					resultPhonetic.append(phoneticString.charAt(ii));
				}

			}
			// Stored as the cache that speak reads.
			speechText = resultPhonetic.toString();
		}
	}

	/**
	 * Answering yes opens a fixed store page in whatever app handles ACTION_VIEW for that link.
	 */
	private void openFullVersionDialog() {
		TxtOnlyDialog dialog = new TxtOnlyDialog();
		dialog.setOniTxtOnlyDialog(new TxtOnlyDialog.iTxtOnlyDialog() {

			@Override
			public void sentResponse() {
				String appurl = "https://play.google.com/store/apps/details?id=com.raltevo.full";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(appurl));
				startActivity(intent);
			}

			@Override
			public void cancelOnTouch() {

			}
		}, getString(R.string.download_full), getString(R.string.download_full_messege), getString(R.string.yes),
				getString(R.string.no));

		dialog.show(mainActObj.getSupportFragmentManager(), "TxtOnlyDialog");
	}

	@Override
	public void onDrawerClosed(View drawerView) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {

	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// Hides the side-menu button once the drawer is more than a tenth open and shows it again
		// as the drawer closes past that point.
		if (slideOffset > 0.1) {
			fragmentTranslated.viewSideMenuBtn.setVisibility(View.GONE);
		} else {
			fragmentTranslated.viewSideMenuBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the menuItems order built in onCreate; every entry except exit also
		// hides the menu.
		switch (position) {
		case 0:
			openFullVersionDialog();
			mainActObj.hideMenu();
			break;
		case 1:
			Bundle bundle = new Bundle();
			// The fullscreen view receives only the translated string, not the phonetic form.
			bundle.putString(Constants.KEY_TRANSLATED_STRING, outputString);
			mainActObj.addFragmentOnce(FullscreenFragment.newInstance(bundle), "FullscreenFragment");
			mainActObj.hideMenu();
			break;
		case 2:
			// Shares the displayed text with an empty subject.
			Util.share(mainActObj, mainActObj.getPackageName(), fragmentTranslated.txtMessage.getText().toString(), "");
			mainActObj.hideMenu();
			break;
		case 3:
			// Passes an address array with one empty entry and the contact title as subject.
			Util.contactUs(mainActObj, new String[] {""},
					getString(R.string.contact_us_title));
			mainActObj.hideMenu();
			break;
		case 4:
			// Fills the share message template with the app's page link.
			String str = String.format(getString(R.string.share_msg),
					"http://www.appmaker.example/index.php/portfolio/#Translate%20Me");
			Util.share(mainActObj, mainActObj.getPackageName(), str, getString(R.string.app_name));
			mainActObj.hideMenu();
			break;
		case 5:
			String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
			mainActObj.hideMenu();
			break;
		case 6:
			// Exit finishes the whole activity, so the menu is not hidden first.
			mainActObj.finish();
			break;
		default:
			break;
		}

	}

}
