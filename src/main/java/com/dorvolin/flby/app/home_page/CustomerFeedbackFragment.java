/*
 * Drives a three-tab customer-support screen: asking a new question, paging through the user's own
 * submitted questions, and paging through common questions with answers. onCreateView inflates the
 * layout, wires every click handler and immediately requests the question types. Each request is
 * built from a request-data object plus SDKConstants.TOKEN and run through a model that is given
 * this fragment as its presenter. Results are handled in onModelSuccesses, which dispatches on the
 * responseType string, fills the shared arrays and lists, then shows the panel chosen by
 * ChildPage; an exception there, or onModelFail, swaps the content for a retry area. The chooser
 * handlers, secondChooserClick and the commit handler share questionType, questionChild, childType
 * and childPrompt, so the types response must have been applied before a chooser or commit is
 * used.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.accountSaft.MyQuestionDetailPage;
import com.dorvolin.flby.app.customerFeedBack.CommonQuestionListItemBean;
import com.dorvolin.flby.app.customerFeedBack.MyQuestionListItemBean;
import com.dorvolin.flby.app.customerFeedBack.XCDropDownListView;
import com.dorvolin.flby.app.customerFeedBack.secondChooserCallback;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AddQuestionRequestData;
import com.dorvolin.flby.app.network.entity.request.CommonQuestionListRequestData;
import com.dorvolin.flby.app.network.entity.request.CustomerQuestionTypeRequestData;
import com.dorvolin.flby.app.network.entity.request.MyQuestionListRequestData;
import com.dorvolin.flby.app.network.entity.response.AddQuestionResponseData;
import com.dorvolin.flby.app.network.entity.response.CommonQuestionListResponseData;
import com.dorvolin.flby.app.network.entity.response.CustomerQuestionTypeResponseData;
import com.dorvolin.flby.app.network.entity.response.MyQuestionListResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AddQuestionModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.CommonQuestionListModel;
import com.dorvolin.flby.app.network.model.CustomerQuestionTypeModel;
import com.dorvolin.flby.app.network.model.MyQuestionListModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.xlistview.XListView;
import com.dorvolin.flby.app.xlistview.XListView.IXListViewListener;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Plays four callback roles at once: onTouch for the feedback box, secondChooserClick for the
 * sub-type dropdown, the BasePresent model callbacks, and onRefresh/onLoadMore for both pull
 * lists. The two lists share one listener and are told apart only through ChildPage, not by which
 * view called.
 */
