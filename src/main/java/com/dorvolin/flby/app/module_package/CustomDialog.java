/*
 * Builds a dark-themed dialog that shows a title, an activation code and its expiry. The code and
 * expiry are fixed in the Builder constructor and the title comes from setTitle. create fills the
 * three texts and wires the close area to dismiss the dialog.
 */
package com.dorvolin.flby.app.module_package;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.flby.util.ResourceUtil;

/*
 * 领取礼包成功的提示框：显示激活码和有效期
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String code;
		private String limitTime;

		/**
		 * code and limitTime are required up front. title stays null unless setTitle runs, which
		 * leaves the title view blank.
		 */
		public Builder(Context context, String code, String limitTime) {
			this.context = context;
			this.code = code;
			this.limitTime = limitTime;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		//正文固定为激活码和有效期，不显示额外说明
		public Builder setMessage(String message) {
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context,
					ResourceUtil.getStyleIdentifer(context, "Dialog_black"));
			View layout = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutIdentifier(context, "min77_app_dialog_normal_layout"), null);
			((TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "title"))).setText(title);
			((TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "activation_code_tv"))).setText(code);
			((TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "endtime_tv"))).setText(limitTime);
			//关闭
			layout.findViewById(ResourceUtil.getIdIdentifier(context, "shut_down_ll")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// A touch outside the dialog also closes it, in addition to the close area.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
