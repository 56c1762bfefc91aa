/*
 * Shows a dialog with a title, a message and either one or two buttons. Which layout appears
 * depends on whether a cancel label was supplied: the four-argument setter gives one button, the
 * five-argument one gives two. onViewCreated shows the chosen button row and wires its buttons,
 * and each click calls the matching iTxtOnlyDialog method before dismissing.
 */
package com.raltevo.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raltevo.R;
import com.raltevo.helpers.ViewFactory;
import com.raltevo.ui.views.AnyTextView;
import com.raltevo.ui.views.CustomButton;

public class TxtOnlyDialog extends DialogFragment implements View.OnClickListener{
	
	iTxtOnlyDialog iTxtDialog;
	/**
	 * btnCancelTxt starting empty is what selects the one-button layout when only the
	 * single-button setter is used.
	 */
	String strTitle = "",strMsg="",btnOkTxt="",btnCancelTxt="";
	
	private AnyTextView dialog_title;
	private CustomButton btnCancel,btnOk;
	private AnyTextView txtBtnCancel;
	private AnyTextView txtBtnOk;
	private LinearLayout lnrTwoButtons;
	private LinearLayout lnrOneButton;
	private AnyTextView txtMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Translucent);
	}

	public interface iTxtOnlyDialog {
		public abstract void sentResponse();
		public abstract void cancelOnTouch();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dialog_text_only,
				null);
		
		ViewFactory.getInstance().scaleView(view);
		
		dialog_title = view.findViewById(R.id.dialog_title);
		txtMessage = view.findViewById(R.id.txtMessage);
		// Both button rows come from the layout; onViewCreated hides one of them.
		lnrOneButton = view.findViewById(R.id.lnrOneButton);
		lnrTwoButtons = view.findViewById(R.id.lnrTwoButtons);
		
		return view;
	}
	
	//Two buttons
	public void setOniTxtOnlyDialog(iTxtOnlyDialog iComDialog,String strTitle, String strMsg, String btnText1,String btnText2) {
		// Two-button form: btnText1 labels OK and btnText2 labels Cancel.
		iTxtDialog = iComDialog;
		this.strTitle = strTitle;
		this.strMsg = strMsg;
		this.btnOkTxt = btnText1;
		this.btnCancelTxt = btnText2;
	}
	
	//single button
	public void setOniTxtOnlyDialog(iTxtOnlyDialog iComDialog,String strTitle, String strMsg, String btnText) {
		// The single-button form does not reset btnCancelTxt, so after an earlier two-button call
		// the old cancel label stays and two buttons are shown.
		iTxtDialog = iComDialog;
		this.strTitle = strTitle;
		this.strMsg = strMsg;
		this.btnOkTxt = btnText;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dialog_title.setText(strTitle);
		txtMessage.setText(strMsg);
		
		// An empty cancel label selects the one-button row; the buttons are looked up inside their
		// own row because both rows reuse the btnOk id.
		if(btnCancelTxt.equals("")){
			lnrTwoButtons.setVisibility(View.GONE);
			lnrOneButton.setVisibility(View.VISIBLE);
			btnOk = lnrOneButton.findViewById(R.id.btnOk);
			txtBtnOk = lnrOneButton.findViewById(R.id.txtBtnOk);
			btnOk.setOnClickListener(this);
		}else{
			lnrTwoButtons.setVisibility(View.VISIBLE);
			lnrOneButton.setVisibility(View.GONE);
			btnCancel = lnrTwoButtons.findViewById(R.id.btnCancel);
			txtBtnCancel = lnrTwoButtons.findViewById(R.id.txtBtnCancel);
			btnCancel.setOnClickListener(this);
			
			btnOk = lnrTwoButtons.findViewById(R.id.btnOk);
			txtBtnOk = lnrTwoButtons.findViewById(R.id.txtBtnOk);
			btnOk.setOnClickListener(this);
			
			txtBtnCancel.setText(btnCancelTxt);
		}
		
		// Both branches assign txtBtnOk, so the OK label is set once after the branch.
		txtBtnOk.setText(btnOkTxt);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnCancel:
			// Each button calls its callback before dismissing, and the callback must have been
			// set, because it is called without a null check.
			iTxtDialog.cancelOnTouch();
			dismiss();
			break;
		case R.id.btnOk:
			iTxtDialog.sentResponse();
			dismiss();
			break;
		default:
			break;
		}
	}

}
