/*
 * Runs a four-tab home screen (gift bag, account, block, customer feedback) whose tab fragments
 * are swapped inside one content container, with account-safety screens added on top in a second
 * container. onCreate reads the "startFragmentNo" extra to choose the first tab, and for the two
 * phone-binding values it also stacks account-safety screens over the account tab. onClick hides
 * the other tab fragments, creates the chosen one on its first visit, and restyles the tab icons
 * and labels. The fragment manager, the current transaction, the container id and the fragment
 * references are static, so the static create methods can add screens without an activity
 * reference. Those methods rely on onCreate having set fm and account_layout_ll first.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.accountSaft.AccountCertificationFragment;
import com.dorvolin.flby.app.accountSaft.AccountChangeBindFirstFragment;
import com.dorvolin.flby.app.accountSaft.AccountChangeHeadFragment;
import com.dorvolin.flby.app.accountSaft.AccountChangePasswordFragment;
import com.dorvolin.flby.app.accountSaft.AccountPayLogFragment;
import com.dorvolin.flby.app.accountSaft.AccountQQCertificationFragment;
import com.dorvolin.flby.app.accountSaft.AccountSafeUnboundFragment;
import com.dorvolin.flby.app.accountSaft.ChangeAccountInfoFragment;
import com.dorvolin.flby.callback.BoundPhoneCallback;
import com.dorvolin.flby.util.ResourceUtil;

/*
 * 页面布局主Activity
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Set only when an existing tab fragment is shown again through show(); it is not set when a
	 * fragment is first added.
	 */
	private Fragment mCurrent;
	//账号安全各界面的容器
    private static int account_layout_ll;
	/**
	 * Static and shared with the static create methods, but fm is assigned only inside onCreate's
	 * branches. Each create method replaces fragmentTransaction with a new one, so later hide
	 * calls go to whichever transaction was stored last.
	 */
	private static FragmentManager fm;
	private static FragmentTransaction fragmentTransaction;
	//各标签页Fragment
	private static GiftBagFragment mGiftBagFragment;
	/**
	 * Besides being a tab, this instance is passed into several account-safety fragments as a
	 * constructor argument.
	 */
	private static AccountFragment mAccountFragment;
	private static BlockFragment mBlockFragment;
	private static CustomerFeedbackFragment mCustomerFeedbackFragment;
	/**
	 * Stored so createAccountChangeHeadFragment can pass it on; it stays null until
	 * createUserInfoFragment has run.
	 */
	private  static ChangeAccountInfoFragment mChangeAccountInfoFragment ;
	/**
	 * Stored so createAccountChangeBindFirstFragment can pass it to the first-step screen; it
	 * stays null until one of the createAccountSafeUnboundFragment overloads has run.
	 */
	private static AccountSafeUnboundFragment mAccountSafeUnboundFragment ;
	/**
	 * Filled only by setBoundPhoneCallback and read only by the "boundPhone" start branch.
	 */
	private static BoundPhoneCallback mBoundPhoneCallback;
	/**
	 * Time in milliseconds of the last back press that showed the toast. Starting at 0 makes the
	 * first press always exceed the 2000 ms window.
	 */
	private long firstTime = 0;
	
	//按钮
	private RelativeLayout mGiftBagLayout;
	private RelativeLayout  mAccountLayout ;
	private RelativeLayout mBlockLayout ;
	private RelativeLayout  mCustomerFeedLayout ;
	//图标
	private TextView mGiftBagView;
	private TextView mAccountView;
	private TextView  mBlockView; 
	private TextView mCustomerFeedView;
	//文字
	private TextView mGiftBagTv;
	private TextView  mAccountTv;
	private TextView mBlockTv; 
	private TextView mCustomerFeedTv;
	
	//需要跳转的界面fragment
	private String startFragmentNo="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(ResourceUtil.getLayoutIdentifier(this, "min77_app_activity_main"));
		
		// When the extra is missing, startFragmentNo keeps "1" and the block tab opens. The
		// recognised values are "1", "2", "3", "changeBoundPhone" and "boundPhone". Any other
		// value places no fragment, and this instance never assigns fm, which onClick then uses.
		Intent intent=getIntent();
		if(null!=intent){
		  String fragmentNo=intent.getStringExtra("startFragmentNo");
		  if(null!=fragmentNo){
			  this.startFragmentNo=fragmentNo;
		  }
		}
		//获取控件
		initView();
		// initView has already run, which the branches below need because they restyle its views.
		// The container id is resolved here, before any create method adds into it.
		account_layout_ll = ResourceUtil.getIdIdentifier(this, "account_layout_ll");
		// Clears the static references so this instance starts with fresh tab fragments instead of
		// hiding or showing ones held from an earlier instance.
		mGiftBagFragment = null;
		mAccountFragment =null;
		mBlockFragment =null;
		mCustomerFeedbackFragment= null;
		//加载默认索引页面
		if (startFragmentNo.equals("1")) {
			// replace() empties content_layout before the start tab goes in. Only the selected
			// icon gets a background here; the other icons keep the layout's own.
			mBlockFragment = new BlockFragment();
			fm=getFragmentManager();
			fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mBlockFragment);
			fragmentTransaction.commit();
			mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block_selected"));
			// 0xff3ea6ff is the label colour of the selected tab and 0xffa6a6a6 the colour of the
			// others, the same pair onClick uses.
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xffa6a6a6);
			mBlockTv.setTextColor(0xff3ea6ff);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
		}else if(startFragmentNo.equals("2")){
			//加载默认索引页面
			mGiftBagFragment = new GiftBagFragment();
			fm=getFragmentManager();
			fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mGiftBagFragment);
			fragmentTransaction.commit();
			mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag_selected"));
			mGiftBagTv.setTextColor(0xff3ea6ff);
			mAccountTv.setTextColor(0xffa6a6a6);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
		}else if(startFragmentNo.equals("3")){
			mCustomerFeedbackFragment = new CustomerFeedbackFragment();
			fm=getFragmentManager();
			fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mCustomerFeedbackFragment);
			fragmentTransaction.commit();
			mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed_selected"));
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xffa6a6a6);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xff3ea6ff);
		}else if(startFragmentNo.equals("changeBoundPhone")) {
			//跳到帐户安全中心--更换手机号码
			mAccountFragment = new AccountFragment() ;
			// Three layers are built in order: the account tab, then the unbound account-safety
			// screen, then the first step of changing the bound phone. The order matters because
			// the first-step screen is built with mAccountSafeUnboundFragment, which is still null
			// until createAccountSafeUnboundFragment runs.
			fm=getFragmentManager();
			fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
			fragmentTransaction.commit();
			mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account_selected"));
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xff3ea6ff);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
			//加载"中间"帐户安全界面新增（区别于默认账号安全页面）
			 createAccountSafeUnboundFragment() ;
			//加载"最上层"修改绑定手机的第一步审核修改
			 createAccountChangeBindFirstFragment() ;
			// 隐藏其他Fragment  
	        hideFragment(mGiftBagFragment, fragmentTransaction);  
	        hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
	        hideFragment(mBlockFragment, fragmentTransaction);
	        // mAccountFragment was assigned at the top of this branch, so the null test fails and
	        // the show branch runs, setting mCurrent. These hide and show calls go to the
	        // transaction the last create method stored.
	        if(mAccountFragment==null){
	        	//添加到最底层充当底层
	        	mAccountFragment = new AccountFragment() ;
	        	 fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);  
			}else {  
			   mCurrent = mAccountFragment;  
			   fragmentTransaction.show(mAccountFragment);   
	        }  
		}else if(startFragmentNo.equals("boundPhone")){
			//加载帐户安全中心，没有绑定手机界面
			mAccountFragment = new AccountFragment() ;
			fm=getFragmentManager();
			fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
			fragmentTransaction.commit();
			mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account_selected"));
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xff3ea6ff);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
			
			//添加界面
			createAccountSafeUnboundFragment("boundPhone",mBoundPhoneCallback) ;
			
			// 隐藏其他Fragment  
	        hideFragment(mGiftBagFragment, fragmentTransaction);  
	        hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
	        hideFragment(mBlockFragment, fragmentTransaction);
	      
	        // As in the branch above, mAccountFragment is already set here, so only show() and the
	        // mCurrent assignment take effect.
	        if(mAccountFragment==null){
	        	//添加到最底层充当底层
	        	mAccountFragment = new AccountFragment() ;
	        	 fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);  
			}else {  
			   mCurrent = mAccountFragment;  
			   fragmentTransaction.show(mAccountFragment);   
	        }  
		}
	
	}

	@Override
	public void onClick(View v) {
		// This local transaction shadows the static field. One commit at the end applies all hides
		// together with the add or show. A click whose id matches no tab commits an empty
		// transaction.
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// Tab ids are resolved by name on every click and compared with the clicked view's id.
		// Screens added to account_layout_ll are not hidden by any of these branches.
		if (ResourceUtil.getIdIdentifier(this, "gift_bag_layout_view") == v.getId()) {
			mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag_selected"));
			mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account"));
			mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block"));
			mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed"));
			//隐藏其他窗口
			hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
			hideFragment(mBlockFragment,fragmentTransaction);
			hideFragment(mAccountFragment,fragmentTransaction);
			// Each tab fragment is created on its first visit and reused afterwards. Example:
			// starting with "1", a first tap on gift bag adds a new GiftBagFragment and hides the
			// block one; a second tap finds it non-null and only shows it.
			if(mGiftBagFragment==null){
				mGiftBagFragment = new GiftBagFragment();
				fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mGiftBagFragment);
			}else {
				mCurrent = mGiftBagFragment;
				fragmentTransaction.show(mGiftBagFragment);
			}
			mGiftBagTv.setTextColor(0xff3ea6ff);
			mAccountTv.setTextColor(0xffa6a6a6);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
		} else if (ResourceUtil.getIdIdentifier(this, "account_layout_view") == v.getId()) {
			mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account_selected"));
			mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag"));
			mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block"));
			mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed"));
			//隐藏其他窗口
			hideFragment(mGiftBagFragment,fragmentTransaction);
			hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
			hideFragment(mBlockFragment,fragmentTransaction);
			// After a phone-binding start, mAccountFragment is already set, so this shows the
			// existing instance instead of adding a second one.
			if(mAccountFragment==null){
				mAccountFragment = new AccountFragment();
				fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
			}else {
				mCurrent = mAccountFragment;
				fragmentTransaction.show(mAccountFragment);
			}
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xff3ea6ff);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
		} else if (ResourceUtil.getIdIdentifier(this, "block_layout_view") == v.getId()) {
			mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block_selected"));
			mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account"));
			mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed"));
			mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag"));
			hideFragment(mGiftBagFragment,fragmentTransaction);
			hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
			hideFragment(mAccountFragment,fragmentTransaction);
			if(mBlockFragment==null){
				mBlockFragment = new BlockFragment();
				fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mBlockFragment);
			}else {
				mCurrent = mBlockFragment;
				fragmentTransaction.show(mBlockFragment);
			}
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xffa6a6a6);
			mBlockTv.setTextColor(0xff3ea6ff);
			mCustomerFeedTv.setTextColor(0xffa6a6a6);
		} else if (ResourceUtil.getIdIdentifier(this, "customer_feed_layout_view") == v.getId()) {
			mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed_selected"));
			mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block"));
			mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account"));
			mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag"));
			hideFragment(mGiftBagFragment,fragmentTransaction);
			hideFragment(mAccountFragment,fragmentTransaction);
			hideFragment(mBlockFragment,fragmentTransaction);
			if(mCustomerFeedbackFragment==null){
				mCustomerFeedbackFragment = new CustomerFeedbackFragment();
				fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"),mCustomerFeedbackFragment);
			}else {
				mCurrent = mCustomerFeedbackFragment;
				fragmentTransaction.show(mCustomerFeedbackFragment);
			}
			mGiftBagTv.setTextColor(0xffa6a6a6);
			mAccountTv.setTextColor(0xffa6a6a6);
			mBlockTv.setTextColor(0xffa6a6a6);
			mCustomerFeedTv.setTextColor(0xff3ea6ff);
		}
		// Nothing in the branches takes effect until this commit.
		fragmentTransaction.commit();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) { 
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK : 
			long secondTime = System.currentTimeMillis();
			// Example: with firstTime 0, a press at 10000 ms gives a difference of 10000, which
			// exceeds 2000, so the toast shows, firstTime becomes 10000 and the key is consumed. A
			// press at 11500 gives 1500, so the activity finishes.
			if ((secondTime - firstTime) > 2000) {
				Toast.makeText(this, "再按一次返回", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				return true;
			} else{  
				// After finish() the break falls through to super.onKeyUp, so the second press is
				// passed to the default handling instead of returning true.
				finish(); 
			} break;
		} return super.onKeyUp(keyCode, event);
		} 

	/**
	 * All ids are looked up by name through ResourceUtil. The four tab layouts send clicks to this
	 * activity's onClick. Each tab icon is a TextView whose background drawable is swapped to mark
	 * selection.
	 */
	private void initView() {
		//按钮
		mGiftBagLayout = (RelativeLayout) this.findViewById(ResourceUtil.getIdIdentifier(this, "gift_bag_layout_view"));
		mGiftBagLayout.setOnClickListener(this);
		mAccountLayout = (RelativeLayout) this.findViewById(ResourceUtil.getIdIdentifier(this, "account_layout_view"));
		mAccountLayout.setOnClickListener(this);
		mBlockLayout = (RelativeLayout) this.findViewById(ResourceUtil.getIdIdentifier(this, "block_layout_view"));
		mBlockLayout.setOnClickListener(this);
		mCustomerFeedLayout = (RelativeLayout) this.findViewById(ResourceUtil.getIdIdentifier(this, "customer_feed_layout_view"));
		mCustomerFeedLayout.setOnClickListener(this);
		//图片
		mGiftBagView = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "gift_bag_image_view"));
		mAccountView = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "account_image_view"));
		mBlockView = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "block_image_view"));
		mCustomerFeedView = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "customer_feed_image_view"));
		//文字
		mGiftBagTv = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "gift_bag_image_tv"));
		mAccountTv = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "account_image_tv"));
		mBlockTv = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "block_image_tv"));
		mCustomerFeedTv = (TextView) this.findViewById(ResourceUtil.getIdIdentifier(this, "customer_feed_image_tv"));
	}
	//隐藏Fragment  
    private static void hideFragment(Fragment fragment, FragmentTransaction ft) {  
        //如果不为空，就先隐藏起来  
       if (fragment != null) {
    	   // The null check skips tabs that have not been created yet, which lets every caller
    	   // pass all four tab fields without checking them.
    	   ft.hide(fragment);
    	   }  
    	}  
    
    /**
	 * 加载账号安全中心未绑定手机的界面
	 */
    public static void createAccountSafeUnboundFragment(){
		// Every create method follows the same pattern: hide the four tab fragments on the stored
		// transaction, then begin a new transaction that adds a new screen to account_layout_ll
		// and commits at once. Each call adds another fragment and removes none.
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
        // The account tab instance is handed to the new screen; it is null if the account tab was
        // never created in this instance.
        mAccountSafeUnboundFragment = new AccountSafeUnboundFragment(mAccountFragment);
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountSafeUnboundFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 绑定手机有状态封装
     */
    public static void createAccountSafeUnboundFragment(String fragmentNo,BoundPhoneCallback mBoundPhoneCallback){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
        // Same as the overload above, but it also forwards the start value and the phone-binding
        // callback to the unbound screen.
        mAccountSafeUnboundFragment = new AccountSafeUnboundFragment(mAccountFragment,fragmentNo,mBoundPhoneCallback);
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountSafeUnboundFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 加载修改个人资料界面
     */
    public static void createUserInfoFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
    	// Stored in a static field so that a later createAccountChangeHeadFragment can give it to
    	// the head screen.
    	mChangeAccountInfoFragment = new ChangeAccountInfoFragment(mAccountFragment);
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mChangeAccountInfoFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 加载充值记录界面
     */
    public static void createAccountPayLogFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
		// Kept only in a local variable, so no other method of this activity can reach it after it
		// is added.
		AccountPayLogFragment mAccountPayLogFragment = new AccountPayLogFragment() ;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountPayLogFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 加载实名认证界面
     */
    public static void createAccountCertificationFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
		// Receives the account tab instance, which is null if the account tab was never created.
		AccountCertificationFragment mAccountCertificationFragment = new AccountCertificationFragment(mAccountFragment) ;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountCertificationFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 设置QQ绑定的界面
     */
    public static void createQQCertificationFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
		// Built with no arguments and not stored, unlike the screens that receive the account tab.
		AccountQQCertificationFragment mAccountQQCertificationFragment = new AccountQQCertificationFragment() ;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountQQCertificationFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 更换绑定手机的第一步界面
     */
    public static void createAccountChangeBindFirstFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
		// Must follow a createAccountSafeUnboundFragment call, since the first-step screen is
		// built with mAccountSafeUnboundFragment.
		AccountChangeBindFirstFragment mAccountChangeBindFirstFragment = new 
				AccountChangeBindFirstFragment(mAccountSafeUnboundFragment) ;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountChangeBindFirstFragment);
        fragmentTransaction.commit();
    }
    /**
     * 设置个人头像页面
     */
    public static void createAccountChangeHeadFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
		// Must follow createUserInfoFragment, since the head screen is built with
		// mChangeAccountInfoFragment.
		AccountChangeHeadFragment mAccountChangeHeadFragment = new 
				AccountChangeHeadFragment(mChangeAccountInfoFragment) ;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountChangeHeadFragment);
        fragmentTransaction.commit();
    }
    
    /**
     * 修改登录密码
     */
    public static void createAccountChangePasswordFragment(){
		hideFragment(mCustomerFeedbackFragment,fragmentTransaction);
		hideFragment(mBlockFragment,fragmentTransaction);
		hideFragment(mAccountFragment,fragmentTransaction);
		hideFragment(mGiftBagFragment,fragmentTransaction);
		// Built with no arguments and kept only in a local variable.
		AccountChangePasswordFragment mAccountChangePasswordFragment = new AccountChangePasswordFragment() ;
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(account_layout_ll, mAccountChangePasswordFragment);
        fragmentTransaction.commit();
    }
    
	
    /**
     * Stores the callback in a static field, so it must be called before MainActivity is created
     * with "boundPhone". It then stays in place for later instances until it is replaced.
     */
    public static void setBoundPhoneCallback(BoundPhoneCallback boundPhoneCallback) {
		mBoundPhoneCallback=boundPhoneCallback;
	}
}
