/*
 * Shows a titled dialog with a seek bar and a numeric label, where the number shown is the bar
 * position plus 10. The caller configures it through setOniSeekbarOnlyDialog before the view is
 * created, and onViewCreated applies those values. OK reports the shown number through the
 * iSeekbarOnlyDialog callback, and Cancel only dismisses.
 */
package com.raltevo.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.raltevo.R;
import com.raltevo.helpers.ViewFactory;
import com.raltevo.ui.views.AnyTextView;
import com.raltevo.ui.views.CustomButton;

public class SeekbarOnlyDialog extends DialogFragment implements View.OnClickListener{
	
	/**
	 * Null until the setter runs; the OK button calls it.
	 */
	private iSeekbarOnlyDialog iSeekbarDialog;
	private String strTitle = "";
	
	private AnyTextView dialog_title;
	private CustomButton btnCancel,btnOk;
	
	private SeekBar seekBar1;
	private AnyTextView txtSize;
	/**
	 * progress holds the shown value (bar position + 10); maxProgress becomes the bar's maximum.
	 */
	private int progress,maxProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Translucent);
	}

	public interface iSeekbarOnlyDialog {
		public abstract void onOk(int size);
		public abstract void onCancel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_seek_bar_only_dialog,
				null);
		// Scaling runs before the child lookups and before the dialog is shown.
		ViewFactory.getInstance().scaleView(view);
		dialog_title = view.findViewById(R.id.dialog_title);
		
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		
		btnOk = view.findViewById(R.id.btnOk);
		btnOk.setOnClickListener(this);
		
		seekBar1 = view.findViewById(R.id.seekBar1);
		txtSize = view.findViewById(R.id.txtSize);
		
		return view;
	}
	
	/**
	 * Must be called before the view is created, because onViewCreated reads these fields once.
	 */
	public void setOniSeekbarOnlyDialog(iSeekbarOnlyDialog iDialog,String Title,int defaultProgress,int totalProgress) {
		iSeekbarDialog = iDialog;
		strTitle = Title;
		progress = defaultProgress;
		maxProgress = totalProgress;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dialog_title.setText(strTitle);
		txtSize.setText(progress+"");
		
		// The seek bar is offset by 10 from the shown value
		seekBar1.setMax(maxProgress);
		// For example, defaultProgress 20 puts the bar at 10 and the label shows 20; the bar tops
		// out at maxProgress, so the largest shown value is maxProgress + 10.
		seekBar1.setProgress(progress - 10);
		seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// The parameter shadows the field, so the qualified name is needed to update the
				// stored value; bar position 5 stores and shows 15.
				SeekbarOnlyDialog.this.progress = progress + 10;
				txtSize.setText((progress+10)+"");
			}
		});
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnCancel:
			dismiss();
			break;
			
		case R.id.btnOk:
			// OK passes the shown value but does not dismiss; Cancel dismisses without calling the
			// callback.
			iSeekbarDialog.onOk(progress);
			break;

		default:
			break;
		}
	}

}
