/*
 * Shows a game's gift center as a pull-to-refresh list with two tabs: gifts that can be claimed
 * and the user's stored codes. Network models are started with this fragment as their callback,
 * and onModelSuccesses routes each reply by its type name. Depending on pollState (0 full reload,
 * 1 pull refresh, 2 next page), it rebuilds or extends packageItemList or packageBoxItemList, then
 * copies the active tab's list into itemBeanList, which the inner adapter draws as one of three
 * card layouts. Tab clicks swap itemBeanList's contents between the two lists and restyle both the
 * in-list tab header and its floating copy. Page counters, pollState and tab scroll positions are
 * static fields, and scroll positions are also kept in shared preferences across tab switches.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.module_package.CustomDialog;
import com.dorvolin.flby.app.module_package.ItemBean;
import com.dorvolin.flby.app.module_package.PackageDetailPageActivity;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.GetGiftCodeRequestData;
import com.dorvolin.flby.app.network.entity.request.GiftBaseInfoRequestData;
import com.dorvolin.flby.app.network.entity.request.GiftListRequestData;
import com.dorvolin.flby.app.network.entity.request.UserGiftListRequestData;
import com.dorvolin.flby.app.network.entity.response.GetGiftCodeResponseData;
import com.dorvolin.flby.app.network.entity.response.GiftBaseInfoResponseData;
import com.dorvolin.flby.app.network.entity.response.GiftListResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.UserGiftListResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.GetGiftCodeModel;
import com.dorvolin.flby.app.network.model.GiftBaseInfoModel;
import com.dorvolin.flby.app.network.model.GiftListModel;
import com.dorvolin.flby.app.network.model.UserGiftListModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.app.utils.photoUtils.ImageLoaderManager;
import com.dorvolin.flby.app.xlistview.XListView;
import com.dorvolin.flby.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the XListView's refresh and load-more listener and handed to every model as its
 * BasePresent callback, so network results come back through the onModel methods at the end of the
 * class.
 */
public class GiftBagFragment extends Fragment implements XListView.IXListViewListener, BasePresent
{
	private BaseModel mLoginModel;
	
	private BaseModel mGetGiftCodeModel;
	private ImageView update_iv;
	private LinearLayout update_ll;
	private LinearLayout invis;
	private XListView mListView;
	private ImageLoaderManager mImageLoaderManager;
	private Handler mHandler;
	private LinearLayout package_ll_float;
	private LinearLayout case_number_ll_float;
	private LinearLayout package_ll;
	private LinearLayout case_number_ll;
	private ImageView package_icon;
	private ImageView package_icon_float;
	private TextView package_tv;
	private TextView package_tv_float;
	private ImageView package_orange_line;
	private ImageView package_orange_line_float;
	private ImageView case_number_icon;
	private ImageView case_number_icon_float;
	private TextView case_number_tv;
	private TextView case_number_tv_float;
	private ImageView case_number_orange_line;
	private ImageView case_number_orange_line_float;
	/**
	 * First visible row index of each tab, updated continuously by the scroll listener. The value
	 * for the tab being left is written to preferences when the other tab is chosen. Being static,
	 * these are shared by every instance of the fragment.
	 */
	private static int tabOneItemPosition;
	private static int tabTwoItemPosition;
	/**
	 * Which tab is active: 1 for the gift list, 2 for the code box. Every list-building branch
	 * checks it before touching itemBeanList.
	 */
	private int numberOfTab;
	/**
	 * The list the adapter actually displays. Tab switches and refreshes clear it and refill it
	 * from one of the two backing lists below, so the adapter keeps pointing at the same object
	 * unless a new adapter is created.
	 */
	private List<ItemBean> itemBeanList;
	/**
	 * Backing rows for tab one: a CARD_TYPE_ONE tip row at index 0, followed by CARD_TYPE_TWO gift
	 * rows.
	 */
	private List<ItemBean> packageItemList = new ArrayList<ItemBean>();
	/**
	 * Backing rows for tab two, all of them CARD_TYPE_THREE code rows and with no tip row.
	 */
	private List<ItemBean> packageBoxItemList = new ArrayList<ItemBean>();
	private MyBaseAdapter adapter;
	private View infoHeader;
	private View tabHeader;
	/**
	 * Used by the copy button on code rows to put a gift code on the clipboard.
	 */
	private ClipboardManager cm; 
	/**
	 * Layout shown by onModelFail and hidden again after any handled success or when a reload
	 * starts.
	 */
	private LinearLayout falseimage;
	//接收服务器返回的信息
	private GiftBaseInfoModel mGiftBaseInfoModel;
	private Animation animation;
	private ProgressBar page_loading_pb;
	private static final int REQUEST_QRCODE = 1;
	private TextView mCategoryView;
	private TextView mSearchView;
	private TextView mQRCodeView; 
	private TextView back_to_game_tv;
	private Button mContentButton;

	private View mContentView;
	private ImageView mLoadingView;
	