public class CustomerFeedbackFragment extends Fragment implements
		OnTouchListener, secondChooserCallback, BasePresent,IXListViewListener {
	private static final int REQUEST_QRCODE = 1;
	private EditText content_feedback_et;
	private TextView content_feedback_tv;
	private EditText phone_et;
	private EditText qq_et;
	private TextView commit_tv;
	private TextView game_name_tv;
	private TextView choose_child_que_type_tv;
	private TextView null_my_question_list_tv;
	private TextView mCategoryView;
	private TextView mQRCodeView;
	private TextView mSearchView;
	private Button mButton;
	private ProgressBar page_loading_pb;
	private XCDropDownListView dropDownListViewOfCustomerFeedback;
	private View mContentView;
	private LinearLayout customer_feedback_ll;
	private LinearLayout falseimage;
	private LinearLayout update_ll;
	private ImageView update_iv;
	private Animation animation;
	private XListView mListView;
	private XListView commonQuestionXListViewListView;
	/**
	 * Rows of the my-question list. A first-page load replaces the list, and load-more appends to
	 * it. The adapter keeps a reference to this same list, so appended rows appear after
	 * notifyDataSetChanged.
	 */
	private List<MyQuestionListItemBean> itemBeanList;
	/**
	 * Question/answer rows of the common-question list, replaced or appended the same way as
	 * itemBeanList.
	 */
	private List<CommonQuestionListItemBean> commonItemBeanList;
	private MyBaseAdapter myBaseAdapter;
	private CommonQuestionBaseAdapter mCommonQuestionBaseAdapter;
	/**
	 * Shared scratch holder: each getView call reassigns it, from a new inflation or from the
	 * recycled view's tag, before using it, so its value between calls carries no meaning.
	 */
	private MyBaseAdapter.ViewHolder holder = null;
	private CommonQuestionBaseAdapter.ViewHolders holders = null;
	private TextView firth_chooser_tv;
	private TextView second_chooser_tv;
	private TextView third_chooser_tv;
	private TextView fourth_chooser_tv;
	private TextView fifth_chooser_tv;
	private TextView ask_question_tv;
	private TextView my_question_tv;
	private TextView common_question_tv;
	private TextView online_servicer_tv;
	private TextView common_question_online_servicer_tv;
	private TextView bottom_tv;
	private TextView top_tv;
	private LinearLayout account_question;
	private LinearLayout ask_question_ll;
	private LinearLayout my_question_ll;
	private LinearLayout common_question_ll;
	private LinearLayout first_chooser;
	private LinearLayout second_chooser;
	private LinearLayout third_chooser;
	private LinearLayout fourth_chooser;
	private LinearLayout fifth_chooser;
	private ImageView firth_chooser_iv;
	private ImageView second_chooser_iv;
	private ImageView third_chooser_iv;
	private ImageView fourth_chooser_iv;
	private ImageView fifth_chooser_iv;
	private TextView back_to_game_tv;
	private TextView servicer_phone_tv;
	/**
	 * Service phone number, read once in onCreateView from the SysInfo preferences under getTel;
	 * empty when none is stored.
	 */
	private String tel;

	/**
	 * Items handed to the sub-type dropdown. It is created when the types response arrives, then
	 * cleared and refilled by each chooser whose type has several sub-types.
	 */
	private ArrayList<String> listCustomerFeedback;
	/**
	 * Per-type prompt text from the types response, indexed like questions.
	 */
	private String[] prompt;
	/**
	 * Prompt column of the currently selected type, parallel to childType; secondChooserClick
	 * reads it at the index of the matched sub-type name.
	 */
	private String[] childPrompt;
	/**
	 * Type codes from the types response; index i belongs to chooser i+1 and to the label at
	 * getText()[i].
	 */
	private String[] questions;
	/**
	 * Sub-type names of the currently selected type, always one row of ChildQuestionType.
	 */
	private String[] childType;

	/**
	 * Columns of the last my-question page received; the rows themselves are built straight from
	 * the response.
	 */
	private String[] problem_user_id;
	private String[] question_type;
	private String[] status;
	private String[] create_time;
	/**
	 * Five slots, one per chooser. Slot i holds the sub-type names of type i, or a single "null"
	 * entry when the response has fewer than i+1 types.
	 */
	private String[][] ChildQuestionType = new String[5][];
	// 各问题类型子类型的输入框提示文本，与 ChildQuestionType 一一对应
	private String[][] ChildQuestionPrompt = new String[5][];
	/**
	 * Number of slots filled from the response; slots from this index up to 4 get the single
	 * "null" placeholder.
	 */
	private int childTypeCount = 0;
	private CommonQuestionListModel mCommonQuestionListModel;
	private BaseModel mCustomerQuestionTypeModel;
	private BaseModel mAddQuestionModel;
	/**
	 * Selected tab: 1 ask a question, 2 my questions, 3 common questions. Retry, refresh,
	 * load-more and the final visibility step in onModelSuccesses all branch on it.
	 */
	private int ChildPage = 1;
	/**
	 * These five values are what the commit handler sends. questionType and questionChild come
	 * from a chooser or from the types response; the other three are read from the inputs at
	 * commit time.
	 */
	private String questionType = "";
	private String questionChild = "";
	private String questionContent = "";
	private String phone = "";
	private String qq = "";
	private MyQuestionListModel mMyQuestionListModel;
	// 1 while appending the next page, 0 when the list is loaded from the first page
	private int pollUpState = 0;
	/**
	 * Page numbers sent to the server, starting at 1. A refresh, retry or tab switch resets them
	 * to 1, and onLoadMore pre-increments them.
	 */
	private int myQuestionPage = 1;
	private int commonQuestionPage = 1;

	/**
	 * Page size sent with each list request, as a string like the page numbers.
	 */
	private String listCount = "10";

	public CustomerFeedbackFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The question-type request starts before the layout is inflated. Its response fills the
		// ask tab and reveals the content, which stays hidden behind the progress bar until then.
		CustomerQuestionTypeRequestData mCustomerQuestionTypeRequestData = new CustomerQuestionTypeRequestData(
				getActivity().getApplicationContext(),
				SDKConstants.TOKEN);
		mCustomerQuestionTypeModel = new CustomerQuestionTypeModel(this,
				mCustomerQuestionTypeRequestData);
		mCustomerQuestionTypeModel.executeTask();

		// Animation for the retry icon, started on retry or refresh and cleared on every success
		// or failure.
		animation = AnimationUtils.loadAnimation(
				getActivity().getApplicationContext(),
				ResourceUtil.getAnimIdentifer(getActivity()
						.getApplicationContext(), "img_animation"));
		// 使用ImageView显示动画
		animation.setInterpolator(new LinearInterpolator());

		mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(
				getActivity().getApplicationContext(),
				"min77_app_fragment_customer_feedback_layout"), container,
				false);
		
		servicer_phone_tv=(TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(
				getActivity().getApplicationContext(), "servicer_phone_tv"));
		
		// Missing preference gives an empty number, so the label then reads just the prefix and
		// the dial intent carries "tel:" alone.
		tel=getActivity()
				.getApplicationContext()
				.getSharedPreferences("SysInfo",
						Context.MODE_PRIVATE).getString("getTel", "");
		
		servicer_phone_tv.setText("客服电话："+tel);
		// ACTION_DIAL only opens a dialer with the number filled in and does not place the call.
		// If no app handles it, startActivity throws, and the empty catch keeps the screen alive.
		servicer_phone_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					Uri data = Uri.parse("tel:" + tel);  
					intent.setData(data);  
					startActivity(intent);
				} catch (Exception e) {}
				
			}
		});

		// Dropdown for sub-types, shown only when the selected type has more than one sub-type;
		// otherwise content_feedback_tv shows a single label in its place.
		dropDownListViewOfCustomerFeedback = (XCDropDownListView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "content_feedback"));
		
		choose_child_que_type_tv = (TextView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "choose_child_que_type_tv"));
		content_feedback_tv = (TextView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "content_feedback_tv"));
		game_name_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"game_name_tv"));

		firth_chooser_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"firth_chooser_tv"));
		second_chooser_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"second_chooser_tv"));
		third_chooser_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"third_chooser_tv"));
		fourth_chooser_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"fourth_chooser_tv"));
		fifth_chooser_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"fifth_chooser_tv"));

		customer_feedback_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "customer_feedback_ll"));

		// Content, error image and retry area start hidden, and only the progress bar shows. After
		// that, onModelSuccesses and onModelFail are what flip these four views.
		customer_feedback_ll.setVisibility(View.GONE);

		falseimage = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"falseimage"));
		update_ll = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"update_ll"));
		falseimage.setVisibility(View.GONE);
		update_ll.setVisibility(View.GONE);

		page_loading_pb = (ProgressBar) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"page_loading_pb"));
		page_loading_pb.setVisibility(View.VISIBLE);

		update_iv = (ImageView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"update_iv"));
		// Retry repeats the request for the current tab only: the types for tab 1, or page 1 of
		// the matching list for tabs 2 and 3. pollUpState is reset so the result replaces the list
		// instead of being appended to it.
		update_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				update_iv.startAnimation(animation);

				if (ChildPage == 1) {
					CustomerQuestionTypeRequestData mCustomerQuestionTypeRequestData = new CustomerQuestionTypeRequestData(
							getActivity().getApplicationContext(),
							SDKConstants.TOKEN);
					mCustomerQuestionTypeModel = new CustomerQuestionTypeModel(
							CustomerFeedbackFragment.this,
							mCustomerQuestionTypeRequestData);
					mCustomerQuestionTypeModel.executeTask();
				} else if (ChildPage == 2) {
					myQuestionPage = 1;
					pollUpState = 0;
					MyQuestionListRequestData mMyQuestionListRequestData = new MyQuestionListRequestData(
							getActivity().getApplicationContext(),
							SDKConstants.TOKEN, "" + myQuestionPage, listCount);
					mMyQuestionListModel = new MyQuestionListModel(
							CustomerFeedbackFragment.this,
							mMyQuestionListRequestData);
					mMyQuestionListModel.executeTask();
				} else if (ChildPage == 3) {
					commonQuestionPage = 1;
					pollUpState = 0;
					CommonQuestionListRequestData mCommonQuestionListRequestData = new CommonQuestionListRequestData(
							getActivity().getApplicationContext(),
							SDKConstants.TOKEN, "" + commonQuestionPage, listCount);
					mCommonQuestionListModel = new CommonQuestionListModel(
							CustomerFeedbackFragment.this,
							mCommonQuestionListRequestData);
					mCommonQuestionListModel.executeTask();
				}

				// Back into the loading state until the repeated request answers.
				page_loading_pb.setVisibility(View.VISIBLE);
				falseimage.setVisibility(View.GONE);
				update_ll.setVisibility(View.GONE);
			}
		});

		online_servicer_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"online_servicer_tv"));
		// Opens SDKConstants.GM_URL with a VIEW intent; the common-question tab has a second
		// button that does the same.
		online_servicer_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(SDKConstants.GM_URL);
				intent.setData(content_url);
				getActivity().startActivity(intent);
			}
		});

		common_question_online_servicer_tv = (TextView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(),
						"common_question_online_servicer_tv"));
		common_question_online_servicer_tv
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(SDKConstants.GM_URL);
						intent.setData(content_url);
						getActivity().startActivity(intent);
					}
				});

		commit_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"commit_tv"));
		// Submits the current selection together with the typed content, phone and qq_et text. The
		// "" + getText() form turns each Editable into a String. The reply is handled in the
		// AddQuestionResponseData branch of onModelSuccesses.
		commit_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				questionContent = "" + content_feedback_et.getText();
				phone = "" + phone_et.getText();
				qq = "" + qq_et.getText();

				AddQuestionRequestData mAddQuestionRequestData = new AddQuestionRequestData(
						getActivity().getApplicationContext(),
						SDKConstants.TOKEN, questionType, questionChild,
						questionContent, phone, qq);
				mAddQuestionModel = new AddQuestionModel(
						CustomerFeedbackFragment.this,
						mAddQuestionRequestData);
				mAddQuestionModel.executeTask();
			}
		});

		null_my_question_list_tv = (TextView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "null_my_question_list_tv"));

		// My-question list. Pull-to-refresh and load-more reach this fragment through
		// setXListViewListener at the end of onCreateView; cards are separated by 10dp white gaps.
		mListView = (XListView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(), "lv"));
		mListView.setPullLoadEnable(true);
		mListView.setDivider(new ColorDrawable(0xffffffff));
		mListView.setDividerHeight(DensityUtil.dip2px(getActivity()
				.getApplicationContext(), 10));

		commonQuestionXListViewListView = (XListView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "common_question_lv"));
		commonQuestionXListViewListView.setPullLoadEnable(true);
		// Common questions use a thin 1dp grey divider instead of the wide white gap.
		commonQuestionXListViewListView.setDivider(new ColorDrawable(0xffe9e9e9));
		commonQuestionXListViewListView.setDividerHeight(DensityUtil.dip2px(
				getActivity().getApplicationContext(), 1));

		back_to_game_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"back_to_game_tv"));
		// Closes the hosting activity, which leaves this screen altogether.
		back_to_game_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back_to_game_tv.setPressed(true);
				getActivity().finish();
			}
		});

		ask_question_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"ask_question_tv"));
		my_question_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"my_question_tv"));
		content_feedback_et = (EditText) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "content_feedback_et"));
		phone_et = (EditText) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"phone_et"));
		qq_et = (EditText) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(), "qq_et"));

		// Routes touches on the feedback box to onTouch so the box can scroll its own text inside
		// the scrolling page.
		content_feedback_et.setOnTouchListener(this);

		common_question_tv = (TextView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "common_question_tv"));
		top_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"top_tv"));
		bottom_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"bottom_tv"));

		account_question = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "account_question"));
		ask_question_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "ask_question_ll"));
		my_question_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "my_question_ll"));
		common_question_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity()
						.getApplicationContext(), "common_question_ll"));

		firth_chooser_iv = (ImageView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"firth_chooser_iv"));
		second_chooser_iv = (ImageView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"second_chooser_iv"));
		third_chooser_iv = (ImageView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"third_chooser_iv"));
		fourth_chooser_iv = (ImageView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"fourth_chooser_iv"));
		fifth_chooser_iv = (ImageView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"fifth_chooser_iv"));

		first_chooser = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"first_chooser"));
		second_chooser = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"second_chooser"));
		third_chooser = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"third_chooser"));
		fourth_chooser = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"fourth_chooser"));
		fifth_chooser = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity().getApplicationContext(),
						"fifth_chooser"));

		// Selecting type 1 uses slot 0 of questions, ChildQuestionType and ChildQuestionPrompt. It
		// marks only this icon as selected and fills the box with the first sub-type's prompt.
		// With several sub-types the dropdown is shown and questionChild defaults to the first.
		// With one sub-type, the "null" placeholder means none: questionChild is empty and the
		// generic label shows. Any other single name becomes both questionChild and the label.
		first_chooser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				questionType = questions[0];
				childType = ChildQuestionType[0];
				childPrompt = ChildQuestionPrompt[0];

				firth_chooser_iv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"round_select"));
				second_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				third_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fourth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fifth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));

				content_feedback_et.setText(childPrompt[0]);

				if (ChildQuestionType[0].length != 1) {
					questionChild = childType[0];
					content_feedback_tv.setVisibility(View.GONE);
					dropDownListViewOfCustomerFeedback
							.setVisibility(View.VISIBLE);
					choose_child_que_type_tv.setVisibility(View.VISIBLE);
					// The shared list is cleared and refilled before setItemsData so the dropdown
					// shows only this type's sub-types.
					listCustomerFeedback.clear();
					for (int i = 0; i < ChildQuestionType[0].length; i++) {
						listCustomerFeedback.add(childType[i]);
					}
					dropDownListViewOfCustomerFeedback
							.setOnClickListenXCDropDownListView(CustomerFeedbackFragment.this);
					dropDownListViewOfCustomerFeedback
							.setItemsData(listCustomerFeedback);
				} else {
					if (childType[0].equals("null")) {
						questionChild = "";
						content_feedback_tv.setText("反馈内容");
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					} else {
						questionChild = childType[0];
						content_feedback_tv.setText(childType[0]);
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					}
				}
			}
		});
		// Same pattern for type 2 on slot 1, except the box is filled with the type's own
		// prompt[1], and the list and label read ChildQuestionType[1] directly.
		second_chooser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				questionType = questions[1];
				childType = ChildQuestionType[1];
				childPrompt = ChildQuestionPrompt[1];

				firth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				second_chooser_iv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"round_select"));
				third_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fourth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fifth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));

				content_feedback_et.setText(prompt[1]);

				if (ChildQuestionType[1].length != 1) {
					questionChild = childType[0];
					content_feedback_tv.setVisibility(View.GONE);
					dropDownListViewOfCustomerFeedback
							.setVisibility(View.VISIBLE);
					choose_child_que_type_tv.setVisibility(View.VISIBLE);
					listCustomerFeedback.clear();
					for (int i = 0; i < ChildQuestionType[1].length; i++) {
						listCustomerFeedback.add(ChildQuestionType[1][i]);
					}
					dropDownListViewOfCustomerFeedback
							.setOnClickListenXCDropDownListView(CustomerFeedbackFragment.this);
					dropDownListViewOfCustomerFeedback
							.setItemsData(listCustomerFeedback);
				} else {
					if (ChildQuestionType[1][0].equals("null")) {
						questionChild = "";
						content_feedback_tv.setText("反馈内容");
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					} else {
						questionChild = childType[0];
						content_feedback_tv.setText(ChildQuestionType[1][0]);
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					}
				}
			}
		});
		// Type 3 on slot 2, following the second chooser's pattern.
		third_chooser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				questionType = questions[2];
				childType = ChildQuestionType[2];
				childPrompt = ChildQuestionPrompt[2];

				firth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				second_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				third_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round_select"));
				fourth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fifth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));

				content_feedback_et.setText(prompt[2]);

				if (ChildQuestionType[2].length != 1) {
					questionChild = childType[0];
					content_feedback_tv.setVisibility(View.GONE);
					dropDownListViewOfCustomerFeedback
							.setVisibility(View.VISIBLE);
					choose_child_que_type_tv.setVisibility(View.VISIBLE);
					listCustomerFeedback.clear();
					for (int i = 0; i < ChildQuestionType[2].length; i++) {
						listCustomerFeedback.add(ChildQuestionType[2][i]);
					}
					dropDownListViewOfCustomerFeedback
							.setOnClickListenXCDropDownListView(CustomerFeedbackFragment.this);
					dropDownListViewOfCustomerFeedback
							.setItemsData(listCustomerFeedback);
				} else {
					if (ChildQuestionType[2][0].equals("null")) {
						questionChild = "";
						content_feedback_tv.setText("反馈内容");
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					} else {
						questionChild = childType[0];
						content_feedback_tv.setText(ChildQuestionType[2][0]);
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					}
				}
			}
		});
		// Type 4 on slot 3, following the second chooser's pattern.
		fourth_chooser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				questionType = questions[3];
				childType = ChildQuestionType[3];
				childPrompt = ChildQuestionPrompt[3];

				firth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				second_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				third_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fourth_chooser_iv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"round_select"));
				fifth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));

				content_feedback_et.setText(prompt[3]);

				if (ChildQuestionType[3].length != 1) {
					questionChild = childType[0];
					content_feedback_tv.setVisibility(View.GONE);
					dropDownListViewOfCustomerFeedback
							.setVisibility(View.VISIBLE);
					choose_child_que_type_tv.setVisibility(View.VISIBLE);
					listCustomerFeedback.clear();
					for (int i = 0; i < ChildQuestionType[3].length; i++) {
						listCustomerFeedback.add(ChildQuestionType[3][i]);
					}
					dropDownListViewOfCustomerFeedback
							.setOnClickListenXCDropDownListView(CustomerFeedbackFragment.this);
					dropDownListViewOfCustomerFeedback
							.setItemsData(listCustomerFeedback);
				} else {
					if (ChildQuestionType[3][0].equals("null")) {
						questionChild = "";
						content_feedback_tv.setText("反馈内容");
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					} else {
						questionChild = childType[0];
						content_feedback_tv.setText(ChildQuestionType[3][0]);
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					}
				}
			}
		});
		// Type 5 on slot 4, following the second chooser's pattern.
		fifth_chooser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				questionType = questions[4];
				childType = ChildQuestionType[4];
				childPrompt = ChildQuestionPrompt[4];

				firth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				second_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				third_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fourth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fifth_chooser_iv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"round_select"));

				content_feedback_et.setText(prompt[4]);

				if (ChildQuestionType[4].length != 1) {
					questionChild = childType[0];
					content_feedback_tv.setVisibility(View.GONE);
					dropDownListViewOfCustomerFeedback
							.setVisibility(View.VISIBLE);
					choose_child_que_type_tv.setVisibility(View.VISIBLE);
					listCustomerFeedback.clear();
					for (int i = 0; i < ChildQuestionType[4].length; i++) {
						listCustomerFeedback.add(ChildQuestionType[4][i]);
					}
					dropDownListViewOfCustomerFeedback
							.setOnClickListenXCDropDownListView(CustomerFeedbackFragment.this);
					dropDownListViewOfCustomerFeedback
							.setItemsData(listCustomerFeedback);
				} else {
					if (ChildQuestionType[4][0].equals("null")) {
						questionChild = "";
						content_feedback_tv.setText("反馈内容");
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					} else {
						questionChild = childType[0];
						content_feedback_tv.setText(ChildQuestionType[4][0]);
						content_feedback_tv.setVisibility(View.VISIBLE);
						dropDownListViewOfCustomerFeedback
								.setVisibility(View.GONE);
						choose_child_que_type_tv.setVisibility(View.GONE);
					}
				}
			}
		});

		// Ask tab: switches only styling and visibility and sends no request, because the type
		// data loaded at start stays in place.
		ask_question_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ChildPage = 1;

				ask_question_tv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"switch_button_left_checked"));
				my_question_tv.setBackgroundColor(0xffffffff);
				common_question_tv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"switch_button_right"));
				ask_question_tv.setTextColor(0xffffffff);
				my_question_tv.setTextColor(0xff000000);
				common_question_tv.setTextColor(0xff000000);
				
				top_tv.setVisibility(View.VISIBLE);
				bottom_tv.setVisibility(View.VISIBLE);
				
				ask_question_ll.setVisibility(View.VISIBLE);
				my_question_ll.setVisibility(View.GONE);
				common_question_ll.setVisibility(View.GONE);
			}
		});
		// My-questions tab: the middle button takes a flat colour instead of a drawable. Switching
		// here always reloads page 1 with pollUpState 0, so the list is rebuilt.
		my_question_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ChildPage = 2;

				ask_question_tv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(),
								"switch_button_left"));
				my_question_tv.setBackgroundColor(0xff3ea6ff);
				common_question_tv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"switch_button_right"));

				ask_question_tv.setTextColor(0xff000000);
				my_question_tv.setTextColor(0xffffffff);
				common_question_tv.setTextColor(0xff000000);
				
				top_tv.setVisibility(View.GONE);
				bottom_tv.setVisibility(View.GONE);

				ask_question_ll.setVisibility(View.GONE);
				my_question_ll.setVisibility(View.VISIBLE);
				common_question_ll.setVisibility(View.GONE);
				
				myQuestionPage = 1;
				pollUpState = 0;
				MyQuestionListRequestData mMyQuestionListRequestData = new MyQuestionListRequestData(
						getActivity().getApplicationContext(),
						SDKConstants.TOKEN, "" + myQuestionPage, listCount);
				mMyQuestionListModel = new MyQuestionListModel(
						CustomerFeedbackFragment.this,
						mMyQuestionListRequestData);
				mMyQuestionListModel.executeTask();
			}
		});
		// Common-questions tab: the right-hand drawable switches to its checked form, and page 1
		// is requested afresh, as on the middle tab.
		common_question_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ChildPage = 3;

				ask_question_tv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"switch_button_left"));
				my_question_tv.setBackgroundColor(0xffffffff);
				common_question_tv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"switch_button_right_checked"));

				ask_question_tv.setTextColor(0xff000000);
				my_question_tv.setTextColor(0xff000000);
				common_question_tv.setTextColor(0xffffffff);

				top_tv.setVisibility(View.VISIBLE);
				bottom_tv.setVisibility(View.VISIBLE);
				ask_question_ll.setVisibility(View.GONE);
				my_question_ll.setVisibility(View.GONE);
				common_question_ll.setVisibility(View.VISIBLE);
				
				commonQuestionPage = 1;
				pollUpState = 0;
				CommonQuestionListRequestData mCommonQuestionListRequestData = new CommonQuestionListRequestData(
						getActivity().getApplicationContext(),
						SDKConstants.TOKEN, "" + commonQuestionPage, listCount);
				mCommonQuestionListModel = new CommonQuestionListModel(
						CustomerFeedbackFragment.this,
						mCommonQuestionListRequestData);
				mCommonQuestionListModel.executeTask();
			}
		});
		// Both lists share this fragment as listener; onRefresh and onLoadMore choose the list to
		// page through ChildPage.
		mListView.setXListViewListener(this);
		commonQuestionXListViewListView.setXListViewListener(this);
		return mContentView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
				"content_feedback_et")
				&& canVerticalScroll(content_feedback_et)) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				v.getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return false;
	}

	private boolean canVerticalScroll(EditText editText) {
		// 滚动的距离
		int scrollY = editText.getScrollY();
		// 控件内容的总高度
		int scrollRange = editText.getLayout().getHeight();
		// 控件实际显示的高度
		int scrollExtent = editText.getHeight()
				- editText.getCompoundPaddingTop()
				- editText.getCompoundPaddingBottom();
		// 控件内容总高度与实际显示高度的差值
		int scrollDifference = scrollRange - scrollExtent;

		// Content that exactly fills the box has nothing to scroll.
		if (scrollDifference == 0) {
			return false;
		}

		// Example: content 300px tall in a 200px box gives a difference of 100, and scrollY 0
		// passes 0 < 99, so the result is true. Content 150px tall in the same box gives -50, and
		// scrollY 0 fails both tests, so the result is false.
		return (scrollY > 0) || (scrollY < scrollDifference - 1);
	}

	/**
	 * The view-attachment part of BasePresent is left empty, and isViewAttached reports false.
	 */
	@Override
	public void detachView() {

	}

	@Override
	public void attachView(View v) {

	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void cancelTask(int taskType) {

	}

	/**
	 * This single-argument callback does nothing; every response here is handled in
	 * onModelSuccesses.
	 */
	@Override
	public void onModelSuccess(ResponseData responseData) {

	}

	/**
	 * Handles the four response types by responseType, then runs a shared finish: it shows the
	 * panel for ChildPage, writes the game name from GameInfo preferences, stops the retry
	 * animation and swaps the progress bar for the content. Any exception, including a failed cast
	 * or a short array, lands in the catch and becomes onModelFail, so a partly applied response
	 * can still end on the error view.
	 */
	@Override
	public void onModelSuccesses(ResponseData responseData, String responseType) {
		try {

			if (responseType.equals("CustomerQuestionTypeResponseData")) {

				// Resets the ask tab: the first chooser is highlighted and the contact inputs are
				// emptied. This also runs after a successful submit, because that reloads the
				// types.
				firth_chooser_iv
						.setBackgroundResource(ResourceUtil
								.getDrawableIdentifer(getActivity()
										.getApplicationContext(),
										"round_select"));
				second_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				third_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fourth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				fifth_chooser_iv.setBackgroundResource(ResourceUtil
						.getDrawableIdentifer(getActivity()
								.getApplicationContext(), "round"));
				
				phone_et.setText("");
				qq_et.setText("");

				CustomerQuestionTypeResponseData mCustomerQuestionTypeResponseData = (CustomerQuestionTypeResponseData) responseData;
				prompt = mCustomerQuestionTypeResponseData.getPrompt();
				questions = mCustomerQuestionTypeResponseData.getType();
				
				// Stores each type code's display text in questionTypeName so MyBaseAdapter can
				// title submitted questions by code. getText() must be at least as long as
				// getType(). Example: code "3" with text "Payment" stores key "3" with the value
				// "Payment".
				SharedPreferences share = getActivity().getApplicationContext()
						.getSharedPreferences("questionTypeName",
								Context.MODE_PRIVATE);
				Editor edit = share.edit();
				
				for (int i = 0; i < questions.length; i++) {
					edit.putString(questions[i], mCustomerQuestionTypeResponseData.getText()[i]);
				}
				edit.commit();

				// A fresh list each time, so the dropdown built from an earlier response is not
				// refilled in place.
				listCustomerFeedback = new ArrayList<String>();
				childTypeCount = 0;
				try {
					// Each child entry is a JSON array string. Example:
					// [{"text":"A","prompt":"pa"},{"text":"B","prompt":"pb"}] gives slot {"A","B"}
					// with prompts {"pa","pb"}, while ["null"] gives {"null"} with the type's own
					// prompt. Only five slots exist, so a sixth entry throws an index error that
					// the outer catch turns into onModelFail.
					for (int i = 0; i < mCustomerQuestionTypeResponseData.getChild().length; i++) {
						JSONArray ChildjArray = new JSONArray(
								mCustomerQuestionTypeResponseData.getChild()[i]);
						int length = ChildjArray.length();
						ChildQuestionType[i] = new String[length];
						ChildQuestionPrompt[i] = new String[length];
						for (int j = 0; j < length; j++) {
							// 子类型为 {"text","prompt"}；无子类型时为 "null"，提示取该类型自己的
							JSONObject jo = ChildjArray.optJSONObject(j);
							ChildQuestionType[i][j] = jo == null ? ChildjArray.getString(j) : jo.getString("text");
							ChildQuestionPrompt[i][j] = jo == null ? prompt[i] : jo.getString("prompt");
						}
						childTypeCount++;
					}
					// Unused slots get the placeholder so the choosers' length and "null" checks
					// still work on them; their prompt arrays hold one null entry.
					for (int i = childTypeCount; i < 5; i++) {
						ChildQuestionType[i] = new String[1];
						ChildQuestionType[i][0] = "null";
						ChildQuestionPrompt[i] = new String[1];
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Starts as if the first chooser had been clicked, following the same branches as
				// first_chooser.
				childType = ChildQuestionType[0];
				childPrompt = ChildQuestionPrompt[0];

				// Several sub-types: the dropdown is shown and filled, questionChild defaults to
				// the first, and this fragment becomes its callback so picks reach
				// secondChooserClick.
				if (ChildQuestionType[0].length != 1) {
					content_feedback_tv.setVisibility(View.GONE);
					dropDownListViewOfCustomerFeedback
							.setVisibility(View.VISIBLE);
					choose_child_que_type_tv.setVisibility(View.VISIBLE);

					for (int i = 0; i < ChildQuestionType[0].length; i++) {
						listCustomerFeedback.add(childType[i]);
					}

					questionChild = childType[0];
					dropDownListViewOfCustomerFeedback
							.setOnClickListenXCDropDownListView(CustomerFeedbackFragment.this);
					dropDownListViewOfCustomerFeedback
							.setItemsData(listCustomerFeedback);
				} else {
					// Single sub-type: "null" maps to an empty questionChild and the generic
					// label, and a real name is used as both.
					questionChild = childType[0].equals("null") ? "" : childType[0];
					content_feedback_tv.setText(questionChild.equals("") ? "反馈内容" : childType[0]);
					content_feedback_tv.setVisibility(View.VISIBLE);
					dropDownListViewOfCustomerFeedback.setVisibility(View.GONE);
					choose_child_que_type_tv.setVisibility(View.GONE);
				}
				// The box starts with the first sub-type's prompt of type 1; for a type without
				// sub-types that is the type's own prompt.
				content_feedback_et.setText(childPrompt[0]);

				// Labels as many choosers as there are types and hides the rest, and each branch
				// defaults questionType to the first code. Example: three types label choosers 1
				// to 3 and hide 4 and 5. With zero types none of these branches runs.
				if (mCustomerQuestionTypeResponseData.getText().length == 1) {
					questionType = mCustomerQuestionTypeResponseData.getType()[0];
					firth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[0]);
					second_chooser.setVisibility(View.GONE);
					third_chooser.setVisibility(View.GONE);
					fourth_chooser.setVisibility(View.GONE);
					fifth_chooser.setVisibility(View.GONE);
				}
				if (mCustomerQuestionTypeResponseData.getText().length == 2) {
					questionType = mCustomerQuestionTypeResponseData.getType()[0];
					firth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[0]);
					second_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[1]);
					third_chooser.setVisibility(View.GONE);
					fourth_chooser.setVisibility(View.GONE);
					fifth_chooser.setVisibility(View.GONE);
				}
				if (mCustomerQuestionTypeResponseData.getText().length == 3) {
					questionType = mCustomerQuestionTypeResponseData.getType()[0];
					firth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[0]);
					second_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[1]);
					third_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[2]);
					fourth_chooser.setVisibility(View.GONE);
					fifth_chooser.setVisibility(View.GONE);
				}
				if (mCustomerQuestionTypeResponseData.getText().length == 4) {
					questionType = mCustomerQuestionTypeResponseData.getType()[0];
					firth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[0]);
					second_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[1]);
					third_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[2]);
					fourth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[3]);
					fifth_chooser.setVisibility(View.GONE);
				}
				if (mCustomerQuestionTypeResponseData.getText().length == 5) {
					questionType = mCustomerQuestionTypeResponseData.getType()[0];
					firth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[0]);
					second_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[1]);
					third_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[2]);
					fourth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[3]);
					fifth_chooser_tv
							.setText(mCustomerQuestionTypeResponseData
									.getText()[4]);
				}
			} else if (responseType.equals("MyQuestionListResponseData")) {
				// Columns are read in parallel by index up to the questionType length, so every
				// column must be at least that long. pollUpState 1 appends to the adapter's
				// existing list. pollUpState 0 builds a new list and adapter, which also drops
				// rows from earlier pages.
				MyQuestionListResponseData mMyQuestionListResponseData = (MyQuestionListResponseData) responseData;
				
				problem_user_id = mMyQuestionListResponseData.getProblemUserId();
				question_type = mMyQuestionListResponseData.getQuestionType();
				status = mMyQuestionListResponseData.getStatus();
				create_time = mMyQuestionListResponseData.getCreateTime();
				
				if (pollUpState == 1) {
					for (int i = 0; i < mMyQuestionListResponseData
							.getQuestionType().length; i++) {

						itemBeanList.add(new MyQuestionListItemBean(
								mMyQuestionListResponseData.getProblemUserId()[i],
								mMyQuestionListResponseData.getQuestionType()[i],
								mMyQuestionListResponseData.getStatus()[i],
								mMyQuestionListResponseData.getCreateTime()[i]));
					}
					// The adapter already holds itemBeanList, so notifying it is enough to show
					// the appended page.
					myBaseAdapter.notifyDataSetChanged();
				} else {
					// A new list and adapter replace the old ones; the page counter was set to 1
					// by whichever action sent this request.
					itemBeanList = new ArrayList<MyQuestionListItemBean>();
					for (int i = 0; i < mMyQuestionListResponseData
							.getQuestionType().length; i++) {

						itemBeanList.add(new MyQuestionListItemBean(
								mMyQuestionListResponseData.getProblemUserId()[i],
								mMyQuestionListResponseData.getQuestionType()[i],
								mMyQuestionListResponseData.getStatus()[i],
								mMyQuestionListResponseData.getCreateTime()[i]));
					}
					myBaseAdapter = new MyBaseAdapter(getActivity()
							.getApplicationContext(), itemBeanList);
					mListView.setAdapter(myBaseAdapter);
				}

				// Forces this panel visible; the ChildPage step below hides it again if the user
				// has moved to another tab.
				my_question_ll.setVisibility(View.VISIBLE);
				
				// Stops the pull indicators on both lists now that the page has arrived.
				onLoad();
			} else if (responseType.equals("CommonQuestionListResponseData")) {
				// Question and answer arrays are paired by index, and getAnswer() must be at least
				// as long as getQuestion(). Appending or replacing follows pollUpState as for my
				// questions.
				CommonQuestionListResponseData mCommonQuestionListResponseData = (CommonQuestionListResponseData) responseData;
				if (pollUpState == 1) {
					for (int i = 0; i < mCommonQuestionListResponseData
							.getQuestion().length; i++) {
						commonItemBeanList
								.add(new CommonQuestionListItemBean(
										mCommonQuestionListResponseData
												.getQuestion()[i],
										mCommonQuestionListResponseData
												.getAnswer()[i]));
					}

					// The adapter already holds commonItemBeanList, so notifying it is enough.
					mCommonQuestionBaseAdapter.notifyDataSetChanged();
				} else {
					commonItemBeanList = new ArrayList<CommonQuestionListItemBean>();
					for (int i = 0; i < mCommonQuestionListResponseData
							.getQuestion().length; i++) {
						commonItemBeanList
								.add(new CommonQuestionListItemBean(
										mCommonQuestionListResponseData
												.getQuestion()[i],
										mCommonQuestionListResponseData
												.getAnswer()[i]));
					}

					mCommonQuestionBaseAdapter = new CommonQuestionBaseAdapter(
							getActivity().getApplicationContext(),
							commonItemBeanList);
					commonQuestionXListViewListView
							.setAdapter(mCommonQuestionBaseAdapter);
				}
				onLoad();
			} else if (responseType.equals("AddQuestionResponseData")) {
				// "1" from getStates() means accepted: a toast shows, then the types are reloaded,
				// which comes back through this method and resets the form. Any other state shows
				// the server's message and keeps the typed input.
				AddQuestionResponseData mAddQuestionResponseData = (AddQuestionResponseData) responseData;
				if (mAddQuestionResponseData.getStates().equals("1")) {
					Toast.makeText(getActivity()
							.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT)
							.show();
					
					CustomerQuestionTypeRequestData mCustomerQuestionTypeRequestData = new CustomerQuestionTypeRequestData(
							getActivity().getApplicationContext(),
							SDKConstants.TOKEN);
					mCustomerQuestionTypeModel = new CustomerQuestionTypeModel(
							CustomerFeedbackFragment.this,
							mCustomerQuestionTypeRequestData);
					mCustomerQuestionTypeModel.executeTask();
					
				} else {
					Toast.makeText(
							getActivity().getApplicationContext(),
							mAddQuestionResponseData.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			// Applied after every response type, so a late answer for another tab does not leave
			// the wrong panel showing.
			if (ChildPage == 1) {
				ask_question_ll.setVisibility(View.VISIBLE);
				my_question_ll.setVisibility(View.GONE);
				common_question_ll.setVisibility(View.GONE);
			} else if (ChildPage == 2) {
				ask_question_ll.setVisibility(View.GONE);
				my_question_ll.setVisibility(View.VISIBLE);
				common_question_ll.setVisibility(View.GONE);
			} else if (ChildPage == 3) {
				ask_question_ll.setVisibility(View.GONE);
				my_question_ll.setVisibility(View.GONE);
				common_question_ll.setVisibility(View.VISIBLE);
			}
			// Game name comes from the GameInfo preferences under app_name; a missing value leaves
			// only the prefix.
			SharedPreferences share2 = getActivity().getApplicationContext()
					.getSharedPreferences("GameInfo",
							Context.MODE_PRIVATE);
			game_name_tv.setText("游戏：" + share2.getString("app_name", ""));
			update_iv.clearAnimation();

			// The final switch from loading or error to content; no other place in this class
			// makes the content panel visible.
			customer_feedback_ll.setVisibility(View.VISIBLE);
			falseimage.setVisibility(View.GONE);
			update_ll.setVisibility(View.GONE);
			page_loading_pb.setVisibility(View.GONE);
			
			}catch (Exception e) {
				onModelFail(new Error(e));
				}
	}

	@Override
	public void onModelFail(Error error) {
		// Hides the content and shows the error image and the retry area, whose click handler
		// repeats the request for the current tab. The catch in onModelSuccesses also calls this.
		update_iv.clearAnimation();
		customer_feedback_ll.setVisibility(View.GONE);
		falseimage.setVisibility(View.VISIBLE);
		update_ll.setVisibility(View.VISIBLE);
		page_loading_pb.setVisibility(View.GONE);
	}

	/**
	 * Adapter for my-question rows over the list it is given. It keeps that reference, so
	 * appending to itemBeanList and calling notifyDataSetChanged shows a new page.
	 */
	class MyBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<MyQuestionListItemBean> mList;

		public MyBaseAdapter(Context context, List<MyQuestionListItemBean> list) {
			mList = list;
			try {
				mInflater = LayoutInflater.from(context);
			} catch (Exception e) {
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the row id; rows carry no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated and its children looked up once, then the holder is cached in
			// the tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(ResourceUtil.getLayoutIdentifier(
								getActivity().getApplicationContext(),
								"min77_app_item_my_question"), null);
				holder.my_question_rl = (LinearLayout) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"my_question_rl"));
				holder.title_tv = (TextView) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"title_tv"));
				holder.status_tv = (TextView) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"status_tv"));
				holder.time_tv = (TextView) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"time_tv"));
				holder.see_button = (TextView) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"see_button"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MyQuestionListItemBean bean = mList.get(position);

			// The title is the display text stored by the types response under this row's type
			// code; an unknown code shows an empty title.
			SharedPreferences share = getActivity().getApplicationContext()
					.getSharedPreferences("questionTypeName",
							Context.MODE_PRIVATE);
			holder.title_tv.setText(share.getString(bean.question_type, ""));
			
			// Status "0" shows as not replied in red, "1" as in progress in green, and any other
			// value as handled in blue.
			if (bean.status.equals("0")) {
				holder.status_tv.setText("未回复");
				holder.status_tv.setTextColor(0xfffb3838);
			} else if (bean.status.equals("1")) {
				holder.status_tv.setText("跟进中");
				holder.status_tv.setTextColor(0xff9bd52c);
			} else {
				holder.status_tv.setText("已处理");
				holder.status_tv.setTextColor(0xff3ea6ff);
			}
			holder.time_tv.setText(bean.create_time);

			holder.my_question_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Opens MyQuestionDetailPage for this row, passing its problem_user_id under
			// "problemUserId" with no transition animation. bean is final, so each listener keeps
			// its own row.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity()
							.getApplicationContext(), MyQuestionDetailPage.class);
					intent.putExtra("problemUserId",bean.problem_user_id);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Views of one row, cached in that row's tag.
		 */
		public final class ViewHolder {
			public LinearLayout my_question_rl;
			public TextView title_tv;
			public TextView status_tv;
			public TextView time_tv;
			public TextView see_button;

		}
	}

	/**
	 * Uses the same row-recycling scheme as MyBaseAdapter for question/answer pairs, which are
	 * shown with "Q：" and "A：" prefixes.
	 */
	class CommonQuestionBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<CommonQuestionListItemBean> mList;

		public CommonQuestionBaseAdapter(Context context,
				List<CommonQuestionListItemBean> list) {
			mList = list;
			try {
				mInflater = LayoutInflater.from(context);
			} catch (Exception e) {
			}
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holders = new ViewHolders();
				convertView = mInflater
						.inflate(ResourceUtil.getLayoutIdentifier(
								getActivity().getApplicationContext(),
								"min77_app_item_common_question"), null);

				holders.common_question_rl = (LinearLayout) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"common_question_rl"));

				holders.question_tv = (TextView) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"question_tv"));
				holders.answer_tv = (TextView) convertView
						.findViewById(ResourceUtil.getIdIdentifier(
								getActivity().getApplicationContext(),
								"answer_tv"));
				convertView.setTag(holders);
			} else {
				holders = (ViewHolders) convertView.getTag();
			}

			final CommonQuestionListItemBean bean = mList.get(position);

			// Both texts are set on every call, so a recycled row never shows stale content.
			holders.question_tv.setText("Q：" + bean.question);
			holders.answer_tv.setText("A：" + bean.answer);

			holders.common_question_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

		/**
		 * Views of one question/answer row, cached in that row's tag.
		 */
		public final class ViewHolders {
			public LinearLayout common_question_rl;
			public TextView question_tv;
			public TextView answer_tv;

		}
	}

	/**
	 * Called by the dropdown with the chosen name. It stores that name as questionChild and fills
	 * the box with the prompt at the same index in childPrompt. Example: with childType {"A","B"},
	 * the choice "B" writes childPrompt[1]. With duplicate names the last match wins, and a name
	 * not in childType leaves the box unchanged.
	 */
	@Override
	public void secondChooserClick(String chooserText) {
		questionChild = chooserText;
		for (int i = 0; i < childType.length; i++) {
			if (chooserText.equals(childType[i])) {
				content_feedback_et.setText(childPrompt[i]);
			}
		}
	}

	/**
	 * Ends the refresh and load-more indicators on both lists, whichever one asked, and sets the
	 * refresh-time label on both.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
		commonQuestionXListViewListView.stopRefresh();
		commonQuestionXListViewListView.stopLoadMore();
		commonQuestionXListViewListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		update_iv.startAnimation(animation);
		if (ChildPage == 2) {
			myQuestionPage = 1;
			pollUpState = 0;
			MyQuestionListRequestData mMyQuestionListRequestData = new MyQuestionListRequestData(
					getActivity().getApplicationContext(),
					SDKConstants.TOKEN, "" + myQuestionPage, listCount);
			mMyQuestionListModel = new MyQuestionListModel(
					CustomerFeedbackFragment.this,
					mMyQuestionListRequestData);
			mMyQuestionListModel.executeTask();
		} else if (ChildPage == 3) {
			commonQuestionPage = 1;
			pollUpState = 0;
			CommonQuestionListRequestData mCommonQuestionListRequestData = new CommonQuestionListRequestData(
					getActivity().getApplicationContext(),
					SDKConstants.TOKEN, "" + commonQuestionPage, listCount);
			mCommonQuestionListModel = new CommonQuestionListModel(
					CustomerFeedbackFragment.this,
					mCommonQuestionListRequestData);
			mCommonQuestionListModel.executeTask();
		}
		
		falseimage.setVisibility(View.GONE);
		update_ll.setVisibility(View.GONE);
	}

	@Override
	public void onLoadMore() {
		pollUpState = 1;
		if (ChildPage == 2) {
			MyQuestionListRequestData mMyQuestionListRequestData = new MyQuestionListRequestData(
					getActivity().getApplicationContext(),
					SDKConstants.TOKEN, (++myQuestionPage) + "", listCount);
			mMyQuestionListModel = new MyQuestionListModel(
					CustomerFeedbackFragment.this,
					mMyQuestionListRequestData);
			mMyQuestionListModel.executeTask();
		} else if (ChildPage == 3) {
			CommonQuestionListRequestData mCommonQuestionListRequestData = new CommonQuestionListRequestData(
					getActivity().getApplicationContext(),
					SDKConstants.TOKEN, (++commonQuestionPage) + "", listCount);
			mCommonQuestionListModel = new CommonQuestionListModel(
					CustomerFeedbackFragment.this,
					mCommonQuestionListRequestData);
			mCommonQuestionListModel.executeTask();
		}
	}
}
