/*
 * Shows one translated string full screen in a single text view, styled from stored preferences,
 * and copies it to the clipboard when the text is tapped. onCreate loads the language code array,
 * and onViewCreated does the rest in order: it reads the string from the arguments, picks a font
 * asset from the stored target language code, sets the text size from the stored magnification,
 * and locks the activity's drawer. Back pops the activity's fragment back stack.
 */
package com.raltevo.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltevo.MainActivity;
import com.raltevo.R;
import com.raltevo.constants.Constants;
import com.raltevo.helpers.PreferenceHelper;
import com.raltevo.helpers.UIHelper;
import com.raltevo.helpers.ViewFactory;
import com.raltevo.ui.viewholder.FragmentFullscreen;

public class FullscreenFragment extends BaseFragment implements View.OnClickListener {

    private MainActivity mainActObj;
    private FragmentFullscreen fragmentFullscreen;
    private String outputString;
    private String[] lang_value;

    /**
     * Arguments are expected to carry the text under KEY_TRANSLATED_STRING, and no other key is
     * read here.
     */
    public static FullscreenFragment newInstance(Bundle args) {
        FullscreenFragment fragment = new FullscreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainActObj = getMainActivity();
        // The codes are loaded here because onViewCreated indexes them by the stored target
        // language position.
        lang_value = getResources().getStringArray(R.array.from_language_values);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscreen, null);
        ViewFactory.getInstance().scaleView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fragmentFullscreen = new FragmentFullscreen(view);

        fragmentFullscreen.txtMessage.setOnClickListener(this);

        // getting string send by home fragment on translation
        if (getArguments() != null)
            outputString = getArguments().getString(Constants.KEY_TRANSLATED_STRING);

        // The stored target position is shifted by one into the code array, the same offset the
        // translation request uses, so target position 0 selects lang_value[1].
        int pos2 = PreferenceHelper.getInstance().getInt(Constants.KEY_TO_LANGUAGE, 0) + 1;

        // Codes in this first group load DejaVuSans, the six in the next group load
        // DroidSansFallback, and every other code gets DroidSerif; for example "hi" matches the
        // second group and "fr" falls to the last branch.
        if (lang_value[pos2].equals("ka") || lang_value[pos2].equals("hy")
                || lang_value[pos2].equals("vi") || lang_value[pos2].equals("iw")
                || lang_value[pos2].equals("yi")) {
            fragmentFullscreen.txtMessage.setTypeface(Typeface.createFromAsset(
                    mainActObj.getAssets(), "fonts/DejaVuSans.ttf"));
        } else if (lang_value[pos2].equals("bn")
                || lang_value[pos2].equals("gu")
                || lang_value[pos2].equals("hi")
                || lang_value[pos2].equals("ta")
                || lang_value[pos2].equals("kn")
                || lang_value[pos2].equals("te")) {
            fragmentFullscreen.txtMessage.setTypeface(Typeface.createFromAsset(
                    mainActObj.getAssets(), "fonts/DroidSansFallback.ttf"));

        } else {
            fragmentFullscreen.txtMessage.setTypeface(Typeface.createFromAsset(
                    mainActObj.getAssets(), "fonts/DroidSerif-Regular.ttf"));
        }

        // The stored size defaults to 18 when unset, is multiplied by the scale factor and then
        // truncated; with a factor of 1.5, 18 becomes 27. It is applied in raw pixels, so no
        // further sp scaling happens.
        int size = PreferenceHelper.getInstance().getInt(Constants.KEY_MAGNIFICATION, 18);
        int textSize = (int) (size * ViewFactory.getInstance()
                .getTextScaleFactor());

        fragmentFullscreen.txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textSize);

        fragmentFullscreen.txtMessage.setText(outputString);

        // lock drawer
        mainActObj.lockDrawer();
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
        switch (v.getId()) {
            case R.id.txtMessage:
                // Tapping the message copies all of its current text to the system clipboard and
                // confirms it with a centered long toast.
                ClipboardManager clipboard = (ClipboardManager) mainActObj
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(fragmentFullscreen.txtMessage.getText());

                UIHelper.showLongToastInCenter(mainActObj,
                        getString(R.string.text_copied_msg));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        mainActObj.getSupportFragmentManager().popBackStack();

    }
}