	private int type;
	/**
	 * Values of ItemBean.type that choose the card layout in getView. CARD_COUNT is 4 so that the
	 * largest type, 3, is still below getViewTypeCount, as ListView requires item view types to
	 * fall in 0..count-1.
	 */
	private static final int CARD_TYPE_ONE = 1;
	private static final int CARD_TYPE_TWO = 2;
	private static final int CARD_TYPE_THREE = 3;
	private static final int CARD_COUNT = 4;
	//0为刚进界面
	private static int pollState=0;
	/**
	 * Last page requested for each tab. Pages start at 1, and onLoadMore pre-increments before
	 * asking for the next one.
	 */
	private static int  pageOfPackageList=1;
	private static int  pageOfPackageBoxList=1;
    /**
     * Page size sent with every list request, as a string.
     */
    private String listCount="10";
    //服务器返回的游戏名
    private TextView header_title;
    private TextView new_package_count;
    private TextView package_count;
    private String weekcount;
    private String count;
    private String[] title;
    private String[] code;
    private String[] content;
    private String[] endTime;
    private String game_logo_url;
    private ImageView head_mImage_iv;
	private GiftListModel mGiftListModel;
	private UserGiftListModel mUserGiftListModel;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		itemBeanList= new ArrayList<ItemBean>();		
		// Starts with an empty adapter; the first list reply that arrives with pollState 0
		// replaces it with a new adapter bound to fresh data.
		adapter =new MyBaseAdapter(getActivity().getApplicationContext(),itemBeanList);
		SharedPreferences	 sharedPreferences=getActivity().
				getApplicationContext().
				getSharedPreferences("SysInfo",Context.MODE_PRIVATE);
		SharedPreferences	 gameSharedPreferences=getActivity().
				getApplicationContext().
				getSharedPreferences("GameInfo",Context.MODE_PRIVATE);
		// Logo URL is the bucket prefix from "SysInfo" joined with the app_logo path from
		// "GameInfo", with a built-in relative path used when app_logo is missing. Every gift and
		// code row reuses this one image.
		game_logo_url=sharedPreferences.getString("bucket_url", "")+gameSharedPreferences.getString("app_logo","game_logo/wzcq.png");
		mImageLoaderManager = ImageLoaderManager
				.getInstance(getActivity().getApplicationContext());
		mContentView = inflater
				.inflate(ResourceUtil.getLayoutIdentifier(getActivity().getApplicationContext(),
						"min77_app_fragment_gift_bag_layout"), container, false);		
		
