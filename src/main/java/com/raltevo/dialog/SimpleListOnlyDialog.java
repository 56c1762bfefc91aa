/*
 * Shows a titled dialog that lists strings and has a Cancel button. The caller supplies the
 * callback, title and array through setOniSimpleListOnlyDialog before the view is built. A row tap
 * forwards only the row position to the iSimpleListOnlyDialog callback and leaves the dialog open;
 * Cancel dismisses it.
 */
package com.raltevo.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltevo.R;
import com.raltevo.helpers.ViewFactory;
import com.raltevo.ui.views.AnyTextView;
import com.raltevo.ui.views.CustomButton;

public class SimpleListOnlyDialog extends DialogFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private iSimpleListOnlyDialog iSimpleListDialog;
	private String strTitle = "";
	/**
	 * Starts as an empty array so the adapter can be built even if the setter was never called.
	 */
	private String[] listArray_ = new String[]{};
	
	private AnyTextView dialog_title;
	private CustomButton btnCancel;
	private ListView listview_;
	private ArrayAdapter<String> adapter_;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Translucent);
	}

	public interface iSimpleListOnlyDialog {
		public abstract void onItemClick(int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_simple_list_only_dialog,
				null);
		ViewFactory.getInstance().scaleView(view);
		dialog_title = view.findViewById(R.id.dialog_title);
		
		listview_ = view.findViewById(R.id.listView);
		
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		
		// The adapter is built once per fragment instance and reused if the view is recreated, so
		// the array it wraps is fixed from that first build; calling the setter afterwards does
		// not change the rows.
		if(adapter_ == null){
			adapter_ = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.title, listArray_);
		}
		listview_.setAdapter(adapter_);
		adapter_.notifyDataSetChanged();
		listview_.setOnItemClickListener(this);
		return view;
}
	
	/**
	 * Call before the dialog is shown: the array is read when the adapter is first built and the
	 * title in onViewCreated.
	 */
	public void setOniSimpleListOnlyDialog(iSimpleListOnlyDialog iDialog,String Title,String[] list) {
		iSimpleListDialog = iDialog;
		strTitle = Title;
		listArray_ = list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		dialog_title.setText(strTitle);
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.btnCancel:
			
			// Dismisses without notifying the callback.
			dismiss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap with no callback set does nothing; with one set, the callback gets the 0-based row
		// position and decides whether to dismiss.
		if(iSimpleListDialog != null){
			iSimpleListDialog.onItemClick(position);	
		}
		
	}

}
