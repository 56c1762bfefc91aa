/*
 * Main translation screen, where the user picks source and target languages, enters or imports
 * text, and starts a translation fetched over the network. translate() shows loading, then a
 * background thread splits the text at periods, fetches each part from the Google Translate web
 * page with Jsoup, and collects the first result span and any transliteration into outputString
 * and phoneticString. A Handler then opens TranslatedFragment with both strings, or shows a toast
 * or an error dialog. Language positions and text size are stored through PreferenceHelper, which
 * other screens also read. The dialogs for languages, magnification and text sources, and the side
 * menu items, report their choices back through callbacks here.
 */
package com.raltevo.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.raltevo.FilePickerMain;
import com.raltevo.MainActivity;
import com.raltevo.R;
import com.raltevo.ReadSMS;
import com.raltevo.constants.Constants;
import com.raltevo.dialog.SeekbarOnlyDialog;
import com.raltevo.dialog.SimpleListOnlyDialog;
import com.raltevo.dialog.TxtOnlyDialog;
import com.raltevo.helpers.PreferenceHelper;
import com.raltevo.helpers.UIHelper;
import com.raltevo.helpers.Util;
import com.raltevo.helpers.ViewFactory;
import com.raltevo.ui.viewholder.FragmentHome;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, DrawerLayout.DrawerListener {

    private FragmentHome fragmentHome;

    /**
     * Request codes let onActivityResult tell speech recognition results apart from text returned
     * by the file picker and the SMS reader, which share the second code.
     */
    private final int VOICE_RECONGNIZER_REQUEST_CODE = 1234;
    private final int SMS_ACTIVITY_REQUEST_CODE = 4321;

    /**
     * Display arrays loaded in onCreate; the positions chosen in the dialogs index these arrays
     * and are also stored as preferences.
     */
    private String[] fromLanguages = null;
    private String[] toLanguages = null;
    private String[] textSelectionType = null;

    /**
     * Written by the fetch thread and read by the handler after the thread posts its message; it
     * is reset to empty at the start of every fetch.
     */
    private String outputString;

    // language codes matching the language lists
    private String[] lang_value;
    private MainActivity mainActObj;
    private String phoneticString;
    /**
     * The order of additions in onCreate fixes the positions handled in onItemClick: 0 full
     * version, 1 contact, 2 share, 3 more apps, 4 exit.
     */
    private ArrayList<String> menuItems = new ArrayList<String>();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mainActObj = getMainActivity();
        fromLanguages = getResources().getStringArray(R.array.from_language);
        toLanguages = getResources().getStringArray(R.array.to_language);
        lang_value = getResources().getStringArray(
                R.array.from_language_values);
        textSelectionType = getResources().getStringArray(
                R.array.add_text_selection);

        menuItems.add(getString(R.string.download_full));
        menuItems.add(getString(R.string.contact_us_title));
        menuItems.add(getString(R.string.share_app));
        menuItems.add(getString(R.string.more_app));
        menuItems.add(getString(R.string.exit));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);

        ViewFactory.getInstance().scaleView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view holder wraps the inflated view; clicks on the magnifier, both selectors and
        // translate all go to onClick.
        fragmentHome = new FragmentHome(view);

        fragmentHome.lnrMagnifier.setOnClickListener(this);

        fragmentHome.txtFromSelector.setOnClickListener(this);
        fragmentHome.txtToSelector.setOnClickListener(this);
        fragmentHome.lnrTranslate.setOnClickListener(this);

        // show the saved language selections
        fragmentHome.txtFromSelector.setText(fromLanguages[PreferenceHelper.getInstance().getInt(Constants.KEY_FROM_LANGUAGE, 0)]);
        fragmentHome.txtToSelector.setText(toLanguages[PreferenceHelper.getInstance().getInt(Constants.KEY_TO_LANGUAGE, 0)]);

        // Voice input is offered only when some installed activity handles the speech recognition
        // intent. With none, the add-text button is disabled and has no listener, so none of the
        // add-text options, including the file and SMS readers, can be reached.
        PackageManager pm = mainActObj.getPackageManager();
        List<?> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

        if (activities.size() != 0) {
            fragmentHome.imgAddText.setOnClickListener(this);
        } else {
            fragmentHome.imgAddText.setEnabled(false);
        }

        // This fragment is handed to setMenu with the item labels; the positions in onItemClick
        // below follow the menuItems order.
        mainActObj.setMenu(menuItems, this, this);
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
    public void setCurrentFrag() {
    }

    @Override
    public void setFragmentId() {
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; imgAddText reaches here only when a speech recognizer was
        // found in onViewCreated.
        switch (v.getId()) {
            case R.id.txtFromSelector:
                openFromListViewDialog();
                break;
            case R.id.txtToSelector:
                openToListViewDialog();
                break;
            case R.id.lnrTranslate:
                translate();
                break;
            case R.id.lnrMagnifier:
                openMagnificationDialog();
                break;
            case R.id.imgAddText:
                openAddTextOptionsDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Shows loading, then fetches on a worker thread and hands the result back to the Handler. A
     * no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread when this is called from onClick, so the UI is touched only there. Each tap on
     * translate starts a new thread and a new handler.
     */
    private void translate() {

        mainActObj.onLoadingStarted();
        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A fragment that left its activity while the page was fetched shows nothing.
                if (!isAdded()) {
                    return;
                }
                // Connectivity is checked only after the fetch has finished, so an offline device
                // still attempts the requests and then gets the internet toast instead of the
                // server error dialog.
                if (Util.isOnline(mainActObj)) {
                    // Empty or whitespace-only input is reported with a toast before the result is
                    // looked at.
                    if (!fragmentHome.edtMessage.getText().toString().trim().equals("")) {
                        // An empty result means a part failed or no part produced text, so the
                        // server error dialog is shown instead.
                        if (!outputString.equals("")) {
                            // The joined translation and the last phonetic text are passed to the
                            // result screen in its arguments bundle.
                            Bundle bundle = new Bundle();
                            bundle.putString(Constants.KEY_TRANSLATED_STRING, outputString);
                            bundle.putString(Constants.KEY_PHONETIC_STRING, phoneticString);
                            mainActObj.addFragmentOnce(TranslatedFragment.newInstance(bundle), "TranslatedFragment");

                        } else
                            openTextViewDialog();
                    } else {
                        UIHelper.showLongToastInCenter(mainActObj, getString(R.string.enter_text_msg));
                    }
                } else {
                    UIHelper.showLongToastInCenter(mainActObj, getString(R.string.internet_err_msg));
                }
                mainActObj.onLoadingFinished();
            }
        };

        Thread fetchTranslation = new Thread() {
            public void run() {
                // Reset first so text and phonetic text from an earlier translation are not kept.
                outputString = "";
                phoneticString = "";
                // Splitting on a literal period sends each sentence as its own request. For the
                // input "Hi. Bye." the parts are "Hi" and " Bye", because split drops the trailing
                // empty string, and their translations are joined with no separator. Input with no
                // period is sent as one part.
                String[] SplitedInputString = fragmentHome.edtMessage.getText().toString().trim().split("\\.");

                for (int i = 0; i < SplitedInputString.length; i++) {
                    // Each part is URL-encoded with the platform default charset before it goes
                    // into the query string, so spaces and symbols do not break the URL.
                    SplitedInputString[i] = URLEncoder.encode(SplitedInputString[i]);

                    try {
                        // making url to fetch data from google translate
                        String from = lang_value[PreferenceHelper.getInstance().getInt(Constants.KEY_FROM_LANGUAGE, 0)];

                        String to = lang_value[PreferenceHelper.getInstance().getInt(Constants.KEY_TO_LANGUAGE, 0) + 1];
                        // The URL carries the encoded part and the source and target codes. Jsoup
                        // posts it with a fixed user agent, cookie and form field and a 5000 ms
                        // timeout; a timeout or an HTTP error throws into the catch below.
                        String url = "http://translate.google.com/translate_t?hl=&ie=UTF-8&text="
                                + SplitedInputString[i] + "&sl=" + from
                                + "&tl=" + to;

                        // fetch data
                        Document doc = Jsoup.connect(url)
                                .data("query", "Java").userAgent("Mozilla")
                                .cookie("auth", "token").timeout(5000).post();

                        // If the page has no "result_box", this throws. The catch below then fails
                        // the whole translation.
                        Elements spans = doc.getElementById("result_box").getElementsByTag("span");
                        // only the first span of the result is used
                        Iterator<Element> iterator = spans.iterator();
                        // If result_box is present but holds no span, this part adds nothing and
                        // the loop moves on without failing.
                        if (iterator.hasNext()) {
                            Element text = iterator.next();
                            outputString += text.text();
                        }
                        // below code fetch phonetic of inputString
                        Element phone = doc.getElementById("res-translit");
                        // This is overwritten on every part that has it, so only the last such part
                        // keeps its phonetic text. If "res-translit" is missing, the part's
                        // translation is kept.
                        if (phone != null) {
                            phoneticString = phone.text();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A part that fails fails the whole translation, so no partial text is shown.
                        outputString = "";
                        break;
                    }
                }
                // notify the handler once all parts are fetched, or one has failed
                handler.sendEmptyMessage(0);
            }
        };
        fetchTranslation.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Voice results arrive as a list of candidate phrases. Several of them open a picker, and
        // a single one is appended to the existing text rather than replacing it.
        if (requestCode == VOICE_RECONGNIZER_REQUEST_CODE
                && resultCode == MainActivity.RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
             String[] related = matches.toArray(new String[matches.size()]);
            if (related.length > 1) {
                // results are more than one so show them in list to select one result
                openVoiceRecongnizationListViewDialog(related);
            } else {
                // results are only one so ,sets text directly
                fragmentHome.edtMessage.append(related[0]);
            }
        }
        // The file picker and the SMS reader both return their text in the result intent's action
        // string, which replaces the whole message rather than being appended to it.
        if (requestCode == SMS_ACTIVITY_REQUEST_CODE
                && resultCode == MainActivity.RESULT_OK) {

            fragmentHome.edtMessage.setText(data.getAction());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // @@@@@@@@@@@@@@@@@@@@@@@@@@ DIALOGS @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@

    // voice recongnization function
    private void startVoiceRecognitionActivity() {
        // Asks for free-form speech with a prompt; the phrases come back to onActivityResult under
        // VOICE_RECONGNIZER_REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_recog_msg));
        startActivityForResult(intent, VOICE_RECONGNIZER_REQUEST_CODE);
    }

    // simple listview only dialog for selecting from language
    private void openFromListViewDialog() {
        // The chosen position is saved as KEY_FROM_LANGUAGE, which translate reads on the next
        // fetch and onViewCreated uses to restore the label.
        final SimpleListOnlyDialog dialog = new SimpleListOnlyDialog();
        dialog.setOniSimpleListOnlyDialog(
                new SimpleListOnlyDialog.iSimpleListOnlyDialog() {
                    @Override
                    public void onItemClick(int position) {
                        fragmentHome.txtFromSelector.setText(fromLanguages[position]);
                        PreferenceHelper.getInstance().setInt(Constants.KEY_FROM_LANGUAGE, position);
                        dialog.dismiss();

                    }
                }, getString(R.string.from_language_spinner),
                fromLanguages);

        dialog.show(mainActObj.getSupportFragmentManager(),
                "SimpleListOnlyDialog");
    }

    // simple listview only dialog for selecting resulted text from voice
    // recongnizer
    private void openVoiceRecongnizationListViewDialog(final String[] voiceTxtArray) {
        // The dialog reuses the source language title string; the picked phrase is appended to
        // whatever is already typed.
        final SimpleListOnlyDialog dialog = new SimpleListOnlyDialog();
        dialog.setOniSimpleListOnlyDialog(
                new SimpleListOnlyDialog.iSimpleListOnlyDialog() {
                    @Override
                    public void onItemClick(int position) {
                        fragmentHome.edtMessage.append(voiceTxtArray[position]);
                        dialog.dismiss();

                    }
                }, getString(R.string.from_language_spinner),
                voiceTxtArray);

        dialog.show(mainActObj.getSupportFragmentManager(), "SimpleListOnlyDialog");
    }

    // simple listview only dialog for selecting to language
    private void openToListViewDialog() {
        // Saving KEY_TO_LANGUAGE here also changes which font the full-screen view picks, because
        // it reads the same stored position.
        final SimpleListOnlyDialog dialog = new SimpleListOnlyDialog();
        dialog.setOniSimpleListOnlyDialog(
                new SimpleListOnlyDialog.iSimpleListOnlyDialog() {
                    @Override
                    public void onItemClick(int position) {
                        fragmentHome.txtToSelector.setText(toLanguages[position]);
                        PreferenceHelper.getInstance().setInt(Constants.KEY_TO_LANGUAGE, position);
                        dialog.dismiss();

                    }
                }, getString(R.string.to_language_spinner),
                toLanguages);

        dialog.show(mainActObj.getSupportFragmentManager(),
                "SimpleListOnlyDialog");
    }

    // seekbar only dialog for magnification (text size)
    private void openMagnificationDialog() {
        // The dialog opens at the stored size, 18 if none is stored, with 40 passed alongside as
        // the upper value. OK only stores the new size, which takes effect wherever views next
        // read KEY_MAGNIFICATION; cancel stores nothing.
        final SeekbarOnlyDialog dialog = new SeekbarOnlyDialog();
        dialog.setOniSeekbarOnlyDialog(
                new SeekbarOnlyDialog.iSeekbarOnlyDialog() {
                    @Override
                    public void onOk(int size) {
                        PreferenceHelper.getInstance().setInt(Constants.KEY_MAGNIFICATION, size);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }

                }, getString(R.string.dialog_text_size_msg),
                PreferenceHelper.getInstance().getInt(Constants.KEY_MAGNIFICATION, 18), 40);
        dialog.show(mainActObj.getSupportFragmentManager(),
                "SeekbarOnlyDialog");
    }

    // simple listview dialog for selection of add text options
    private void openAddTextOptionsDialog() {
        final SimpleListOnlyDialog dialog = new SimpleListOnlyDialog();
        dialog.setOniSimpleListOnlyDialog(
                new SimpleListOnlyDialog.iSimpleListOnlyDialog() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 opens the full-version offer, 1 starts speech input, 2 the
                        // file picker and 3 the SMS reader. The dialog is dismissed after any
                        // choice, including an unmatched position.
                        switch (position) {
                            case 0:
                                openFullVersionDialog();
                                break;
                            case 1:
                                startVoiceRecognitionActivity();
                                break;
                            case 2:
                                startActivityForResult(new Intent(mainActObj,
                                                FilePickerMain.class),
                                        SMS_ACTIVITY_REQUEST_CODE);
                                break;
                            case 3:
                                startActivityForResult(new Intent(mainActObj,
                                                ReadSMS.class),
                                        SMS_ACTIVITY_REQUEST_CODE);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }, getString(R.string.add_text_using), textSelectionType);

        dialog.show(mainActObj.getSupportFragmentManager(), "SimpleListOnlyDialog");
    }

    // super-custom text only Dialog
    private void openTextViewDialog() {
        // Shown when the fetch produced no text, with a single OK button; both callbacks are
        // empty, so the dialog only informs.
        TxtOnlyDialog dialog = new TxtOnlyDialog();
        dialog.setOniTxtOnlyDialog(
                new TxtOnlyDialog.iTxtOnlyDialog() {
                    @Override
                    public void sentResponse() {
                    }

                    @Override
                    public void cancelOnTouch() {
                    }
                }, getString(R.string.server_err_title),
                getString(R.string.server_error),
                getString(R.string.ok));
        dialog.show(mainActObj.getSupportFragmentManager(), "TxtOnlyDialog");

    }

    // super-custom text only Dialog
    private void openFullVersionDialog() {
        // Yes opens the full version's store page through an ACTION_VIEW intent; the callback for
        // No does nothing.
        TxtOnlyDialog dialog = new TxtOnlyDialog();
        dialog.setOniTxtOnlyDialog(
                new TxtOnlyDialog.iTxtOnlyDialog() {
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
                }, getString(R.string.download_full),
                getString(R.string.download_full_messege),
                getString(R.string.yes), getString(R.string.no));
        dialog.show(mainActObj.getSupportFragmentManager(), "TxtOnlyDialog");

    }

    /**
     * Back is ignored while this screen is showing, so nothing is popped here.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    /**
     * slideOffset runs from 0 when closed to 1 when open. Past one tenth open, for example at
     * 0.25, the side menu button is hidden; at 0.1 or below, for example at 0.05, it shows again.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // if slideOffset > 0.1 make home menu btn gone.
        if (slideOffset > 0.1)
            fragmentHome.viewSideMenuBtn.setVisibility(View.GONE);
        else
            fragmentHome.viewSideMenuBtn.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    // menu items click
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every choice except exit hides the menu afterwards, and exit finishes the activity.
        switch (position) {
            case 0:
                openFullVersionDialog();
                mainActObj.hideMenu();
                break;
            case 1:
                Util.contactUs(
                        mainActObj,
                        new String[]{"support@translator.example"},
                        getString(R.string.contact_us_title));
                mainActObj.hideMenu();
                break;
            case 2:
                // The share text is built by putting the portfolio web address into the share_msg
                // format string and is shared with the app name as its title.
                String str = String.format(getString(R.string.share_msg),
                        "http://www.translator.example/portfolio/#Translator");

                Util.share(mainActObj, mainActObj.getPackageName(),
                        str, getString(R.string.app_name));
                mainActObj.hideMenu();
                break;
            case 3:
                String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

                mainActObj.hideMenu();
                break;
            case 4:
                mainActObj.finish();
                break;
            default:
                break;
        }
    }

}