		page_loading_pb=(ProgressBar) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "page_loading_pb"));
		animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), ResourceUtil.getAnimIdentifer(getActivity().getApplicationContext(), "img_animation"));
		animation.setInterpolator(new LinearInterpolator());		
		update_ll=(LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "update_ll"));
		update_iv=(ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "update_iv"));
		// The update button reloads with pollState 0. It always refetches the header info but only
		// the list of the active tab, then hides the list until that reply arrives.
		update_ll.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				update_iv.startAnimation(animation);
				pollState=0;
				GiftBaseInfoRequestData mGiftBaseInfoRequestData=new GiftBaseInfoRequestData(getActivity().getApplicationContext(), SDKConstants.TOKEN);
				mGiftBaseInfoModel=new GiftBaseInfoModel(GiftBagFragment.this,mGiftBaseInfoRequestData);
				mGiftBaseInfoModel.executeTask();	
			    // Only tab one resets pageOfPackageList here; pageOfPackageBoxList is reset at the
			    // end of the handler for either tab.
			    if(numberOfTab==1)
			    {
					GiftListRequestData mGiftListRequestData=new GiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,"1",listCount);
					mGiftListModel=new GiftListModel(GiftBagFragment.this,mGiftListRequestData);
					mGiftListModel.executeTask();	
	                pageOfPackageList=1;
			    }
			    else
			    {
					UserGiftListRequestData mUserGiftListRequestData=new UserGiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,"1",listCount);
					mUserGiftListModel=new UserGiftListModel(GiftBagFragment.this,mUserGiftListRequestData);
					mUserGiftListModel.executeTask();	
			    }

 
				
				page_loading_pb.setVisibility(View.VISIBLE);	
				falseimage.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				 pageOfPackageBoxList=1;
		    }
		});
		falseimage=(LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "falseimage"));
        cm = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE); 
		//根据token获得礼包中心的以上信息
		pollState=0; pageOfPackageList=1; pageOfPackageBoxList=1;
		// Header info, gift list page 1 and code list page 1 are requested together. Replies may
		// arrive in any order, and onModelSuccesses tells them apart by responseType.
		GiftBaseInfoRequestData mGiftBaseInfoRequestData=new GiftBaseInfoRequestData(getActivity().getApplicationContext(), SDKConstants.TOKEN);
		mGiftBaseInfoModel=new GiftBaseInfoModel(GiftBagFragment.this,mGiftBaseInfoRequestData);
		mGiftBaseInfoModel.executeTask();	
	
		GiftListRequestData mGiftListRequestData=new GiftListRequestData(getActivity().getApplicationContext(), SDKConstants.TOKEN,"1",listCount);
		mGiftListModel=new GiftListModel(GiftBagFragment.this,mGiftListRequestData);
		mGiftListModel.executeTask();	
		UserGiftListRequestData mUserGiftListRequestData=new UserGiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,"1",listCount);
		mUserGiftListModel=new UserGiftListModel(GiftBagFragment.this,mUserGiftListRequestData);
		mUserGiftListModel.executeTask();	

		
		// The spinning icon and progress bar stay on until a list reply clears them in
		// onModelSuccesses or a failure clears them in onModelFail.
		update_iv.startAnimation(animation);
	    page_loading_pb.setVisibility(View.VISIBLE);	
		falseimage.setVisibility(View.GONE);
	
		back_to_game_tv=(TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), 
				"back_to_game_tv"));
		back_to_game_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back_to_game_tv.setPressed(true);
				// Back button closes the hosting activity rather than just this fragment.
				getActivity().finish();
			}
		});
		mHandler = new Handler();
		//功能项悬浮后显示的悬浮heard
		package_ll_float=(LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_ll_float"));
		case_number_ll_float=(LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_ll_float"));
		package_icon_float=(ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_icon_float"));
		package_tv_float=(TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_tv_float"));
		package_orange_line_float=(ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_orange_line_float"));
		case_number_icon_float=(ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_icon_float"));
		case_number_tv_float=(TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_tv_float"));
		case_number_orange_line_float=(ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_orange_line_float"));
		//numberOfTab==1为礼包列表，==2为存号箱
		numberOfTab=1;
	     // Both scroll positions are zeroed and written out, so positions left in preferences by
	     // an earlier instance are not restored on the first tab switch.
	     tabOneItemPosition=0;
	     tabTwoItemPosition=0;
	     saveData(getActivity().getApplicationContext(), "tabOneItemPosition", tabOneItemPosition);
	     saveData(getActivity().getApplicationContext(), "tabTwoItemPosition", tabTwoItemPosition);
	     invis=(LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "invis"));
	     mListView= (XListView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "lv"));
	     // Enables the pull-up footer, whose trigger calls onLoadMore.
	     mListView.setPullLoadEnable(true);
		  //添加分割线
		    mListView.setDivider(new ColorDrawable(0xfff0f0f0));
		    // Divider height is 1dp converted to pixels for the current screen density.
		    mListView.setDividerHeight(DensityUtil.dip2px(getActivity().getApplicationContext(), 1));
		// Floating "gift list" tab: fills itemBeanList from packageItemList, saves tab two's
		// current scroll row, then restores tab one's saved row. The empty try/catch swallows any
		// error raised during the switch.
		package_ll_float.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {	
				 try
				 {
					numberOfTab=1;
					// Clearing and refilling, rather than assigning a new list, keeps the
					// adapter's mList reference valid before notifyDataSetChanged.
					itemBeanList.clear();
					itemBeanList.addAll(packageItemList);
				      adapter.notifyDataSetChanged();
				      saveData(getActivity().getApplicationContext(), "tabTwoItemPosition",tabTwoItemPosition);
				      // loadData returns 0 both for a stored 0 and for nothing stored; either case
				      // selects row 1 instead of 0.
				      if(loadData(getActivity().getApplicationContext(), "tabOneItemPosition")==0)
				      {
						mListView.setSelection(1);
				      }
				      else
				      {
						mListView.setSelection(loadData(getActivity().getApplicationContext(), "tabOneItemPosition"));
				      }
				      //功能项悬浮后显示的悬浮heard
				      package_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_orange_icon"));
				      // Active tab text uses 0xff3ea6ff and inactive uses 0xff8b8b8b. Both the
				      // floating and the in-list tab views are restyled so whichever one is
				      // visible matches.
				      package_tv_float.setTextColor(0xff3ea6ff);
				      package_orange_line_float.setVisibility(View.VISIBLE);
				      case_number_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_gray_icon"));
				      case_number_tv_float.setTextColor(0xff8b8b8b);
				      case_number_orange_line_float.setVisibility(View.GONE);
				      
				      package_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_orange_icon"));
				      package_tv.setTextColor(0xff3ea6ff);
				      package_orange_line.setVisibility(View.VISIBLE);	
				      case_number_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_gray_icon"));
				      case_number_tv.setTextColor(0xff8b8b8b);
				      case_number_orange_line.setVisibility(View.GONE);
				 }
				 catch (Exception e)
				{
				}
			}			
		});
		// Mirror of the floating tab-one handler for the code box: loads packageBoxItemList, saves
		// tab one's row and restores tab two's.
		case_number_ll_float.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 try
				 {
					numberOfTab=2;
					itemBeanList.clear();
					itemBeanList.addAll(packageBoxItemList);
				      adapter.notifyDataSetChanged();
				      saveData(getActivity().getApplicationContext(), "tabOneItemPosition",tabOneItemPosition);
				      if(loadData(getActivity().getApplicationContext(), "tabTwoItemPosition")==0)
				      {
						mListView.setSelection(1);
				      }
				      else
				      {
						mListView.setSelection(loadData(getActivity().getApplicationContext(), "tabTwoItemPosition"));
				      }
				      //功能项悬浮后显示的悬浮heard
				      package_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_gray_icon"));
				      package_tv_float.setTextColor(0xff8b8b8b);
				      package_orange_line_float.setVisibility(View.GONE);
				      case_number_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_orange_icon"));
				      case_number_tv_float.setTextColor(0xff3ea6ff);
				      case_number_orange_line_float.setVisibility(View.VISIBLE);
				      
				      package_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_gray_icon"));
				      package_tv.setTextColor(0xff8b8b8b);
				      package_orange_line.setVisibility(View.GONE);
				      case_number_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_orange_icon"));
				      case_number_tv.setTextColor(0xff3ea6ff);
				      case_number_orange_line.setVisibility(View.VISIBLE);
				}
				 
				 catch (Exception e)
				{
				}
			}
		});
		  //生成顶部布局
		  infoHeader= View.inflate(getActivity().getApplicationContext(), ResourceUtil.getLayoutIdentifier(getActivity().getApplicationContext(), 
														  "min77_app_stick_header"), null);
		  package_count=(TextView)infoHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_count"));
		  new_package_count=(TextView)infoHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "new_package_count"));
          header_title=(TextView)infoHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "header_title"));
          head_mImage_iv=(ImageView)infoHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "head_mImage_iv"));
          mImageLoaderManager.displayImage(head_mImage_iv, game_logo_url);
          LinearLayout header_list_ll=(LinearLayout)infoHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "header_list_ll"));
          header_list_ll.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
			}
		});
		// infoHeader is added before tabHeader, so the two headers come first in the list's
		// positions, ahead of the data rows.
		mListView.addHeaderView(infoHeader);
		tabHeader=View.inflate(getActivity().getApplicationContext(),ResourceUtil.getLayoutIdentifier(getActivity().getApplicationContext(),
														   "min77_app_stick_action"), null);	
		package_ll=(LinearLayout) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_ll"));
		case_number_ll=(LinearLayout) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_ll"));
		package_icon=(ImageView) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_icon"));
		package_tv=(TextView) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_tv"));
		package_orange_line=(ImageView) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "package_orange_line"));
		case_number_icon=(ImageView) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_icon"));
		case_number_tv=(TextView) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity(), "case_number_tv"));
		case_number_orange_line=(ImageView) tabHeader.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), "case_number_orange_line"));
		// In-list tab-one click. It swaps the data and saves tab two's row like the floating
		// version, but does not call setSelection to restore tab one's row.
		package_ll.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				 try
				 {
					numberOfTab=1;
					itemBeanList.clear();
					itemBeanList.addAll(packageItemList);
				      adapter.notifyDataSetChanged();
				      saveData(getActivity().getApplicationContext(), "tabTwoItemPosition",tabTwoItemPosition);
				      //功能项悬浮后显示的悬浮heard
				      package_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_orange_icon"));
				      package_tv_float.setTextColor(0xff3ea6ff);
				      package_orange_line_float.setVisibility(View.VISIBLE);
				      case_number_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_gray_icon"));
				      case_number_tv_float.setTextColor(0xff8b8b8b);
				      case_number_orange_line_float.setVisibility(View.GONE);
				      
				      package_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_orange_icon"));
				      package_tv.setTextColor(0xff3ea6ff);
				      package_orange_line.setVisibility(View.VISIBLE);	
				      case_number_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_gray_icon"));
				      case_number_tv.setTextColor(0xff8b8b8b);
				      case_number_orange_line.setVisibility(View.GONE);
				 }
				 catch (Exception e)
				{
				}
			}
		});
		// In-list code box tab: loads packageBoxItemList and saves tab one's row, without
		// restoring a scroll position.
		case_number_ll.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				 try
				 {
					numberOfTab=2;
					itemBeanList.clear();
					itemBeanList.addAll(packageBoxItemList);
				      adapter.notifyDataSetChanged();
				      saveData(getActivity().getApplicationContext(), "tabOneItemPosition",tabOneItemPosition);
					  package_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_gray_icon"));
				      package_tv.setTextColor(0xff8b8b8b);
				      package_orange_line.setVisibility(View.GONE);
					  case_number_icon.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_orange_icon"));
				      case_number_tv.setTextColor(0xff3ea6ff);
				      case_number_orange_line.setVisibility(View.VISIBLE);
				      //功能项悬浮后显示的悬浮heard
				      package_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "package_gray_icon"));
				      package_tv_float.setTextColor(0xff8b8b8b);
				      package_orange_line_float.setVisibility(View.GONE);
				      case_number_icon_float.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "min77_case_number_orange_icon"));
				      case_number_tv_float.setTextColor(0xff3ea6ff);
				      case_number_orange_line_float.setVisibility(View.VISIBLE);
				 }
				 catch (Exception e)
				{
				}
			}
		});
		mListView.addHeaderView(tabHeader);	
		//判断是否要刷新
		mListView.setXListViewListener(GiftBagFragment.this);
		//获取listview当前一屏的第一Item的索引
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {					
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The floating layout is shown while the first visible row index is 2 or more and
				// hidden below that.
				if(firstVisibleItem>=2){
					invis.setVisibility(View.VISIBLE);		   
				}
				else{
					invis.setVisibility(View.GONE);		
				}
				// Records the top row for whichever tab is showing; the tab click handlers later
				// persist it through saveData.
				if(numberOfTab==1)
				{
					tabOneItemPosition=firstVisibleItem;
				}
				else if(numberOfTab==2)
				{
					tabTwoItemPosition=firstVisibleItem;
				}
			}
		});	
		return mContentView;
	}
