/*
 * Shows the chosen sub-type in a box and, on a tap, opens a popup list below it that is built from
 * dataList. Picking a row writes its text into the box, closes the popup and passes the text to
 * the registered callback. popupWindow also serves as the open flag: it is non-null only while the
 * popup is up, and both the close path and the dismiss listener reset it.
 */
package com.dorvolin.flby.app.customerFeedBack;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvolin.flby.util.ResourceUtil;

import java.util.ArrayList;

/*
 * 问题子类型下拉框：点击弹出列表，选中一项后显示在框内并回调 secondChooserClick
 */
public class XCDropDownListView extends LinearLayout {
	private TextView textView;
	/**
	 * Null whenever the popup is closed; the click handler checks this to toggle between opening
	 * and closing.
	 */
	private PopupWindow popupWindow = null;
	private ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * Must be set before a row is picked, because the item handler calls it without a check.
	 */
	private secondChooserCallback mSecondChooserCallback;

	public XCDropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "min77_app_dropdownlist_view"), this, true);
		textView = (TextView) findViewById(ResourceUtil.getIdIdentifier(context, "text"));
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow == null) {
					showPopWindow();
				} else {
					closePopWindow();
				}
			}
		});
	}

	public void setOnClickListenXCDropDownListView(secondChooserCallback callback) {
		mSecondChooserCallback = callback;
	}

	/**
	 * 设置下拉项，框内先显示第一项
	 */
	public void setItemsData(ArrayList<String> list) {
		// The list is kept by reference and read each time the popup opens; it needs at least one
		// item, because the first item is shown at once.
		dataList = list;
		textView.setText(list.get(0));
	}

	private void showPopWindow() {
		Context context = getContext();
		View contentView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutIdentifier(context, "min77_app_dropdownlist_popupwindow"), null, false);
		ListView listView = (ListView) contentView.findViewById(ResourceUtil.getIdIdentifier(context, "listView"));
		// Each row inflates the dropdown item layout and puts its string into the tv view.
		listView.setAdapter(new ArrayAdapter<String>(context,
				ResourceUtil.getLayoutIdentifier(context, "min77_app_dropdown_list_item"),
				ResourceUtil.getIdIdentifier(context, "tv"), dataList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String text = dataList.get(position);
				textView.setText(text);
				closePopWindow();
				mSecondChooserCallback.secondChooserClick(text);
			}
		});
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background is set together with outside-touchable, so a tap outside the
		// popup dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		//获取焦点：点击外部（含下拉框本身）只关闭弹窗，不再传给下拉框而重新弹出
		popupWindow.setFocusable(true);
		//点击外部关闭后下次点击重新弹出
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow = null;
			}
		});
		popupWindow.showAsDropDown(this);
	}

	private void closePopWindow() {
		// Setting the field to null here as well as in onDismiss keeps the flag correct whichever
		// of the two runs first.
		popupWindow.dismiss();
		popupWindow = null;
	}
}
