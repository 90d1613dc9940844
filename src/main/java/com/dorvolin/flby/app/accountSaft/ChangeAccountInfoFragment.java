/*
 * Shows the account page with the user's avatar and controls to change it or go back. onCreateView
 * starts an account-info request with the session token and wires up the click handlers;
 * onModelSuccess turns the returned head image path into a full URL and loads it into head_tv.
 * After an avatar change, onChangeHead repeats the request and sets a flag. The next back press
 * passes the change on to the ChangeHeadCallback given at construction and then removes this
 * fragment.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.home_page.MainActivity;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.utils.photoUtils.ImageLoaderManager;
import com.dorvolin.flby.util.ResourceUtil;

public class ChangeAccountInfoFragment extends Fragment implements BasePresent, ChangeHeadCallback {

    private View mContentView;
    private TextView back_to_game_tv;
    private LinearLayout change_head_ll, back_llt, account_certification_ll;
    private ImageView head_tv;

    private ImageLoaderManager mImageLoaderManager;

    /**
     * Set to 1 by onChangeHead and back to 0 once the back press has forwarded the change.
     */
    private int ifChangeHeadCode = 0;

    private BaseModel mAccountModel;
    /**
     * Null when the fragment was made with the no-argument constructor.
     */
    private ChangeHeadCallback mChangeHeadCallback;

    public ChangeAccountInfoFragment(){

    }
    public ChangeAccountInfoFragment(ChangeHeadCallback changeHeadCallback){
        this.mChangeHeadCallback = changeHeadCallback;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //请求帐号信息；第一次执行。
        AccountRequestData accountRequestData =
                new AccountRequestData(getActivity(), SDKConstants.TOKEN);
        // Each call to onCreateView sends a fresh request, so the avatar is reloaded every time
        // the view is rebuilt.
        mAccountModel = new AccountModel(this,accountRequestData);
        mAccountModel.executeTask();

        mContentView = inflater.inflate(
                ResourceUtil.getLayoutIdentifier(getActivity(), "min77_app_fragment_account_chang_info"), container, false);
        mImageLoaderManager = ImageLoaderManager.getInstance(getActivity());
        head_tv = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity()
                ,"head_tv"));
        back_to_game_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity()
                ,"back_to_game_tv"));
        back_to_game_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        change_head_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier
                (getActivity(),"change_head_ll"));
        change_head_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.createAccountChangeHeadFragment();

            }
        });
        back_llt = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier
                (getActivity(),"back_llt"));
        back_llt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards a pending avatar change to the outer callback once; resetting the flag
                // keeps a later back press from repeating it.
                if(ifChangeHeadCode == 1){
                    mChangeHeadCallback.onChangeHead();
                    ifChangeHeadCode = 0;
                }
                // Removes only this fragment and leaves the activity running.
                getFragmentManager().beginTransaction().remove(ChangeAccountInfoFragment.this).commit();
            }
        });

        account_certification_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier
                (getActivity(),"account_certification_ll"));
        account_certification_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return  mContentView;
    }
    @Override
    public void onModelSuccess(ResponseData responseData) {
        // A null head image, a response of another type or a missing activity throws here; the
        // exception is swallowed and the current avatar stays.
        try {
            // The URL is bucket_url from the SysInfo preferences plus a path. With bucket_url "B/"
            // and headimg "u/7.jpg" it loads "B/u/7.jpg"; with an empty headimg it loads
            // "B/default_head_img/icon1.jpg". A missing bucket_url leaves just the path.
            SharedPreferences share = getActivity().getSharedPreferences("SysInfo",Activity.MODE_PRIVATE);
            AccountResponseData accountResponseData = (AccountResponseData) responseData;
            String head_url;
            if(accountResponseData.getHeadimg().isEmpty()){
                head_url = share.getString("bucket_url","")+"default_head_img/icon1.jpg";
            }else {
                head_url = share.getString("bucket_url","")+accountResponseData.getHeadimg();

                // Only a non-empty head image path is saved to AccountInfo, so an empty reply
                // leaves any stored value unchanged.
                SharedPreferences share1 = getActivity().getSharedPreferences("AccountInfo",Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = share1.edit();
                edit.putString("headimg",  accountResponseData.getHeadimg());
                edit.commit();
            }

            mImageLoaderManager.displayImage(head_tv, head_url);
        }catch (Exception e){

        }

    }

    @Override
    public void onModelSuccesses(ResponseData responseData,String responseType) {

    }

    @Override
    public void onModelFail(Error error) {
        // If making the toast fails, for example when the fragment has no activity, the toast is
        // skipped.
        try {
            Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
        }

    }

    @Override
    public void cancelTask(int taskType) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onChangeHead() {
        //已经更改头像，重新请求帐号信息，头像交给这个请求加载。
        AccountRequestData accountRequestData =
                new AccountRequestData(getActivity(), SDKConstants.TOKEN);
        mAccountModel = new AccountModel(this,accountRequestData);
        mAccountModel.executeTask();
        // The flag tells the back handler that the outer screen still has to be told about the
        // change.
        ifChangeHeadCode = 1;
    }
}