/**
 * Callbacks required by BasePresent that this fragment leaves empty; isViewAttached reports false.
 */
@Override
public void attachView(View updateIntroView) {
}  
@Override
public void detachView() {
}
@Override
public boolean isViewAttached() {
	return false;
}
@Override
public void cancelTask(int taskType) {
	
}
/**
 * The file argument names the preferences file, and the value is always stored under the key
 * "position". commit writes synchronously before returning.
 */
private void saveData(Context cont,String file,int position)
//保存数据
{
	SharedPreferences share=getActivity().getApplicationContext().
			getSharedPreferences(file,Context.MODE_PRIVATE);
	SharedPreferences.Editor edit=share.edit();
	edit.putInt("position", position);
	edit.commit();
}
/**
 * Reads "position" from the named preferences file, giving 0 when nothing has been saved.
 */
private int loadData(Context cont,String file)
//载入数据
{
	SharedPreferences share=getActivity().getApplicationContext().
			getSharedPreferences(file,Context.MODE_PRIVATE);
			return share.getInt("position", 0);
}
/**
 * Ends both the refresh header and the load-more footer animations, then stamps the refresh time
 * label. Called after every list reply and every failure.
 */
private void onLoad() {
	mListView.stopRefresh();
	mListView.stopLoadMore();
	mListView.setRefreshTime("刚刚");
}
@Override
//下拉刷新
public void onRefresh() {
	// Pull refresh refetches the header info and page 1 of only the active tab's list. With
	// pollState 1, the reply clears that tab's backing list in place.
	pollState=1;
	GiftBaseInfoRequestData mGiftBaseInfoRequestData=new GiftBaseInfoRequestData(getActivity().getApplicationContext(),
			SDKConstants.TOKEN);
	mGiftBaseInfoModel=new GiftBaseInfoModel(GiftBagFragment.this,mGiftBaseInfoRequestData);
	mGiftBaseInfoModel.executeTask();
	// Page counters are reset here only for the tab being refreshed; the other tab keeps its
	// counter.
	if(numberOfTab==1)
	{
		GiftListRequestData mGiftListRequestData=new GiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,"1",listCount);
		mGiftListModel=new GiftListModel(GiftBagFragment.this,mGiftListRequestData);
		mGiftListModel.executeTask();
		pageOfPackageList=1;
	}
	else
	{
		UserGiftListRequestData mUserGiftListRequestData=new UserGiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,"1",listCount);
		mUserGiftListModel=new UserGiftListModel(GiftBagFragment.this,mUserGiftListRequestData);
		mUserGiftListModel.executeTask();	
		pageOfPackageBoxList=1;
	}

}
@Override
//上拉加载下一页
public void onLoadMore() {
	// pollState 2 makes the list reply append rows and lets onModelFail undo the page increment.
	pollState=2;
	if(numberOfTab==1)
	{
		// The pre-increment sends the next page number. After the first load the counter is 1, so
		// the first pull-up asks for "2" and leaves the counter at 2.
		GiftListRequestData mGiftListRequestData=new GiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,(++pageOfPackageList)+"",listCount);
		mGiftListModel=new GiftListModel(GiftBagFragment.this,mGiftListRequestData);
		mGiftListModel.executeTask();	
	}
	else
	{
		UserGiftListRequestData mUserGiftListRequestData=new UserGiftListRequestData(getActivity().getApplicationContext(),SDKConstants.TOKEN,(++pageOfPackageBoxList)+"",listCount);
		mUserGiftListModel=new UserGiftListModel(GiftBagFragment.this,mUserGiftListRequestData);
		mUserGiftListModel.executeTask();	
	}
}





/**
 * Renders itemBeanList, choosing one of three layouts per row from ItemBean.type. Inflation and
 * view lookup go through ResourceUtil names instead of R constants.
 */
class MyBaseAdapter  extends BaseAdapter
{
private List<ItemBean> mList;
private LayoutInflater mInflater;
/**
 * Stores the caller's list reference itself, so later changes to that list show up after
 * notifyDataSetChanged.
 */
public MyBaseAdapter(Context context,List<ItemBean> list)
{
	mList = list;
	// The empty catch leaves mInflater null if LayoutInflater.from throws.
	try {
	
		mInflater=LayoutInflater.from(context);
	} catch (Exception e) {
	}
}
@Override
public int getCount()
{
return mList.size();
}
@Override
public Object getItem(int position)
{
return mList.get(position);
}
@Override
public long getItemId(int position)
{
return position;
}
@Override
public int getViewTypeCount()
{
return CARD_COUNT;
}

/**
 * The row type comes straight from the bean, so beans with type 1 to 3 select the matching card in
 * getView.
 */
@Override
public int getItemViewType(int position)
{
ItemBean value = (ItemBean) getItem(position);
return value.type;
}
@Override
public View getView(int position, View convertView, ViewGroup parent)
{
	
		// The computed type is written to the fragment's type field before the switch uses it; a
		// type outside 1 to 3 falls to default and returns convertView unchanged.
		type = getItemViewType(position);
		switch (type) {
		case CARD_TYPE_ONE:
			// Standard holder reuse: a new row is inflated and its child views cached in a
			// ViewHolder set as the tag. ListView only passes a convertView of the same view type,
			// so the cached holder matches the layout.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity().getApplicationContext(), 
						"min77_app_item_new_tip"),
						null);
				holder.new_package_rl=(RelativeLayout) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), 
						"new_package_rl"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Tip row click listener is attached but does nothing.
			holder.new_package_rl.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
				}
			});
			break;
		case CARD_TYPE_TWO:
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity().getApplicationContext(), 
						"min77_app_item_package"),
						null);
				holder.imageView = (ImageView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
						"mImage"));
				holder.title_tv = (TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), 
						"title"));
				holder.content = (TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), 
						"place"));
				holder.image_button=(TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), 
						"image_button"));
				holder.image_button_ll=(LinearLayout)convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(), 
						"image_button_ll"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The bean is captured as final so the click listeners below open and claim the gift
			// of this position. Listeners are reattached on every bind because a recycled row may
			// have shown another gift.
			final ItemBean bean = mList.get(position);		
			// Tapping the row opens the detail screen with this gift's GiftId, without a
			// transition animation.
			convertView.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
				Intent intent=new Intent(getActivity().getApplicationContext(),
						PackageDetailPageActivity.class);
				intent.putExtra("giftId", bean.GiftId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				GiftBagFragment.this.startActivity(intent);
				}
			});
			mImageLoaderManager.displayImage(holder.imageView, game_logo_url);
			holder.title_tv.setText(bean.Name);
			holder.content.setText(bean.Content);
			// IsReceive "1" gives the claimed label on gray and anything else gives the claim
			// label on blue. It must be non-null or equals throws.
			if(bean.IsReceive.equals("1"))
			{
			 holder.image_button.setText("已领取");
             holder.image_button.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
					   "shape_corner_textview_deep_gray"));
			}
			else
			{
				 holder.image_button.setText("领取");
				holder.image_button.setBackgroundResource(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(), "shape_corner_textview_blue"));
			}
			holder.image_button_ll.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// A claim request is sent only when IsReceive is exactly "0". The
					// GetGiftCodeResponseData reply is handled in onModelSuccesses.
					if(bean.IsReceive.equals("0"))
					{
						GetGiftCodeRequestData mGetGiftCodeRequestData=new 
								GetGiftCodeRequestData(getActivity().getApplicationContext(), SDKConstants.TOKEN,bean.GiftId);
						mGetGiftCodeModel=new GetGiftCodeModel(GiftBagFragment.this,mGetGiftCodeRequestData);
						mGetGiftCodeModel.executeTask();	
					}
			    }
			});
			break;
		case CARD_TYPE_THREE:
				// Code box row: cached the same way as the gift row, but bound to the lowercase
				// fields name, limit_time, code and gift_id that the code list constructor fills.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity().getApplicationContext(), 
							"min77_app_item_package_box"),
							null);
					holder.title_box = (TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
							"title_box"));
					holder.end_time_box = (TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
							"end_time_box"));
					holder.code_box = (TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
							"code_box"));
					holder.image_button_box=(TextView) convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
							"image_button_box"));
					holder.gift_box_mImage_iv=(ImageView)convertView.findViewById(ResourceUtil.getIdIdentifier(getActivity().getApplicationContext(),
							"gift_box_mImage_iv"));
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				mImageLoaderManager.displayImage(holder.gift_box_mImage_iv, game_logo_url);
				final ItemBean boxBean = mList.get(position);
				convertView.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
					Intent intent=new Intent(getActivity().getApplicationContext(),
							PackageDetailPageActivity.class);
					intent.putExtra("giftId", boxBean.gift_id);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					GiftBagFragment.this.startActivity(intent);
					}
				});
				holder.title_box.setText(boxBean.name);
				holder.end_time_box.setText(boxBean.limit_time);				
				holder.code_box.setText(boxBean.code);	
				// Copy button puts this row's code on the clipboard under the label "Label" and
				// shows a toast naming the code.
				holder.image_button_box.setOnClickListener(new OnClickListener() {	
					@Override
					public void onClick(View v) {
						 ClipData mClipData = ClipData.newPlainText("Label", boxBean.code);
			             cm.setPrimaryClip(mClipData);
			             Toast.makeText(getActivity().getApplicationContext(), boxBean.code+"已复制到剪贴板", Toast.LENGTH_SHORT)
			                      .show();
			        }
				});
				break;
		default:
			break;
		}	
		return convertView;
		}
//定义卡片一
public final class ViewHolder
{
/**
 * A single holder type covers every card. The first group of views is filled for gift rows and the
 * second for code box rows, with unused fields left null.
 */
public TextView convertView;
public RelativeLayout new_package_rl;
public ImageView imageView;
public TextView title_tv;
public TextView content;
public TextView image_button;
public LinearLayout image_button_ll;
//卡片二定义的东西

public TextView title_box;
public TextView end_time_box;
public TextView code_box;
public TextView image_button_box;
public ImageView gift_box_mImage_iv;
}
/**
 * One holder field shared by all rows of the adapter; getView reassigns it at the start of each
 * bind before use.
 */
ViewHolder holder = null; 
}


/**
 * Replies are handled in onModelSuccesses, which receives the type name; this one-argument
 * callback does nothing.
 */
@Override
public void onModelSuccess(ResponseData resp) {
	
}

@Override
public void onModelFail(Error error) {
	// Stops the loading indicators and shows falseimage for any failed request, including
	// exceptions thrown while handling a reply.
	update_iv.clearAnimation();
	page_loading_pb.setVisibility(View.GONE);
	falseimage.setVisibility(View.VISIBLE);
	//上拉加载失败时页码退回，下次上拉重新加载这一页
	if(pollState==2&&numberOfTab==1)
		pageOfPackageList--;
	else if(pollState==2)
		pageOfPackageBoxList--;
	// Dropping back to 0 means the next reply, unless a refresh or load-more sets it again, is
	// treated as a full reload.
	pollState=0;
	onLoad();
}


@Override
public void onModelSuccesses(ResponseData responseData, String responseType) {
	// Dispatches on the response class name. Any exception in a branch, for example from arrays of
	// unequal length or a missing field, is turned into an Error and passed to onModelFail.
	try {
			if(responseType.equals("GiftBaseInfoResponseData"))
			{
				GiftBaseInfoResponseData mGiftBaseInfoResponseData=(GiftBaseInfoResponseData) responseData;
				// Header counters come from the base info reply: total gifts, this week's total,
				// the app name, and the user's stored code count shown in the code box tab label.
				package_count.setText(mGiftBaseInfoResponseData.getTotal());
				new_package_count.setText(mGiftBaseInfoResponseData.getCurrent_week_total());
				header_title.setText(mGiftBaseInfoResponseData.getApp_name());
				case_number_tv.setText("存号箱（"+mGiftBaseInfoResponseData.getUser_total()+"）");
			}
			else if(responseType.equals("GiftListResponseData"))
			{
				// A gift list reply ends the loading state and brings the list back, even if the
				// code box tab is the one showing.
				mListView.setVisibility(View.VISIBLE);
				update_iv.clearAnimation();
				page_loading_pb.setVisibility(View.GONE);													
				GiftListResponseData mGiftListResponseData=(GiftListResponseData) responseData;
				String[] gift_id=mGiftListResponseData.getGiftId();
				String[] name=mGiftListResponseData.getName();
				String[] content=mGiftListResponseData.getContent();
				String[] IsReceive=mGiftListResponseData.getIsReceive();
				// Full reload: both lists are replaced with new objects. Only when tab one is
				// showing is a new adapter built around the new itemBeanList and set on the list.
				if(pollState==0)
				{
					itemBeanList = new ArrayList<ItemBean>();	
					 packageItemList = new ArrayList<ItemBean>();
					 // Index 0 is always the tip row, so a page of 10 gifts yields 11 rows.
					 packageItemList.add(new ItemBean(CARD_TYPE_ONE));
					 for(int i = 0 ; i < gift_id.length; i++)
					{
						packageItemList.add(new ItemBean(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
								"ph_loading"),gift_id[i], name[i],content[i],IsReceive[i],CARD_TYPE_TWO));			
					}
						if(numberOfTab==1)
						{
							itemBeanList.addAll(packageItemList);
							adapter =new MyBaseAdapter(getActivity().getApplicationContext(),itemBeanList);   
							mListView.setAdapter(adapter);
						}	
				}
				else if(pollState==1)
				{
						// Pull refresh clears packageItemList in place and rebuilds it as tip row
						// plus page 1, leaving itemBeanList untouched unless tab one is showing.
						packageItemList.clear();
						packageItemList.add(new ItemBean(CARD_TYPE_ONE));
						for(int i = 0 ; i < gift_id.length; i++)
					    {
						packageItemList.add(new ItemBean(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
								"ph_loading"),gift_id[i], name[i],content[i],IsReceive[i],CARD_TYPE_TWO));			
					    }
						if(numberOfTab==1)
						{
							itemBeanList.clear();
							itemBeanList.addAll(packageItemList);	
							adapter.notifyDataSetChanged();
						}
				}
				else
				{
					// Load-more appends the page with no extra tip row: 11 rows plus a second page
					// of 10 become 21.
					for(int i = 0 ; i < gift_id.length; i++)
					{
					packageItemList.add(new ItemBean(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
							"ph_loading"),gift_id[i], name[i],content[i],IsReceive[i],CARD_TYPE_TWO));			
					}
					if(numberOfTab==1)
					{
						itemBeanList.clear();
						itemBeanList.addAll(packageItemList);	
						adapter.notifyDataSetChanged();
					}
				}
				// Stops the pull header or footer for every gift list reply, whatever the
				// pollState.
				onLoad();

			}
			else if(responseType.equals("UserGiftListResponseData"))
			{
				mListView.setVisibility(View.VISIBLE);
				update_iv.clearAnimation();
				page_loading_pb.setVisibility(View.GONE);	
				UserGiftListResponseData mUserGiftListResponseData=(UserGiftListResponseData) responseData;
				String[] gift_id=mUserGiftListResponseData.getGiftId();
				String[] name=mUserGiftListResponseData.getName();
				String[] content=mUserGiftListResponseData.getContent();
				String[] use_method=mUserGiftListResponseData.getUseMethod();
				String[] limit_time=mUserGiftListResponseData.getLimitTime();
				String[] code=mUserGiftListResponseData.getCode();
				// Same three modes as the gift list, but applied to packageBoxItemList and tab
				// two, and without a tip row.
				if(pollState==0)
				{
					packageBoxItemList = new ArrayList<ItemBean>();	
					// Loops over name.length, indexing the other arrays with the same index, so
					// each must be at least as long as name.
					for(int i = 0 ; i < name.length; i++)
					{
						packageBoxItemList.add(new ItemBean(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
								"ph_loading"),gift_id[i], name[i],content[i],use_method[i],limit_time[i],code[i],CARD_TYPE_THREE));		
					}
					// On a full reload while the code box is showing, itemBeanList is refilled and
					// a new adapter is attached.
					if(numberOfTab==2)
					{
						itemBeanList.clear();
						itemBeanList.addAll(packageBoxItemList);
						    adapter =new MyBaseAdapter(getActivity().getApplicationContext(),itemBeanList);   
							mListView.setAdapter(adapter);
					}
				}
				else if(pollState==1)
				{
					packageBoxItemList.clear();
					for(int i = 0 ; i < name.length; i++)
					{
					packageBoxItemList.add(new ItemBean(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
								"ph_loading"),gift_id[i], name[i],content[i],use_method[i],limit_time[i],code[i],CARD_TYPE_THREE));		
					}
					if(numberOfTab==2)
					{
						itemBeanList.clear();
						itemBeanList.addAll(packageBoxItemList);
						adapter.notifyDataSetChanged();
					}
				}
				else
				{
					// Next page for the code box: rows are appended to the existing list.
					for(int i = 0 ; i < name.length; i++)
					{
						packageBoxItemList.add(new ItemBean(ResourceUtil.getDrawableIdentifer(getActivity().getApplicationContext(),
								"ph_loading"),gift_id[i], name[i],content[i],use_method[i],limit_time[i],code[i],CARD_TYPE_THREE));	
					}
					if(numberOfTab==2)
					{
						itemBeanList.clear();
						itemBeanList.addAll(packageBoxItemList);
						adapter.notifyDataSetChanged();
					}
				}
				onLoad();

			}
			else if(responseType.equals("GetGiftCodeResponseData"))
			{
				GetGiftCodeResponseData mGetGiftCodeResponseData=(GetGiftCodeResponseData) responseData;
				// State "1" means a code was issued. The dialog shows the code and its limit time,
				// and both lists are reloaded from page 1 so the claimed flag and the code box
				// reflect the new code.
				if(mGetGiftCodeResponseData.getstate().equals("1"))
				{
					CustomDialog.Builder builder = new CustomDialog.Builder(getActivity(),
							mGetGiftCodeResponseData.getCode(),
							mGetGiftCodeResponseData.getLimitTime());
					builder.setMessage("这个就是自定义的提示框");
					builder.setTitle("领取成功");
					builder.create().show();	
					// Resetting pollState and both page counters first makes each of the three
					// replies rebuild its list as on first entry.
					pollState=0;		
					pageOfPackageList=1;
					pageOfPackageBoxList=1;
					GiftBaseInfoRequestData mGiftBaseInfoRequestData=new GiftBaseInfoRequestData(getActivity().getApplicationContext(), 
							SDKConstants.TOKEN);
					mGiftBaseInfoModel=new GiftBaseInfoModel(GiftBagFragment.this,mGiftBaseInfoRequestData);
					mGiftBaseInfoModel.executeTask();	
					GiftListRequestData mGiftListRequestData=new GiftListRequestData(getActivity().getApplicationContext(), 
							  	SDKConstants.TOKEN,"1",listCount);
					mGiftListModel=new GiftListModel(GiftBagFragment.this,mGiftListRequestData);
					mGiftListModel.executeTask();	
					UserGiftListRequestData mUserGiftListRequestData=new UserGiftListRequestData(getActivity().getApplicationContext(),
							  SDKConstants.TOKEN,"1",listCount);
					mUserGiftListModel=new UserGiftListModel(GiftBagFragment.this,mUserGiftListRequestData);
					mUserGiftListModel.executeTask();	
				}
				else 
					Toast.makeText(getActivity().getApplicationContext(), 
							mGetGiftCodeResponseData.getMsg(), Toast.LENGTH_SHORT).show();
			}
			// Reached after any branch that did not throw, including an unknown responseType, so
			// the failure layout is hidden on every handled reply.
			falseimage.setVisibility(View.GONE);
	} catch (Exception e) {
		onModelFail(new Error(e));
	}
}
}
